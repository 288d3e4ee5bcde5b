/*
 * Groups the contract of the security screen: the view callbacks, the model calls returning RxJava
 * Observables, and the abstract presenter. Several presenter methods take an RxAppCompatActivity,
 * and SafeActivity passes itself for it.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

public class SafeContract {

    /**
     * Implemented by SafeActivity, and driven by the presenter after each request.
     */
    interface SafeView extends BaseView {
        void showSafeInfo(Safe safe);
        void openResetPasswordPage(String form);
        void onVerifyCodeSent(String data);
        void onSubmitSuccess();
        void openResetPhone();
    }

    interface SafeModel extends BaseMarker {
        Observable<Safe> loadSafeInfo(UserPost param);
        /**
         * The four-argument form returns a String. SafeApi adds a three-argument overload
         * returning Common.
         */
        Observable<String> requestVerifyCode(String phone, String token, String scene, String request);
        Observable<Common> verifyTradeCode(String phone, String token, String code);
        Observable<Common> requestPhoneVerifyCode(String phone, String token);
        Observable<Common> verifyPhoneCode(String phone, String token, String code);
    }

    /**
     * The model calls the presenter makes beside SafeModel's.
     */
    interface SafeApi extends SafeModel {
        Observable<Common> requestVerifyCode(String phone, String token, String scene);
        /**
         * The second-to-last argument is a server auth code and the last is the SMS code.
         */
        Observable<String> resetPayPassword(String phone, String token, String srvAuthCode, String smsCode);
    }

    /**
     * Typed on SafeModel rather than SafeApi, so through this type the model exposes only
     * SafeModel's methods.
     */
    abstract static class SafeBasePresenter extends BasePresenter<SafeModel, SafeView> {
        abstract void loadSafeInfo(UserPost post, RxAppCompatActivity activity);
        abstract void requestVerifyCode(String phone, String token, String scene, RxAppCompatActivity activity);
        abstract void resetPayPassword(String phone, String token, String verifyToken, String verifyCode, RxAppCompatActivity activity);
        abstract void requestPhoneVerifyCode(String phone, String token);
        abstract void verifyPhoneCode(String phone, String token, String code);
    }
}
