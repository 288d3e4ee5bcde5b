/*
 * Builds API service proxies from the shared ApiClient and returns their Observables without
 * subscribing, so no request is sent until the presenter subscribes. Each call runs on the io
 * scheduler and delivers its results on the Android main thread, which lets subscribers touch
 * views directly. Unsubscription is also moved to io, so cancelling a request does not block the
 * UI thread.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.AutoBean;
import com.mibenix.xiaozhulicai.bean.Common;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AutoEditModelImpl implements AutoEditContract.AutoEditModel {
    @Override
    public Observable<Common> requestVerifyCode(String phone, String userToken, String tplId) {
        // RequestParams.KEY and SYSTEM are appended to every call after the caller's arguments.
        return ApiClient.getInstance().createService(ApiService.class)
                .requestSrvAuthCode(phone, userToken, tplId,
                        RequestParams.KEY, RequestParams.SYSTEM)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> requestAutoEdit(AutoBean bean) {
        // The AutoBean getters are passed positionally, so their order must match the parameter
        // order of openAutoBiding: term range, annual-rate range, money range, end time, retain,
        // srv, sms, then types.
        return ApiClient.getInstance().createService(HomeMarkApi.class)
                .openAutoBiding(bean.getPhone(),
                        bean.getToken(),
                        bean.getMintrem(),
                        bean.getMaxtrem(),
                        bean.getMinannual(),
                        bean.getMaxannual(),
                        bean.getMinmoney(),
                        bean.getMaxmoney(),
                        bean.getEndtime(),
                        bean.getRetain(),
                        bean.getSrv(),
                        bean.getSms(),
                        bean.getTypes(),
                        RequestParams.KEY,
                        RequestParams.SYSTEM)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }
}
