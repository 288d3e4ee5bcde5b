/*
 * Loads the page given by the "url" intent extra into an AgentWeb WebView placed inside a
 * SwipeRefreshLayout, using the refresh spinner as a loading indicator and each page title as the
 * toolbar title. Page script talks back through JsBridge, registered as "android", which can start
 * an invite-code share, post an event, set a result or close the screen. The share path fetches
 * the user once and keeps it in user for later shares. Back presses walk the WebView history
 * first, and the activity lifecycle is forwarded to AgentWeb's WebLifeCycle.
 */
package com.mibenix.xiaozhulicai.modules.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.just.agentweb.AgentWeb;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.api.UserApi;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.bean.WebAction;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AgentWebActivity extends AbsActivity {

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    private AgentWeb agentWeb;
    private String url;
    private User user;
    private String shareMode = "share";

    @Override
    public void initViews() {
        // Without a url extra the screen closes before agentWeb is built, which is why the
        // lifecycle callbacks below check agentWeb for null.
        if (!getIntent().hasExtra("url")) {
            finish();
            return;
        }

        StatusBarHelper.getInstance().setTranslucent(this, 0);
        mXzToolbar.Translucent()
                .setLeftVisible(true)
                .setBackListener(this);

        url = getIntent().getStringExtra("url");

        mSwipeRefresh.setNestedScrollingEnabled(false);

        // The received-title callback shows each page title in the toolbar centre; the client
        // turns the spinner on at page start and off at page finish, so it serves only as a load
        // indicator.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(mSwipeRefresh, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), 0)
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setReceivedTitleCallback((view, title) -> mXzToolbar.setCenterVisible(true, title))
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        mSwipeRefresh.setRefreshing(true);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        mSwipeRefresh.setRefreshing(false);
                    }
                })
                .createAgentWeb()
                .ready().go(url);

        // Page script reaches the bridge as window.android.postMessage(json).
        agentWeb.getWebCreator().get().addJavascriptInterface(new JsBridge(), "android");
        // Pulling is disabled, so the spinner is driven only by the WebViewClient above, and the
        // listener reloads only while the layout reports refreshing.
        mSwipeRefresh.setEnabled(false);
        mSwipeRefresh.setOnRefreshListener(() -> {
            if (mSwipeRefresh.isRefreshing()) {
                agentWeb.getLoader().reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back returns false either way: with WebView history AgentWeb steps back one page,
        // otherwise the activity's normal back handling runs. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = false;
            if (agentWeb.getWebCreator().get().canGoBack()) {
                agentWeb.handleKeyEvent(keyCode, event);
            } else {
                onBackPressed();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_web;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    /**
     * 页面所在的 WebView（WebActivity 用它加载调用方给的表单）
     */
    protected WebView getWebView() {
        return agentWeb.getWebCreator().get();
    }

    /**
     * The first share request fetches the user index on an IO thread and handles the reply on the
     * main thread; only a state of 200 is kept and shared, so a failure or other state leaves user
     * null and the next request fetches again.
     */
    private void fetchUserAndShare() {
        if (user != null) {
            shareInviteCode();
        } else {
            ApiClient.getInstance().createService(UserApi.class)
                    .getUserIndex(new RequestParams().buildUserParams(getUserPost()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<User>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(User user) {
                            handleUser(user);
                        }

                        private void handleUser(User response) {
                            if (response.getState() == 200) {
                                user = response;
                                shareInviteCode();
                            }
                        }
                    });
        }
    }

    /**
     * Needs user set. An empty invite code shows one of two toasts depending on isCodeStatus();
     * otherwise the code is passed to shareInvite.
     */
    private void shareInviteCode() {
        if (TextUtils.isEmpty(user.getData().getCode())) {
            if (user.getData().isCodeStatus()) {
                showToast("您还未获取邀请码，请到个人中心获取邀请码");
            } else {
                showToast("待收达到一万才能点亮!");
            }
        } else {
            shareInvite(user.getData().getCode());
        }
    }

    /**
     * Each call parses param as JSON into a WebAction and returns param unchanged to the script.
     * The checks are separate ifs, not else-ifs, so each nativeX value is still tested after an
     * earlier match has called finish().
     */
    public class JsBridge {
        @JavascriptInterface
        public String postMessage(String param) {
            WebAction action = GestureUtils.getGson().fromJson(param, WebAction.class);
            if (action.getAction().equals(String.valueOf(Action.SHARE))) {
                // Sharing needs a logged-in user; otherwise a not-logged-in toast is shown.
                if (isLoggedIn()) {
                    fetchUserAndShare();
                } else {
                    showToast(R.string.tip_user_not_login);
                }
            }
            if (action.getAction().equals(String.valueOf(Action.NATIVE))) {
                if (action.getNativeX().equals(Action.OPEN_FINANCE)) {
                    Event.postEvent(new Event(21, 1));
                    finish();
                }
                if (action.getNativeX().equals(Action.ACTION_FINISH_PAGE)) {
                    finish();
                }
                // "auto" hands the caller RESULT_OK with extra code "2000" before closing.
                if (action.getNativeX().equals("auto")) {
                    Intent intent = new Intent();
                    intent.putExtra("code", "2000");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
            return param;
        }
    }

}
