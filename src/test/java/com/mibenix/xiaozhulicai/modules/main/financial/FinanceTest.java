package com.mibenix.xiaozhulicai.modules.main.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.modules.binding.BidingActivity;
import com.mibenix.xiaozhulicai.modules.binding.deetail.DetailActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.view.widget.OrderButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The finance tab: paged list with countdowns and state images, rows opening their product, and the filter popup.
 */
public class FinanceTest extends AppTest {

    /**
     * Set by openFinanceTab, which every test calls first.
     */
    private MainActivity main;
    private RecyclerView list;

    /** Opens the main screen and brings the finance tab forward with event 21. */
    private void openFinanceTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Event 21 with argument 1 switches to the finance tab; the wait needs more rows than the
        // footer alone.
        EventBus.getDefault().post(new Event(21, 1));
        list = main.findViewById(R.id.rv_list);
        waitFor(() -> list.isShown() && list.getAdapter().getItemCount() > 1);
    }

    private View row(int position) {
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    @Test
    public void listsTenThenMoreWithCountdownsAndStateImages() {
        loginAs(FUNDED_USER);
        openFinanceTab();
        assertEquals(10 + 1, list.getAdapter().getItemCount()); // ten rows and the footer

        // 106 opens in two hours: its button counts down and changes after a second
        TextView countdown = text(row(5), R.id.tv_bd_submit);
        String before = countdown.getText().toString();
        // A start about two hours away shows as hh:mm:ss beginning with 01 or 02.
        assertTrue(before, before.matches("0[12]:\\d\\d:\\d\\d"));
        waitFor(() -> !countdown.getText().toString().equals(before));
        assertTrue(countdown.getText().toString().matches("0[12]:\\d\\d:\\d\\d"));

        // 108 is full, 110 repaid: state image, no button
        for (int position : new int[]{7, 9}) {
            View full = row(position);
            assertEquals(View.VISIBLE, full.findViewById(R.id.iv_full).getVisibility());
            assertEquals(View.GONE, full.findViewById(R.id.tv_bd_submit).getVisibility());
        }

        // at the end the next page comes: 111 and 112
        row(10);
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 1);

        // an open product's button goes to bidding with its id
        text(row(0), R.id.tv_bd_submit).performClick();
        Intent bid = shadowOf(main).getNextStartedActivity();
        assertEquals(BidingActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals("101", bid.getStringExtra("id"));

        // a row opens its product's detail
        row(9).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("110", detail.getStringExtra("id"));
    }

    @Test
    public void filterPopupCountsResetsAndSubmits() {
        openFinanceTab();
        View filter = main.findViewById(R.id.ob_filter);
        filter.performClick();
        // The filter is a PopupWindow, not a dialog, so it is found through the application's
        // shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        TextView result = text(content, R.id.tv_result);
        // With no choices made, all 12 products are counted.
        waitFor(() -> "12个".equals(result.getText().toString()));

        content.findViewById(R.id.ob_type4).performClick();
        waitFor(() -> "2个".equals(result.getText().toString()));

        // closed and opened again, the count still follows the choices
        filter.performClick();
        assertFalse(popup.isShowing());
        filter.performClick();
        assertTrue(popup.isShowing());
        // The search narrows the type-4 choice to 1; clearing it restores the count of 2.
        text(content, R.id.edit_search).setText("208");
        waitFor(() -> "1个".equals(result.getText().toString()));
        text(content, R.id.edit_search).setText("");
        waitFor(() -> "2个".equals(result.getText().toString()));

        content.findViewById(R.id.tv_reset).performClick();
        waitFor(() -> "12个".equals(result.getText().toString()));
        assertFalse(((OrderButton) content.findViewById(R.id.ob_type4)).isChoose);

        // submit reloads the list with the filter: house loans only
        content.findViewById(R.id.ob_type4).performClick();
        content.findViewById(R.id.btn_submit).performClick();
        assertFalse(popup.isShowing());
        // Two house-loan rows plus the footer.
        waitFor(() -> list.getAdapter().getItemCount() == 2 + 1);
        for (int position = 0; position < 2; position++) {
            assertTrue(text(row(position), R.id.tv_bd_name).getText().toString().startsWith("房贷通"));
        }
    }
}
