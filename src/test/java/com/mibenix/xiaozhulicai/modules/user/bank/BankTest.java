/*
 * Runs two card flows against the local backend. A new user fills in name, ID card and card
 * number, requests an SMS code, and submits the code read back from the backend. The account
 * number the backend then assigns must be in the saved session. The success screen leads to
 * setting a password in the web screen, and the e-account screen shows the account masked. In the
 * second flow the funded user's safe data is fetched with a blocking call and passed as an extra
 * to the bank screen to unbind the card, then to the bind screen to bind another, where a wrong
 * code is refused first.
 */
package com.mibenix.xiaozhulicai.modules.user.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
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
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountSuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Open the custody account and see it as the e-account; unbind and bind a bank card.
 */
public class BankTest extends AppTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits for this exact toast text, so a toast left over from an earlier step of the same
     * screen cannot end the wait.
     */
    private static void clickFor(Activity activity, int id, String toast) {
        activity.findViewById(id).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openAccountThenShowItAsTheEAccount() {
        loginAs(NEW_USER);
        Activity open = Robolectric.buildActivity(OpenAccountActivity.class).setup().get();
        set(open, R.id.edit_real_name, "王芳");
        set(open, R.id.edit_id_card, "440106199202023456");
        set(open, R.id.edit_bank, "6222020200098765432");
        // The code exists at the backend only after this request, and smsCode reads it for the
        // next field.
        clickFor(open, R.id.tv_verify, "验证码已发送");
        set(open, R.id.edit_verify, backend.smsCode(NEW_USER));
        open.findViewById(R.id.tv_submit).performClick();
        // Finishing marks a successful submit, after which the started screen can be read.
        waitFor(open::isFinishing);

        String account = backend.account(NEW_USER);
        assertFalse(account.isEmpty());
        // The saved session holds the same account, so later screens reading the session see it.
        assertEquals(account, UserSession.loadUser().getData().getAccounts());
        assertEquals(OpenAccountSuccessActivity.class.getName(),
                shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        Activity success = Robolectric.buildActivity(OpenAccountSuccessActivity.class).setup().get();
        success.findViewById(R.id.tv_next_btn).performClick();
        Intent setPassword = shadowOf(success).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), setPassword.getComponent().getClassName());
        assertEquals(Action.ACTION_SET_PSD, setPassword.getAction());

        Activity eCard = Robolectric.buildActivity(ECardActivity.class).setup().get();
        // Only the last four digits are shown, after three masked groups: an account ending in
        // 1234 reads "**** **** **** 1234".
        assertEquals("**** **** **** " + account.substring(account.length() - 4), text(eCard, R.id.tv_bank_num));
    }

    @Test
    public void unbindTheCardThenBindAnother() {
        loginAs(FUNDED_USER);
        // The bank screens read the safe data from the "safe" extra. toBlocking makes it available
        // before either screen is built.
        Intent withSafe = new Intent().putExtra("safe",
                ApiClient.getInstance().createService(ApiService.class)
                        .getSafe(FUNDED_USER, backend.token(FUNDED_USER), RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first());

        Activity bank = Robolectric.buildActivity(BankActivity.class, withSafe).setup().get();
        // The bank name arrives asynchronously after the screen loads the card.
        waitFor(() -> text(bank, R.id.tv_bank_name).equals("中国工商银行"));
        assertEquals("单笔限额50000元，单日限额200000元", text(bank, R.id.tv_bank_rule));
        assertEquals("**** **** **** 5678", text(bank, R.id.tv_bank_num));
        clickFor(bank, R.id.tv_unbind, "解绑成功");
        // After unbinding, the backend holds an empty card string and the bank screen has
        // finished.
        assertEquals("", backend.card(FUNDED_USER));
        assertEquals(true, bank.isFinishing());

        // The same intent is reused. The bind screen shows the account holder's name from it.
        Activity bind = Robolectric.buildActivity(BindCardActivity.class, withSafe).setup().get();
        assertEquals("李明", text(bind, R.id.tv_master));
        set(bind, R.id.edit_bank, "6217000000000000001");
        // Typing a card number triggers a lookup that fills in the bank name and its limits.
        waitFor(() -> text(bind, R.id.tv_bank_name).equals("中国建设银行"));
        assertEquals("单笔限额50000元，单日限额100000元", text(bind, R.id.tv_bank_rule));
        clickFor(bind, R.id.tv_verify, "验证码已发送");
        set(bind, R.id.edit_verify, "0");
        // The overlay covers the submit until the agreement box is checked; checking it hides the
        // overlay.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.view_shader).getVisibility());
        ((CheckBox) bind.findViewById(R.id.cb_checkbox)).setChecked(true);
        assertEquals(View.GONE, bind.findViewById(R.id.view_shader).getVisibility());
        // The wrong code is refused with a toast. The backend's real code then binds the new card
        // and finishes the screen.
        clickFor(bind, R.id.tv_submit, "验证码错误");
        set(bind, R.id.edit_verify, backend.smsCode(FUNDED_USER));
        clickFor(bind, R.id.tv_submit, "绑卡成功");
        assertEquals("6217000000000000001", backend.card(FUNDED_USER));
        assertEquals(true, bind.isFinishing());
    }
}
