/*
 * Base activity for the screens. onCreate applies the window mode, inflates getLayoutId(), binds
 * views and prepares a loading dialog. It then either sends guests to UserActivity and finishes,
 * or registers with EventBus and calls initViews. Subclasses steer this by overriding the boolean
 * hook methods. User state is read fresh from UserSession on each call, with an empty UserPost
 * returned when no user is stored.
 */
package com.mibenix.xiaozhulicai.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.utils.ToastUtils;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * 基类 Activity：布局、ButterKnife、EventBus、登录状态与常用方法
 */
public abstract class AbsActivity extends RxAppCompatActivity {

    public ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen takes priority over translucent or immersive. The flags are set before
        // setContentView so the first layout already uses them.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isTranslucent() || isImmersive()) {
            StatusBarHelper.getInstance().setTranslucent(this, 0);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Created before the guest check, so onDestroy can always dismiss it, including after the
        // redirect.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        // 需要登录的页面：游客先去登录
        if (!allowGuest() && !isLoggedIn()) {
            openActivity(UserActivity.class);
            // Returning here skips EventBus registration and initViews for an activity that is
            // already finishing.
            finish();
            return;
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Guarded because an activity that left through the guest redirect, or that turned
        // EventBus off, was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        loadingDialog.dismiss();
        super.onDestroy();
    }

    public int getLayoutId() { return 0; }

    public void initViews() { }

    /**
     * 未登录是否可以打开
     */
    protected boolean allowGuest() { return !isLoginRequired(); }

    /**
     * Returning false here makes allowGuest true, so guests can open the screen.
     */
    protected boolean isLoginRequired() { return true; }

    protected boolean isTranslucent() { return false; }

    public boolean isImmersive() { return false; }

    protected boolean isFullScreen() { return false; }

    protected boolean hasToolbar() { return true; }

    protected boolean isEventBusEnabled() { return true; }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) { }

    /**
     * 当前用户；游客时为空的 UserPost（Context 已有 getUser()，这里用 getUserPost）
     */
    public UserPost getUserPost() {
        // Loaded from UserSession on every call, so login or logout is seen without any cached
        // copy to refresh.
        UserPost user = UserSession.loadUser();
        return user != null ? user : new UserPost();
    }

    public boolean isLoggedIn() {
        return UserSession.loadUser() != null;
    }

    public boolean hasAccounts() {
        // isLoggedIn runs first, so the empty placeholder user's data is never read for a guest.
        return isLoggedIn() && !TextUtils.isEmpty(getUserPost().getData().getAccounts());
    }

    /**
     * 触摸点是否在获得焦点的输入框之外（点别处时收起键盘）
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText can count as touched outside; any other view returns false.
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // The bounds are inclusive. Example: an EditText at (100, 200), 300 wide and 80 high,
        // covers x 100 to 400 and y 200 to 280, so a touch at (50, 240) lies to its left and
        // returns true.
        return event.getX() < location[0] || event.getX() > location[0] + v.getWidth()
                || event.getY() < location[1] || event.getY() > location[1] + v.getHeight();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    public void showToast(@StringRes int res) {
        ToastUtils.showToastRes(this, res);
    }

    protected void showLoading() {
        loadingDialog.show();
    }

    protected void hideLoading() {
        loadingDialog.dismiss();
    }

    public void setRefreshColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }

    /**
     * 分享应用 / 邀请码：交给系统的分享面板
     */
    public void shareApp() {
        share(getString(R.string.share_app));
    }

    public void shareInvite(String code) {
        // The share_invite string resource takes the code as its format argument.
        share(getString(R.string.share_invite, code));
    }

    private void share(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the system show its app picker every time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }
}
