/*
 * Tests the customer-service list and the rating screen under Robolectric against the test
 * backend. The list's live filter is checked by staff name and job number. A rating flows from a
 * tapped row into ScoreActivity, back to the list as a result, and into the backend, which refuses
 * a second rating of the same staff member in a month. The score screen's rules are then checked:
 * stars are required, the comment is capped at 200 characters, a failed submit can be retried, and
 * an empty comment comes back as a default and shows read-only. The helpers wait on row counts and
 * toasts because the list and the submits are asynchronous.
 */
package com.mibenix.xiaozhulicai.modules.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.modules.services.score.ScoreActivity;
import com.mibenix.xiaozhulicai.view.widget.StarBar;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The customer-service list with its live filter, rating a staff member and the stand-in's
 * once-a-month rule; and the score screen's rules.
 */
public class ServicesTest extends AppTest {

    /**
     * Waits for exactly rows laid-out children; with fewer or more the wait does not end.
     */
    private static RecyclerView list(Activity activity, int rows) {
        RecyclerView rv = activity.findViewById(R.id.rv_service);
        waitFor(() -> rv.getChildCount() == rows);
        return rv;
    }

    private static String nick(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tv_nick)).getText().toString();
    }

    /** The row's stars (0 when hidden behind the arrow). */
    private static float stars(RecyclerView rv, int i) {
        StarBar bar = rv.getChildAt(i).findViewById(R.id.starBar);
        return bar.getVisibility() == View.VISIBLE ? bar.getStarMark() : 0;
    }

    /** Types the key and waits for the rows, the first of them being that staff member. */
    private static void filter(Activity activity, String key, int rows, String first) {
        ((EditText) activity.findViewById(R.id.edit_key)).setText(key);
        RecyclerView rv = activity.findViewById(R.id.rv_service);
        // Matching the first nick as well as the count tells one filter's rows from the last
        // one's. "小智" and "2003" both leave a single row.
        waitFor(() -> rv.getChildCount() == rows && nick(rv, 0).equals(first));
    }

    /** Taps a row and opens the score screen it starts. */
    private static ShadowActivity.IntentForResult tap(ServicesActivity activity, int row) {
        // Waits for the unfiltered three rows before tapping, so row indices refer to the full
        // list.
        list(activity, 3).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent comes with its request code, since the list starts the score screen
        // for a result.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Touches the stars at that fraction of their width. */
    private static void touch(Activity score, float fraction) {
        StarBar bar = score.findViewById(R.id.starBar);
        // Touches at the given fraction of the bar's width, halfway down. Down and up share one
        // time and point, making a tap rather than a drag.
        float x = bar.getWidth() * fraction, y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void submit(Activity score) {
        score.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent as the started screen gets it on a device: parcelled, its extras copies. */
    private static Intent delivered(Intent intent) {
        // Writing the intent to a parcel and reading it back copies its Serializable extras, so
        // the score screen cannot change the list's own row object.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read starts from position 0, where writing began; without the reset,
        // createFromParcel would read past the data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void filterRateAndRateAgainInTheMonth() {
        loginAs(NEW_USER);
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class).setup();
        ServicesActivity activity = controller.get();
        RecyclerView rv = list(activity, 3);
        // Row 0 shows 4.5 stars; row 1 has no rating yet, so its bar is hidden and counts as 0.
        assertEquals(4.5f, stars(rv, 0), 0);
        assertEquals(0f, stars(rv, 1), 0);
        filter(activity, "小智", 1, "客服小智");
        // A job number is matched as well as a name: "2003" finds 客服小诺.
        filter(activity, "2003", 1, "客服小诺");
        filter(activity, "", 3, "客服小美");

        // Row 1 is the staff member with job number KF1002, whose rating the backend stores under
        // 2.
        ShadowActivity.IntentForResult started = tap(activity, 1);
        // The list is paused while the score screen is in front, so resume later runs as it would
        // on returning.
        controller.pause();
        assertEquals(10086, started.requestCode);
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, delivered(started.intent)).setup().get();
        assertEquals("工号：KF1002", text(score, R.id.tv_number));
        // A touch at 70% of the width gives the grade 满意, stored as 4.0.
        touch(score, 0.7f);
        assertEquals("满意", text(score, R.id.tv_grade));
        ((EditText) score.findViewById(R.id.edit_content)).setText("回答及时");
        submit(score);
        waitFor(score::isFinishing);
        assertEquals("感谢您对客服提出的宝贵意见!亲，每月每位客服只能评价有一次哦", ShadowToast.getTextOfLatestToast());
        // The backend returns the stored rating as {score, comment}.
        assertArrayEquals(new String[]{"4.0", "回答及时"}, backend.rating(2, NEW_USER));
        // The score screen's result is handed back to the list before it resumes. Row 1 then shows
        // 4 stars without the list being rebuilt.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(score).getResultIntent());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4f, stars(rv, 1), 0);
        filter(activity, "小智", 1, "客服小智");
        // The updated stars survive filtering, since the filtered row shows 4 as well.
        assertEquals(4f, stars(rv, 0), 0);

        // A fresh list: the rating is in the average; rating the same staff member again this month is refused.
        ServicesActivity again = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        // A new list reads the average from the backend, so the rating is already in row 1's 4
        // stars.
        assertEquals(4f, stars(list(again, 3), 1), 0);
        ScoreActivity second = Robolectric.buildActivity(ScoreActivity.class, tap(again, 1).intent).setup().get();
        submit(second);
        waitFor(() -> "您本月已评价过该客服，每月每位客服只能评价一次".equals(ShadowToast.getTextOfLatestToast()));
        // A refused rating keeps the score screen open.
        assertFalse(second.isFinishing());
    }

    @Test
    public void scoreNeedsStarsAndAShortComment() throws Exception {
        loginAs(NEW_USER);
        ServicesActivity activity = Robolectric.buildActivity(ServicesActivity.class).setup().get();
        // Row 2 is the staff member the backend stores under 3, as asserted at the end.
        Intent started = tap(activity, 2).intent;
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, started).setup().get();
        assertEquals("点击星星评分", text(score, R.id.tv_grade));
        submit(score);
        // Submitting before any star is touched only shows a toast.
        assertEquals("请点击星星评分", ShadowToast.getTextOfLatestToast());

        // A touch at 95% of the width gives the top grade 非常满意, stored as 5.0.
        touch(score, 0.95f);
        assertEquals("非常满意", text(score, R.id.tv_grade));
        EditText content = score.findViewById(R.id.edit_content);
        // new char[201] holds 201 '\0' characters, each replaced by 好. That makes 201 characters,
        // one over the 200 limit.
        content.setText(new String(new char[201]).replace('\0', '好'));
        submit(score);
        assertEquals("评论内容不得超过200字", ShadowToast.getTextOfLatestToast());
        // A volume key must not close the score screen.
        score.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(score.isFinishing());

        // No own words (the preset suggestion stays): sent empty, returned as the default comment, then read-only.
        // A first submit fails (the stand-in gone); submitting again works.
        content.setText("");
        backend.stop();
        submit(score);
        // The failed submit must still hide the loading dialog, or the screen would stay blocked.
        waitFor(() -> !score.loadingDialog.isShowing());
        // Starts a new backend and logs in again against it before retrying the same screen.
        backend = Backend.start(18080);
        loginAs(NEW_USER);
        submit(score);
        waitFor(score::isFinishing);
        // The empty comment is stored as "" while the result carries the default text. A screen
        // opened with that result shows the rating read-only: no submit button, no editing.
        assertArrayEquals(new String[]{"5.0", ""}, backend.rating(3, NEW_USER));
        Intent result = shadowOf(score).getResultIntent();
        assertEquals("默认评价", ((ServicesData.DataBean) result.getSerializableExtra("data")).getCont());
        ScoreActivity rated = Robolectric.buildActivity(ScoreActivity.class, result).setup().get();
        assertEquals(View.GONE, rated.findViewById(R.id.tv_submit).getVisibility());
        assertFalse(rated.findViewById(R.id.edit_content).isEnabled());
    }
}
