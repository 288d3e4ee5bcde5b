/*
 * Walks the Discovery tab and the screens it opens. Each row and the banner lead to their screen
 * or web page, and the tools screen leads to the calculators. The activity centre has two tabs,
 * live countdowns on ongoing rows, paging at the end of the list, and end dates on ended rows. The
 * two calculators are driven through one helper that fills three or four inputs, picks month or
 * day, and returns the result texts. The shared `click` helper idles the looper and consumes the
 * next started intent, so each open is read exactly once.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.modules.activity.CalculateActivity;
import com.mibenix.xiaozhulicai.modules.activity.DifferentActivity;
import com.mibenix.xiaozhulicai.modules.activity.HelpActivity;
import com.mibenix.xiaozhulicai.modules.activity.SmallToolActivity;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.acenter.ACenterActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.web.ACenterWebActivity;
import com.mibenix.xiaozhulicai.modules.services.ServicesActivity;
import com.mibenix.xiaozhulicai.utils.DateUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The Discovery tab and what it opens: the activity centre (seed: eleven ongoing activities, the first
 * ending in half an hour, then in 5 h 10 min, in 3.5 days, end to be announced, long-term, plainly
 * ongoing; three ended, the latest two days ago), the tools (calculator, interest difference) and help.
 */
public class DiscoveryTest extends AppTest {

    /**
     * The intent may be null when the view starts nothing; callers such as `opened` expect a
     * screen to start.
     */
    private static Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String opened(Activity activity, int id) {
        return click(activity, activity.findViewById(id)).getComponent().getClassName();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void discoveryRowsOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The help row being shown confirms the Discovery tab is the one on screen.
        assertTrue(main.findViewById(R.id.st_help).isShown());

        // The banner starts a share action whose url extra carries version, channel and system
        // query parameters.
        Intent banner = click(main, main.findViewById(R.id.iv_discovery_banner));
        assertEquals("share", banner.getAction());
        assertEquals("https://www.app-portal.example/api/h5/inviation?v=2.9.0&c=106&sys=ad", banner.getStringExtra("url"));
        assertEquals(SmallToolActivity.class.getName(), opened(main, R.id.st_more));
        assertTrue(click(main, main.findViewById(R.id.st_show_data)).getStringExtra("url").endsWith("/api/h5/aboutUs"));
        assertEquals(ACenterActivity.class.getName(), opened(main, R.id.st_activity));
        assertEquals(ACenterWebActivity.class.getName(), opened(main, R.id.st_past));
        assertTrue(click(main, main.findViewById(R.id.st_join)).getStringExtra("url").endsWith("/api/H5/products"));
        assertEquals(ServicesActivity.class.getName(), opened(main, R.id.st_services));
        assertEquals(HelpActivity.class.getName(), opened(main, R.id.st_help));

        SmallToolActivity tools = Robolectric.buildActivity(SmallToolActivity.class).setup().get();
        assertEquals(CalculateActivity.class.getName(), opened(tools, R.id.st_calculate));
        assertEquals(DifferentActivity.class.getName(), opened(tools, R.id.st_diffrence));

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(text(help.getWindow().getDecorView(), R.id.tv_help).startsWith("1. 如何开始出借？"));
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp") // rows 0 to 3 on screen
    public void activityCentreTabsPagesCountdownsAndRows() {
        loginAs(NEW_USER);
        ACenterActivity centre = Robolectric.buildActivity(ACenterActivity.class).setup().get();
        TabLayout tabs = centre.findViewById(R.id.tab_acenter);
        assertEquals("进行中 已结束", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        ViewPager pager = centre.findViewById(R.id.vp_acenter);
        // The list is taken from the pager's fragment view, and it exists only once that fragment
        // has been set up.
        RecyclerView ongoing = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        // The first page holds ten of the eleven ongoing activities; the adapter adds one footer
        // row.
        waitFor(() -> ongoing.getAdapter().getItemCount() == 10 + 1); // ten rows and the footer

        // a second later the countdown shows the last hour as mm:ss and refreshes the other visible rows in place
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the countdown has ticked: the row ending within the hour shows minutes
        // and seconds.
        waitFor(() -> time(ongoing, 0).matches("\\d\\d:\\d\\d后结束"));
        // The 5 h 10 min row shows hours and minutes; only the minutes can vary with the elapsed
        // time.
        assertTrue(time(ongoing, 1).matches("5小时\\d+分后结束"));
        // The 3.5 days left read as 4天, so the day count is not truncated; an end still to be
        // announced gets its own wording.
        assertEquals("4天后结束 结束时间待定", time(ongoing, 2) + " " + time(ongoing, 3));
        assertEquals("长期有效", text(row(ongoing, 4), R.id.tv_time));
        assertEquals("活动进行中", text(row(ongoing, 5), R.id.tv_time));

        // at the end the next page comes
        row(ongoing, 10);
        // Scrolling to the footer at position 10 loads the next page, which brings the eleventh
        // activity.
        waitFor(() -> ongoing.getAdapter().getItemCount() == 11 + 1);

        // the ended tab shows end dates; a row opens its page
        pager.setCurrentItem(1);
        // The ended list lives in the second fragment of the pager.
        RecyclerView ended = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_list);
        // Three ended activities and the footer.
        waitFor(() -> ended.getAdapter().getItemCount() == 3 + 1);
        View first = row(ended, 0);
        // Ended rows show their end date; the first row ended two days ago, computed here in whole
        // seconds the same way.
        assertEquals("春节红包雨 " + DateUtils.formatDate("yyyy-MM-dd", (System.currentTimeMillis() / 1000 - 2 * 86400) * 1000),
                text(first, R.id.tv_title) + " " + text(first, R.id.tv_time));
        Intent page = click(centre, first);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The row's page URL gains the same version, channel and system query parameters as the
        // banner's.
        assertEquals("http://127.0.0.1:18080/static/ad.html?v=2.9.0&c=106&sys=ad", page.getStringExtra("url"));
    }

    /** The time text of a row on screen, as the countdown left it. */
    private static String time(RecyclerView list, int position) {
        // The row must already be on screen; under the 900dp-high configuration, rows 0 to 3 are
        // visible without scrolling.
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.tv_time);
    }

