package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.App;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.download.HttpClients;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 客户端：调用方自己指定线程
 */
public class ApiClient2 {

    private static ApiClient2 instance;
    private final Retrofit retrofit;

    private ApiClient2() {
        retrofit = new Retrofit.Builder()
                .baseUrl(App.getContext().getString(R.string.base_url))
                .client(HttpClients.client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
