/*
 * Drives the main screen's "my" tab under Robolectric against the test backend held in backend. It
 * checks what a guest sees, a member's figures and their masking, pull to refresh, the screen each
 * row starts, the academy row by officer state, the area picker, a failed load and the six-hour
 * sync rule. Each test logs in through loginAs and may change the backend (an investment, fill,
 * repay, stop) before opening the tab. openTabAs blocks until the figures and any first sync have
 * arrived, so later assertions read settled text. click and opens turn a tap into the activity it
 * started, which main's shadow records.
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.activity.SettingActivity;
import com.mibenix.xiaozhulicai.modules.activity.TotalAssetsActivity;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.auto.AutoActivity;
import com.mibenix.xiaozhulicai.modules.binding.BidingActivity;
import com.mibenix.xiaozhulicai.modules.invi.apply.CodeApplyActivity;
import com.mibenix.xiaozhulicai.modules.invi.xhly.InviActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.balance.BalanceActivity;
import com.mibenix.xiaozhulicai.modules.user.message.list.MessageListActivity;
import com.mibenix.xiaozhulicai.modules.user.project.ProjectActivity;
import com.mibenix.xiaozhulicai.modules.user.safe.SafeActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.CityPickerDialog;
import com.mibenix.xiaozhulicai.modules.xhly3.lecturer.LecturerActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.professor.ProfessorActivity;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The "my" tab: guest, figures from the stand-in with masking, refresh and the message
 * dot, the screens its rows open, the academy by officer state, the area picker; and the sync rule.
 */
public class UserTabTest extends AppTest {

    /**
     * Phone of a backend member whose officer state makes the academy row open the professor
     * screen.
     */
    private static final String PROFESSOR = "13600136001";

    /**
     * Both fields are set by openTab and replaced on each call, so a test that opens the tab twice
     * reads the second one's views.
     */
    private MainActivity main;
    private View tab;

    /** Opens the app's main screen on the "my" tab. */
    private void openTab() {
        // setup() runs the activity through create, start and resume, so the bottom tabs exist
        // before one is checked.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.widget.RadioButton) main.findViewById(R.id.tab_my)).setChecked(true);
        // Runs the queued main-looper work, including the fragment change that checking the tab
        // starts, so the lookup below can find UserFragment.
        shadowOf(Looper.getMainLooper()).idle();
        // If no UserFragment is found, tab keeps its earlier value (null on the first call) and
        // the assertion below fails or throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof UserFragment) tab = f.getView();
        assertTrue(tab.isShown());
    }

