package com.mibenix.xiaozhulicai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The rules the screens rest on: request parameters, the saved session, the countdown, input checks.
 */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureTest {

    private static UserPost user(String phone, String token) {
        return new Gson().fromJson("{\"phone\":\"" + phone + "\",\"token\":\"" + token + "\",\"gesture\":1,\"data\":{\"userName\":\"u\"}}", UserPost.class);
    }

    @Test
    public void userParamsCarryPhoneTokenAndCommonParams() {
        Map<String, String> params = new RequestParams().put("page", 2).put("uid", (String) null)
                .buildUserParams(user("13800138000", "t1"));
        assertEquals("13800138000", params.get("phone"));
        assertEquals("t1", params.get("token"));
        assertEquals("2", params.get("page"));
        assertEquals(RequestParams.KEY, params.get("key"));
        assertEquals(RequestParams.SYSTEM, params.get("system"));
        assertFalse(params.containsKey("uid"));
        assertEquals(2, new RequestParams().addCommonParams().size());
    }

    @Test
    public void sessionIsSavedLoadedAndCleared() {
        assertNull(UserSession.loadUser());
        UserSession.saveUser(user("13800138000", "t1"));
        UserPost loaded = UserSession.loadUser();
        assertEquals("t1", loaded.getToken());
        assertEquals(1, loaded.getGesture());
        assertEquals("u", loaded.getData().getUserName());
        UserSession.clearSession();
        assertNull(UserSession.loadUser());
    }

    @Test
    public void countdownEmitsDownToZeroOncePerSecond() {
        List<Integer> seen = new ArrayList<>();
        CountdownUtils.countdown(3).subscribe(seen::add);
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
            assertEquals(Math.min(i + 1, 4), seen.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
        assertEquals(Arrays.asList(3, 2, 1, 0), seen);
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(InputValidator.isValidPhone("13800138000"));
        assertFalse(InputValidator.isValidPhone("23800138000"));
        assertFalse(InputValidator.isValidPhone("1380013800"));
        assertTrue(InputValidator.isValidPassword("abc12345"));
        assertFalse(InputValidator.isValidPassword("abc1234"));
        assertFalse(InputValidator.isValidPassword("abc 12345"));
        assertTrue(InputValidator.isEmpty(""));
    }
}
