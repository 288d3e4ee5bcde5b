/*
 * Contract for a screen: toast by string resource or text, plus showing and hiding loading.
 */
package com.mibenix.xiaozhulicai.base;

import android.support.annotation.StringRes;

/**
 * 基类视图
 */
public interface BaseView {

    void showToast(@StringRes int resId);

    void showToast(String str);

    void showLoading();

    void hideLoading();

}
