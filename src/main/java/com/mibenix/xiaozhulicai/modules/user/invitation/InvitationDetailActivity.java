/*
 * Shows the detail rows for one invited user. The uid and name come from the extras set by
 * InviteAdapter, and pages are fetched directly from ApiClient without a presenter. loadPage
 * requests the current page; onNext updates the footer, then showDetail appends or replaces the
 * rows. The adapter's scroll-to-bottom callback raises page and loads again only while the
 * previous page was full.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.InviDetail;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class InvitationDetailActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;

    @BindView(R.id.stick_tab)
    LinearLayout mStickTab;


    @BindView(R.id.rv_invitation)
    RecyclerView mRvInvitation;
    private LinearLayoutManager layoutManager;
    private List<InviDetail.DataBean> detailItems = new ArrayList<>();
    private DetailAdapter adapter;
    /**
     * Read from the "uid" extra and sent with every page request.
     */
    private String uid;
    private int page = 1;
    private LoadMoreWrapper wrapperAdapter;
    private View moreView;
    /**
     * Row count of the last page received; the bottom-of-list callback checks it before loading
     * more.
     */
    private int lastPageSize = 0;

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setBackListener(this);

        layoutManager = new LinearLayoutManager(this);
        mRvInvitation.setLayoutManager(layoutManager);
        adapter = new DetailAdapter(this, detailItems);


        // Expects the extras bundle that InviteAdapter builds, with "uid" and "name".
        Bundle bundle = getIntent().getExtras();
        uid = bundle.getString("uid");


        mXzToolbar.setCenterVisible(true, bundle.getString("name"));
        moreView = LayoutInflater.from(this).inflate(R.layout.item_more, mRvInvitation, false);
        mRvInvitation.setAdapter(adapter);
        // moreView is the footer row that carries both the progress indicator and the "no more"
        // tip.
        adapter.setFooterView(moreView);
        loadPage();

        adapter.setOnScrollToBottomListener(() -> {

            // Only a page of exactly 10 rows triggers the next request. Any shorter page,
            // including an empty one, stops paging.
            if (lastPageSize == 10) {
                page++;
                loadPage();
            }

        });


    }

    private void loadPage() {
        ApiClient.getInstance().fetchInviteDetail(getUserPost().getPhone(), getUserPost().getToken(), page, uid)
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<InviDetail>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the footer's progress and steps back a page raised by the scroll
                        // listener, so the next scroll asks for it again.
                        moreView.findViewById(R.id.progress_more).setVisibility(View.GONE);
                        if (page > 1) page--;
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(InviDetail detail) {
                        // More than 9 rows shows the progress footer; fewer shows the "no more"
                        // tip instead.
                        showLoadMore(detail.getData().size() > 9);
                        showDetail(detail);
                    }
                });
    }

    /**
     * Page 1 replaces the rows and later pages are appended, so reloading page 1 does not
     * duplicate rows.
     */
    private void showDetail(InviDetail detail) {
        lastPageSize = detail.getData().size();
        if (1 == page) {
            detailItems.clear();
        }
        detailItems.addAll(detail.getData());
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_detail;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }


    /**
     * The tip and the progress indicator are set as opposites, so exactly one of them is visible.
     */
    public void showLoadMore(boolean hasMore) {
        //若hasMore=false，显示：没有更多了
        moreView.findViewById(R.id.tv_tip_no_more).setVisibility(hasMore ? View.GONE : View.VISIBLE);
        //显示进度条
        moreView.findViewById(R.id.progress_more).setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }
}
