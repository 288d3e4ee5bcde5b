/*
 * Builds the InviteApi service and returns its rank request. Network work and unsubscription run
 * on the io scheduler, and results are delivered on the Android main thread. Because of that, the
 * presenter's callbacks can update views directly without switching threads.
 */
package com.mibenix.xiaozhulicai.modules.invi.rank;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.InviteApi;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RankModelImpl implements RankContract.RankModel {
    @Override
    public Observable<BaseApiResponse<RankData>> fetchRank(Map<String, String> params) {
        return ApiClient.getInstance().createService(InviteApi.class)
                .getRanks(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