    /** Opens the tab logged in and waits for the member's figures, and for those the first data sync reloads. */
    private void openTabAs(String phone) {
        // loginAs stores the session before the tab opens, so the tab is built as that member.
        UserPost user = loginAs(phone);
        // Only a member with a custody account syncs (and then reloads).
        boolean syncs = SpUtils.getInstance().getLong("sync") == 0 && !TextUtils.isEmpty(user.getData().getAccounts());
        openTab();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh);
        // The balance ends with 元 only once a member's figures are shown; a guest's reads "***".
        // The refresh must also be over, and the sync toast is awaited only when the member syncs.
        waitFor(() -> text(R.id.tv_balance).endsWith("元") && !refresh.isRefreshing()
                && (!syncs || "同步数据成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /**
     * The order matches the expected arrays: yesterday's income, total income, balance, total,
     * bidding, awaiting repayment, completed.
     */
    private String[] figures() {
        return new String[]{text(R.id.tv_yesterday_income), text(R.id.tv_total_income), text(R.id.tv_balance),
                text(R.id.tv_total), text(R.id.tv_biding), text(R.id.tv_incoming), text(R.id.tv_completed)};
    }

    /** Clicks the view and answers the screen it opened. */
    private Intent click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns and gives null if the click started
        // nothing, so opens then throws.
        return shadowOf(main).getNextStartedActivity();
    }

    private String opens(int id) {
        return click(tab.findViewById(id)).getComponent().getClassName();
    }

    @Test
    public void guestIsAskedToLogInAndRowsLeadToLogin() {
        openTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_user).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_total).getVisibility());
        // A guest sees the masked "***" even though the eye icon was never touched.
        assertEquals("***", text(R.id.tv_balance));
        assertEquals(View.GONE, tab.findViewById(R.id.st_yq).getVisibility());
        // With no session, the balance and academy rows both start the login screen.
        assertEquals(UserActivity.class.getName(), opens(R.id.rr_balance));
        assertEquals(UserActivity.class.getName(), opens(R.id.st_xy));
        // Screens that need a member send a guest on to login.
        assertEquals(SafeActivity.class.getName(), opens(R.id.st_safe));
        // Robolectric does not launch the started intent, so SafeActivity is built on its own to
        // see it finish and forward a guest to login.
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        assertTrue(safe.isFinishing());
        assertEquals(UserActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void memberSeesFiguresMasksThemRefreshesAndOpensMessages() throws Exception {
        UserPost user = loginAs(FUNDED_USER);
        SpUtils.getInstance().putBoolean("push", true);
        // Places 100 on product 102 through the API before the tab opens, so the first figures
        // already include it.
        ApiClient.getInstance().createService(ApiService.class).placeInvestmentWithMoney(FUNDED_USER, user.getToken(),
                "100", "102", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        openTabAs(FUNDED_USER);
        // The member starts with 3000.00. Investing 100 leaves a balance of 3000 − 100 = 2900.00,
        // and the total is 2900 + 100 bidding = 3000.00.
        assertArrayEquals(new String[]{"0.00", "0.00", "2900.00元", "3000.00", "100.00", "0.00", "0.00"}, figures());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_message_tip).getVisibility());
        waitFor(() -> "同步数据成功".equals(ShadowToast.getTextOfLatestToast()));

        // The eye icon masks every figure and shows them again.
        View eye = tab.findViewById(R.id.iv_menu_right_layout);
        eye.performClick();
        // Each of the seven figures reads "***" after one tap. A second tap restores them, checked
        // here through the balance.
        assertArrayEquals(new String[]{"***", "***", "***", "***", "***", "***", "***"}, figures());
        eye.performClick();
        assertEquals("2900.00元", text(R.id.tv_balance));

        // The product fills: a pull to refresh shows the money awaiting repayment with its interest.
        backend.fill("102");
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh);
        // A pull gesture is replaced by calling the listener SwipeRefreshLayout keeps in its
        // private mListener field. setRefreshing alone would not call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Once product 102 fills, the 100 moves from bidding to awaiting repayment with interest,
        // giving 102.38. The total becomes 2900 + 102.38 = 3002.38.
        waitFor(() -> "102.38".equals(text(R.id.tv_incoming)));
        assertEquals("3002.38", text(R.id.tv_total));
        assertEquals("0.00", text(R.id.tv_biding));

        // The message icon sits in the header's left slot and opens the message list.
        assertEquals(MessageListActivity.class.getName(), opens(R.id.iv_menu_back_layout));
    }

    /** Earnings come from the member's investments: one repaid, one awaiting repayment. */
    @Test
    public void earningsFollowABidAndItsRepayment() {
        UserPost user = loginAs(FUNDED_USER);
        // The bid screen shows expected gains for product 103. Typing 1500 must show 81.00 before
        // the money is placed.
        BidingActivity bid = Robolectric.buildActivity(BidingActivity.class, new Intent().putExtra("id", "103")).setup().get();
        waitFor(() -> ((TextView) bid.findViewById(R.id.tv_money)).getText().length() > 0);
        ((EditText) bid.findViewById(R.id.edit_money)).setText("1500");
        waitFor(() -> "预期收益：81.00元".equals(((TextView) bid.findViewById(R.id.tv_gains)).getText().toString()));
        ApiService api = ApiClient.getInstance().createService(ApiService.class);
        api.placeInvestmentWithMoney(FUNDED_USER, user.getToken(), "1500", "103", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        api.placeInvestmentWithMoney(FUNDED_USER, user.getToken(), "1000", "102", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        // After this, 103 is repaid (1500 completed) and 102 has filled (1000 awaiting repayment).
        backend.repay("103");
        backend.fill("102");

        // Yesterday: one day of 1000 at 9.5%; in all: the 81.00 of the repaid 1500.
        openTabAs(FUNDED_USER);
        // The balance is 3000 − 1500 − 1000 = 500.00. Yesterday's 0.26 is 1000 × 9.5% / 365 ≈
        // 0.2603. The awaiting 1023.75 carries the same 2.375% as 102.38 on 100. The total is 500
        // + 1023.75 = 1523.75, with the completed 1500 not added.
        assertArrayEquals(new String[]{"0.26", "81.00", "500.00元", "1523.75", "0.00", "1023.75", "1500.00"}, figures());
        ProjectActivity projects = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        ((ViewPager) projects.findViewById(R.id.vp_project)).setCurrentItem(2);
        waitFor(() -> "81.00".equals(((TextView) projects.findViewById(R.id.tv_top_val)).getText().toString()));
    }

    @Test
    public void rowsAndFiguresOpenTheirScreens() {
        openTabAs(FUNDED_USER);
        assertEquals(SafeActivity.class.getName(), opens(R.id.st_safe));
        assertEquals(SettingActivity.class.getName(), opens(R.id.st_setting));
        Intent auto = click(tab.findViewById(R.id.st_auto));
        assertEquals(AutoActivity.class.getName(), auto.getComponent().getClassName());
        // The auto-bid screen gets the balance as a string extra, here the untouched 3000.00 of a
        // fresh funded member.
        assertEquals("3000.00", auto.getStringExtra("balance"));
        assertEquals(BalanceActivity.class.getName(), opens(R.id.rr_balance));
        assertEquals(ProjectActivity.class.getName(), opens(R.id.layout_my_project));
        // Each of these views, the whole assets block and both income figures with their titles,
        // opens the total-assets screen.
        for (int id : new int[]{R.id.ll_total_assets, R.id.tv_yesterday_income, R.id.tv_yesterday_income_title,
                R.id.tv_total_income, R.id.tv_total_income_title})
            assertEquals(TotalAssetsActivity.class.getName(), opens(id));
        assertEquals(View.GONE, tab.findViewById(R.id.layout_review).getVisibility()); // appraised
        assertEquals(View.VISIBLE, tab.findViewById(R.id.st_yq).getVisibility());
        assertEquals(InviActivity.class.getName(), opens(R.id.st_yq));

        // A member without an account (area picker skipped) is sent to open one; it has no appraisal yet.
        SpUtils.getInstance().putBoolean("area_dialog", true);
        openTabAs(NEW_USER);
        assertEquals(OpenAccountActivity.class.getName(), opens(R.id.st_auto));
        // Without an account, the balance row shows a confirm dialog instead of starting a screen.
        // Only its confirm button starts account opening.
        tab.findViewById(R.id.rr_balance).performClick();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(OpenAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.layout_review).getVisibility());
        Intent appraisal = click(tab.findViewById(R.id.layout_review));
        assertEquals(WebActivity.class.getName(), appraisal.getComponent().getClassName());
        // Only the URL's path is checked, since the host depends on the backend's address.
        assertTrue(appraisal.getStringExtra("url").endsWith("/api/h5/appraisal"));
    }

    /** The academy row opens by officer state: 0/1 the code application (for a result), 2 professor, 3 lecturer. */
    @Test
    public void academyOpensByOfficerState() {
        // Skips the area picker for NEW_USER so its dialog does not get in the way of the row.
        SpUtils.getInstance().putBoolean("area_dialog", true);
        // Each pair is a phone and the screen its officer state should open: 0/1 code application,
        // 2 professor, 3 lecturer.
        String[][] cases = {{NEW_USER, CodeApplyActivity.class.getName()}, {PROFESSOR, ProfessorActivity.class.getName()},
                {FUNDED_USER, LecturerActivity.class.getName()}};
        for (String[] c : cases) {
            openTabAs(c[0]);
            View row = tab.findViewById(R.id.st_xy);
            // Clicks again on each poll until a click starts a screen, so an early click that
            // starts nothing does not fail the test.
            waitFor(() -> {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(main).peekNextStartedActivity() != null;
            });
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(c[1], opened.getComponent().getClassName());
            // The professor screen is started without a "data" extra; the other two carry it.
            assertEquals(!c[0].equals(PROFESSOR), opened.hasExtra("data"));
        }
    }

    @Test
    public void areaPickerShowsTheMemberCountAndApplies() {
        // No area_dialog flag is set here, so opening the tab for a member without an account
        // shows the picker.
        openTabAs(NEW_USER);
        // The update offer is a dialog too, shown when its own answer arrives.
        Dialog pickerDialog = null;
        // Keeps the last CityPickerDialog in the shown list. If none was shown, pickerDialog stays
        // null and the next line throws.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CityPickerDialog) pickerDialog = d;
        View picker = pickerDialog.getWindow().getDecorView();
        assertEquals("跳过", ((TextView) picker.findViewById(R.id.tv_cancel)).getText().toString());
        // 北京市, 北京市, 朝阳区, 建外街道: three members live there.
        int[][] picks = {{R.id.rv_list, 0}, {R.id.rv_list2, 0}, {R.id.rv_list3, 1}, {R.id.rv_list4, 0}};
        for (int[] pick : picks) {
            RecyclerView rv = picker.findViewById(pick[0]);
            waitFor(() -> rv.getChildCount() > pick[1]);
            rv.getChildAt(pick[1]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.tv_submit).performClick();
        // Submitting the picker shows a second dialog with the member count for the chosen area,
        // which is awaited before confirming.
        Dialog countDialog = ShadowDialog.getLatestDialog();
        View count = countDialog.getWindow().getDecorView();
        TextView members = count.findViewById(R.id.tv_count);
        waitFor(() -> "3".equals(members.getText().toString()));
        count.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The application raises NEW_USER's officer state to 1 and stores the chosen area codes as
        // the backend received them.
        assertEquals(1, backend.officer(NEW_USER));
        assertArrayEquals(new int[]{0, 110000, 110100, 110105, 110105001, 0}, backend.lastApplication(NEW_USER));
        // Both dialogs are dismissed once the application succeeds.
        assertFalse(countDialog.isShowing() || pickerDialog.isShowing());
    }

    /** A failed load of the member's figures stops the spinner. */
    @Test
    public void aFailedLoadStopsTheSpinner() {
        loginAs(NEW_USER);
        // Stopping the backend before the tab opens makes the member's figure request fail. Only
        // the end of the refresh spinner is checked.
        backend.stop();
        openTab();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh);
        waitFor(() -> !refresh.isRefreshing());
    }

    /** The data sync runs at most once per six hours. */
    @Test
    public void syncRunsAtMostOncePerSixHours() {
        // shouldSync answers true when none is recorded and stores the current time, so an
        // immediate second call is false. Backdating the stored time by six hours makes it due
        // again, once.
        UserModelImpl model = new UserModelImpl();
        assertTrue(model.shouldSync());
        assertFalse(model.shouldSync());
        SpUtils.getInstance().putLong("sync", System.currentTimeMillis() - AppConstants.SIX_HOURS_MILLIS);
        assertTrue(model.shouldSync());
        assertFalse(model.shouldSync());
    }
}
