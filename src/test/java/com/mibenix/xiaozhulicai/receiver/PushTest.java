/*
 * Drives the app's push receiver the way the push service would: each push is a broadcast to the
 * app's own package with a JSON string under JPushInterface.EXTRA_EXTRA. After each push the main
 * looper is idled, and the result is read back through Robolectric shadows: the posted
 * notifications, the intent saved in a notification's PendingIntent, or the next activity started.
 * Where an outcome is not ready after idling, waitFor polls a condition instead. Stored messages,
 * the session and SpUtils flags carry over from step to step inside a test, so the asserted
 * message counts and the repeated logins depend on the order of the steps.
 */
package com.mibenix.xiaozhulicai.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.MessageStore;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.balance.BalanceActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureStartActivity;
import com.mibenix.xiaozhulicai.modules.user.message.list.MessageListActivity;
import com.mibenix.xiaozhulicai.service.VersionUpdateService;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Pushes as the push service delivers them (each action's branch, the notification and
 * where its tap leads, through the lock screen when a gesture is set and the app is in the
 * background), and the network coming back reloading the balance.
 */
public class PushTest extends AppTest {

    /**
     * Loopback address; the tests only compare it with the url extra handed on to WebActivity.
     */
    private static final String WEB = "http://127.0.0.1:18080/static/ad.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /** No lock screen is showing (the flag is static: another test's screen may have left it set). */
    @Before
    public void noLockScreen() {
        GestureStartActivity.isResumed = false;
    }

    private void push(String action, String extra) {
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Idling the main looper runs the pending broadcast delivery before push returns, so
        // callers can assert at once where the receiver's work is synchronous.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        // The shadow keeps every notification posted and not cancelled, so the list can be counted
        // and inspected.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Receives the push and returns what tapping its notification starts. */
    private Intent tapOf(String extra) {
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, extra);
        // Everything was cancelled just before, so exactly one means the notification from this
        // push.
        waitFor(() -> notifications().size() == 1);
        Notification n = notifications().get(0);
        // Every notification tapped through this helper must be on channel "1".
        assertEquals("1", n.getChannelId());
        // getSavedIntent is the intent the PendingIntent was built with, which is what a tap would
        // start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static void assertScreen(Class<?> cls, Intent intent) {
        // The component's class name must equal cls exactly, so a subclass does not match, and an
        // intent with no component throws here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void eachActionIsHandledOnReceipt() {
        // This login's token goes into the action 3 push below, so that push matches the current
        // session.
        UserPost user = loginAs(FUNDED_USER);
        String extra = "{\"action\":1,\"url\":\"" + WEB + "\",\"title\":\"周年庆\",\"content\":\"活动开始了\"}";
        Intent web = tapOf(extra);
        assertScreen(WebActivity.class, web);
        assertEquals(WEB, web.getStringExtra("url"));
        // Tapped where the push service showed it: the page opens at once.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        // getNextStartedActivity takes the oldest activity start not yet read.
        assertEquals(web.getStringExtra("url"), shadowOf(app).getNextStartedActivity().getStringExtra("url"));

        // 3: unread mark, and the message center lists the message.
        assertScreen(MessageListActivity.class, tapOf("{\"action\":3,\"title\":\"到账通知\",\"content\":\"回款100.00元\",\"token\":\"" + user.getToken() + "\"}"));
        assertTrue(SpUtils.getInstance().getBoolean("push"));
        // Three broadcasts so far, two received and one opened, leave two stored messages.
        assertEquals(2, MessageStore.load().size());
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // findViewById gives the first view with that id, and its title must be the action 3
        // message's.
        assertEquals("到账通知", ((TextView) list.findViewById(R.id.tv_message_title)).getText().toString());

        // 5: only a newer version is offered; the tap starts its download.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"action\":5,\"code\":106,\"title\":\"新版本\"}");
        Intent update = tapOf("{\"action\":5,\"code\":107,\"title\":\"新版本\",\"url\":\"http://127.0.0.1:18080/static/app.apk\"}");
        assertEquals(VersionUpdateService.class.getName(), update.getComponent().getClassName());
        // The download address travels under "URL", upper case, unlike WebActivity's "url" extra.
        assertEquals("http://127.0.0.1:18080/static/app.apk", update.getStringExtra("URL"));
        // A push for another login's token is not shown.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"action\":1,\"token\":\"old\",\"title\":\"x\"}");
        // After five received pushes and one opened push, three messages are stored.
        assertEquals(3, MessageStore.load().size());

        // 2: the session ends and the tap opens login.
        assertScreen(UserActivity.class, tapOf("{\"action\":2,\"title\":\"请重新登录\",\"content\":\"账号在其他设备登录\"}"));
        // The session is already gone on receipt; no tap has been made.
        assertNull(UserSession.loadUser());

        // 8888, received or opened, ends the session and, the app being in front, opens login at once.
        for (String action : new String[]{JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.ACTION_NOTIFICATION_OPENED}) {
            // Action 2 and each earlier round left no session, so each round logs in again.
            loginAs(FUNDED_USER);
            push(action, "{\"action\":8888}");
            // Polls until the session is cleared, rather than checking once after idling.
            waitFor(() -> UserSession.loadUser() == null);
            assertScreen(UserActivity.class, shadowOf(app).getNextStartedActivity());
        }

        // 9999 clears the cache.
        File cached = new File(app.getCacheDir(), "cached.txt");
        // mkdirs makes cached.txt a directory; the check also passes when one is left from an
        // earlier run.
        assertTrue(cached.mkdirs() || cached.exists());
        // Sent as NOTIFICATION_RECEIVED, the third action kind besides the two used above.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"action\":9999}");
        waitFor(() -> !cached.exists());
        // Since the count of three, the action 2, both 8888 and the 9999 pushes add one stored
        // message between them.
        assertEquals(4, MessageStore.load().size());
    }

