/*
 * Supplies the service list from the API client and filters a given list by search text off the
 * main thread.
 */
package com.mibenix.xiaozhulicai.modules.services;

import android.os.Build;
import android.text.TextUtils;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.bean.UserPost;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServicesModelImpl implements ServicesContract.ServicesModel {
    @Override
    public Observable<ServicesData> requestServices(UserPost user) {
        // The request is built from the user's phone and token only.
        return ApiClient.getInstance().fetchServices(user.getPhone(), user.getToken());
    }

    @Override
    public Observable<List<ServicesData.DataBean>> filterServices(List<ServicesData.DataBean> services, String filter) {
        // The filter runs on the computation scheduler, and its result is delivered on the main
        // thread, where the view updates the adapter.
        return Observable.just(services)
                .subscribeOn(Schedulers.computation())
                .unsubscribeOn(Schedulers.io())
                .map(serviceList -> {
                    // With empty text the input list object itself is returned, not a copy.
                    List<ServicesData.DataBean> filtered = serviceList;
                    if (!TextUtils.isEmpty(filter)) {
                        filtered = new ArrayList<>();
                        filtered.clear();

                        // Both branches keep entries whose name or job number contains filter as a
                        // case-sensitive substring, in input order. For example, filter "12" keeps
                        // job number "A123" and drops "A213". Streams are only used on API 24 and
                        // up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            filtered.addAll(serviceList.stream()
                                    .filter(dataBean -> dataBean.getName().contains(filter) || dataBean.getJob_number().contains(filter))
                                    .collect(Collectors.toList()));
                        } else {
                            for (ServicesData.DataBean dataBean : serviceList) {
                                if (dataBean.getName().contains(filter) || dataBean.getJob_number().contains(filter)) {
                                    filtered.add(dataBean);
                                }
                            }
                        }
                    }
                    return filtered;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
