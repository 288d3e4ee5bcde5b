/*
 * Runs the gesture lock screens against the local backend as the seed user. login() logs in by
 * password and can set a gesture at the backend, flagging the saved user as having one. Some tests
 * also store the encoded gesture under "GEST" so that checks are made locally. start() empties
 * ActivityStack before building each screen. next() asserts the started screen and returns its
 * intent so the following step can be built from it, and draw() replays a pattern as touch events.
 * The tests cover setup and confirm, unlocking first at the backend and then locally, the five-try
 * limit, the lock screen's links, the three-step change, turning the gesture off, and forgot
 * gesture.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.reset.ResetGestureActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.reset.ResetGestureActivity2;
import com.mibenix.xiaozhulicai.modules.user.gesture.reset.ResetGestureActivity3;
import com.mibenix.xiaozhulicai.utils.ActivityStack;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;

import backend.Backend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The gesture lock: set-up and confirm, unlock at start (and its five-tries limit), the links of the
 * lock screen, change in three steps, turn off and forgot gesture, with the stand-in running.
 */
public class GestureTest extends AppTest {

    /**
     * The seed user's phone, used as the login name and as the key for the backend's gesture
     * lookups.
     */
    private static final String PHONE = "13800138000";

    /** Logs the seed user in; a gesture, when given, is set at the stand-in (not stored locally). */
    private static void login(String gesture) {
        ApiService api = ApiClient.getInstance().createService(ApiService.class);
        UserPost user = api.pwdLogin(PHONE, "abc12345", "d", "p", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        if (gesture != null) {
            // The gesture goes only to the backend. setGesture(1) marks the saved user without
            // storing the pattern.
            api.updateGesture(PHONE, user.getToken(), gesture, null, RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
            user.setGesture(1);
        }
        UserSession.saveUser(user);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // The static list is emptied before each build, so entries from earlier screens in this or
        // a previous test do not remain.
        ActivityStack.activities.clear();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Asserts the next started screen and returns its intent. */
    private static Intent next(Activity activity, Class<?> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Draws the nodes with one finger over the cells of the screen's lock_view: down, moves, up. */
    private static void draw(Activity activity, String nodes) {
        // Runs pending layout so the cells have positions before they are touched.
        shadowOf(Looper.getMainLooper()).idle();
        GestureLock lock = activity.findViewById(R.id.lock_view);
        int[] ids = GestureUtils.toNodeArray(nodes);
        // Runs one more time than there are nodes. For "0124" that sends DOWN on cell 0, MOVE on
        // 1, 2 and 4, and then UP on 4, because Math.min clamps the index to the last node.
        for (int i = 0; i <= ids.length; i++) {
            View cell = lock.getChildAt(ids[Math.min(i, ids.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < ids.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Touches the cell's center. The cell's left and top are relative to the lock, which
            // is the view receiving the event.
            lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posts, so the caller's checks see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void submitPassword(Activity activity, String password) {
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        click(activity, R.id.tv_submit);
    }

    private static String storedGesture() {
        // The gesture as encoded by GestureUtils. The tests expect null once it has been removed.
        return SpUtils.getInstance().getString("GEST");
    }

    @Test
    public void setUpRefusesShortOrDifferentGesturesThenStoresIt() {
        login(null);
        // The "SIGN_UP_SUCCESS" action opens the first setup step.
        Activity first = start(GestureLockActivity.class, new Intent("SIGN_UP_SUCCESS"));
        // Three nodes are below the minimum of four, so the screen asks for a redraw and stays
        // open.
        draw(first, "012");
        assertEquals("至少连接4个点，请重新绘制", text(first, R.id.tv_title));
        draw(first, "0124");
        // The accepted pattern opens the confirm screen, which is built from the intent the first
        // screen started.
        Activity confirm = start(GestureSetUp2Activity.class, next(first, GestureSetUp2Activity.class));
        // Differs from the first pattern only in its last node, so it is refused.
        draw(confirm, "0125");
        assertEquals("与上次绘制不一致，请重新绘制", text(confirm, R.id.tv_title));
        draw(confirm, "0124");
        waitFor(confirm::isFinishing);
        // A matching confirm leaves the raw pattern at the backend, the encoded one in
        // preferences, the session flag at 1, and the main screen opened.
        assertEquals("0124", backend.gesture(PHONE));
        assertEquals(GestureUtils.encode("0124"), storedGesture());
        assertEquals(1, UserSession.loadUser().getGesture());
        next(confirm, MainActivity.class);
    }

    @Test
    public void unlockIsCheckedByTheStandInFirstThenOnlyAgainstTheStoredGesture() {
        login("0124");
        SpUtils.getInstance().putBoolean("2.9.0", true);
        Activity lock = start(GestureStartActivity.class, new Intent());
        // The title masks the middle four digits of the phone number.
        assertEquals("138****8000", text(lock, R.id.tv_title));
        // Nothing is stored locally yet, so this check goes to the backend and its reply comes
        // asynchronously, hence the wait.
        draw(lock, "1234");
        waitFor(() -> text(lock, R.id.tv_bound).length() > 0);
        // The first wrong try leaves four of five.
        assertEquals("手势密码错误，还可以再输入4次", text(lock, R.id.tv_bound));
        draw(lock, "0124");
        waitFor(lock::isFinishing);
        // A correct check at the backend stores the encoded gesture locally.
        assertEquals(GestureUtils.encode("0124"), storedGesture());
        next(lock, MainActivity.class);

        // Next start: no server call; the sample pattern 1234 no longer opens anything.
        Activity again = start(GestureStartActivity.class, new Intent());
        draw(again, "1234");
        assertEquals("手势密码错误，还可以再输入4次", text(again, R.id.tv_bound));
        draw(again, "0124");
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);
    }

    /** A check that could not reach the stand-in leaves nothing behind for the next gesture. */
    @Test
    public void aGestureAfterAFailedCheckIsCheckedAlone() throws Exception {
        login("0124");
        SpUtils.getInstance().putBoolean("2.9.0", true);
        Activity lock = start(GestureStartActivity.class, new Intent());
        // The backend is stopped after the screen is up, so only the gesture check fails, and any
        // toast ends the wait.
        backend.stop();
        draw(lock, "0124");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        backend = Backend.start(18080);
        // The restarted backend has no record of the old token, so the user logs in again. The
        // next correct gesture must then pass on its own.
        login("0124");
        draw(lock, "0124");
        waitFor(lock::isFinishing);
        next(lock, MainActivity.class);
    }

    @Test
    public void fiveWrongTriesEndTheSession() {
        login("0124");
        // Stored locally so that every try is checked locally and at once.
        SpUtils.getInstance().putString("GEST", GestureUtils.encode("0124"));
        Activity lock = start(GestureStartActivity.class, new Intent());
        for (int i = 0; i < 4; i++) {
            draw(lock, "0125");
        }
        // Four wrong tries leave 5 - 4 = 1.
        assertEquals("手势密码错误，还可以再输入1次", text(lock, R.id.tv_bound));
        assertFalse(lock.isFinishing());
        draw(lock, "0125");
        // The fifth wrong try clears the session, finishes the lock screen, and opens login.
        assertNull(UserSession.loadUser());
        assertTrue(lock.isFinishing());
        next(lock, UserActivity.class);
    }

    @Test
    public void passwordLoginLinkOpensTheLoginScreen() {
        login("0124");
        Activity lock = start(GestureStartActivity.class, new Intent());
        click(lock, R.id.tv_password_login);
        Intent intent = next(lock, UserActivity.class);
        // The login screen is told where it came from by the "w" tag and the "gesture" action.
        assertEquals("w", intent.getStringExtra("tag"));
        assertEquals("gesture", intent.getAction());
    }

    @Test
    public void changeChecksTheOldGestureThenTakesANewOneTwice() {
        login("0124");
        SpUtils.getInstance().putString("GEST", GestureUtils.encode("0124"));
        Activity manager = start(GestureManagerActivity.class, new Intent());
        click(manager, R.id.tv_gesture_change);
        // Step one checks the old gesture; a wrong one only toasts.
        Activity check = start(ResetGestureActivity.class, next(manager, ResetGestureActivity.class));
        draw(check, "0125");
        waitFor(() -> "手势密码错误".equals(ShadowToast.getTextOfLatestToast()));
        draw(check, "0124");
        waitFor(check::isFinishing);
        Activity newOne = start(ResetGestureActivity2.class, next(check, ResetGestureActivity2.class));
        // Drawing the old gesture as the new one starts no next step.
        draw(newOne, "0124");
        assertNull(shadowOf(newOne).getNextStartedActivity());
        // A different pattern is taken, and step three must repeat it.
        draw(newOne, "0258");
        Activity confirm = start(ResetGestureActivity3.class, next(newOne, ResetGestureActivity3.class));
        draw(confirm, "0258");
        waitFor(confirm::isFinishing);
        // Both the backend and the local store now hold the new pattern.
        assertEquals("0258", backend.gesture(PHONE));
        assertEquals(GestureUtils.encode("0258"), storedGesture());
    }

    @Test
    public void turnOffNeedsTheLoginPassword() {
        login("0124");
        SpUtils.getInstance().putString("GEST", GestureUtils.encode("0124"));
        Activity manager = start(GestureManagerActivity.class, new Intent());
        click(manager, R.id.tv_gesture_close);
        Activity close = start(FindGestureLockActivity.class, next(manager, FindGestureLockActivity.class));
        submitPassword(close, "wrong1234");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password leaves the gesture at the backend.
        assertEquals("0124", backend.gesture(PHONE));
        submitPassword(close, "abc12345");
        waitFor(close::isFinishing);
        // The right password removes the gesture at the backend and locally, sets the flag to 0,
        // and finishes without opening another screen.
        assertNull(backend.gesture(PHONE));
        assertNull(storedGesture());
        assertEquals(0, UserSession.loadUser().getGesture());
        assertNull(shadowOf(close).getNextStartedActivity());
    }

    @Test
    public void forgotGestureRemovesItWithThePasswordAndSetsANewOne() {
        login("0124");
        SpUtils.getInstance().putString("GEST", GestureUtils.encode("0124"));
        Activity lock = start(GestureStartActivity.class, new Intent());
        // The forgot link leads to the same password screen that turning the gesture off uses.
        click(lock, R.id.tv_forgot_password);
        Activity find = start(FindGestureLockActivity.class, next(lock, FindGestureLockActivity.class));
        submitPassword(find, "abc12345");
        waitFor(find::isFinishing);
        assertNull(backend.gesture(PHONE));
        assertNull(storedGesture());
        // After removal the user is sent to set a new gesture, through the same "SIGN_UP_SUCCESS"
        // action as sign-up.
        assertEquals("SIGN_UP_SUCCESS", next(find, GestureLockActivity.class).getAction());
    }
}
