/*
 * Lets a signed-in user change their password. The three password fields feed a combined check
 * that restyles the submit button. A submit click sends the account's stored phone and token, plus
 * the three field values, to the presenter. The presenter either shows a toast or calls back
 * showResetSuccess, which ends the session and opens the user screen with a reset action.
 * allowGuest returns false, so the screen is only for a logged-in user.
 */
package com.mibenix.xiaozhulicai.modules.user.resetpassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;

import rx.Observable;

public class RestPasswordActivity extends BaseMvpActivity<RestPasswordPresenter, RestPasswordModelImpl>
    implements RestPasswordContract.View {

  @BindView(R.id.xz_toolbar) XZToolbar mXzToolbar;
  @BindView(R.id.layout_input_need) AutoFrameLayout mLayoutInputNeed;
  @BindView(R.id.view_shader) View mShader;
  @BindView(R.id.tv_submit) TextView mTvSubmit;
  @BindView(R.id.edit_old_password) EditText mEditOldPassword;
  @BindView(R.id.edit_password) EditText mEditPassword;
  @BindView(R.id.edit_password_confirm) EditText mEditPasswordConfirm;

  @Override public void initViews() {
    mXzToolbar.setCenterVisible(true, "修改密码")
        .setLeftVisible(true)
        .setBackListener(this);

    // combineLatest emits only once each of the three fields has produced a value, and it
    // recomputes on every later change. Example: old "abc12345" and new "abc12345" fail the
    // not-equal test, so setSubmitEnabled(false) is called whatever the confirm field holds.
    Observable.combineLatest(RxTextView.textChanges(mEditOldPassword),
        RxTextView.textChanges(mEditPassword),
        RxTextView.textChanges(mEditPasswordConfirm),
        (oldPsd, newPsd, confirmPsd) -> InputValidator.isValidPassword(oldPsd)
            && !TextUtils.equals(oldPsd, newPsd)
            && InputValidator.isValidPassword(newPsd)
            && InputValidator.isValidPassword(confirmPsd)
            && TextUtils.equals(newPsd, confirmPsd))
        .compose(bindToLifecycle())
        .subscribe(this::setSubmitEnabled);

    // The click is not gated on the combined check, so a tap can come with invalid input; the
    // presenter repeats the same checks and answers with a toast instead of a request.
    RxView.clicks(mTvSubmit).subscribe(v -> {
      presenter.resetPassword(getUserPost().getPhone(), getUserPost().getToken(),
          mEditOldPassword.getText().toString(),
          mEditPassword.getText().toString(),
          mEditPasswordConfirm.getText().toString());
    });
  }

  @Override protected boolean allowGuest() {
    return false;
  }

  @Override public int getLayoutId() {
    return R.layout.activity_reset_password;
  }

  @Override public void showResetSuccess() {
    // The session is cleared before UserActivity starts, so the next screen opens logged out;
    // finish then drops this screen so Back cannot return to it.
    UserSession.clearSession();
    Intent intent = new Intent(this, UserActivity.class);
    intent.setAction(Action.ACTION_LOGINPSD_RESET);
    startActivity(intent);
    finish();
  }

  @Override public void setSubmitEnabled(boolean active) {
    // Only the look changes here: active shows the shader view and the normal button background,
    // inactive hides the shader and uses the disabled drawable.
    mShader.setVisibility(active ? View.VISIBLE : View.GONE);
    mTvSubmit.setBackgroundResource(
        active ? R.drawable.ic_background_button : R.drawable.ic_button_disabled);
  }
}
