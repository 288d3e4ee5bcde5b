/*
 * Checks the five inputs in a fixed order and stops at the first failure with a toast. Only when
 * all checks pass does it send the request through the model, keeping the subscription in the
 * inherited subscriptions collection. The server's reply decides whether the view switches
 * screens; its message is shown either way.
 */
package com.mibenix.xiaozhulicai.modules.user.resetpassword;

import android.text.TextUtils;

import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.utils.InputValidator;

import rx.Subscriber;

public class RestPasswordPresenter extends RestPasswordContract.Presenter {

  @Override void resetPassword(String phone, String token, String oldPassword, String newPassword,
      String confirmPassword) {
    // The order decides which toast the user sees. Example: a valid old password with a new
    // password equal to it stops at the second check, so the new password's format is never
    // checked.
    if (!InputValidator.isValidPassword(oldPassword)) {
      view.showToast("密码只能为数字字母或者数字字母组合,且大于八位小于20位");
      return;
    }

    if (TextUtils.equals(oldPassword, newPassword)) {
      view.showToast("新密码不得和老密码一致");
      return;
    }

    if (!InputValidator.isValidPassword(newPassword)) {
      view.showToast("新密码只能为数字字母或者数字字母组合,且大于八位小于20位");
      return;
    }

    if (!InputValidator.isValidPassword(confirmPassword)) {
      view.showToast("确认密码格式是否正确");
      return;
    }

    if (!TextUtils.equals(newPassword, confirmPassword)) {
      view.showToast("两次密码不一致");
      return;
    }

    // The five strings go to the model exactly as received, including the confirm value already
    // proven equal to the new one.
    subscriptions.add(model.requestResetPassword(phone, token, oldPassword, newPassword,
        confirmPassword).subscribe(new Subscriber<Common>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        // A network or parse failure shows the throwable's message as the toast.
        view.showToast(e.getMessage());
      }

      @Override public void onNext(Common common) {
        handleResult(common);
      }

      private void handleResult(Common common) {
        // getMsg is toasted on success too, after showResetSuccess has already started the next
        // screen.
        if (common.verifyState()) view.showResetSuccess();
        view.showToast(common.getMsg());
      }
    }));
  }
}
