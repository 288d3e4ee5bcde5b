/*
 * Draws a month grid of day cells, marks the days that have repayments and lists one day's
 * repayments on tap. The month field holds the first day of the displayed month. showMonth shifts
 * it, rebuilds the weeks starting from Sunday and requests the month's days to flag as activated.
 * showDay highlights one cell and requests that day's projects. Requests go through an ApiService
 * created once from ApiClient, run on the io scheduler and are delivered on the main thread until
 * the activity is destroyed.
 */
package com.mibenix.xiaozhulicai.modules.user.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 回款日历：一个月的日期格，有回款的日期标出（activated）；点一天列出当天回款的项目
 */
public class CalendarActivity extends AbsActivity {

    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);
    /** 所显示月份的 1 日 */
    private final Calendar month = Calendar.getInstance();
    private TextView tvMonth;
    private TextView tvDayEmpty;
    private LinearLayout llMonth;
    private LinearLayout llDay;
    /**
     * The highlighted day cell; it is reset to null on each month change.
     */
    private TextView selected;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_calendar))
                .setBackListener(this);
        tvMonth = findViewById(R.id.tv_month);
        tvDayEmpty = findViewById(R.id.tv_day_empty);
        llMonth = findViewById(R.id.ll_month);
        llDay = findViewById(R.id.ll_day);
        findViewById(R.id.tv_prev).setOnClickListener(v -> showMonth(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> showMonth(1));
        // Pinning day 1 before the first showMonth makes DAY_OF_WEEK give the weekday of the 1st.
        // It also keeps MONTH additions from clamping: starting on the 31st, adding a month would
        // land on the last day of a shorter month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth(0);
    }

    private void showMonth(int offset) {
        // An offset of 0 only redraws; -1 and 1 step back or forward, and Calendar rolls the year
        // across December and January.
        month.add(Calendar.MONTH, offset);
        int year = month.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1..12 for both the title and the
        // request.
        int m = month.get(Calendar.MONTH) + 1;
        tvMonth.setText(getString(R.string.calendar_month, year, m));
        llMonth.removeAllViews();
        llDay.removeAllViews();
        tvDayEmpty.setVisibility(View.GONE);
        selected = null;
        // 周日开头，前面空出 1 日之前的格子，补满最后一周
        int lead = month.get(Calendar.DAY_OF_WEEK) - 1;
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<TextView> days = new ArrayList<>();
        LinearLayout week = null;
        // Keeps adding cells until every day is placed and the last row is full. A month starting
        // on Wednesday (lead 3) with 31 days needs 34 cells, and the loop continues to 35, giving
        // five rows of seven.
        for (int i = 0; i < lead + count || i % 7 != 0; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(this);
                llMonth.addView(week);
            }
            TextView cell = (TextView) getLayoutInflater().inflate(R.layout.item_calendar_day, week, false);
            week.addView(cell);
            // Maps the grid index to a day of the month. Cells outside 1..count stay blank, get no
            // click and are left out of days.
            int day = i - lead + 1;
            if (day >= 1 && day <= count) {
                cell.setText(String.valueOf(day));
                cell.setOnClickListener(v -> showDay(cell, year, m, day));
                // days holds only the real day cells in order, so index d-1 is day d.
                days.add(cell);
            }
        }
        // The response marks cells in this call's own days list. If the month changes before it
        // arrives, those cells have already been removed from llMonth.
        service.getUserMonthly(getUserPost().getPhone(), getUserPost().getToken(), year, m, RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> {
                    if (bean.getState() != 200) {
                        showToast(bean.getMsg());
                        return;
                    }
                    for (int d : bean.getData().getDays()) {
                        // Each returned day number d activates the cell at index d-1.
                        days.get(d - 1).setActivated(true);
                    }
                }, e -> showToast(R.string.error_common));
    }

    private void showDay(TextView cell, int year, int m, int day) {
        // Clearing the previous cell first leaves only one cell in the selected state.
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = cell;
        cell.setSelected(true);
        llDay.removeAllViews();
        tvDayEmpty.setVisibility(View.GONE);
        // The request asks for the tapped year, month and day, with a further argument of 1.
        service.getUserDaily(getUserPost().getPhone(), getUserPost().getToken(), year, m, day, 1, RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(bean -> {
                    if (bean.getState() != 200) {
                        showToast(bean.getMsg());
                        return;
                    }
                    // 只显示仍选中那天的应答
                    if (selected != cell) {
                        return;
                    }
                    // Each project adds one row showing its name, and its money and interest
                    // through calendar_day_project.
                    for (ProjectBean.DataBean p : bean.getData()) {
                        View row = getLayoutInflater().inflate(R.layout.item_calendar_project, llDay, false);
                        ((TextView) row.findViewById(R.id.tv_name)).setText(p.getName());
                        ((TextView) row.findViewById(R.id.tv_money))
                                .setText(getString(R.string.calendar_day_project, p.getMoney(), p.getInterest()));
                        llDay.addView(row);
                    }
                    // The empty hint appears only when the returned list has no entries.
                    tvDayEmpty.setVisibility(bean.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> showToast(R.string.error_common));
    }
}
