/*
 * Builds the field map for the form-map API interfaces. Chained put calls skip null values, then
 * addCommonParams or buildUserParams adds key and system and returns the same backing map for
 * Retrofit.
 */
package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.UserPost;

import java.util.HashMap;
import java.util.Map;

/**
 * 表单参数：可链式添加，最后带上公共参数
 */
public class RequestParams {

    public static final String KEY = "YOUR_API_KEY";
    public static final String SYSTEM = "ad";

    public Map<String, String> params = new HashMap<>();

    /**
     * 空值不加入表单
     */
    public RequestParams put(String key, String value) {
        // Dropping nulls keeps the map free of null values; a second put with the same key
        // overwrites the first.
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public RequestParams put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams putInt(String key, int value) {
        return put(key, value);
    }

    /**
     * 公共参数 key、system
     */
    public Map<String, String> addCommonParams() {
        // Written straight into the map without the null check, replacing any key or system
        // already put.
        params.put("key", KEY);
        params.put("system", SYSTEM);
        return params;
    }

    /**
     * 用户参数 phone、token 加公共参数
     */
    public Map<String, String> buildUserParams(UserPost user) {
        // If the user's phone or token is null, that field is left out and only the common
        // parameters remain.
        put("phone", user.getPhone());
        put("token", user.getToken());
        return addCommonParams();
    }
}