    /**
     * Scrolling the position to the top and waiting for its holder makes a row bound even when it
     * started off screen.
     */
    private static View row(RecyclerView list, int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fills the inputs (amount, rates, term), picks the unit and calculates; returns the result texts. */
    private static String calculate(Activity screen, String unit, String... inputs) {
        // Three inputs mean the plain calculator (amount, rate, term); four mean the difference
        // screen with a second rate.
        int[] ids = inputs.length == 3 ? new int[]{R.id.edit_money, R.id.edit_annual, R.id.edit_date}
                : new int[]{R.id.edit_money, R.id.edit_annual, R.id.edit_annual2, R.id.edit_date};
        for (int i = 0; i < ids.length; i++) ((EditText) screen.findViewById(ids[i])).setText(inputs[i]);
        ((RadioGroup) screen.findViewById(R.id.rg_unit)).check("day".equals(unit) ? R.id.rb_day : R.id.rb_month);
        TextView result = screen.findViewById(inputs.length == 3 ? R.id.tv_result : R.id.tv_difference);
        // The result is cleared first, so the wait below sees only the text of this calculation,
        // not the previous one.
        result.setText("");
        screen.findViewById(R.id.btn_calculate).performClick();
        // The calculation's result is waited for instead of read at once.
        waitFor(() -> result.length() > 0);
        View root = screen.getWindow().getDecorView();
        return inputs.length == 3 ? text(root, R.id.tv_result)
                : text(root, R.id.tv_result) + " " + text(root, R.id.tv_result2) + " " + text(root, R.id.tv_difference);
    }

    @Test
    public void calculatorAndInterestDifference() {
        CalculateActivity calculator = Robolectric.buildActivity(CalculateActivity.class).setup().get();
        calculator.findViewById(R.id.btn_calculate).performClick();
        // Calculating with empty inputs asks for the amount first.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // By month, profit is amount × rate × months / 12: 10000 × 12% × 12 / 12 = 1200.00.
        assertEquals("预期收益：1200.00元", calculate(calculator, "month", "10000", "12", "12"));
        // By day, a 365-day year fits the expected text: 10000 × 10% × 30 / 365 = 82.19.
        assertEquals("预期收益：82.19元", calculate(calculator, "day", "10000", "10", "30"));

        DifferentActivity difference = Robolectric.buildActivity(DifferentActivity.class).setup().get();
        // The toast is reset so the calculator's earlier "请输入金额" cannot satisfy the next check.
        ShadowToast.reset();
        difference.findViewById(R.id.btn_calculate).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        // Each rate's yearly profit on 10000 is 800 at 8% and 1000 at 10%, a difference of 200.
        assertEquals("利率一收益：800.00元 利率二收益：1000.00元 利息差额：200.00元",
                calculate(difference, "month", "10000", "8", "10", "12"));
        // Over 90 days on 5000: 9% gives 110.96 and 12% gives 147.95, and 147.945 − 110.959 rounds
        // to 36.99, taken from the unrounded values.
        assertEquals("利率一收益：110.96元 利率二收益：147.95元 利息差额：36.99元",
                calculate(difference, "day", "5000", "9", "12", "90"));
    }
}
