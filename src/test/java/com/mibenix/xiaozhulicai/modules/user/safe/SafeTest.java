/*
 * Exercises the security centre and profile screens under Robolectric. Each test logs in a backend
 * user, builds the activity, and drives it by clicking rows, filling EditTexts and waiting for
 * toasts or started activities. Rows are found by id and read through their sub-description
 * TextView. Started screens are taken from the activity's shadow after the main looper is idled,
 * because clicks may post their work. SMS flows type the code the backend issued, and the
 * backend's user store is checked afterwards to confirm that password and phone changes took
 * effect.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.bank.BankActivity;
import com.mibenix.xiaozhulicai.modules.user.bank.ECardActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureLockActivity;
import com.mibenix.xiaozhulicai.modules.user.profile.ProfileActivity;
import com.mibenix.xiaozhulicai.modules.user.resetpassword.RestPasswordActivity;
import com.mibenix.xiaozhulicai.view.dialog.MessageDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Security centre: score and rows, pay-password reset by SMS, login password, phone change; profile.
 */
public class SafeTest extends AppTest {

    private static SafeActivity openSafe(String phone) {
        loginAs(phone);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // A single space is the pay-password subtitle before the safe info arrives, so waiting for
        // any other value means the screen has loaded.
        waitFor(() -> !" ".equals(subtitle(safe, R.id.st_pay_password)));
        return safe;
    }

    /**
     * Each setting row holds its own tv_sub_setting_desc, so the row is looked up first and the
     * TextView inside it.
     */
    private static String subtitle(Activity activity, int row) {
        return text(activity.findViewById(row).findViewById(R.id.tv_sub_setting_desc));
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, idles, and returns the screen started (asserting its class). */
    private static Intent open(Activity activity, int id, Class<?> cls) {
        // Idling runs whatever the click posted to the main looper, so the start is recorded
        // before it is read. getNextStartedActivity also removes it, so each call sees only its
        // own start.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void clickFor(android.view.View view, String toast) {
        view.performClick();
        // Polls until the latest toast has exactly this text. An earlier toast with the same text
        // would pass at once.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the row's SMS dialog and asks for the code. */
    private static MessageDialog askCode(Activity activity, int row) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row shows a MessageDialog. Its verify button must produce the send-success toast
        // before a code is typed.
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        clickFor(dialog.getTvVerify(), "发送成功");
        return dialog;
    }

    @Test
    public void safeInfoScoreAndRows() {
        // FUNDED_USER has real-name data, a pay password and half its profile filled, as the
        // subtitles show.
        SafeActivity safe = openSafe(FUNDED_USER);
        assertEquals("李明(1101**********1234)", subtitle(safe, R.id.st_real_name));
        assertEquals("重置交易密码", subtitle(safe, R.id.st_pay_password));
        assertEquals("完成50%", subtitle(safe, R.id.st_profile));
        // The score counts up over two seconds, again when onResume's second answer arrives.
        waitFor(() -> {
            // Each poll advances the main looper by 500 ms so the timed count-up can progress;
            // without idling, the animation would never move.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "75".equals(text(safe.findViewById(R.id.tv_score)));
        });
        assertEquals(3, safe.animatorSet.getChildAnimations().size());

        assertEquals("GestureSet", open(safe, R.id.st_gesture, GestureLockActivity.class).getAction());
        open(safe, R.id.st_e_account, ECardActivity.class);
        // The bank card row marks its intent with a "safe" extra; the gesture row sends the
        // "GestureSet" action.
        assertTrue(open(safe, R.id.st_bank_card, BankActivity.class).hasExtra("safe"));
        open(safe, R.id.st_login_password, RestPasswordActivity.class);
        open(safe, R.id.st_profile, ProfileActivity.class);
        open(safe, R.id.st_raisal, WebActivity.class);
        // For a user with a pay password, the row opens the SMS dialog instead of a new screen.
        safe.findViewById(R.id.st_pay_password).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);

        // NEW_USER has no account yet, so the same row opens account opening.
        open(openSafe(NEW_USER), R.id.st_pay_password, OpenAccountActivity.class);
    }

