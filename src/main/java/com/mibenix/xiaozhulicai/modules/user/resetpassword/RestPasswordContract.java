/*
 * Groups the view, model and presenter types for the password change screen. The presenter
 * validates input and calls Model.requestResetPassword, then reports back through View. The nested
 * types are not public, so only code in this package can implement or use them.
 */
package com.mibenix.xiaozhulicai.modules.user.resetpassword;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Common;

import rx.Observable;

public class RestPasswordContract {

  interface View extends BaseView {

    void showResetSuccess();

    void setSubmitEnabled(boolean active);
  }

  interface Model extends BaseMarker {
    /**
     * Returns the server's Common response; the presenter reads its state flag and message.
     */
    Observable<Common> requestResetPassword(String phone, String token, String oldPassword,
        String newPassword, String confirmPassword);
  }

  static abstract class Presenter
      extends com.mibenix.xiaozhulicai.base.BasePresenter<Model, View> {

    /**
     * Takes the account phone and token first, then the three raw field strings in old, new,
     * confirm order.
     */
    abstract void resetPassword(String phone, String token, String oldPassword,
        String newPassword, String confirmPassword);
  }
}
