/*
 * Fetches the ACenter list by passing the query map to UserApi.getActivityList through the shared
 * ApiClient. The request runs on the io scheduler and results are delivered on the Android main
 * thread, so subscribers can update views directly.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.UserApi;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ACenterModelImpl implements ACenterContract.ACenterModel {
    @Override
    public Observable<BaseApiResponse<List<ACenter>>> fetchList(Map<String, String> map) {
      return   ApiClient.getInstance()
                .createService(UserApi.class)
                .getActivityList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
