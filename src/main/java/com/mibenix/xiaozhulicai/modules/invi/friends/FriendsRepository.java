/*
 * Builds the members call from the shared API client, running and unsubscribing on the IO
 * scheduler and delivering results on the Android main thread so the presenter's callbacks may
 * update views.
 */
package com.mibenix.xiaozhulicai.modules.invi.friends;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.InviteApi;
import com.mibenix.xiaozhulicai.bean.Members;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Data interface to connect to net.
 */

public class FriendsRepository implements FriendsContract.FriendsModel {

    @Override
    public Observable<BaseApiResponse<Members>> fetchMembers(Map<String,String> params) {
        return ApiClient.getInstance().createService(InviteApi.class).getMembers(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
