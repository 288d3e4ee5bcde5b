package com.mibenix.xiaozhulicai.base;

import android.support.annotation.StringRes;

/**
 * 基类视图
 */
public interface BaseView {

    /**
     * str is a string resource id, not text.
     */
    void showToast(@StringRes int str);

    void showToast(String str);

    void showLoading();

    void hideLoading();

}
