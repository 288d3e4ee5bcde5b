/*
 * Lists lending listings with paging, pull-to-refresh and a filter popup, and opens DetailActivity
 * with the tapped listing's id. The page field holds the last page requested: load-more advances
 * it, while refresh and filter submit reset it to 1 before calling loadPage. The filters map holds
 * the submitted conditions and is copied into every page request. A one-second timer rewrites the
 * countdown text of listings whose uptime is still ahead, then asks the adapter to refresh
 * countdowns.
 */
package com.mibenix.xiaozhulicai.modules.main.financial;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsFragment;
import com.mibenix.xiaozhulicai.bean.Mark;
import com.mibenix.xiaozhulicai.modules.binding.deetail.DetailActivity;
import com.mibenix.xiaozhulicai.utils.DateUtils;
import com.mibenix.xiaozhulicai.view.widget.OrderButtonPlus;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 理财标签页：筛选栏 + 标的列表（每页 10 个，到底加载下一页，下拉刷新），未开始的标每秒刷新倒计时
 */
public class FinancialFragment extends AbsFragment {

    private SwipeRefreshLayout mSwipeRefresh;
    private View mSortBar;
    private OrderButtonPlus mObFilter;
    private MarkAdapter adapter;
    private OrderWindow orderWindow;
    private final List<Mark> marks = new ArrayList<>();
    /** 已提交的筛选条件 */
    private final Map<String, String> filters = new HashMap<>();
    /**
     * loadData requests whatever page this currently holds.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financial;
    }

    @Override
    public void initViews() {
        View view = getView();
        mSwipeRefresh = view.findViewById(R.id.swipe_refresh);
        mSortBar = view.findViewById(R.id.ll_sort);
        mObFilter = view.findViewById(R.id.ob_filter);
        RecyclerView rvList = view.findViewById(R.id.rv_list);

        adapter = new MarkAdapter(getContext(), R.layout.item_financial, marks, true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(adapter);
        adapter.setFooterView(LayoutInflater.from(getContext()).inflate(R.layout.item_more, rvList, false));
        // The page number is advanced before the request, so the first load-more asks for page 2.
        adapter.setOnLoadMoreListener(() -> loadPage(++page));
        adapter.setOnItemClickListener((v, position) -> startActivity(new Intent(getContext(), DetailActivity.class).putExtra("id", marks.get(position).id)));

        setRefreshColors(mSwipeRefresh);
        mSwipeRefresh.setOnRefreshListener(() -> {
            page = 1;
            loadPage(page);
            // The spinner stops right after the request is issued, not when the response arrives.
            mSwipeRefresh.setRefreshing(false);
        });

        mObFilter.setOrderEventListener((event, isOrder) -> showOrderWindow());

        // 每秒刷新未开始标的倒计时
        Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(tick -> {
                    // The clock is cut to whole seconds to compare with uptime; a listing 90
                    // seconds ahead gets formatCountDown(90). Ticks arrive on the main thread, the
                    // same thread loadPage uses to change marks.
                    long nowSecond = System.currentTimeMillis() / 1000;
                    for (Mark mark : marks) {
                        if (mark.uptime > nowSecond) {
                            mark.countDown = DateUtils.formatCountDown((int) (mark.uptime - nowSecond));
                        }
                    }
                    adapter.refreshCountDowns();
                });
    }

    @Override
    public void loadData() {
        loadPage(page);
    }

    /**
     * 筛选弹窗：提交后按其条件从第一页重新加载
     */
    private void showOrderWindow() {
        // The window is created once, with a copy of the filters at that moment, and reused
        // afterwards; it edits its own copy until submit.
        if (orderWindow == null) {
            orderWindow = new OrderWindow(getActivity(), new HashMap<>(filters));
            orderWindow.setOnSubmitListener(params -> {
                // Submitted conditions replace the old ones entirely, then paging restarts at page
                // 1.
                filters.clear();
                filters.putAll(params);
                page = 1;
                loadPage(page);
            });
            // Dismissing the popup resets the filter button's state.
            orderWindow.setOnDismissListener(() -> mObFilter.reset());
        }
        orderWindow.toggleDropDown(mSortBar);
    }

    private void loadPage(int page) {
        RequestParams params = new RequestParams();
        // Filters go into the request first; page and the common parameters are added on top.
        params.params.putAll(filters);
        ApiClient.getInstance().createService(HomeMarkApi.class)
                .getMarkList(params.put("page", page).addCommonParams())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(markBean -> {
                    if (markBean.getState() == 200) {
                        // 第一页替换，之后追加
                        if (page == 1) {
                            // The lambda reads the page parameter, not the field, so
                            // replace-or-append follows the page this request asked for.
                            marks.clear();
                        }
                        marks.addAll(markBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Non-200 responses leave the list as it was and show the server message.
                        showToast(markBean.getMsg());
                    }
                }, e -> showToast(R.string.error_common));
    }
}
