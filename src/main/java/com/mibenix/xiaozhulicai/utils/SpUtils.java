/*
 * Wraps one private SharedPreferences file through a single eagerly created instance. Reads use
 * fixed defaults (false, 0 and null), and writes use apply(). Each call looks the file up through
 * App.getContext(), so that context must exist before first use.
 */
package com.mibenix.xiaozhulicai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mibenix.xiaozhulicai.App;

/**
 * SharedPreferences 读写（应用上下文）
 */
public class SpUtils {

    private static final String NAME = "xiaozhulicai";

    private static final SpUtils INSTANCE = new SpUtils();

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The file is looked up on each call rather than stored, so building INSTANCE needs no
     * Context.
     */
    private SharedPreferences sp() {
        return App.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right afterwards sees the new value.
        sp().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    /** 不存在时返回 null */
    public String getString(String key) {
        // Missing keys give null rather than an empty string.
        return sp().getString(key, null);
    }

    /** value 为 null 时删除该键 */
    public void putString(String key, String value) {
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, value).apply();
        }
    }
}
