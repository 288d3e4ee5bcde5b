/*
 * Shows the user's exchange records as a paged list. initViews builds the list around one shared
 * ArrayList, requests page 1, and wires load-more to fetch the next page. It also wires item
 * clicks to open the express screen for the tapped record. Each response is appended to that list
 * and the adapter is notified. The page field is shared by the load-more listener and the
 * request's error handler, which steps it back on failure.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.exchistory;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Exchanges;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.express.ExpressActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExcHistoryActivity extends AbsActivity {

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    LinearLayoutManager layoutManager;
    ExchangesAdapter adapter;

    /**
     * Pages start at 1. Load-more increments it; a failed request decrements it again.
     */
    private int page = 1;
    /**
     * This is the same list instance handed to the adapter, so addAll followed by
     * notifyDataSetChanged is how results reach the screen.
     */
    private List<Exchanges> exchanges;

    @Override
    public void initViews() {

        mXzToolbar.setLeftVisible(true).setCenterVisible(true, "兑换记录").setBackListener(this);

        exchanges = new ArrayList<>();

        adapter = new ExchangesAdapter(this, R.layout.item_mall_history, exchanges);
        layoutManager = new LinearLayoutManager(this);

        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRvList.setFocusable(false);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(adapter);
        mRvList.setNestedScrollingEnabled(false);

        adapter.addLoadMoreFooter();
        adapter.showEmptyImage(R.drawable.mall_exchange_empty);

        // The first request always asks for page 1. Load-more then builds on the page field from
        // there.
        loadPage(page);

        adapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request; a failed request steps it back, so the
            // next load-more asks for that page again.
            ++page;
            loadPage(page);
        });

        // position indexes exchanges directly. The record's id and the whole record are passed on,
        // and ExpressActivity finishes at once if "id" is missing.
        adapter.setOnItemClickListener((view, position) -> {

            Intent intent = new Intent(ExcHistoryActivity.this, ExpressActivity.class);
            intent.putExtra("id", exchanges.get(position).id);
            intent.putExtra("data", exchanges.get(position));
            startActivity(intent);
        });
    }

    /**
     * The parameter hides the page field. The error handler names ExcHistoryActivity.this.page so
     * that it rolls back the field, never below 1.
     */
    private void loadPage(int page) {

        ApiClient.getInstance()
                .createService(MallApi.class)
                .getExchanges(new RequestParams()
                        .putInt("page", page)
                        .buildUserParams(getUserPost()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<List<Exchanges>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        if (ExcHistoryActivity.this.page > 1) ExcHistoryActivity.this.page--;
                    }

                    @Override
                    public void onNext(BaseApiResponse<List<Exchanges>> listBaseApiResponse) {
                        handleResponse(listBaseApiResponse);
                    }

                    public void handleResponse(BaseApiResponse<List<Exchanges>> listBaseApiResponse) {

                        // A non-200 state adds nothing and does not roll back page, so the next
                        // load-more asks for the page after it.
                        if (listBaseApiResponse.state == 200) {

                            exchanges.addAll(listBaseApiResponse.data);
                            adapter.notifyDataSetChanged();

                            // A page with fewer than 10 items is taken as the last one. For
                            // example, 7 items on page 3 shows the no-more footer. A full page of
                            // 10 does not, so one more request is made, which may come back empty.
                            if (listBaseApiResponse.data.size() < 10) {
                                adapter.showNoMore();
                            }
                        }

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exc_history;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }
}
