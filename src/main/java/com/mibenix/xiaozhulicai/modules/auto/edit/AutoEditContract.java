/*
 * Declares the three roles of the auto-bid edit screen. The presenter sits between a model that
 * returns RxJava Observables and a view that it drives through show and fill callbacks.
 * BasePresenter is typed on this model and view, so an implementation reaches both through
 * inherited fields.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.AutoBean;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

/**
 * Description ：自动投标页面契约类
 */
public class AutoEditContract {

    interface AutoEditModel extends BaseMarker {
        /**
         * The presenter passes the user's token straight through.
         */
        Observable<Common> requestVerifyCode(String phone, String userToken, String tplId);

        /**
         * Emits the raw response body as a String; the presenter decides whether it is JSON or an
         * error text.
         */
        Observable<String> requestAutoEdit(AutoBean autoBean);
    }

    abstract static class AutoEditPresenter extends BasePresenter<AutoEditModel, AutoEditView> {
        /**
         * When isSetPwdRequired is true, an empty srv value on the bean blocks submission before
         * any request is made.
         */
        abstract void submitAutoEdit(AutoBean autoBean, boolean isSetPwdRequired);

        abstract void showSelectedTypes(AutoBean autoBean);

        abstract void requestVerifyCode(String phone, String userToken, String tplId);

        abstract void prepareSign(UserPost userPost);

        abstract void checkSignature(UserPost userPost);

        abstract void checkBindState(UserPost userPost);
    }

    interface AutoEditView extends BaseView {
        void showSigned();

        void showUnsigned();

        void showRate(String rate);

        void showTypes(String type);

        void showError(String msg);

        void fillVerifyCode(String smsCode);

        void onSubmitSuccess();

        /**
         * The presenter passes true when the server reports signature 0.
         */
        void showSignState(boolean hasSign);

        void resetForm();
    }

}
