/*
 * Shows one shop category's goods in a two-column grid that loads page by page. initViews reads
 * the category from the launching intent, then wires the grid, the swipe-refresh spinner,
 * load-more and item taps. loadList fetches one page for the category id and page number on an IO
 * thread and handles the result on the main thread. mPage is the shared cursor: a response for
 * page 1 replaces the list, and a response for any later page is appended.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Recommend;
import com.mibenix.xiaozhulicai.bean.ShopType;
import com.mibenix.xiaozhulicai.modules.main.discovery.GridSpacingDecoration;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail.GoodsDetailActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.index.MallGoodsAdapter;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MallListActivity extends AbsActivity {


    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    private GridLayoutManager mLayoutManager;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<Recommend> mList;
    private MallGoodsAdapter mAdapter;
    private int mPage = 1;
    private RequestParams mParams;
    private String mTypeId;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void initViews() {
        // Without a "type" extra the screen stays empty: nothing is fetched and no listener is
        // set.
        if (!getIntent().hasExtra("type")) return;
        ShopType shopType = (ShopType) getIntent().getSerializableExtra("type");
        // mParams must exist before loadList runs, since every request is built from it. The
        // response is handled on the main thread after initViews returns, when mList and mAdapter
        // already exist.
        mParams = new RequestParams();
        mTypeId = shopType.id;
        loadList();
        mTvName.setText(shopType.name);
        mXzToolbar.setCenterVisible(true, shopType.name)
                .setLeftVisible(true)
                .setBackListener(this);
        mList = new ArrayList<>();
        mAdapter = new MallGoodsAdapter(this, R.layout.item_goods, mList);
        mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRvList.setFocusable(false);
        mRvList.setHasFixedSize(true);
        mRvList.setNestedScrollingEnabled(false);
        mRvList.setLayoutManager(mLayoutManager);
        // Item spacing is 24 times the auto-layout width of one pixel.
        mRvList.addItemDecoration(new GridSpacingDecoration(2, (int) (com.zhy.autolayout.utils.AutoUtils.getPercentWidth1px() * 24.0F), true));
        mRvList.setAdapter(mAdapter);
        setRefreshColors(mSwipeRefreshLayout);

        // Load-more moves the page forward; a failed request steps it back, pull-to-refresh sets it
        // to 1.
        mAdapter.setOnLoadMoreListener(() -> {
            mPage++;
            loadList();
        });
        mAdapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // Passes the tapped item's id as "sid", the extra GoodsDetailActivity needs before it
            // will open.
            intent.putExtra("sid", mList.get(position).id);
            startActivity(intent);
        });

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // hideLoading right after loadList clears the spinner that loadList just showed, so
            // the pull gesture ends at once while the request still runs.
            mPage = 1;
            loadList();
            hideLoading();
        });
    }

    /**
     * Sends typeId and page along with the user's fields. The spinner is shown first and cleared
     * on completion or on error.
     */
    private void loadList() {
        showLoading();
        ApiClient.getInstance().createService(MallApi.class)
                .getRecommend(mParams.put("typeId", mTypeId)
                        .putInt("page", mPage)
                        .buildUserParams(getUserPost()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<List<Recommend>>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    // An error hides the spinner, is shown, and steps a load-more page back so it
                    // is asked for again.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast(e.getMessage());
                        if (mPage > 1) mPage--;
                    }

                    @Override
                    public void onNext(BaseApiResponse<List<Recommend>> response) {
                        handleResponse(response);
                    }

                    // Only state 200 changes the list, and other states are ignored. Page 1 clears
                    // the list first. An empty page calls showNoMore, so page 3 coming back empty
                    // leaves the list as it was and tells the adapter there is nothing more.
                    void handleResponse(BaseApiResponse<List<Recommend>> response) {
                        if (response.state == 200) {
                            if (mPage == 1) mList.clear();
                            if (response.data.size() == 0) {
                                mAdapter.showNoMore();
                            }
                            mList.addAll(response.data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_list;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }
}
