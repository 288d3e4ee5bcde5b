/*
 * Checks that the total-assets screen, opened for the funded user, fills each of its thirteen
 * amount views with the expected summary value and shows a registration date followed by a day
 * count. The two arrays pair up by index, so each id is checked against the value at the same
 * position. The summary arrives asynchronously, so the test waits on one field before reading the
 * rest.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppTest;
import com.mibenix.xiaozhulicai.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Total assets, each view with its own field of the summary.
 */
public class TotalAssetsTest extends AppTest {

    @Test
    public void showsEveryFieldOfTheSummary() {
        loginAs(FUNDED_USER);
        TotalAssetsActivity activity = Robolectric.buildActivity(TotalAssetsActivity.class).setup().get();
        int[] ids = {R.id.tv_yesterday, R.id.tv_agent, R.id.tv_other, R.id.tv_total_revenue, R.id.tv_total, R.id.tv_balance,
                R.id.tv_recharge, R.id.tv_withdraw, R.id.tv_capital, R.id.tv_interest, R.id.tv_freeze, R.id.tv_invest, R.id.tv_invitation};
        // No investments; the award paid for a friend's repaid 10000 counts in the income.
        String[] values = {"0.00", "30.00", "8.80", "138.80", "3000.00", "3000.00", "5000.00", "2000.00", "0.00", "0.00", "0.00", "0.00", "100.00"};
        // The revenue text is the readiness signal: 0.00 + 30.00 + 8.80 + 100.00 from the
        // yesterday, agent, other and invitation fields gives 138.80. Until it appears, the loop
        // below could read views the answer has not filled yet.
        waitFor(() -> "138.80".equals(((TextView) activity.findViewById(R.id.tv_total_revenue)).getText().toString()));
        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        String joined = ((TextView) activity.findViewById(R.id.tv_join_day)).getText().toString();
        // The join text must be a yyyy-MM-dd date, then the fixed wording, then any number of
        // days, so it passes whatever the current date is.
        assertTrue(joined, joined.matches("\\d{4}-\\d{2}-\\d{2}注册,已经加入示例平台\\d+天"));
    }
}
