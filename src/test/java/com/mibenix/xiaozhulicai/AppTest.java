package com.mibenix.xiaozhulicai;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the screen tests: a fresh backend stand-in on the address the app is set to, and a
 * bounded wait that idles the main looper until an answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Seed members (password abc12345): a new one, and one with a custody account, card, pay password and balance. */
    protected static final String NEW_USER = "13800138000", FUNDED_USER = "13900139000";

    /**
     * A new backend for every test, so no state carries over between tests.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(18080);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs the member in at the stand-in and keeps the session, as the login screen does. */
    protected static UserPost loginAs(String phone) {
        UserPost user = ApiClient.getInstance().createService(ApiService.class)
                .pwdLogin(phone, "abc12345", "d", "p", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        UserSession.saveUser(user);
        return user;
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline, because the answers come from real threads while the looper is
        // idled.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short sleep lets background threads deliver before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
