// Stands in for AgentWeb (com.just.agentweb, not served): a real android.webkit.WebView with only the members the app calls.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 网页容器：WebView（开启 JavaScript）放进调用方给的父布局，顶部一条加载进度，页面标题回调给调用方。
 * with(activity)...createAgentWeb().ready().go(url)
 */
public class AgentWeb {

    /** 页面标题回调 */
    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }

    public interface WebCreator {
        WebView get();
    }

    public interface UrlLoader {
        void reload();
    }

    /** 随 Activity 生命周期暂停、恢复、销毁 WebView */
    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            ((ViewGroup) container.getParent()).removeView(container);
            webView.destroy();
        }
    }

    private final WebView webView;
    private final View container;

    private AgentWeb(WebView webView, View container) {
        this.webView = webView;
        this.container = container;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public UrlLoader getLoader() {
        return webView::reload;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int index;
        private boolean indicator;
        private ReceivedTitleCallback titleCallback;
        private WebViewClient webViewClient = new WebViewClient();

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams, int index) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            this.index = index;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        /** 进度条用主题的默认颜色 */
        public Builder defaultProgressBarColor() {
            return this;
        }

        public Builder setReceivedTitleCallback(ReceivedTitleCallback titleCallback) {
            this.titleCallback = titleCallback;
            return this;
        }

        public Builder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient);
            FrameLayout container = new FrameLayout(activity);
            container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setVisibility(View.GONE);
            if (indicator) {
                int height = (int) (3 * activity.getResources().getDisplayMetrics().density);
                container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    bar.setProgress(newProgress);
                    bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (titleCallback != null) {
                        titleCallback.onReceivedTitle(view, title);
                    }
                }
            });
            parent.addView(container, index, layoutParams);
            return new AgentWeb(webView, container);
        }
    }
}
