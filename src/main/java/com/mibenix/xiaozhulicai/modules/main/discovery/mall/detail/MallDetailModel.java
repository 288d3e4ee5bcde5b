/*
 * Turns mall detail and exchange requests into observables on the mall API service. Each network
 * call runs on the io scheduler and delivers its result on the Android main thread, so subscribers
 * can update views directly.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.bean.MallDetail;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MallDetailModel implements GoodsDetailContract.GoodsDetailModel {
    @Override
    public Observable<BaseApiResponse<MallDetail>> requestDetail(Map<String, String> params) {
        return ApiClient.getInstance()
                .createService(MallApi.class)
                .getDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseApiResponse> requestExchange(Map<String, String> params) {
        return ApiClient.getInstance()
                .createService(MallApi.class)
                .exchange(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
