/*
 * Single OkHttp client shared by Retrofit and downloads: 15 s connect timeout, 30 s read timeout,
 * one connection pool.
 */
package com.mibenix.xiaozhulicai.api.download;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttp 客户端
 */
public class HttpClients {

    public static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
}
