package com.mibenix.xiaozhulicai.model;

import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;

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
}
