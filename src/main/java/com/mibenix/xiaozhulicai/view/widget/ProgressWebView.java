/*
 * A WebView that turns on caching, DOM storage, JavaScript and pinch zoom in its constructor. It
 * adds helpers that run JavaScript by loading a javascript: URL.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class ProgressWebView extends WebView {
    private String mTitle;


    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        WebSettings webSettings = getSettings();
        // 缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 加载的页面适合webView内部大小
        webSettings.setLoadWithOverviewMode(true);
        // 可缩放
        webSettings.setSupportZoom(true);
        // 支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 支持放大按钮
        webSettings.setBuiltInZoomControls(true);
        // 不显示内建缩放工具
        webSettings.setDisplayZoomControls(false);
        // 支持DOM存储
        webSettings.setDomStorageEnabled(true);

        // 适应屏幕,内容将自动缩放
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Honours the page's viewport meta tag. Together with overview mode, this makes pages open
        // zoomed out to fit the view's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

    }

    @Override
    public String getTitle() {
        // Returns the mTitle field, not the title of the loaded page.
        return mTitle;
    }

    public void quickCallJs(String method, String arg) {
        // 转义参数，避免破坏 JS 字符串字面量
        String escaped = arg == null ? null : arg.replace("\\", "\\\\").replace("'", "\\'");
        loadUrl("javascript:" + method + "('" + escaped + "')");
    }

    public void quickCallJs(String method) {
        // The method text is loaded exactly as given, so the caller must include the parentheses
        // and any arguments.
        loadUrl("javascript:" + method);
    }

}
