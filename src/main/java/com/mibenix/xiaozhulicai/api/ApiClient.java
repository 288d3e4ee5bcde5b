package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;
import rx.Subscriber;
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

    /**
     * 校验登录状态；gesture 为空时只检查 token
     */
    public Observable<UserPost> fetchUserPost(String phone, String token, String gesture) {
        return schedule(service.directLogin(phone, token, gesture, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * 找回密码：发送短信验证码
     */
    public void sendCommon(String phone, Subscriber subscriber) {
        schedule(service.verifyCode(phone, null, RequestParams.KEY, RequestParams.SYSTEM)).subscribe(subscriber);
    }

    /**
     * 设置或修改手势密码
     */
    public void submitForm(String phone, String token, String gesture, String oldGesture, Subscriber subscriber) {
        schedule(service.updateGesture(phone, token, gesture, oldGesture, RequestParams.KEY, RequestParams.SYSTEM)).subscribe(subscriber);
    }

    /**
     * 取消手势密码（校验登录密码）
     */
    public Observable<Common> removeGestures(String phone, String token, String passwd) {
        return schedule(service.removeGestures(phone, token, passwd, RequestParams.KEY, RequestParams.SYSTEM));
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
