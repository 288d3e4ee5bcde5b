/*
 * Lists the activities of one ActivityType page by page in a pull-to-refresh RecyclerView.
 * newInstance stores the type in the arguments and onCreate reads it back. loadData,
 * pull-to-refresh and load-more all go through loadPage, which asks the presenter for a page. The
 * presenter replies through showList and the loading callbacks. For the ongoing type, the
 * presenter's countdown starts after each list update and on resume, and stops in onStop.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpFragment;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class ACenterFragment extends BaseMvpFragment<ACenterPresenterImpl, ACenterModelImpl>
        implements ACenterContract.ACenterView {

    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;
    private View footerView;
    /**
     * Holds every page loaded so far: a page-1 response clears it, and later pages are appended.
     */
    private List<ACenter> items = new ArrayList<>();
    private ACenterAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * 用于区分进行中和已结束
     */
    private ActivityType activityType;

    /**
     * 页数
     */
    private int page = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Each creation starts again from the first page.
        page = 1; // 重置页码
        if (arguments != null) {
            activityType = (ActivityType) arguments.getSerializable("type");
        }

    }

    /**
     * Passing the type in arguments rather than a constructor lets the framework recreate the
     * fragment with the same type.
     */
    public static ACenterFragment newInstance(ActivityType type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        ACenterFragment fragment = new ACenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        loadPage(page);
    }

    @Override
    public void initViews() {
        adapter = new ACenterAdapter(getContext(), R.layout.item_acenter, items);
        layoutManager = new LinearLayoutManager(getContext());
        mRvList.setLayoutManager(layoutManager);
        // Inflated with mRvList as parent but not attached, so the views get the list's layout
        // params without being added yet.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_more, mRvList, false);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, mRvList, false);
        mRvList.setHasFixedSize(true);
        mRvList.setItemAnimator(new DefaultItemAnimator());
        mRvList.setAdapter(adapter);
        adapter.setFooterView(footerView);

        // 下拉刷新
        setRefreshColors(mSwipeRefresh);
        // Refresh goes back to page 1 so showList replaces the old items; the spinner stops at
        // once, and showLoading or hideLoading may change it again.
        mSwipeRefresh.setOnRefreshListener(() -> {
            page = 1;
            loadPage(page);
            mSwipeRefresh.setRefreshing(false);
        });

        adapter.setOnLoadMoreListener(() -> {
            // page is incremented before loading, so it always holds the last page requested,
            // which showList checks to decide whether to clear.
            loadPage(++page);
        });
        adapter.setOnItemClickListener((view, position) -> {
            // Positions past the end of items are ignored.
            if (position < items.size()) {
                String realUrl = items.get(position).url;
                if (!TextUtils.isEmpty(realUrl)) {
                    String processStr = realUrl.startsWith("http") ? realUrl : "http://" + realUrl;
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("url", processStr + "?v=2.9.0&c=106&sys=ad");
                    startActivity(intent);
                }
            }
        });
    }

    private void loadPage(int page) {
        RequestParams params = new RequestParams();
        // Sends the type's value as state and the page number, plus the common parameters from
        // RequestParams.
        presenter.loadList(params.put("state", String.valueOf(activityType.getValue()))
                .put("page", String.valueOf(page))
                .addCommonParams());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_common_list;
    }

    @Override
    public void showList(List<ACenter> list) {
        // page is the last page requested, so a page-1 response replaces the list and any later
        // page is appended.
        if (page == 1) {
            items.clear(); // 重置container
        }
        items.addAll(list);
        adapter.notifyDataSetChanged();
        // 动态更新
        refreshIfIng();
    }

    @Override
    public void showLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the countdown when the fragment returns, pairing with stopCountDown in onStop.
        refreshIfIng();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stopCountDown();
    }

    private void refreshIfIng() {
        // 只有进行中的活动才刷新倒计时
        if (activityType == ActivityType.ing) {
            // Hands over the adapter, layout manager and items so the presenter can update visible
            // labels; the ended tab never starts a countdown.
            presenter.startCountDown(adapter, layoutManager, items);
        }
    }
}
