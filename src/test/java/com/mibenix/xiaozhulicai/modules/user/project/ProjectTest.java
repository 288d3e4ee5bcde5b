/*
 * Drives the my-projects screen and the repayment calendar under Robolectric against the test
 * backend. Each test logs in, places bids through the blocking API client, marks products full
 * with backend.fill, then builds the activity and polls with waitFor until the views that load
 * asynchronously show the expected values. The private helpers read TextViews by id, take a
 * ViewPager tab's fragment from its adapter, and bind a RecyclerView row before reading it.
 * Stopping the backend late in a test makes the requests after it fail, which is how the error
 * paths are reached.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.user.calendar.CalendarActivity;
import com.mibenix.xiaozhulicai.view.adapter.ViewPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * My projects (header sums, tabs, rows, paging, empty image, a row's contract) and the
 * repayment calendar (marked days, a day's projects).
 */
public class ProjectTest extends AppTest {

    /**
     * Places one blocking bid of money on product id; first() waits for the answer, so the bids
     * are stored in call order.
     */
    private static void bid(UserPost user, String id, String money) {
        ApiClient.getInstance().createService(ApiService.class)
                .placeInvestmentWithMoney(FUNDED_USER, user.getToken(), money, id, RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Takes the fragment straight from the ViewPager's adapter: position 0 is the bidding tab and
     * 1 the incoming tab in the tests below.
     */
    private static ProjectFragment tab(ProjectActivity activity, int position) {
        return (ProjectFragment) ((ViewPagerAdapter) activity.mVpProject.getAdapter()).getItem(position);
    }

    /**
     * A RecyclerView binds holders only for laid-out positions, so the list is scrolled first and
     * polled until the holder exists. Scrolling to the last position is also what triggers loading
     * the next page.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void headerSumsTabsPagingAndAContractOpens() {
        UserPost user = loginAs(FUNDED_USER);
        for (int i = 0; i < 10; i++) {
            bid(user, "104", "100");
        }
        bid(user, "102", "200");
        bid(user, "103", "100");
        // Filling product 103 moves its 100 bid out of bidding and leaves 11 bidding bids: 10 ×
        // 100 + 200 = 1200.00 frozen, and a count of 11.
        backend.fill("103");
        ProjectActivity activity = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_top_val).equals("1200.00"));
        assertEquals("冻结金额(元)", text(activity, R.id.tv_top));
        assertEquals("11", text(activity, R.id.tv_right_val));
        assertEquals("0", text(activity, R.id.tv_left_val));

        // The bidding tab: 10 rows, newest first, and the load-more row; reaching it loads page 2.
        RecyclerView list = tab(activity, 0).mRvList;
        // 11 items are the first page of 10 rows plus the load-more row. Page 2 brings the
        // eleventh bid, so the count becomes 12.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        View first = row(list, 0);
        assertEquals("车贷宝202期", text(first, R.id.tv_name));
        assertEquals("200.00", text(first, R.id.tv_money));
        // The label is built from today's local date, so it matches only when the bids are placed
        // on the day the check runs.
        assertEquals("出借日期 " + LocalDate.now(), text(first, R.id.tv_date));
        row(list, 10);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("信用贷204期", text(row(list, 10), R.id.tv_name));

        // The incoming tab's sums: principal 100, interest 100 * 10.8% * 6 / 12.
        activity.mVpProject.setCurrentItem(1);
        // The incoming header shows principal plus interest: 100 + 5.40 = 105.40.
        assertEquals("105.40", text(activity, R.id.tv_top_val));
        assertEquals("5.40", text(activity, R.id.tv_right_val));

        // A row's contract is saved in Downloads and handed on (no PDF viewer here: the send intent).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        row(list, 0).findViewById(R.id.tv_contract).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "contract.pdf");
        // Comparing the byte length with the file the server serves checks that the whole download
        // was written.
        assertEquals(new File("stubs/server/static/contract.pdf").length(), saved.length());
        assertEquals(Intent.ACTION_SEND, open.getAction());
        assertEquals(Uri.parse("content://com.mibenix.xiaozhulicai.fileprovider/download/contract.pdf"),
                open.getParcelableExtra(Intent.EXTRA_STREAM));

        // Without the stand-in: a download hides the loading and says so, a refresh stops its spinner.
        backend.stop();
        saved.delete();
        row(list, 0).findViewById(R.id.tv_contract).performClick();
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertEquals(activity.getString(R.string.error_common), ShadowToast.getTextOfLatestToast());
        ProjectFragment incoming = tab(activity, 1);
        // The spinner is set by hand, so the wait below shows that loadData's failure path turns
        // it off.
        incoming.mSwipeRefreshLayout.setRefreshing(true);
        incoming.loadData();
        waitFor(() -> !incoming.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void emptyTabAndRowsGoneAfterRefresh() {
        UserPost user = loginAs(FUNDED_USER);
        bid(user, "104", "100");
        ProjectActivity activity = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        RecyclerView biding = tab(activity, 0).mRvList;
        RecyclerView incoming = tab(activity, 1).mRvList;
        // Two items are the single bid and the footer. The tv_name check makes sure row 0 is a
        // project row and not the empty view.
        waitFor(() -> biding.getAdapter().getItemCount() == 2 && row(biding, 0).findViewById(R.id.tv_name) != null);
        // The incoming tab has nothing yet, so its only row is the empty view with the
        // ic_project_null image.
        ImageView empty = row(incoming, 0).findViewById(R.id.view_empty);
        assertEquals(R.drawable.ic_project_null, shadowOf(empty.getDrawable()).getCreatedFromResId());

        // The product fills: a refresh of the bidding tab leaves it empty.
        backend.fill("104");
        tab(activity, 0).loadData();
        // After the refresh, the first child of the bidding list is the empty view.
        waitFor(() -> biding.getChildAt(0).findViewById(R.id.view_empty) != null);
        tab(activity, 1).loadData();
        waitFor(() -> row(incoming, 0).findViewById(R.id.tv_name) != null);
    }

    @Test
    public void calendarMarksTheRepaymentDayAndListsItsProjects() {
        UserPost user = loginAs(FUNDED_USER);
        bid(user, "104", "100");
        // fill returns the repayment time in epoch seconds; it is turned into a local date in the
        // system default zone.
        LocalDate due = Instant.ofEpochSecond(backend.fill("104")).atZone(ZoneId.systemDefault()).toLocalDate();
        ProjectActivity projects = Robolectric.buildActivity(ProjectActivity.class).setup().get();
        // The toolbar's right menu is what starts the calendar; its intent is reused to build
        // CalendarActivity.
        projects.mToolbar.getView(R.id.iv_menu_right_layout).performClick();
        Intent intent = shadowOf(projects).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), intent.getComponent().getClassName());

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        String month = due.format(DateTimeFormatter.ofPattern("yyyy年M月"));
        // Clicks forward one month at a time until the title, in the yyyy年M月 pattern, matches the
        // due month. The due month must be the shown month or a later one, or the loop never ends.
        while (!text(activity, R.id.tv_month).equals(month)) {
            activity.findViewById(R.id.tv_next).performClick();
        }
        View day = cell(activity, due.getDayOfMonth());
        waitFor(day::isActivated);
        // Checks a day that cannot be the due day: day 2 when the due day is the 1st, otherwise
        // day 1.
        assertFalse(cell(activity, due.getDayOfMonth() == 1 ? 2 : 1).isActivated());

        // Clicking the marked day selects it and fills ll_day with that day's projects, one here.
        day.performClick();
        ViewGroup list = activity.findViewById(R.id.ll_day);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("信用贷204期", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("本金 100.00元，利息 0.62元", text(list.getChildAt(0), R.id.tv_money));
        assertTrue(day.isSelected());
    }

    /** The month grid's cell of a day. */
    private static View cell(CalendarActivity activity, int day) {
        // Scans each week row of ll_month and its seven cells, returning the first cell whose text
        // is the day number.
        ViewGroup weeks = activity.findViewById(R.id.ll_month);
        for (int w = 0; w < weeks.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) weeks.getChildAt(w);
            for (int d = 0; d < 7; d++) {
                if (((TextView) week.getChildAt(d)).getText().toString().equals(String.valueOf(day))) {
                    return week.getChildAt(d);
                }
            }
        }
        // A day with no cell fails the test here instead of returning null.
        throw new AssertionError("no day " + day);
    }
}
