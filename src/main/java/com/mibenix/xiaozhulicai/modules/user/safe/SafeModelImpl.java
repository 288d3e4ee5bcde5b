/*
 * Implements the model calls by forwarding each one to the shared ApiClient instance and returning
 * its Observable. Only loadSafeInfo and verifyTradeCode add schedulers: they subscribe and
 * unsubscribe on the io scheduler and deliver on the Android main thread. The other methods return
 * the client's Observable unchanged. Both verifyTradeCode and verifyPhoneCode call verifyOldPhone.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SafeModelImpl implements SafeContract.SafeApi {
    @Override
    public Observable<Safe> loadSafeInfo(UserPost params) {
        // Only the phone and token are taken from the UserPost.
        return ApiClient.getInstance().fetchSafe(params.getPhone(), params.getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> requestVerifyCode(String phone, String token, String scene, String request) {
        // Returns the auth string straight from fetchAuthString, with no scheduler set here.
        return ApiClient.getInstance().fetchAuthString(phone, token, scene, request);
    }

    @Override
    public Observable<Common> verifyTradeCode(String phone, String token, String code) {
        // subscribeOn acts wherever it sits in the chain, so the request still runs on io while
        // results arrive on the main thread.
        return ApiClient.getInstance().verifyOldPhone(phone, token, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Common> requestPhoneVerifyCode(String phone, String token) {
        return ApiClient.getInstance().requestVerifyCode(phone, token);
    }

    @Override
    public Observable<Common> verifyPhoneCode(String phone, String token, String code) {
        return ApiClient.getInstance().verifyOldPhone(phone, token, code);
    }

    @Override
    public Observable<Common> requestVerifyCode(String phone, String token, String scene) {
        // Uses requestSrvAuthCode, unlike the four-argument form, which uses fetchAuthString.
        return ApiClient.getInstance().requestSrvAuthCode(phone, token, scene);
    }

    @Override
    public Observable<String> resetPayPassword(String phone, String token, String srvAuthCode, String smsCode) {
        return ApiClient.getInstance().resetPayPassword(phone, token, srvAuthCode, smsCode);
    }
}
