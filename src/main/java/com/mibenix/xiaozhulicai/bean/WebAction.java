/*
 * Gson target for the JSON a web page posts: action names the request, and native names the native
 * page to open.
 */
package com.mibenix.xiaozhulicai.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 网页通过 android.postMessage(json) 发来的动作：action（见 Action.NATIVE/SHARE）、native（原生页面）
 */
public class WebAction {

    private String action;
    /**
     * native is a reserved Java word, so the JSON key is mapped onto nativeX through
     * SerializedName.
     */
    @SerializedName("native")
    private String nativeX;

    public String getAction() {
        return action;
    }

    public String getNativeX() {
        return nativeX;
    }
}
