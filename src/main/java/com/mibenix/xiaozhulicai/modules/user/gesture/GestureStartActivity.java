/*
 * Runs the unlock screen. The user draws a pattern on a lock widget, and the drawing is checked in
 * one of two ways. If an encoded pattern is stored under "GEST", the widget's own match result is
 * used. If none is stored, a remote directLogin call is made with the drawn pattern. The widget
 * reports each touched cell to onBlockSelected, which builds gesturePassword, and then calls
 * onGestureEvent, which picks the check. Success leads to navigateAfterUnlock, which chooses the
 * next screen from intent extras and from any intent kept by onNewIntent. Failures update a
 * remaining-tries label. Too many failures, state 204, or a logged-out user clears the session and
 * opens UserActivity.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.intro.IntroActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.receiver.PushIntentFactory;
import com.mibenix.xiaozhulicai.utils.ActivityStack;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.adapter.GestureAdapter;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 手势解锁
 */
public class GestureStartActivity extends AbsActivity implements GestureLock.OnGestureEventListener {

    @BindView(R.id.lock_view)
    GestureLock mLockView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_forgot_password)
    TextView mTvForgotPassword;
    @BindView(R.id.tv_password_login)
    TextView mTvPasswordLogin;
    @BindView(R.id.tv_bound)
    TextView mTvBound;

    /**
     * Holds the digits of the cells selected in this attempt, in touch order; for example, cells
     * 1, 5 and 9 give "159". It is reset after each failed or erroring remote check.
     */
    private String gesturePassword = "";

    /**
     * This field is static and public, so all instances share one value that any class can read.
     * It becomes true in onResume and false only in onDestroy, so it stays true while the screen
     * is paused.
     */
    public static boolean isResumed = false;
    /**
     * Counts only failed remote checks, not local mismatches. With maxErrorCount at 5, the third
     * failure shows 2 tries left.
     */
    private int errorCount = 0;//错误次数
    private int maxErrorCount = 5;//错误上限
    private int[] samplePattern = new int[]{1, 2, 3, 4};//默认图案

    /**
     * Holds an intent delivered through onNewIntent while this activity already exists.
     * navigateAfterUnlock looks here for a push payload only when the launch intent has none.
     */
    private Intent pendingIntent;

    @Override
    public void initViews() {
        // Any exception during setup ends in a generic error toast instead of propagating out of
        // initViews.
        try {

            GestureAdapter gestureAdapter = new GestureAdapter(samplePattern);
            mLockView.setAdapter(gestureAdapter);
            mLockView.setOnGestureEventListener(this);
            mTvTitle.setText(GestureUtils.formatPhone(getUserPost().getPhone()));


        } catch (Exception e) {
            showToast(R.string.error_common);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_start;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }


    /**
     * Handles the directLogin reply. State 200 stores the encoded pattern under "GEST", so later
     * attempts use the local path in onGestureEvent, and then moves on. Any other state counts as
     * one failure. State 204 additionally clears the session and opens UserActivity with the "w"
     * tag extra.
     */
    public void handleCheckResult(UserPost post) {
        if (post.getState() == 200) {
            SpUtils.getInstance().putString("GEST", GestureUtils.encode(gesturePassword));
            navigateAfterUnlock();

        } else {

            errorCount++;

            // Works out the remaining tries. For example, errorCount 3 gives 5 - 3 = 2, shown
            // through the gesture_bound format string. At 0 or below, a fixed message replaces the
            // count.
            int times = maxErrorCount - errorCount;

            if (times > 0) {
                mTvBound.setText(getString(R.string.gesture_bound, times));
            } else {
                mTvBound.setText("\u5df2\u7ecf\u8f93\u95195\u6b21,\u8bf7\u91c7\u7528\u5176\u4ed6\u65b9\u5f0f\u767b\u5f55!");
            }

            if (post.getState() == 204) {
                UserSession.clearSession();
                Intent intent = new Intent(this, UserActivity.class);
                intent.putExtra("tag", "w");
                startActivity(intent);
                finish();
            }

            // Clearing both the collected digits and the widget lets the next drawing start from
            // an empty pattern.
            gesturePassword = "";
            mLockView.clear();
        }
    }


    /**
     * Chooses where to go after a successful unlock, in this order. First, the intro screen while
     * the "2.9.0" preference flag is unset. Next, a push payload in the launch intent, then one in
     * pendingIntent. Then a url extra opens WebActivity. Otherwise the screen finishes.
     */
    private void navigateAfterUnlock() {

        if (!SpUtils.getInstance().getBoolean("2.9.0")) {//如果是第一次进入手势密码直接进入引导页
            // The launch intent is retargeted to IntroActivity rather than a new intent being
            // built, so all its extras travel along. The pushBean re-put writes back the value
            // that is already there.
            Intent intent = getIntent();

            intent.setClass(this, IntroActivity.class);
            if (intent.hasExtra("pushBean")) {
                intent.putExtra("pushBean", getIntent().getSerializableExtra("pushBean"));
            }
            startActivity(intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


        } else if (getIntent().hasExtra("pushBean")) {
            PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
            PushIntentFactory.getInstance().dispatch(GestureStartActivity.this, pushBean);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (pendingIntent != null && pendingIntent.hasExtra("pushBean")) {
            PushBean pushBean = (PushBean) pendingIntent.getSerializableExtra("pushBean");
            PushIntentFactory.getInstance().dispatch(GestureStartActivity.this, pushBean);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (getIntent().hasExtra("url")) {
            Intent intent = new Intent(GestureStartActivity.this, WebActivity.class);
            intent.putExtra("url", getIntent().getStringExtra("url"));
            GestureStartActivity.this.startActivity(intent);
            GestureStartActivity.this.finish();
        } else {
            // MainActivity is opened only when this is the only entry in ActivityStack. Otherwise
            // this screen just finishes, and the activity below it shows.
            if (ActivityStack.activities.size() == 1) {
                openActivity(MainActivity.class);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
            finish();

        }
    }

    @Override
    public void onBlockSelected(int cId) {

        // Appends the cell id as text, so the pattern is the ids joined in touch order.
        gesturePassword += String.valueOf(cId);
    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes, int maxTimes) {
        // An empty "GEST" value selects the remote check. A stored value means the widget's
        // matched flag decides. When the user is not logged in, neither check runs: the session is
        // cleared and UserActivity opens.
        String localGes = SpUtils.getInstance().getString("GEST");

        if (isLoggedIn()) {//检查是否是登录状态

            if (TextUtils.isEmpty(localGes)) {
                ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
                // The request runs on the io scheduler and the reply is observed on the main
                // thread, because handleCheckResult changes views.
                apiService.directLogin(getUserPost().getPhone(), getUserPost().getToken(), gesturePassword, "YOUR_APP_KEY", "ad")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io()).compose(bindToLifecycle())
                        .subscribe(this::handleCheckResult, e -> {
                            // A failed call shows the error text and resets the attempt, but does
                            // not add to errorCount.
                            showToast(e.getMessage());
                            gesturePassword = "";
                            mLockView.clear();
                        });
            } else {

                if (matched) {
                    navigateAfterUnlock();
                } else {
                    // Uses the widget's own counters. For example, tryTimes 2 of maxTimes 5 shows
                    // 3 tries left. At 0 the label is left unchanged.
                    int times = maxTimes - tryTimes;

                    if (times > 0) {
                        mTvBound.setText(getString(R.string.gesture_bound, times));
                    }

                    mLockView.clear();
                    gesturePassword = null;
                }
            }

        } else {
            mLockView.clear();
            UserSession.clearSession();
            openActivity(UserActivity.class);
            finish();
        }


    }


    @Override
    public void onUnmatchedExceedBoundary() {
        mTvBound.setText("\u5df2\u7ecf\u8f93\u95195\u6b21,\u8bf7\u91c7\u7528\u5176\u4ed6\u65b9\u5f0f\u767b\u5f55!");
        UserSession.clearSession();
        openActivity(UserActivity.class);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }


    /**
     * Back launches the home screen and returns false without calling super. The default back
     * handling therefore does not run, and this activity is not finished.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }

    /**
     * Opens FindGestureLockActivity and finishes, so returning from there does not come back to
     * this screen.
     */
    @OnClick(R.id.tv_forgot_password)
    public void onPassWordForgot() {
        Intent intent = new Intent(GestureStartActivity.this, FindGestureLockActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens UserActivity with the same "w" tag used when state 204 clears the session, plus the
     * "gesture" action.
     */
    @OnClick(R.id.tv_password_login)
    public void onPassWord() {
        Intent intent = new Intent(GestureStartActivity.this, UserActivity.class);
        intent.putExtra("tag", "w");
        intent.setAction("gesture");
        startActivity(intent);
        finish();
    }


    /**
     * The new intent is stored in pendingIntent rather than replacing getIntent(), so
     * navigateAfterUnlock can read both.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.pendingIntent = intent;

    }
}
