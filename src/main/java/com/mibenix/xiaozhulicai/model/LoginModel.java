/*
 * Login model with two entry points. login subscribes the caller's subscriber to ApiClient's
 * gesture check, bound to the activity's lifecycle. pwdLogin returns the password-login Observable
 * for the caller to subscribe to. Both go through the ApiClient singleton.
 */
package com.mibenix.xiaozhulicai.model;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：密码登录（pwdLogin）与手势密码校验（directLogin）
 */
public class LoginModel implements BaseMarker {

    /**
     * 手势密码校验，结果随页面生命周期结束
     */
    @SuppressWarnings("unchecked")
    public void login(String phone, String token, String gesture, AbsActivity activity, Subscriber subscriber) {
        // Nothing is returned, so the request starts here; the raw Subscriber type is why the
        // unchecked warning is suppressed.
        ApiClient.getInstance().fetchUserPost(phone, token, gesture)
                .compose(activity.<UserPost>bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * 手机号 + 密码登录（io 线程请求，主线程回调）
     */
    public Observable<UserPost> pwdLogin(String phone, String password, String device, String pushId) {
        // Nothing runs until the caller subscribes; the request then runs on the io scheduler and
        // delivers results on the main thread. RequestParams.KEY and SYSTEM are sent with the
        // phone, password, device and push id.
        return ApiClient.getInstance().createService(ApiService.class)
                .pwdLogin(phone, password, device, pushId, RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
