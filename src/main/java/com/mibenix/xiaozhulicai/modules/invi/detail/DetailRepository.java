/*
 * Builds the member-details call from the shared API client and sets its threading: the request
 * runs and unsubscribes on the IO scheduler, while results are delivered on the Android main
 * thread so the presenter can update views directly in its callbacks.
 */
package com.mibenix.xiaozhulicai.modules.invi.detail;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.InviteApi;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Data interface to connect to net.
 */

public class DetailRepository implements DetailContract.DetailModel {

    @Override
    public Observable<BaseApiResponse<Detail>> fetchDetail(Map<String,String> params) {
        return ApiClient.getInstance().createService(InviteApi.class).getMemberDetails(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