    @Test
    public void withAGestureTheTapGoesThroughTheLockScreen() {
        UserPost user = loginAs(NEW_USER);
        // Sets the gesture "0124" on the server, blocking until the call answers; draw uses the
        // same nodes below.
        ApiClient.getInstance().createService(ApiService.class).updateGesture(NEW_USER, user.getToken(), "0124", null,
                RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        user.setGesture(1);
        // Saving the marked user puts the gesture flag into the stored session too.
        UserSession.saveUser(user);
        SpUtils.getInstance().putBoolean("2.9.0", true);
        String extra = "{\"action\":1,\"url\":\"" + WEB + "\",\"title\":\"周年庆\"}";
        // In front, the tap opens the page; opened by the push service, it goes through the lock screen.
        assertScreen(WebActivity.class, tapOf(extra));
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        assertScreen(GestureStartActivity.class, shadowOf(app).getNextStartedActivity());

        // In the background, the tap goes through the lock screen, which then opens the page.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // One process for this package, at cached importance, makes the app count as in the
        // background for the next push.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        Intent tap = tapOf(extra);
        assertScreen(GestureStartActivity.class, tap);
        // The lock screen is built from the tap's own intent, so it carries whatever target the
        // receiver put there.
        ActivityController<GestureStartActivity> controller = Robolectric.buildActivity(GestureStartActivity.class, tap).setup();
        GestureStartActivity lock = controller.get();
        draw(lock, "0124");
        // The lock screen finishes once the correct gesture is drawn; waitFor polls for that.
        waitFor(lock::isFinishing);
        Intent page = shadowOf(lock).getNextStartedActivity();
        assertScreen(WebActivity.class, page);
        assertEquals(WEB, page.getStringExtra("url"));
        // Runs the rest of the lifecycle so this lock screen does not stay resumed into later
        // tests.
        controller.pause().stop().destroy();
    }

    /** Draws the nodes over the cells of the lock view: down, moves, up. */
    private static void draw(GestureStartActivity activity, String nodes) {
        // Runs pending main-thread work first, so the cell positions read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        GestureLock lock = activity.findViewById(R.id.lock_view);
        int[] ids = GestureUtils.toNodeArray(nodes);
        // Makes ids.length + 1 events. For four nodes: DOWN on the first cell, MOVE on the second,
        // third and fourth, then UP on the fourth again, since Math.min keeps the last index. An
        // empty node string has no cell to press and throws.
        for (int i = 0; i <= ids.length; i++) {
            View cell = lock.getChildAt(ids[Math.min(i, ids.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < ids.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            // Each event hits the centre of a cell; getLeft and getTop are relative to the lock
            // view, whose children the cells are, so the point is in the frame its
            // dispatchTouchEvent uses.
            lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        }
    }

    @Test
    public void theNetworkComingBackReloadsTheBalance() {
        UserPost user = loginAs(FUNDED_USER);
        ActivityController<BalanceActivity> controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        TextView balance = controller.get().findViewById(R.id.tv_balance);
        // 3000.00 is the funded user's balance before the investments below.
        waitFor(() -> "3000.00".equals(balance.getText().toString()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the connectivity broadcast must leave "net" false.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SpUtils.getInstance().getBoolean("net"));

        // While the app counts as offline, 100 is spent on the server; the screen still shows
        // 3000.00 until it reloads.
        ApiClient.getInstance().createService(ApiService.class).placeInvestmentWithMoney(FUNDED_USER, user.getToken(),
                "100", "102", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // 3000.00 - 100 = 2900.00 only appears if reconnecting fetches the balance again.
        waitFor(() -> "2900.00".equals(balance.getText().toString()));
        assertTrue(SpUtils.getInstance().getBoolean("net"));

        // Lost and back again: reloads again.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ApiClient.getInstance().createService(ApiService.class).placeInvestmentWithMoney(FUNDED_USER, user.getToken(),
                "100", "102", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A second spend of 100: 2900.00 - 100 = 2800.00.
        waitFor(() -> "2800.00".equals(balance.getText().toString()));
        controller.destroy();
    }
}
