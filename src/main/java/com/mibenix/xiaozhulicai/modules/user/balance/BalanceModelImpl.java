/*
 * Supplies the balance screen's network calls by passing the phone and token to the shared
 * ApiClient and returning its observables, adding no threading or error handling.
 */
package com.mibenix.xiaozhulicai.modules.user.balance;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.bean.Balance;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

/**
 * 余额页面 数据请求
 */
public class BalanceModelImpl implements BalanceContract.Model {

    @Override
    public Observable<Balance> loadBalance(String phone, String token) {
        return ApiClient.getInstance().fetchBalance(phone, token);
    }

    @Override
    public Observable<Common> syncBalance(String phone, String token) {
        // Sync goes through syncCapital, and its Common reply is passed back unchanged.
        return ApiClient.getInstance().syncCapital(phone, token);
    }

    @Override
    public Observable<Safe> loadSafe(UserPost post) {
        // Only the phone and token are taken from the post.
        return ApiClient.getInstance().fetchSafe(post.getPhone(), post.getToken());
    }
}
