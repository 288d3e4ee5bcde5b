/*
 * Builds the two network calls for the bid page. Each runs on the IO scheduler and delivers its
 * result on the main thread; the presenter subscribes and interprets them.
 */
package com.mibenix.xiaozhulicai.modules.binding;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Bid;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 出借页数据：标的投标信息（Mark/Bid）与提交出借（Mark/Biding）
 */
public class BidRepository implements BidingContract.Model {

    @Override
    public Observable<Bid> fetchBid(UserPost userPost, String id) {
        // Loads the bid details for the given id using the user's phone and token.
        return ApiClient.getInstance().createService(ApiService.class)
                .placeBid(id, userPost.getPhone(), userPost.getToken(), RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> submitOrder(UserPost userPost, String amount, String id) {
        // The reply stays a raw String because it may be either a JSON error or an HTML page, and
        // BindingPresenter tells the two apart.
        return ApiClient.getInstance().createService(ApiService.class)
                .placeInvestmentWithMoney(userPost.getPhone(), userPost.getToken(), amount, id, RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
