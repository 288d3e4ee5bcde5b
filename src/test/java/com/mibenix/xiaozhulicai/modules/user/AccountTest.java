/*
 * Tests the login screen's password login, two-step sign-up and password reset under Robolectric
 * against the test backend. Each test opens UserActivity first, reaches its login and sign-up
 * fragments through page(), and fills them field by field. Rules are checked by the toast each
 * wrong input produces. Success is checked through what the backend stores, the session
 * UserSession saves, and the gesture set-up screen started afterwards. Verification codes come
 * from backend.smsCode after the app asks for them.
 */
package com.mibenix.xiaozhulicai.modules.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureLockActivity;
import com.mibenix.xiaozhulicai.modules.user.login.LoginInFragment;
import com.mibenix.xiaozhulicai.modules.user.signup.SignUpFragment;
import com.mibenix.xiaozhulicai.modules.user.signup.SignUpNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with password, registration in two steps, find password.
 */
public class AccountTest extends AppTest {

    /**
     * Phone of an account that already exists in the backend, with password abc12345 until the
     * reset test changes it.
     */
    private static final String SEED = "13800138000";

    private UserActivity activity;

    @Before
    public void openUserScreen() {
        // Runs before each test, so each one starts from a new login screen.
        activity = Robolectric.buildActivity(UserActivity.class).setup().get();
    }

    private View page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the root view of the first fragment of that type; with none attached it
            // throws an AssertionError naming the type.
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type);
    }

    private static void set(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Clicks, then waits for the toast. */
    private static void clickFor(View view, String toast) {
        view.performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void login(String phone, String password, String toast) {
        View page = page(LoginInFragment.class);
        set(page, R.id.edit_phone, phone);
        set(page, R.id.edit_password, password);
        // With a null toast it only clicks, for a success the caller waits on otherwise.
        if (toast != null) clickFor(page.findViewById(R.id.tv_submit_login), toast);
        else page.findViewById(R.id.tv_submit_login).performClick();
    }

    private void assertGestureSetUpStarted() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), next.getComponent().getClassName());
        // The gesture lock screen is started with the SIGN_UP_SUCCESS action both after login and
        // after registration.
        assertEquals("SIGN_UP_SUCCESS", next.getAction());
    }

    @Test
    public void loginWithPhoneAndPassword() {
        // Checks run in this order: empty phone, a 10-digit phone, empty password, wrong password.
        // A rejected login leaves no session.
        login("", "", "请输入手机号");
        login("1380013800", "abc12345", "请输入正确的手机号");
        login(SEED, "", "请输入密码");
        login(SEED, "wrong123", "密码错误");
        assertNull(UserSession.loadUser());

        login(SEED, "abc12345", null);
        waitFor(() -> UserSession.loadUser() != null);
        // The saved session holds the token the backend issued for that phone.
        assertEquals(backend.token(SEED), UserSession.loadUser().getToken());
        assertGestureSetUpStarted();
    }

    @Test
    public void signUpStepOneRules() {
        View page = page(SignUpFragment.class);
        TextView submit = page.findViewById(R.id.tv_submit_sing_up);
        set(page, R.id.edit_verify, "123456");
        set(page, R.id.edit_phone, "138001380");
        set(page, R.id.edit_password, "abc12345");
        clickFor(submit, "请输入正确的手机号");
        set(page, R.id.edit_phone, "13700137000");
        set(page, R.id.edit_password, "abc1234");
        clickFor(submit, "密码不得少于8位");
        set(page, R.id.edit_password, "abc1234567890abcd");
        clickFor(submit, "密码不得大于16位");
        set(page, R.id.edit_password, "abc_12345");
        clickFor(submit, "请检查输入的密码");
        // The phone is checked at the stand-in as soon as it is complete.
        set(page, R.id.edit_phone, SEED);
        waitFor(() -> "当前账号已被注册，请检查当前输入账号是否正确！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registrationCreatesTheAccountAndStartsGestureSetUp() {
        String phone = "13700137000";
        View page = page(SignUpFragment.class);
        set(page, R.id.edit_phone, phone);
        set(page, R.id.edit_password, "abc12345");
        // Runs the work queued by typing the phone before the code is requested.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_verify).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        set(page, R.id.edit_verify, backend.smsCode(phone));
        page.findViewById(R.id.tv_submit_sing_up).performClick();
        Intent step2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpNextActivity.class.getName(), step2.getComponent().getClassName());

        SignUpNextActivity next = Robolectric.buildActivity(SignUpNextActivity.class, step2).setup().get();
        next.findViewById(R.id.rr_address).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Takes the first row of each of the four lists in turn; each fills after the previous
        // pick. The choice shows as four names joined by spaces.
        int[] lists = {R.id.rv_list, R.id.rv_list2, R.id.rv_list3, R.id.rv_list4};
        for (int list : lists) {
            RecyclerView rv = dialog.findViewById(list);
            waitFor(() -> rv.getChildCount() > 0);
            rv.getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("北京市 北京市 东城区 东华门街道", ((TextView) next.findViewById(R.id.edit_address)).getText().toString());

        // Submitting without the agreement checked only shows a toast; both boxes are then ticked
        // before the real submit.
        clickFor(next.findViewById(R.id.tv_submit), "您没有同意《示例平台'网站服务协议'》");
        ((CheckBox) next.findViewById(R.id.cb_checkbox)).setChecked(true);
        ((CheckBox) next.findViewById(R.id.cb_checkbox2)).setChecked(true);
        next.findViewById(R.id.tv_submit).performClick();
        // Waits for both the backend account and the saved session; the password stored in the
        // backend is the one typed in step one.
        waitFor(() -> backend.hasUser(phone) && UserSession.loadUser() != null);
        assertEquals("abc12345", backend.password(phone));
        assertEquals(phone, UserSession.loadUser().getPhone());
        assertTrue(next.isFinishing());
        assertGestureSetUpStarted();
    }

    @Test
    public void findPasswordChangesThePassword() {
        page(LoginInFragment.class).findViewById(R.id.tv_forgot_password).performClick();
        // Forgot-password opens the first of two dialogs: phone and code. Passing it closes that
        // one and opens the second, for the new password.
        assertTrue(activity.findPassword.isShowing());
        activity.findPassword.getEditPhone().setText(SEED);
        activity.findPassword.getTvVerify().performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        activity.findPassword.getEditVerifyCode().setText(backend.smsCode(SEED));
        activity.findPassword.getTvSubmitNext().performClick();
        assertTrue(activity.findPasswordLast.isShowing());
        assertFalse(activity.findPassword.isShowing());

        activity.findPasswordLast.getEditPassword().setText("newpass88");
        activity.findPasswordLast.getEditPasswordConfirm().setText("newpass89");
        // Mismatched entries are refused. Matching ones change the password in the backend and
        // close the dialog.
        clickFor(activity.findPasswordLast.getTvSubmit(), "两次输入的密码不一致");
        activity.findPasswordLast.getEditPasswordConfirm().setText("newpass88");
        clickFor(activity.findPasswordLast.getTvSubmit(), "密码修改成功，请重新登录");
        assertEquals("newpass88", backend.password(SEED));
        assertFalse(activity.findPasswordLast.isShowing());

        // After the reset, the old password is refused and the new one logs in.
        login(SEED, "abc12345", "密码错误");
        login(SEED, "newpass88", null);
        waitFor(() -> UserSession.loadUser() != null);
    }
}
