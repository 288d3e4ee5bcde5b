/*
 * Presenter for the two sign-up steps. Each method subscribes to the matching SignUpModel call,
 * adds the subscription to subscriptions, and reports the result to the view. Any request error is
 * shown as the common error string.
 */
package com.mibenix.xiaozhulicai.modules.user.signup;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.bean.SignUp;

public class SignUpPresenter extends BasePresenter<SignUpModel, SignUpContract.View> {

    /**
     * register/isMember answers 200 when the phone is still free.
     */
    public void checkMember(String phone) {
        subscriptions.add(model.isMember(phone).subscribe(
                common -> view.onMemberChecked(common.getState() != 200),
                e -> view.showToast(R.string.error_common)));
    }

    public void sendSmsCode(String phone) {
        subscriptions.add(model.sendSmsCode(phone).subscribe(
                common -> view.showMessage(common.getMsg()),
                e -> view.showToast(R.string.error_common)));
    }

    public void signUp(SignUp signUp) {
        subscriptions.add(model.signUp(signUp).subscribe(
                userPost -> view.onSignUpSuccess(userPost),
                e -> view.showToast(R.string.error_common)));
    }
}
