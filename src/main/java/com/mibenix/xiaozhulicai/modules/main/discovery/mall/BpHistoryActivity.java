/*
 * Shows the user's Integrals records as a paged list. loadPage requests the current page number
 * and appends its rows to the list the adapter displays, and the adapter's load-more callback
 * advances the page and loads again. Page 1 replaces the list, and a page with fewer than 10 rows
 * switches the footer to no more.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Integrals;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BpHistoryActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    LinearLayoutManager layoutManager;
    IntegralRecordAdapter adapter;
    /**
     * One-based page number, shared by the load-more callback and the response handlers.
     */
    private int page = 1;
    private List<Integrals> integrals;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bp_history;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true)
                .setCenterVisible(true, "积分记录")
                .setBackListener(this);
        // The same list object is given to the adapter, so changes here appear after
        // notifyDataSetChanged.
        integrals=new ArrayList<>();
        adapter=new IntegralRecordAdapter(this,R.layout.item_bp_history,integrals);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRvList.setFocusable(false);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(adapter);
        mRvList.setNestedScrollingEnabled(false);
        adapter.addLoadMoreFooter();
        // The first page is requested before the load-more listener is set.
        loadPage();
        adapter.setOnLoadMoreListener(()->{
            // page is advanced before the request, so the response handler sees the page just
            // requested; a failed request steps it back.
            page++;
            loadPage();
        });
    }

    private void loadPage() {
        ApiClient.getInstance()
                .createService(MallApi.class)
                .getIntegrals(new RequestParams().putInt("page", page).buildUserParams(getUserPost()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<List<Integrals>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                        // Steps back the page advanced by load-more so the same page is asked for
                        // next time; page 1 stays at 1.
                        if (page > 1) page--;
                    }

                    @Override
                    public void onNext(BaseApiResponse<List<Integrals>> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(BaseApiResponse<List<Integrals>> response) {
                        if (response.state == 200) {
                            // Clearing on page 1 keeps a reload of the first page from duplicating
                            // rows.
                            if (page == 1) {
                                integrals.clear();
                            }
                            integrals.addAll(response.data);
                            adapter.notifyDataSetChanged();
                            // 10 is taken as a full page. For example, 7 rows on page 3 marks the
                            // end, while exactly 10 rows leaves load-more active even if nothing
                            // follows.
                            if(response.data.size()<10){
                                adapter.showNoMore();
                            }
                        } else {
                            showToast(response.msg);
                        }
                    }
                });
    }
}
