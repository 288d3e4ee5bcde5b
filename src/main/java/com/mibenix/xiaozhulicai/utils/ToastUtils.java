/*
 * Shows a short toast on the given context, from either a string or a string resource id.
 */
package com.mibenix.xiaozhulicai.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
