package com.mibenix.xiaozhulicai.api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ApiService 的封装：返回的 Observable 已在 io 线程订阅、主线程回调
 */
public class ApiClient {

    private static ApiClient instance;
    private final ApiService service = ApiClient2.getInstance().createService(ApiService.class);

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