    /** Without the stand-in the safe info never comes: the pay password row says so. */
    @Test
    public void payPasswordRowBeforeTheSafeInfo() {
        loginAs(FUNDED_USER);
        backend.stop();
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        // With every request failing, two error toasts must appear before the click.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        safe.findViewById(R.id.st_pay_password).performClick();
        // The click then only reports the common error, since no safe info came back.
        assertEquals(safe.getString(R.string.error_common), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPasswordNotSetOpensTheBankPage() {
        String token = loginAs(NEW_USER).getToken();
        ApiService api = ApiClient.getInstance().createService(ApiService.class);
        // Opening an account takes a server auth code for "accountOpenPlus" and the SMS code the
        // backend issued for this phone. Afterwards the user has an account but no pay password.
        String auth = api.requestSrvAuthCode(NEW_USER, token, "accountOpenPlus", RequestParams.KEY, RequestParams.SYSTEM)
                .toBlocking().first().getData().getSrvAuthCode();
        api.openAccount(NEW_USER, token, "110105199202021234", "6222020200087654321", "王芳", auth, backend.smsCode(NEW_USER),
                RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        Intent web = open(openSafe(NEW_USER), R.id.st_pay_password, WebActivity.class);
        assertEquals(Action.ACTION_SET_PSD, web.getAction());
    }

    @Test
    public void payPasswordResetBySms() {
        SafeActivity safe = openSafe(FUNDED_USER);
        MessageDialog dialog = askCode(safe, R.id.st_pay_password);
        dialog.getEditVerify().setText("000000");
        // A wrong code shows the error toast and dismisses the dialog, so the dialog is shown
        // again for the second try.
        clickFor(dialog.getSubmit(), "验证码错误");
        assertFalse(dialog.isShowing());

        dialog.show();
        dialog.getEditVerify().setText(backend.smsCode(FUNDED_USER));
        dialog.getSubmit().performClick();
        waitFor(() -> shadowOf(safe).peekNextStartedActivity() != null);
        Intent web = shadowOf(safe).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Action.ACTION_RESET_PSD, web.getAction());
        // The form extra is the server's HTML form; it must contain the reset title.
        assertTrue(web.getStringExtra("form").contains("重置交易密码"));
    }

    @Test
    public void loginPasswordChangeEndsTheSession() {
        loginAs(NEW_USER);
        RestPasswordActivity reset = Robolectric.buildActivity(RestPasswordActivity.class).setup().get();
        set(reset, R.id.edit_old_password, "abc12399");
        set(reset, R.id.edit_password, "newpass88");
        set(reset, R.id.edit_password_confirm, "newpass88");
        // A wrong old password gives only the toast; no screen is started.
        clickFor(reset.findViewById(R.id.tv_submit), "原密码错误");
        assertNull(shadowOf(reset).getNextStartedActivity());

        set(reset, R.id.edit_old_password, "abc12345");
        clickFor(reset.findViewById(R.id.tv_submit), "密码修改成功，请重新登录");
        // Success clears the saved session and starts the next screen with the
        // login-password-reset action.
        assertNull(UserSession.loadUser());
        assertEquals(Action.ACTION_LOGINPSD_RESET, shadowOf(reset).getNextStartedActivity().getAction());
        ApiService api = ApiClient.getInstance().createService(ApiService.class);
        // Logging in with the old password is now refused, and the backend holds the new one.
        assertEquals("密码错误", api.pwdLogin(NEW_USER, "abc12345", "d", "p", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first().getMsg());
        assertEquals("newpass88", backend.password(NEW_USER));
    }

    @Test
    public void phoneChangeMovesTheMember() {
        String newPhone = "13700137000";
        SafeActivity safe = openSafe(NEW_USER);
        MessageDialog dialog = askCode(safe, R.id.st_phone);
        // Once the countdown has run out, the button asks for a new code.
        int shown = ShadowToast.shownToastCount();
        // Advancing the looper 61 s lets the countdown finish so the verify button works again.
        // The toast count taken before shows that a second send happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        dialog.getTvVerify().performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        dialog.getEditVerify().setText(backend.smsCode(NEW_USER));
        dialog.getSubmit().performClick();
        waitFor(() -> shadowOf(safe).peekNextStartedActivity() != null);
        Intent next = shadowOf(safe).getNextStartedActivity();
        assertEquals(ResetPhoneActivity.class.getName(), next.getComponent().getClassName());

        ResetPhoneActivity reset = Robolectric.buildActivity(ResetPhoneActivity.class, next).setup().get();
        set(reset, R.id.edit_old_password, newPhone);
        clickFor(reset.findViewById(R.id.tv_verify), "验证码已发送");
        set(reset, R.id.edit_verify, backend.smsCode(newPhone));
        clickFor(reset.findViewById(R.id.tv_submit), "手机号已修改成功!请使用新手机号码重新登录");
        // The member now exists only under the new phone. The session is cleared and UserActivity
        // opens for a fresh login.
        assertTrue(backend.hasUser(newPhone));
        assertFalse(backend.hasUser(NEW_USER));
        assertNull(UserSession.loadUser());
        assertEquals(UserActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileShownAndSaved() {
        loginAs(FUNDED_USER);
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The address is empty until the profile request answers, so its length is the signal that
        // loading is done.
        waitFor(() -> text(profile.findViewById(R.id.edit_address)).length() > 0);
        assertEquals("北京市朝阳区建外街道1号", text(profile.findViewById(R.id.edit_address)));
        assertEquals("liming@mail.example", text(profile.findViewById(R.id.edit_email)));
        set(profile, R.id.edit_qq, "12345678");
        set(profile, R.id.edit_emergency, "李华 13600136000");
        clickFor(profile.findViewById(R.id.tv_submit), "保存成功");

        Activity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A fresh instance reloads from the backend. The QQ field filling in shows the saved
        // values came back, and the address is unchanged.
        waitFor(() -> text(again.findViewById(R.id.edit_qq)).length() > 0);
        assertEquals("李华 13600136000", text(again.findViewById(R.id.edit_emergency)));
        assertEquals("北京市朝阳区建外街道1号", text(again.findViewById(R.id.edit_address)));
    }
}
