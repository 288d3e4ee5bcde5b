/*
 * Tests product 102's detail screen and its bid screen. The detail button leads to login, then
 * account opening, then the bid screen, depending on the user. The bid screen shows balance and
 * rate, computes expected profit, fills the whole balance and links to recharge. The tests also
 * cover the order of submit rules and a successful submit that hands a form to the web page and
 * lowers the remaining amount on the backend. `openBid` logs in the funded user and waits for the
 * remaining amount to load, so each bid test starts from the same loaded screen.
 */
package com.mibenix.xiaozhulicai.modules.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.binding.deetail.DetailActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.recharge.RechargeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Product detail and its invest button; the bid screen: facts, expected profit, all in,
 * recharge, the amount and agreement rules, submit to the bank's password page.
 */
public class BidTest extends AppTest {

    private static final String ID = "102"; // 9.5%, 3个月, 200000 with 120000 invested

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent and returns its target class; calling it twice in a row
     * without a new click would fail on a null intent.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static BidingActivity openBid() {
        loginAs(FUNDED_USER);
        BidingActivity activity = Robolectric.buildActivity(BidingActivity.class,
                new Intent().putExtra("id", ID)).setup().get();
        // 80000 is the amount still open, 200000 − 120000.
        waitFor(() -> text(activity, R.id.tv_money).equals("80000"));
        return activity;
    }

    /** Clicks submit and returns the error dialog's message. */
    private static String submitError(BidingActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.edit_money)).setText(amount);
        // Clicks submit and idles the looper so the error dialog exists before it is read.
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the latest dialog, so each call sees only the error raised by its own submit.
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    @Test
    public void detailShowsFactsAndInvestLeadsOnByUser() {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("id", ID)).setup().get();
        // The detail arrives asynchronously; the term text marks it as loaded.
        waitFor(() -> text(activity, R.id.tv_term).equals("3个月"));
        assertEquals("9.5%", text(activity, R.id.tv_top_percent));
        assertEquals("80000元", text(activity, R.id.tv_balance));
        assertEquals("按月付息到期还本", text(activity, R.id.tv_repayment));
        assertEquals("借款人以自有车辆抵押借款，用于短期资金周转。", text(activity, R.id.tv_info));

        // With no one logged in, the invest button opens the user screen.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(UserActivity.class.getName(), started(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // A user without a bank account is sent to account opening instead.
        loginAs(NEW_USER);
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals(OpenAccountActivity.class.getName(), started(activity));
        shadowOf(Looper.getMainLooper()).idle();
        loginAs(FUNDED_USER);
        activity.findViewById(R.id.btn_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // A funded user reaches the bid screen, and the product id is passed on as the "id" extra.
        Intent bid = shadowOf(activity).getNextStartedActivity();
        assertEquals(BidingActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals(ID, bid.getStringExtra("id"));
    }

    @Test
    public void bidScreenShowsFactsProfitAllInAndRecharge() {
        BidingActivity activity = openBid();
        assertEquals("可用余额:3000.00元", text(activity, R.id.tv_balance_title));
        assertEquals("9.5%", text(activity, R.id.tv_rate));
        assertEquals("3个月", text(activity, R.id.term));

        ((EditText) activity.findViewById(R.id.edit_money)).setText("1000");
        // Expected profit is amount × rate × months / 12: 1000 × 9.5% × 3 / 12 = 23.75.
        waitFor(() -> text(activity, R.id.tv_gains).equals("预期收益：23.75元"));

        activity.findViewById(R.id.tv_all).performClick();
        // "All in" fills the whole 3000 available balance, written without decimals.
        assertEquals("3000", text(activity, R.id.edit_money));

        activity.findViewById(R.id.tv_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), started(activity));
    }

    @Test
    public void amountAndAgreementRules() {
        BidingActivity activity = openBid();
        // The rules apply in order: empty, below the 100 minimum (50), above the 3000 balance
        // (5000), then the agreements.
        assertEquals("请输入出借金额", submitError(activity, ""));
        assertEquals("起投金额为100元", submitError(activity, "50"));
        assertEquals("可用余额不足，请先充值", submitError(activity, "5000"));
        assertEquals("请阅读并同意出借相关协议", submitError(activity, "1000"));
        ((CheckBox) activity.findViewById(R.id.cb_checkbox)).setChecked(true);
        // One ticked box is not enough; both agreements must be accepted.
        assertEquals("请阅读并同意出借相关协议", submitError(activity, "1000"));
    }

    @Test
    public void submitOpensBankPasswordPageAndLowersRemaining() {
        BidingActivity activity = openBid();
        ((CheckBox) activity.findViewById(R.id.cb_checkbox)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_checkbox2)).setChecked(true);
        ((EditText) activity.findViewById(R.id.edit_money)).setText("1000");
        activity.findViewById(R.id.tv_submit).performClick();
        assertFalse(activity.findViewById(R.id.tv_submit).isEnabled()); // until the answer
        // The bid screen finishes itself once the server answers, and only then has it started the
        // web page.
        waitFor(() -> activity.isFinishing());
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Action.ACTION_BID, web.getAction());
        // The form carries the amount formatted to two decimals.
        assertTrue(web.getStringExtra("form").contains("出借1000.00元"));
        // The backend's remaining amount drops by the bid: 80000 − 1000 = 79000.
        assertEquals(79000, backend.remaining(ID), 0.001);
    }
}
