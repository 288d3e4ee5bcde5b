/*
 * Data layer for sign-up. Each method calls one ApiService register endpoint with the fixed
 * RequestParams key and system values and passes the result through schedule. Requests therefore
 * run on the io scheduler and callbacks arrive on the main thread. signUp unpacks a SignUp bean
 * into the separate form fields the endpoint takes.
 */
package com.mibenix.xiaozhulicai.modules.user.signup;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.SignUp;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册接口：是否已注册、注册验证码、提交注册（io 线程请求，主线程回调）
 */
public class SignUpModel implements BaseMarker {

    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);

    public Observable<Common> isMember(String phone) {
        return schedule(service.isMember(phone, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<Common> sendSmsCode(String phone) {
        return schedule(service.verifyRegisterCode(phone, null, RequestParams.KEY, RequestParams.SYSTEM));
    }

    public Observable<UserPost> signUp(SignUp s) {
        // The arguments follow doRegister's parameter order; swapping two of these strings would
        // still compile but send the wrong fields.
        return schedule(service.doRegister(s.getPhone(), s.getPassword(), s.getCode(), s.getProvince(), s.getCity(),
                s.getArea(), s.getStreet(), s.getDevice(), s.getRecommend(), s.getRid(), RequestParams.KEY, RequestParams.SYSTEM));
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
