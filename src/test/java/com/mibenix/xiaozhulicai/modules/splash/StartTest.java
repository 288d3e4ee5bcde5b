/*
 * Follows the app's start under Robolectric: first launch through welcome, intro and splash to the
 * main screen, the splash ad, and the session check for a returning user. Robolectric does not
 * launch started intents, so each test builds the next activity itself from the intent the
 * previous one started. Timed steps advance the paused main looper with idle; network steps use
 * waitFor. What the intro sets in SpUtils decides whether a later welcome skips it, and the
 * session saved by UserSession decides where the splash goes.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.intro.IntroActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureManagerActivity;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * The first start, the splash ad, a returning user's session check.
 */
public class StartTest extends AppTest {

    private static Intent next(Activity activity) {
        // Removes and returns the oldest intent the activity started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward, so delayed posts such as the welcome hand-off and
        // the countdown run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstStartGoesThroughIntroAndSplashToMain() {
        Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // The welcome screen hands off only after a delay; 500 ms is enough here.
        idle(500);
        Intent intro = next(welcome);
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        Activity introScreen = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        introScreen.findViewById(R.id.tv_intro_start).performClick();
        // Tapping start stores a true flag under "2.9.0"; a later welcome then skips the intro.
        assertTrue(SpUtils.getInstance().getBoolean("2.9.0"));
        Intent splash = next(introScreen);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        SplashActivity splashScreen = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        // With no ad cached, the splash goes to the main screen within 100 ms.
        idle(100);
        assertEquals(MainActivity.class.getName(), next(splashScreen).getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("理财", ((TextView) main.findViewById(R.id.tab_finance)).getText().toString());

        // A guest who opens a screen that needs a login is sent to the login screen instead.
        Activity guarded = Robolectric.buildActivity(GestureManagerActivity.class).setup().get();
        assertTrue(guarded.isFinishing());
        assertEquals(UserActivity.class.getName(), next(guarded).getComponent().getClassName());

        // The intro shows only once.
        Activity again = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        idle(500);
        assertEquals(SplashActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void splashAdIsFetchedShownWithCountdownAndOpensItsPage() {
        // Runs the ad service once; it saves the image as splash.png in the cache and the ad's
        // page under "adurl".
        Robolectric.buildService(SplashService.class).create().startCommand(0, 1);
        File ad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "splash.png");
        waitFor(() -> ad.exists() && ad.length() > 0 && SpUtils.getInstance().getString("adurl") != null);
        assertTrue(SpUtils.getInstance().getString("adurl").endsWith("/static/ad.html"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.tv_skip);
        // With the ad present, the countdown shows "跳过3" at once and one second later "跳过2", and
        // nothing is started yet.
        idle(10);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过3", skip.getText().toString());
        idle(1000);
        assertEquals("跳过2", skip.getText().toString());
        assertNull(next(splash));

        // Tapping the ad opens its stored page in WebActivity.
        splash.findViewById(R.id.iv_splash).performClick();
        Intent web = next(splash);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SpUtils.getInstance().getString("adurl"), web.getStringExtra("url"));

        // Skip leaves at once instead of waiting for the countdown.
        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A new splash is used, since the first one's tap already started a screen.
        skipped.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), next(skipped).getComponent().getClassName());
    }

    @Test
    public void returningUserIsCheckedAtTheSplash() {
        UserPost user = ApiClient.getInstance().createService(ApiService.class)
                .pwdLogin("13800138000", "abc12345", "android", "", RequestParams.KEY, RequestParams.SYSTEM)
                .toBlocking().first();
        // Saving the login makes the next splash check the session with the backend.
        UserSession.saveUser(user);
        SplashActivity accepted = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(accepted).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(accepted).getComponent().getClassName());

        // A newer login elsewhere ends this session: the splash sends the user to login.
        ApiClient.getInstance().createService(ApiService.class)
                .pwdLogin("13800138000", "abc12345", "android", "", RequestParams.KEY, RequestParams.SYSTEM)
                .toBlocking().first();
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(refused).peekNextStartedActivity() != null);
        Intent login = next(refused);
        assertEquals(UserActivity.class.getName(), login.getComponent().getClassName());
        // The refused session goes to login tagged "w" with a toast, and the saved user is
        // cleared.
        assertEquals("w", login.getStringExtra("tag"));
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertNull(UserSession.loadUser());
    }
}
