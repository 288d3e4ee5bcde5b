/*
 * Password login form. login checks that the phone is filled in and well formed, then that the
 * password is filled in, and stops at the first failure with a toast. Valid input goes to
 * LoginModel.pwdLogin with the device id and the JPush registration id. State 200 saves the
 * returned user through UserSession and posts Event 8, other states show the server msg, and
 * request errors show the common error string.
 */
package com.mibenix.xiaozhulicai.modules.user.login;

import android.text.TextUtils;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsFragment;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.model.LoginModel;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.utils.DeviceUtils;
import com.mibenix.xiaozhulicai.utils.InputValidator;

/**
 * 密码登录：成功后保存登录用户并发出 Event(8)，去向由 UserActivity 决定；"忘记密码"发出 Event(5)
 */
public class LoginInFragment extends AbsFragment {

    private EditText mEditPhone;
    private EditText mEditPassword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initViews() {
        mEditPhone = getView().findViewById(R.id.edit_phone);
        mEditPassword = getView().findViewById(R.id.edit_password);
        getView().findViewById(R.id.tv_submit_login).setOnClickListener(v -> login());
        getView().findViewById(R.id.tv_forgot_password).setOnClickListener(v -> Event.postEvent(new Event(5, null)));
    }

    private void login() {
        String phone = mEditPhone.getText().toString().trim();
        // Unlike the phone, the password is not trimmed, so any spaces typed in it are sent as
        // they are.
        String password = mEditPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (!InputValidator.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        new LoginModel().pwdLogin(phone, password, DeviceUtils.getDeviceId(getContext()), JPushInterface.getRegistrationID(getContext()))
                .compose(bindToLifecycle())
                .subscribe(userPost -> {
                    if (userPost.getState() == 200) {
                        UserSession.saveUser(userPost);
                        Event.postEvent(new Event(8, null));
                    } else {
                        showToast(userPost.getMsg());
                    }
                }, e -> showToast(R.string.error_common));
    }
}
