/*
 * Passes the reset request unchanged to the shared ApiClient instance and returns its Observable.
 * It sets no subscribeOn or observeOn, so threading is whatever that Observable already carries.
 */
package com.mibenix.xiaozhulicai.modules.user.resetpassword;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.bean.Common;

import rx.Observable;

public class RestPasswordModelImpl implements RestPasswordContract.Model {

  @Override public Observable<Common> requestResetPassword(String phone, String token,
      String oldPassword, String newPassword, String confirmPassword) {
    return ApiClient.getInstance()
        .resetPassword(phone, token, oldPassword, newPassword, confirmPassword);
  }
}
