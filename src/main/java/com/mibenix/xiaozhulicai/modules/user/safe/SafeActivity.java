/*
 * Runs the account security screen: a list of setting rows (gesture lock, real name, phone,
 * deposit sub-account, bank card, login and trade passwords, profile, appraisal) plus an animated
 * security grade. initViews builds two SMS-verification dialogs and wires the rows.
 * refreshSettings asks the presenter for Safe data, which comes back through showSafeInfo and is
 * kept in safeInfo for the pay-password and bank-card taps. Code requests go through the
 * presenter; onVerifyCodeSent stores the returned token, and the pay-password submit needs that
 * token before it calls resetPayPassword. The lifecycle methods pause, resume and cancel the grade
 * animation.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.bank.BankActivity;
import com.mibenix.xiaozhulicai.modules.user.bank.BindCardActivity;
import com.mibenix.xiaozhulicai.modules.user.bank.ECardActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureLockActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureManagerActivity;
import com.mibenix.xiaozhulicai.modules.user.profile.ProfileActivity;
import com.mibenix.xiaozhulicai.modules.user.resetpassword.RestPasswordActivity;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.view.dialog.MessageDialog;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZTextView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the SafeView callbacks the presenter reports to. presenter, getUserPost, hasAccounts,
 * openActivity and showToast are not declared here, so they come from the base class.
 */
public class SafeActivity extends BaseMvpActivity<SafePresenter, SafeModelImpl> implements SafeContract.SafeView {

