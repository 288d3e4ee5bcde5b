/*
 * Drives the balance screen against the local backend. Each test logs in as the funded user, opens
 * the screen, and waits for its balance of 3000.00 before doing anything; the after-method
 * destroys that same screen. The helpers click a control until the screen queues a next screen.
 * They then build a recharge or withdraw screen from the captured intent, submit an amount, and
 * check the web intent that carries the bank form. Between them the tests cover the sync cooldown,
 * the FAQ and records links, a failed load, an expired session, and the balance moving through a
 * recharge and a withdrawal.
 */
package com.mibenix.xiaozhulicai.modules.user.balance;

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
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.capital.CapitalActivity;
import com.mibenix.xiaozhulicai.modules.user.recharge.RechargeActivity;
import com.mibenix.xiaozhulicai.modules.user.take.TakeActivity;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The balance screen (balance, fund sync and its cooldown, recharge, withdraw, FAQ, records).
 */
public class BalanceTest extends AppTest {

    /**
     * Kept alongside the activity so that the after-method destroys the exact instance this test
     * built.
     */
    private ActivityController<BalanceActivity> controller;
    private BalanceActivity activity;

    @Before
    public void openBalance() {
        loginAs(FUNDED_USER);
        // setup() runs create, start and resume, so the screen's account and balance requests are
        // already sent when this returns.
        controller = Robolectric.buildActivity(BalanceActivity.class).setup();
        activity = controller.get();
        // Every test starts from 3000.00. The later waits for 3500.00 and 2500.00 are derived from
        // it.
        waitFor(() -> "3000.00".equals(text(activity, R.id.tv_balance)));
    }

    /** The screen stays registered for events until it is destroyed. */
    @After
    public void closeBalance() {
        controller.destroy();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks until the screen opens the next one (the account and balance load apart). */
    private Intent open(int id) {
        // The click sits inside the wait so it is retried. A tap made before the data arrives
        // starts nothing. peek leaves the intent queued so the next line can take it.
        waitFor(() -> {
            activity.findViewById(id).performClick();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Enters the amount on a recharge or withdraw screen and submits it. */
    private static Activity submit(Class<? extends Activity> type, Intent intent, String money) {
        // Building with the captured intent hands the new screen its extras, such as the balance
        // the withdraw screen checks against.
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edit_money)).setText(money);
        screen.findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    private static void assertBankForm(Activity screen, String action, String text) {
        // The bank form starts only after the server replies, so the intent may not be queued yet.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(action, web.getAction());
        assertEquals("http://127.0.0.1:18080/", web.getStringExtra("url"));
        // The form text doubles as the failure message, so a mismatch shows what the form actually
        // held.
        assertTrue(web.getStringExtra("form"), web.getStringExtra("form").contains(text));
    }

    @Test
    public void syncCoolsDownAndFaqAndRecordsOpen() {
        TextView sync = activity.findViewById(R.id.tv_sync);
        sync.performClick();
        // The toast marks the sync reply. After it the button counts down one minute from "01:00"
        // and is disabled.
        waitFor(() -> "资金同步成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01:00", sync.getText().toString());
        assertFalse(sync.isEnabled());
        // "bs" holds the time of the last sync. Reading it now lets the test prove that the second
        // tap writes nothing.
        long syncedAt = SpUtils.getInstance().getLong("bs");

        // A second tap within the cooldown sends nothing.
        int toasts = ShadowToast.shownToastCount();
        sync.performClick();
        // Polls until half a second has passed, giving any request from the second tap time to
        // produce a toast.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(syncedAt, SpUtils.getInstance().getLong("bs"));

        Intent faq = open(R.id.tv_question);
        // The FAQ opens the web screen with its page in the "url" extra. The right menu opens the
        // fund records screen.
        assertEquals("https://www.finance-app.example/api/H5/ulist/type/6", faq.getStringExtra("url"));
        assertEquals(CapitalActivity.class.getName(), open(R.id.tv_menu_right).getComponent().getClassName());
    }

    @Test
    public void aFailedLoadSaysSoAndAnEndedSessionGoesToLogin() throws Exception {
        // With the backend down, the account and the balance requests each fail with a toast. So
        // the wait needs exactly two toasts and the loading dialog closed.
        backend.stop();
        ActivityController<BalanceActivity> failed = Robolectric.buildActivity(BalanceActivity.class).setup();
        waitFor(() -> ShadowToast.shownToastCount() == 2 && !failed.get().loadingDialog.isShowing());
        failed.destroy();
        // A new stand-in no longer knows the session's token.
        backend = Backend.start(18080);
        ActivityController<BalanceActivity> ended = Robolectric.buildActivity(BalanceActivity.class).setup();
        waitFor(() -> ended.get().isFinishing());
        assertEquals(UserActivity.class.getName(), shadowOf(ended.get()).getNextStartedActivity().getComponent().getClassName());
        ended.destroy();
    }

    @Test
    public void rechargeAndWithdrawGoThroughTheBankAndChangeTheBalance() {
        Intent recharge = open(R.id.tv_recharge);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // Recharging 500 on 3000 leaves 3500 at the backend. The balance screen, still open,
        // refreshes to the same figure.
        assertBankForm(submit(RechargeActivity.class, recharge, "500"), Action.ACTION_RECHARGE, "充值500.00元已完成");
        assertEquals(3500.0, backend.balance(FUNDED_USER), 0);
        waitFor(() -> "3500.00".equals(text(activity, R.id.tv_balance)));

        Intent take = open(R.id.tv_withdraw);
        assertEquals(TakeActivity.class.getName(), take.getComponent().getClassName());
        // The withdraw screen receives the balance as a two-decimal string extra.
        assertEquals("3500.00", take.getStringExtra("balance"));
        // 3500.01 is one cent over 3500.00, so the screen refuses it locally with a toast and
        // sends nothing.
        Activity refused = submit(TakeActivity.class, take, "3500.01");
        assertEquals("提现金额不能大于可用余额", ShadowToast.getTextOfLatestToast());
        // Runs any posted work first, so the null below proves that no form was started, not
        // merely that none had started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(refused).getNextStartedActivity());

        // Withdrawing 1000 from 3500 leaves 2500, at the backend and on the open screen.
        assertBankForm(submit(TakeActivity.class, take, "1000"), Action.ACTION_WDC, "提现1000.00元已完成");
        assertEquals(2500.0, backend.balance(FUNDED_USER), 0);
        waitFor(() -> "2500.00".equals(text(activity, R.id.tv_balance)));
    }
}
