/*
 * Checks the fund records list, which loads ten records per page and shows a month header only on
 * a row that starts a new month. header() scrolls a row into view, runs pending work, and reads
 * the row's month label if it is visible. month() turns a time in seconds into that same label
 * using the default time zone. The tests page through eleven records, open one record's detail and
 * read the text its dashed view draws, keep the rows when a refresh is refused, and show the empty
 * state for a user with no records.
 */
package com.mibenix.xiaozhulicai.modules.user.capital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.FinanceDetail;
import com.mibenix.xiaozhulicai.bean.UserPost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

/**
 * Fund records (pages, month headers, empty state) and a record's detail.
 */
public class CapitalTest extends AppTest {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The month header of a row, or null when the row has none. */
    private static String header(RecyclerView list, int position) {
        // A view holder exists only for a row that has been laid out. Without the scroll and idle,
        // the lookup can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return row.findViewById(R.id.tv_time).getVisibility() == View.VISIBLE ? text(row, R.id.tv_time) : null;
    }

    private static String month(long secs) {
        Calendar c = Calendar.getInstance();
        // Record times are in seconds, while Calendar takes milliseconds.
        c.setTimeInMillis(secs * 1000);
        // Calendar.MONTH counts from zero, so August, which is 7, gives 7 + 1 = 8, "8月".
        return (c.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void pagesWithMonthHeadersAndARowOpensItsDetail() {
        UserPost user = loginAs(FUNDED_USER);
        // Nine recharges now, after the two seed records of July and August 2024: 11 records.
        for (int i = 0; i < 9; i++) {
            // Blocking calls make all nine records exist before the screen asks for its first
            // page.
            ApiClient.getInstance().createService(ApiService.class)
                    .directRecharge(FUNDED_USER, user.getToken(), "100", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        }
        CapitalActivity activity = Robolectric.buildActivity(CapitalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tv_capital_list);
        // There are eleven records in all, but the first page holds ten.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Row 0 is the newest recharge and carries the current month. Row 1 is in the same month,
        // so it has no header. Row 9 is the August seed, which starts a new month.
        assertEquals(month(System.currentTimeMillis() / 1000), header(list, 0));
        assertEquals(null, header(list, 1));
        assertEquals(month(1722500000), header(list, 9));

        // The next page loads when the list comes to rest on its last row.
        header(list, 0);
        list.smoothScrollToPosition(9);
        waitFor(() -> {
            // Advancing the looper clock in 100 ms steps lets the smooth scroll animate and
            // settle.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 11;
        });
        // The eleventh record is the July seed. Its month differs from row 9, so it gets a header.
        assertEquals(month(1719800000), header(list, 10));

        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CapitalDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the record as a serializable extra, with its time still as raw
        // seconds.
        FinanceDetail.DataBean data = (FinanceDetail.DataBean) detail.getSerializableExtra("data");
        assertEquals("1719800000", data.getTime());

        View dash = Robolectric.buildActivity(CapitalDetailActivity.class, detail).setup().get().findViewById(R.id.dash_view);
        Canvas canvas = new Canvas();
        dash.draw(canvas);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            shown.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
        }
        // The drawn words alternate between labels and values. The time is checked only up to its
        // year.
        assertTrue(shown.toString(), shown.toString().startsWith("类型 充值 金额 5000.00 余额 5000.00 时间 2024-"));
    }

    @Test
    public void aRefreshThatFailsKeepsTheRowsAndStops() {
        loginAs(FUNDED_USER);
        CapitalActivity activity = Robolectric.buildActivity(CapitalActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.tv_capital_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        // The private listener is read by reflection so the refresh can be fired directly, since
        // the test cannot swipe.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(refresh, "mListener");
        // The member logs in elsewhere: the refresh is refused and the rows stay.
        ApiClient.getInstance().createService(ApiService.class)
                .pwdLogin(FUNDED_USER, "abc12345", "d", "p", RequestParams.KEY, RequestParams.SYSTEM).toBlocking().first();
        refresh.setRefreshing(true);
        pull.onRefresh();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused refresh leaves both rows in place.
        assertEquals(2, list.getAdapter().getItemCount());
        // The stand-in can't be reached: the spinner stops.
        backend.stop();
        refresh.setRefreshing(true);
        pull.onRefresh();
        // With the backend down the request fails, and the spinner must still be turned off.
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void emptyStateWithoutRecords() {
        loginAs(NEW_USER);
        CapitalActivity activity = Robolectric.buildActivity(CapitalActivity.class).setup().get();
        // A new user has no records, so the empty text shows and the list is hidden.
        waitFor(() -> activity.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_capital_list).getVisibility());
    }
}
