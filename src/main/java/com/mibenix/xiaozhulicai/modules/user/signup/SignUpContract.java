package com.mibenix.xiaozhulicai.modules.user.signup;

import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.UserPost;

public class SignUpContract {

    /**
     * Both sign-up steps: the first checks the phone and sends the code, the second submits.
     */
    interface View extends BaseView {

        /**
         * Shows the server msg returned for the code request.
         */
        void showMessage(String message);

        /**
         * true when the phone already has an account.
         */
        void onMemberChecked(boolean isMember);

        /**
         * Receives the raw response. Checking its state is left to the view.
         */
        void onSignUpSuccess(UserPost userPost);
    }
}
