/*
 * Shows the signed-in user's capital records as a paged list, grouped by month, with
 * pull-to-refresh and loading of more rows at the end of the list. initViews wires up the list,
 * adapter and listeners, then requests page 1. loadPage sends the request for the current type,
 * and onDetailLoaded merges each response into the shared details list, which the adapter reads
 * directly. The page field is shared by the scroll listener, the refresh listener, both error
 * handlers and onDetailLoaded: it is raised before a next-page request, reset to 1 on refresh and
 * lowered again when a request fails.
 */
package com.mibenix.xiaozhulicai.modules.user.capital;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.FinanceDetail;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CapitalActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mToolbar;
    @BindView(R.id.tv_capital_list)
    RecyclerView mCapitalList;
    @BindView(R.id.tv_type_common)
    TextView mTvTypeCommon;
    @BindView(R.id.tv_type_other)
    TextView mTvTypeOther;
    @BindView(R.id.menu_layout)
    FrameLayout mMenuLayout;
    @BindView(R.id.menu_parent)
    LinearLayout mMenuParent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private CapitalAdapter adapter;
    /**
     * This same list instance is passed to CapitalAdapter, so rows added or cleared here are what
     * the adapter draws after notifyDataSetChanged.
     */
    private List<FinanceDetail.DataBean> details = new ArrayList<>();
    /**
     * Page of the latest request, starting at 1; onDetailLoaded compares it with 1 to decide
     * whether a response replaces the rows or adds to them.
     */
    private int page = 1;
    private int type = 1;
    private LinearLayoutManager layoutManager;

    @Override
    public void initViews() {
        setRefreshColors(mSwipeRefreshLayout);
        mToolbar.setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_capital))
                .setBackListener(this);
        // Tapping the menu overlay hides it again.
        mMenuLayout.setOnClickListener(v -> mMenuLayout.setVisibility(View.GONE));
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        mCapitalList.setLayoutManager(layoutManager);
        mCapitalList.setNestedScrollingEnabled(false);
        mCapitalList.setHasFixedSize(true);
        mSwipeRefreshLayout.setNestedScrollingEnabled(false);
        adapter = new CapitalAdapter(details, this);
        mCapitalList.setAdapter(adapter);
        // The first load is sent with page 1, so a successful response goes through the
        // clear-then-fill path in onDetailLoaded.
        loadPage(page, type);
        mCapitalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Load the next page once the list comes to rest on its last item
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                // Paging starts only once more than 9 rows are loaded; with 9 or fewer, scrolling
                // neither requests more nor touches the refresh spinner. Example: with 10 rows,
                // the list settles with index 9 visible and itemCount 10, so 9 == 10 - 1 and page
                // 2 is requested.
                if (details.size() > 9) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                            lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        mSwipeRefreshLayout.setRefreshing(true);
                        // page is advanced before the response; it is stepped back when the
                        // request fails or the state is not 200.
                        page++;
                        loadPage(page, type);
                    } else {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The floating month label follows the first visible row, e.g. a row with month 3
                // shows "3月"; the size check keeps an empty list from being indexed.
                int currentVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (details.size() > 0) {
                    mTvTime.setText(String.valueOf(details.get(currentVisiblePosition).getMonth() + "月"));
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh restarts at page 1; the old rows stay on screen until a successful response
            // clears them in onDetailLoaded.
            page = 1;
            loadPage(page, type);
        });
    }

    /**
     * Type 1 uses fetchFinanceDetail with pageNo; any other type uses fetchOfflineDetail with
     * the page field rather than pageNo.
     */
    private void loadPage(int pageNo, int detailType) {
        if (detailType == 1) {
            ApiClient.getInstance().fetchFinanceDetail(getUserPost().getPhone(), getUserPost().getToken(), pageNo)
                    .compose(bindToLifecycle())
                    .subscribe(this::onDetailLoaded, err -> {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // On a network error the page is stepped back, never below 1, so the next
                        // scroll to the end asks for the same page again.
                        if (page > 1) page--;
                        showToast(err.getMessage());
                    });
        } else {
            ApiClient.getInstance().fetchOfflineDetail(getUserPost().getPhone(), getUserPost().getToken(), page)
                    .compose(bindToLifecycle())
                    .subscribe(this::onDetailLoaded, err -> {
                        mSwipeRefreshLayout.setRefreshing(false);
                        if (page > 1) page--;
                        showToast(err.getMessage());
                    });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capital;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    /**
     * Handles responses from both endpoints; the row data is only touched when state is 200.
     */
    public void onDetailLoaded(FinanceDetail detail) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing is keyed on the current page, so a successful page-1 response discards rows
        // already shown.
        if (page == 1 && detail.getState() == 200) {
            details.clear();
            adapter.notifyDataSetChanged();
        }
        if (detail.getState() == 200) {
            if (detail.getData().size() > 0) {
                mTvTime.setVisibility(View.VISIBLE);
                details.addAll(detail.getData());
                // Mark the first entry of each month so the adapter shows a month header
                int month = 0;
                // The loop walks the whole list, not only the new rows, so a month that spans a
                // page boundary still gets a single header. month starts at 0, which no computed
                // month (1 to 12) equals, so row 0 is always marked first. Example: months 3, 3, 2
                // give first = true, false, true.
                for (int i = 0; i < details.size(); i++) {
                    // time is treated as seconds and scaled by 1000 for Date's millisecond
                    // constructor; Date.getMonth is zero-based, hence the +1.
                    Date d = new Date(Long.valueOf(details.get(i).getTime()) * 1000);
                    int curMonth = d.getMonth() + 1;
                    details.get(i).setMonth(curMonth);
                    if (details.get(i).getMonth() != month) {
                        month = details.get(i).getMonth();
                        details.get(i).setFirst(true);
                    } else {
                        details.get(i).setFirst(false);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // A 200 response with no data leaves the rows as they are and only shows the "no
                // more" toast.
                showToast("没有更多了！");
            }
            // Checked on every 200 response, so a page-1 refresh that returns nothing swaps the
            // list and month bar for the empty view, and any later rows swap them back.
            if(details.size() == 0) {
                mTvTime.setVisibility(View.GONE);
                mLlTime.setVisibility(View.GONE);
                mCapitalList.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
            } else {
                mTvTime.setVisibility(View.VISIBLE);
                mLlTime.setVisibility(View.VISIBLE);
                mCapitalList.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
            }
        } else {
            // A non-200 state gets the same page step-back as a network error, and the rows stay
            // unchanged.
            if (page > 1) page --;
            showToast(detail.getMsg());
        }
    }
}
