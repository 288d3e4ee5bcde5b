/*
 * Hosts a two-tab login and sign-up pager, plus a two-step password recovery flow shown in bottom
 * popups. initViews reads the optional "tag" extra, builds the pager from parallel fragment and
 * title lists, then calls initListeners, which creates both popups. onKeyDown and event code 5 use
 * those popups, so both depend on initViews having run first. The first popup's next handler
 * stores phone and verifyCode in fields that the second popup's submit pipeline reads later. Bus
 * events with codes 8 and 25 decide where the screen goes next, and onDestroy stops any running
 * resend countdown.
 */
package com.mibenix.xiaozhulicai.modules.user;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureLockActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureStartActivity;
import com.mibenix.xiaozhulicai.modules.user.login.LoginInFragment;
import com.mibenix.xiaozhulicai.modules.user.signup.SignUpFragment;
import com.mibenix.xiaozhulicai.utils.ActivityStack;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.mibenix.xiaozhulicai.view.adapter.ViewPagerAdapter;
import com.mibenix.xiaozhulicai.view.widget.FindPassword;
import com.mibenix.xiaozhulicai.view.widget.FindPasswordLast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.Subscription;

public class UserActivity extends AbsActivity {

    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.vp_user)
    ViewPager mVpUser;
    @BindView(R.id.parent)
    ViewGroup mParent;

    private ViewPagerAdapter pagerAdapter;
    private LoginInFragment loginFragment;
    private SignUpFragment signUpFragment;

    /**
     * Parallel lists: index 0 is the login page and index 1 is sign-up, so both lists must be
     * filled in the same order for each page title to match its fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Optional "tag" intent extra, left null when the intent or extra is absent; case 8 of
     * onMessageEvent sends the user to MainActivity when it equals "w".
     */
    private String tag = null;
    /**
     * Non-null only while a resend countdown runs; the verify-code click handler uses it as a
     * guard so only one countdown and one send happen at a time.
     */
    private Subscription countdownSubscription;

    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("tag");
        }
        //添加TabLayout的Title
        mTabs.addTab(mTabs.newTab().setText(R.string.title_login));
        mTabs.addTab(mTabs.newTab().setText(R.string.title_regesiter));

        loginFragment = new LoginInFragment();
        signUpFragment = new SignUpFragment();

        fragments.add(loginFragment);
        fragments.add(signUpFragment);
        titles.add(getString(R.string.title_login));
        titles.add(getString(R.string.title_regesiter));

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        mVpUser.setAdapter(pagerAdapter);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal pager indices because tabs and pages are added in the same
                // order; false makes the pager jump without a scroll animation.
                mVpUser.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTabs.setupWithViewPager(mVpUser);

        initListeners();
    }

    /**
     * phone and verifyCode are written by the first popup's next handler and read later by the
     * second popup's submit pipeline; the password fields are refilled on each submit.
     */
    private String phone, verifyCode, password, passwordConfirm;
    FindPassword findPassword;
    FindPasswordLast findPasswordLast;

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(Event event) {
        switch (event.getCode()) {
            case 8:
                // With gesture 0 the user goes to GestureLockActivity with the sign-up-success
                // action, and none of the destinations below are considered.
                if (getUserPost().getGesture() == 0) {
                    Intent intent1 = new Intent(this, GestureLockActivity.class);
                    intent1.setAction("SIGN_UP_SUCCESS");
                    startActivity(intent1);
                    finish();
                } else {
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Checks run in order: tag "w" wins over the intent action, and the
                    // password-reset action only closes this screen without opening another.
                    if (!TextUtils.isEmpty(tag) && tag.equals("w")) {
                        openActivity(MainActivity.class);
                        finish();
                    } else if (!TextUtils.isEmpty(getIntent().getAction())
                            && getIntent().getAction().equals(Action.ACTION_LOGINPSD_RESET)) {
                        finish();
                    } else {
                        // Any other non-empty action finishes here, but the stack-size check below
                        // still runs afterwards.
                        if (!TextUtils.isEmpty(getIntent().getAction())) {
                            finish();
                        }
                        // 只剩当前页面时进入主页
                        if (ActivityStack.activities.size() == 1) {
                            openActivity(MainActivity.class);
                            finish();
                        }
                    }
                }
                break;
            case 25:
                // Code 25 always goes to gesture setup whatever the gesture value is, and the
                // transition animation is turned off.
                Intent intent = new Intent(this, GestureLockActivity.class);
                intent.setAction("SIGN_UP_SUCCESS");
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
                break;

            case 5:
                // Code 5 is also posted by the find-password "next" handler below, while step one
                // is still showing, so there it changes nothing before step one is dismissed.
                findPassword.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When launched with the "gesture" action, this screen swallows every key; back leads to
        // GestureStartActivity rather than to the previous screen.
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals("gesture")) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                openActivity(GestureStartActivity.class);
                finish();
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If either recovery popup is open, back closes both and keeps the screen; only with
            // neither open does it fall through to onBackPressed.
            if (findPassword.isShowing() || findPasswordLast.isShowing()) {
                findPassword.dismiss();
                findPasswordLast.dismiss();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }


    @Override
    protected boolean allowGuest() {
        // Returns true for every call, marking this screen as one a guest may open.
        return true;
    }


    private void initListeners() {
        findPasswordLast = new FindPasswordLast(this);
        findPassword = new FindPassword(this);
        // Step one requires a phone that passes InputValidator and a non-empty code; each failure
        // shows a toast and keeps step one open, while success keeps both values in fields for
        // step two.
        findPassword.onNext(v -> {
            phone = findPassword.getEditPhone().getText().toString();
            verifyCode = findPassword.getEditVerifyCode().getText().toString();
            if (!InputValidator.isValidPhone(phone)) {
                showToast(getString(R.string.error_phone_not_math));
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showToast(getString(R.string.error_verify_code_empty));
                return;
            }
            Event.postEvent(new Event(5, null));
            findPassword.dismiss();
            findPasswordLast.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);

        });

        //重新发送验证码
        findPassword.setOnVerifyClicklistener(v -> {
            if (InputValidator.isValidPhone(findPassword.getEditPhone().getText().toString())) {
                // A countdown that is still running means a code was just sent, so further taps do
                // nothing until it reaches 0.
                if (countdownSubscription != null) {
                    return;
                }
                // Each tick at or below 0 restores the label, accent color and enabled state and
                // clears the subscription; a tick of 5, for example, shows the resend text
                // followed by 5 on a disabled view in the disabled color.
                countdownSubscription = CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS).subscribe(integer -> {
                    findPassword.getTvVerify().setText(integer <= 0 ? "获取验证码" : "重新发送" + integer);
                    findPassword.getTvVerify().setBackgroundColor(integer <= 0 ? getResources().getColor(R.color.colorAccent)
                            : getResources().getColor(R.color.colorDisabled));
                    RxView.enabled(findPassword.getTvVerify()).call(integer <= 0);
                    if (integer <= 0) {
                        countdownSubscription.unsubscribe();
                        countdownSubscription = null;
                    }
                });
                // The code is requested as the countdown starts, so a failed request still locks
                // the button until the countdown ends; both errors and server messages appear only
                // as toasts.
                ApiClient.getInstance().sendVerifyCode(findPassword.getEditPhone().getText().toString().trim(), new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Object common) {
                        showCommonMessage((Common) common);
                    }

                    public void showCommonMessage(Common common) {
                        showToast(common.getMsg());
                    }
                });
            } else {
                showToast(getResources().getString(R.string.error_phone_not_math));
            }
        });

        // Validation runs inside map so that only a true result reaches the request; the rules
        // apply in order and the first failure shows its toast.
        RxView.clicks(findPasswordLast.getTvSubmit()).map(aVoid -> {
            password = findPasswordLast.getEditPassword().getText().toString().trim();
            passwordConfirm = findPasswordLast.getEditPasswordConfirm().getText().toString().trim();
            // Rejects only when the phone is invalid and the trimmed code is also shorter than 3
            // characters; step one has already required a valid phone.
            if (!InputValidator.isValidPhone(phone)
                    && verifyCode.trim().length() < 3) {
                showToast(getString(R.string.error_info_complete));
                return false;
            }
            // Length is measured after trimming and must be 8 to 16 inclusive: 7 characters fail
            // here, while 16 pass on to the confirmation check.
            if (password.length() < 8) {
                showToast("密码不得少于8位");
                return false;
            }
            if (password.length() > 16) {
                showToast("密码不得超过16位");
                return false;
            }
            if (!passwordConfirm.equals(password)) {
                showToast(getString(R.string.error_password_is_difference));
                return false;
            }
            if (!InputValidator.isValidPassword(password)) {
                showToast("密码只能为数字,字母,或字母数字组合");
                return false;
            }
            return true;
        }).subscribe(aBoolean -> {
            if (aBoolean) {
                // A fresh UserSession is made for each submit, and the callback gets either a
                // server result or an error. Only a result whose verifyState is true clears the
                // stored session and closes both popups, so a rejected reset leaves step two open
                // for another try.
                UserSession userSession = new UserSession();
                userSession.forgetPassword(phone, verifyCode, password, (common, e) -> {
                    if (e == null) {
                        showToast(common.getMsg());
                        if (common.verifyState()) {
                            UserSession.clearSession();
                            findPassword.dismiss();
                            findPasswordLast.dismiss();
                        }
                    } else {
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks no longer update the popup after the screen is
        // gone.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

}
