/*
 * Persists the logged-in user as Gson JSON under the "user" preference key and calls the
 * forgot-password endpoint. saveUser, loadUser and clearSession are static and share only that
 * key. forgetPassword is an instance method: it runs the request on the IO scheduler and delivers
 * the outcome to the callback on the main thread.
 */
package com.mibenix.xiaozhulicai.model;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.ResultCallback;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录用户的保存、读取与清除（以 JSON 存在 SharedPreferences 中）
 */
public class UserSession {

    private static final String KEY_USER = "user";

    public UserSession() {
    }

    public static void saveUser(UserPost user) {
        SpUtils.getInstance().putString(KEY_USER, GestureUtils.getGson().toJson(user));
    }

    /**
     * 未登录时返回 null
     */
    public static UserPost loadUser() {
        String json = SpUtils.getInstance().getString(KEY_USER);
        return json == null ? null : GestureUtils.getGson().fromJson(json, UserPost.class);
    }

    public static void clearSession() {
        SpUtils.getInstance().putString(KEY_USER, null);
    }

    /**
     * 找回密码：短信验证码 + 新密码（Other/forgetPwd），结果在主线程回调
     */
    public void forgetPassword(String phone, String code, String password, ResultCallback<Common> callback) {
        // Exactly one callback argument is non-null: the parsed Common when a reply arrives, or an
        // Exception wrapping the Rx error's message and cause on failure.
        ApiClient.getInstance().createService(ApiService.class)
                .forgetPassword(phone, code, password, RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(common -> callback.onResult(common, null),
                        e -> callback.onResult(null, new Exception(e.getMessage(), e)));
    }
}