    @BindView(R.id.st_gesture)
    SettingView mStGesture;
    @BindView(R.id.st_real_name)
    SettingView mStRealName;
    @BindView(R.id.st_phone)
    SettingView mStPhone;
    @BindView(R.id.st_e_account)
    SettingView mStEAccount;
    @BindView(R.id.st_bank_card)
    SettingView mStBankCard;
    @BindView(R.id.st_login_password)
    SettingView mStLoginPassword;
    @BindView(R.id.st_pay_password)
    SettingView mStPayPassword;
    @BindView(R.id.st_profile)
    SettingView mStProfile;
    @BindView(R.id.st_raisal)
    SettingView mStRaisal;
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.iv_animate)
    ImageView mIvAnimate;
    @BindView(R.id.tv_grade)
    XZTextView mTvGrade;
    @BindView(R.id.tv_score)
    TextView mTvScore;

    /**
     * Non-null only while the phone dialog's countdown runs. startPhoneCountdown uses it as a
     * guard against a second countdown and a second code request. Both onCompleted and the
     * dialog's dismiss listener reset it to null.
     */
    private Subscription countdownSubscription;
    /**
     * onResume sets this true and onPause sets it false. showSafeInfo starts the grade animation
     * only while it is true. Being static, it is shared by every instance of this activity.
     */
    private static boolean isForeground = true;

    /**
     * animateGrade replaces this on each load, and the lifecycle methods act on whichever set is
     * current.
     */
    AnimatorSet animatorSet = null;

    private MessageDialog payPasswordDialog;
    private MessageDialog phoneDialog;
    private String resetForm = null;
    /**
     * Holds the token from onVerifyCodeSent. While it is null, a tap on the pay-password submit
     * does nothing, not even a toast.
     */
    private String verifyToken = null;
    /**
     * Both dialogs' submit handlers write this field, and each submit overwrites it with that
     * dialog's input.
     */
    private String verifyCode = null;
    /**
     * Stays null until the first showSafeInfo. While it is null, the pay-password and bank-card
     * taps show the common error instead of navigating.
     */
    private Safe safeInfo;
    /**
     * Milliseconds, shared by all three grade animators so they finish together.
     */
    private final int animDuration = 2000;
    private float gradeScore = 0f;

    @Override
    public void initViews() {
        // Must be created here because animateGrade calls cancel on the current set before
        // replacing it, and onPause and onResume also touch it.
        animatorSet = new AnimatorSet();

        payPasswordDialog = new MessageDialog(this);
        phoneDialog = new MessageDialog(this);

        mXzToolbar.setLeftVisible(true).setCenterVisible(true, "安全中心").setBackListener(this);

        refreshSettings();

        mStProfile.setOnClickListener(v -> openActivity(ProfileActivity.class));

        mStRaisal.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/h5/appraisal");
            startActivity(intent);
        });

        // A tap before showSafeInfo has run maps to null, because safeInfo is still null.
        RxView.clicks(mStPayPassword)
                .map(aVoid -> safeInfo == null ? null : safeInfo.getData().getPin_flag() == 1)
                .subscribe(hasPassword -> {
                    // The account check comes first, so a user without an account is sent to
                    // account opening even before the data loads. Null means no data yet. False
                    // opens the set-password web page. True opens the SMS reset dialog.
                    if (!hasAccounts())
                        openActivity(OpenAccountActivity.class);
                    else if (hasPassword == null)
                        showToast(getString(R.string.error_common));
                    else if (!hasPassword) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("url", "https://www.finance-app.example/api/H5/bankpsd");
                        intent.setAction(Action.ACTION_SET_PSD);
                        startActivity(intent);
                    }
                    else
                        payPasswordDialog.show();
                });

        if (payPasswordDialog != null) {
            // The prompt embeds the phone number as read at this point.
            payPasswordDialog.getContent().setText("重置交易密码需要短信验证。验证码将会送至：" + getUserPost().getPhone());
            // Each tap calls requestVerifyCode, which starts a countdown that keeps this button
            // disabled until the countdown value is zero or less.
            RxView.clicks(payPasswordDialog.getTvVerify())
                    .subscribe(aVoid -> requestVerifyCode());
            RxView.clicks(payPasswordDialog.getSubmit())
                    .map(aVoid -> {
                        boolean flag = false;
                        if (!TextUtils.isEmpty(verifyToken)) {
                            verifyCode = payPasswordDialog.getEditVerify().getText().toString();
                            if (TextUtils.isEmpty(verifyCode))
                                showToast("请输入短信验证码!");
                            else
                                flag = true;
                        }
                        return flag;
                    })
                    .subscribe(aBoolean -> {
                       if (aBoolean) {
                           // Sends the token and the typed code together, then closes the dialog
                           // whatever the request's outcome.
                           presenter.resetPayPassword(getUserPost().getPhone(), getUserPost().getToken(), verifyToken, verifyCode, this);
                           payPasswordDialog.dismiss();
                       }
                    });
        }

        if (phoneDialog != null) {
            phoneDialog.getContent().setText("更换手机号需要短信验证。验证码将会送至：" + getUserPost().getPhone());
            // Goes through startPhoneCountdown, which ignores taps while a countdown is active.
            RxView.clicks(phoneDialog.getTvVerify())
                    .subscribe(aVoid -> startPhoneCountdown());
            RxView.clicks(phoneDialog.getSubmit())
                    .map(aVoid -> {
                        boolean flag = false;
                        verifyCode = phoneDialog.getEditVerify().getText().toString();
                        if (TextUtils.isEmpty(verifyCode))
                            showToast("请输入短信验证码!");
                        else
                            flag = true;
                        return flag;
                    })
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            // Dismissing here also fires the dismiss listener below, which stops
                            // any running countdown.
                            presenter.verifyPhoneCode(getUserPost().getPhone(), getUserPost().getToken(), verifyCode);
                            phoneDialog.dismiss();
                        }
                    });
            // Stops a running countdown and restores the button, so the dialog starts fresh when
            // reopened. Unsubscribing means onCompleted will not run, so the field is cleared here
            // instead.
            phoneDialog.setOnDismissListener(dialog -> {
                if (countdownSubscription != null) {
                    phoneDialog.getTvVerify().setText("获取验证码");
                    RxView.enabled(phoneDialog.getTvVerify()).call(true);
                    countdownSubscription.unsubscribe();
                    countdownSubscription = null;
                }
            });
        }
    }

    private void refreshSettings() {
        // The Safe data arrives later through showSafeInfo. The gesture and phone subtitles below
        // are set at once from getUserPost.
        presenter.loadSafeInfo(getUserPost(), this);
        mStGesture.setSubTitle(getUserPost().getGesture() == 0 ? "未设置" : "已设置");
        mStPhone.setSubTitle(getUserPost().getPhone());
    }

    /**
     * Handles only the rows bound here. The pay-password, profile and appraisal rows get their
     * listeners in initViews.
     */
    @OnClick({R.id.st_real_name, R.id.st_phone, R.id.st_e_account, R.id.st_bank_card, R.id.st_gesture, R.id.st_login_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.st_gesture:
                // A gesture value of 0 means none is set. In that case the lock screen opens with
                // action "GestureSet"; otherwise the manager opens.
                if (getUserPost().getGesture() == 0) {
                    Intent intent = new Intent(this, GestureLockActivity.class);
                    intent.setAction("GestureSet");
                    startActivity(intent);
                } else
                    openActivity(GestureManagerActivity.class);
                break;
            case R.id.st_phone:
                if (phoneDialog != null) {
                    phoneDialog.show();
                }
                break;
            case R.id.st_e_account:
                // Reads the accounts straight from getUserPost().getData() rather than through
                // hasAccounts(), and shows a toast before redirecting.
                if (!TextUtils.isEmpty(getUserPost().getData().getAccounts()))
                    openActivity(ECardActivity.class);
                else {
                    showToast("未开通存管子账户");
                    openActivity(OpenAccountActivity.class);
                }
                break;
            case R.id.st_bank_card:
                // Requires an account, then loaded Safe data. A non-empty banks value opens the
                // bank list; otherwise the card-binding screen opens. Both receive safeInfo as the
                // "safe" extra.
                if (!hasAccounts())
                    openActivity(OpenAccountActivity.class);
                else {
                    if (safeInfo == null)
                        showToast(getString(R.string.error_common));
                    else if (!TextUtils.isEmpty(safeInfo.getData().getBanks())) {
                        Intent intent = new Intent(this, BankActivity.class);
                        intent.putExtra("safe", safeInfo);
                        startActivity(intent);
                    }
                    else {
                        Intent intent = new Intent(this, BindCardActivity.class);
                        intent.putExtra("safe", safeInfo);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.st_login_password:
                openActivity(RestPasswordActivity.class);
                break;
        }
    }

    public void requestVerifyCode() {
        // The countdown is bound to the activity's DESTROY event. A value of 5 shows "重新发送5" and
        // disables the button; a value of 0 restores "获取验证码" and re-enables it.
        CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(integer -> {
                    if (payPasswordDialog != null) {
                        payPasswordDialog.getTvVerify().setText(integer <= 0 ? "获取验证码" : "重新发送" + String.valueOf(integer));
                        RxView.enabled(payPasswordDialog.getTvVerify()).call(integer <= 0);
                    }
                });
        // Scene "passwordResetPlus". The resulting token comes back through onVerifyCodeSent.
        presenter.requestVerifyCode(getUserPost().getPhone(), getUserPost().getToken(), "passwordResetPlus", this);
    }

    private void startPhoneCountdown() {
        if (countdownSubscription == null) {
            countdownSubscription = CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {
                            // Restores the button and clears the field so the next tap can start a
                            // new countdown.
                            phoneDialog.getTvVerify().setText("获取验证码");
                            RxView.enabled(phoneDialog.getTvVerify()).call(true);
                            countdownSubscription = null;
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer integer) {
                            updateCountdown(integer);
                        }

                        public void updateCountdown(Integer integer) {
                            if (phoneDialog != null) {
                                phoneDialog.getTvVerify().setText(integer <= 0 ? "获取验证码" : "重新发送" + String.valueOf(integer));
                                RxView.enabled(phoneDialog.getTvVerify()).call(integer <= 0);
                            }
                        }
                    });

            // Sent only when a new countdown starts, so taps during a countdown request nothing.
            presenter.requestPhoneVerifyCode(getUserPost().getPhone(), getUserPost().getToken());
        }
    }

    @Override
    public void showSafeInfo(Safe safe) {
        // Kept for the pay-password and bank-card taps, which read pin_flag and banks from it.
        safeInfo = safe;
        // An empty real name shows the not-verified text. Otherwise the name is followed by
        // getCarded() in parentheses.
        if (TextUtils.isEmpty(safe.getData().getReal_name()))
            mStRealName.setSubTitle("未实名认证");
        else
            mStRealName.setSubTitle(safe.getData().getReal_name() + "(" + safe.getData().getCarded() + ")");
        mStPayPassword.setSubTitle(safe.getData().getPin_flag() == 1 ? "重置交易密码" : "未设置");
        // The appraisal row is hidden entirely when there is no appraisal text.
        if (TextUtils.isEmpty(safe.getData().getAppraisal())) {
            mStRaisal.setVisibility(View.GONE);
        } else {
            mStRaisal.setVisibility(View.VISIBLE);
            mStRaisal.setSubTitle(safe.getData().getAppraisal());
        }

        if (isForeground) {
            try {
                // Integer division maps the level to a grade. For example, 60 becomes 2, 100
                // becomes 4 and 24 becomes 0. Any exception here is printed, so the rows below
                // still update.
                animateGrade(safe.getData().getLevel() / 25);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mStProfile.setSubTitle(safe.getData().percent);
        mStRaisal.setSubTitle(safe.getData().getAppraisal());
    }



    @Override
    public void openResetPasswordPage(String form) {
        try {
            // Keeps the form and passes it as the "form" extra with the reset action. Any
            // exception becomes a toast.
            resetForm = form;
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/H5/bankpsd");
            intent.setAction(Action.ACTION_RESET_PSD);
            intent.putExtra("form", resetForm);
            startActivity(intent);
        } catch (Exception e) {
            showToast(e.getMessage());
        }
    }

    @Override
    public void onVerifyCodeSent(String data) {
        // Each successful request overwrites the token used by the pay-password submit.
        verifyToken = data;
        showToast("发送成功");
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void openResetPhone() {
        openActivity(ResetPhoneActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before refreshSettings so that reloaded data can animate.
        isForeground = true;
        // Animator pause and resume exist only from API 19 (KITKAT), so older devices skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animatorSet != null)
                animatorSet.resume();
        }
        if (mStGesture != null)
            mStGesture.setSubTitle(
                    getUserPost().getGesture() == 0 ? "未设置" : "已设置");
        // The gesture subtitle above updates even when logged out, but the full reload runs only
        // when logged in.
        if (isLoggedIn())
            refreshSettings();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (animatorSet != null && animatorSet.isRunning())
                animatorSet.pause();
        }
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (animatorSet != null)
            animatorSet.cancel();
    }

    // Spins the indicator and animates the score text and colour up to the given grade, in a new
    // set each time so that earlier loads' animators do not run again
    private void animateGrade(int grade) {
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // A grade outside 0 to 4 keeps rotation 0 and the default colour. Grade 4 keeps the
        // default colour with rotation 130.
        float targetRotation = 0;
        int targetColor = -9377792;
        switch (grade) {
            case 0:
                targetRotation = 230f;
                targetColor = -299437;
                break;
            case 1:
                targetRotation = 300f;
                targetColor = -5214567;
                break;
            case 2:
                targetRotation = 360f;
                targetColor = -12551711;
                break;
            case 3:
                targetRotation = 60f;
                targetColor = -12139936;
                break;
            case 4:
                targetRotation = 130f;
                break;
        }

        // Adds two full turns before stopping at the target. For example, grade 2 ends at 360 +
        // 720 = 1080 degrees.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mIvAnimate, "rotation", 0, targetRotation + 720f);
        // The ARGB colour passes through the four grade colours in order and ends on the target
        // colour, spread evenly over the duration.
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), -299437, -5214567,
                -12551711, -12139936, targetColor);


        // Counts the score from 0 to grade × 25. For example, grade 3 ends at 75.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, grade * 25);
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(animation -> {
            gradeScore = (float) animation.getAnimatedValue();
            // Labels by range: below 50 low, 50–74 middle, 75–99 good, exactly 100 excellent. The
            // label changes as the value crosses each threshold, so grade 3 ends on "安全等级良".
            if (gradeScore < 50) {
                mTvGrade.setText("安全等级低");
            }
            if (gradeScore >= 50 && gradeScore < 75) {
                mTvGrade.setText("安全等级中");
            }
            if (gradeScore >= 75 && gradeScore < 100) {
                mTvGrade.setText("安全等级良");
            }
            if (gradeScore == 100) {
                mTvGrade.setText("安全等级优");
            }
            mTvScore.setText(String.valueOf((int) gradeScore));
        });
        rotationAnimator.setDuration(animDuration);
        rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        colorAnimator.setDuration(animDuration);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            mTvGrade.setColor(color);
            mTvScore.setTextColor(color);
        });
        // Separate play calls with no ordering, so all three animators start together when the set
        // starts.
        animatorSet.play(colorAnimator);
        animatorSet.play(valueAnimator);
        animatorSet.play(rotationAnimator);
        animatorSet.start();
    }
}
