package com.mibenix.xiaozhulicai.modules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.main.userspace.UserFragment;
import com.mibenix.xiaozhulicai.view.dialog.ReportDialog;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen's rows, clearing the cache, and signing out.
 */
public class SettingTest extends AppTest {

    /**
     * Each test assigns this before calling the helpers that read it.
     */
    private SettingActivity activity;

    private String subtitle(int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tv_sub_setting_desc)).getText().toString();
    }

    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs posted work, so an activity started from a callback is recorded. Returns
        // null if none started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowTheMemberVersionAndPhoneAndClearTheCache() throws Exception {
        loginAs(FUNDED_USER);
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        // Written before the activity is built, so the size row sees it: 2048 bytes shows as
        // 2.00KB.
        Files.write(cached.toPath(), new byte[2048]);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("存管用户", ((TextView) activity.findViewById(R.id.tv_user_nick)).getText().toString());
        assertEquals("V2.9.0", subtitle(R.id.st_version));
        assertEquals("400-000-0000", subtitle(R.id.st_phone));
        assertEquals("2.00KB", subtitle(R.id.st_clean));

        activity.findViewById(R.id.st_clean).performClick();
        // The toast reports the amount cleared; afterwards the row reads 0B and the file is gone.
        assertEquals("已清除缓存2.00KB", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", subtitle(R.id.st_clean));
        assertFalse(cached.exists());

        Intent about = click(activity.findViewById(R.id.st_about));
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // About opens the web screen with a url extra ending in the about page path, and the phone
        // row dials the number shown as its subtitle.
        assertTrue(about.getStringExtra("url").endsWith("/api/h5/about"));
        assertEquals("tel:400-000-0000", click(activity.findViewById(R.id.st_phone)).getDataString());

        click(activity.findViewById(R.id.st_report));
        ReportDialog report = (ReportDialog) ShadowDialog.getLatestDialog();
        // The right button starts a dial intent and closes the dialog.
        assertEquals(Intent.ACTION_DIAL, click(report.findViewById(R.id.tv_right)).getAction());
        assertFalse(report.isShowing());
        click(activity.findViewById(R.id.st_report));
        // The dialog is reopened to check that the left button also closes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void signOutEndsTheSessionAndTheTabShowsAGuest() {
        loginAs(FUNDED_USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        // The user tab's view is kept so the same view instance can be checked after sign-out.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UserFragment) tab = f.getView();
        TextView balance = tab.findViewById(R.id.tv_balance);
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh);
        // The tab's data sync reloads the member after the first load: both answers are in.
        waitFor(() -> "3000.00元".equals(balance.getText().toString()) && !refresh.isRefreshing()
                && "同步数据成功".equals(ShadowToast.getTextOfLatestToast()));

        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_sign_out).performClick();
        // Sign-out finishes the activity after the backend answers; waitFor idles the looper until
        // then.
        waitFor(activity::isFinishing);
        assertNull(backend.token(FUNDED_USER));
        assertNull(UserSession.loadUser());
        // The still-attached tab switches to its guest view and masks the balance as ***.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_user).getVisibility());
        assertEquals("***", balance.getText().toString());
    }
}
