/*
 * Changes a signed-in user's bound phone number in two server calls. The verify button checks the
 * typed number, starts a countdown on itself and requests a code; a successful reply stores the
 * returned server auth code in authCode. The submit button sends the typed number, the typed code
 * and authCode. On success it clears the session and opens UserActivity. Text changes in the two
 * fields only restyle the submit button.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPhoneActivity extends AbsActivity {

  @BindView(R.id.xz_toolbar) XZToolbar mXzToolbar;
  /**
   * This field is bound to the edit_old_password id, but it holds the new number that both
   * requests send.
   */
  @BindView(R.id.edit_old_password) EditText mEditPhone;
  @BindView(R.id.layout_input_need) AutoFrameLayout mLayoutInputNeed;
  @BindView(R.id.edit_verify) EditText mEditVerify;
  @BindView(R.id.tv_verify) TextView mTvVerify;
  @BindView(R.id.tv_title) TextView mTvTitle;
  @BindView(R.id.tv_content) TextView mTvContent;
  @BindView(R.id.tv_tip_more) RelativeLayout mTvTipMore;
  @BindView(R.id.view_shader) View mShader;
  @BindView(R.id.tv_submit) TextView mTvSubmit;

  // server auth code returned by the verification code request, needed for the phone change
  private String authCode;

  @Override public void initViews() {
    mXzToolbar.setCenterVisible(true, "手机绑定")
        .setLeftVisible(true)
        .setBackListener(this);

    // Styling only: the result is true when both fields are non-empty and the number passes
    // isValidPhone. The submit handler checks again on its own.
    Observable.combineLatest(RxTextView.textChanges(mEditPhone),
        RxTextView.textChanges(mEditVerify),
        (mobile, verifyCode) -> !TextUtils.isEmpty(mobile)
            && !TextUtils.isEmpty(verifyCode)
            && InputValidator.isValidPhone(mobile))
        .subscribe(style -> {
          mShader.setVisibility(style ? View.VISIBLE : View.GONE);
          mTvSubmit.setBackgroundResource(style ? R.drawable.ic_background_button : R.drawable.ic_button_disabled);
        });

    RxView.clicks(mTvVerify)
        .map(v -> {
          boolean isGet = true;
          if (!InputValidator.isValidPhone(mEditPhone.getText().toString())) {
            showToast(getString(R.string.error_phone_not_math));
            isGet = false;
          }
          return isGet;
        })
        .subscribe(isGet -> {
          if (isGet) {
            // The countdown is bound to DESTROY. Each tick relabels the button and enables it only
            // when the value is zero or below. Example: a tick of 5 shows the resend label with 5
            // and leaves the button disabled; 0 restores the first label and re-enables it.
            CountdownUtils.countdown(AppConstants.VERIFY_CODE_COUNTDOWN)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(integer -> {
                  mTvVerify.setText(integer <= 0 ? "获取验证码" : "重新发送" + String.valueOf(integer));
                  RxView.enabled(mTvVerify).call(integer <= 0);
                });
            // Sends the stored account phone and token, a fixed literal and the typed number. The
            // request runs on the io scheduler and its results arrive on the main thread.
            ApiClient.getInstance()
                .requestNewPhoneSrvAuthCode(getUserPost().getPhone(),
                    getUserPost().getToken(),
                    "mobileModifyPlus",
                    mEditPhone.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<Common>() {
                  @Override public void onCompleted() {

                  }

                  @Override public void onError(Throwable e) {
                    showToast(e.getMessage());
                  }

                  @Override public void onNext(Common common) {
                    handleResult(common);
                  }

                  private void handleResult(Common common) {
                    // authCode changes only on a success carrying a non-empty code, so a later
                    // failed request keeps the earlier code.
                    if (common.verifyState() && !TextUtils.isEmpty(common.getData().getSrvAuthCode())) {
                      authCode = common.getData().getSrvAuthCode();
                    }
                    // The server message is toasted whether or not a code was stored.
                    showToast(common.getMsg());
                  }
                });
          }
        });

    RxView.clicks(mTvSubmit)
        .compose(bindToLifecycle())
        .map(v -> {
          // The checks run in order (auth code present, number valid, code typed), and only the
          // first failure's toast appears.
          boolean isSubmit = true;
          if (TextUtils.isEmpty(authCode)) {
            showToast("授权码为空");
            isSubmit = false;
          } else if (!InputValidator.isValidPhone(mEditPhone.getText().toString())) {
            showToast(getString(R.string.error_phone_not_math));
            isSubmit = false;
          } else if (TextUtils.isEmpty(mEditVerify.getText())) {
            showToast(R.string.error_verify_code_empty);
            isSubmit = false;
          }
          return isSubmit;
        })
        .subscribe(isSubmit -> {
          if (isSubmit) {
            // The dialog is dismissed in onCompleted, in onError and in handleResult, so a
            // repeated dismiss can happen on success.
            loadingDialog.setMessage("正在修改手机号码");
            loadingDialog.show();
            ApiClient.getInstance()
                .changePhone(getUserPost().getPhone(),
                    getUserPost().getToken(),
                    mEditPhone.getText().toString(),
                    mEditVerify.getText().toString(),
                    authCode)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Common>() {
                  @Override public void onCompleted() {
                    loadingDialog.dismiss();
                  }

                  @Override public void onError(Throwable e) {
                    loadingDialog.dismiss();
                  }

                  @Override public void onNext(Common common) {
                    handleResult(common);
                  }

                  private void handleResult(Common common) {
                    // On success it toasts, clears the session, opens UserActivity and finishes,
                    // so the user must log in again with the new number.
                    if (common.verifyState()) {
                      showToast("手机号已修改成功!请使用新手机号码重新登录");
                      UserSession.clearSession();
                      openActivity(UserActivity.class);
                      finish();
                    } else {
                      showToast(common.getMsg());
                    }
                    loadingDialog.dismiss();
                  }
                });
          }
        });
  }

  @Override protected boolean allowGuest() {
    return false;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_reset_phone;
  }
}
