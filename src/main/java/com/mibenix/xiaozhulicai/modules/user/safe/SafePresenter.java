/*
 * Presenter for the account-safety screens: each method asks the model for an observable,
 * subscribes, and turns the emitted response into a call on the view, while a stream error becomes
 * a toast of the exception message. Every subscription is added to the inherited subscriptions
 * collection, and only the first two calls are also tied to the passed activity's lifecycle.
 * Responses are cast by hand inside onNext, so each model call must emit the type its handler
 * expects: Safe, Common or a raw String. Success is decided per response type, by a state of 200,
 * by verifyState(), or by the shape of the body text.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Subscriber;

/**
 * The model, view and subscriptions fields used below are not declared here and come from the
 * SafeBasePresenter hierarchy.
 */
public class SafePresenter extends SafeContract.SafeBasePresenter {


    /**
     * Loads the safe info of the user.
     */
    @Override
    void loadSafeInfo(UserPost userPost, RxAppCompatActivity rxAppCompatActivity) {
        // The bindToLifecycle transformer ends this subscription when the activity reaches the
        // matching end event, so a late reply is not delivered after that point.
        subscriptions.add(
                model.loadSafeInfo(userPost)
                        .compose(rxAppCompatActivity.bindToLifecycle())
                        .subscribe(new Subscriber() {
                                       @Override
                                       public void onCompleted() {
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           view.showToast(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Object o) {
                                           // The model stream must emit Safe objects for this cast
                                           // to hold.
                                           handleSafe((Safe)o);
                                       }

                                       public void handleSafe(Safe safe) {
                                           // Only state 200 counts as success and shows the info;
                                           // any other state shows the server's msg text instead.
                                           if (safe.getState() == 200) {
                                               view.showSafeInfo(safe);
                                           } else {
                                               view.showToast(safe.getMsg());
                                           }
                                       }
                                   }
                        )
        );
    }

    /**
     * Requests a verify code and shows the returned auth code.
     */
    @Override
    void requestVerifyCode(String phone, String token, String scene, RxAppCompatActivity rxAppCompatActivity) {
        subscriptions.add(
                ((SafeContract.SafeApi)model).requestVerifyCode(phone, token, scene)
                        .compose(rxAppCompatActivity.bindToLifecycle())
                        .subscribe(new Subscriber() {
                                       @Override
                                       public void onCompleted() {

                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           view.showToast(e.getMessage());
                                       }

                                       @Override
                                       public void onNext(Object o) {
                                           handleCommon((Common)o);

                                       }

                                       public void handleCommon(Common common) {
                                           // A passing verifyState hands the srvAuthCode from the
                                           // response data to the view; a failing one shows only
                                           // msg and the view gets no code.
                                           if (common.verifyState()) {
                                               view.onVerifyCodeSent(common.getData().getSrvAuthCode());
                                           } else {
                                               view.showToast(common.getMsg());
                                           }
                                       }
                                   }



                        )

        );
    }

    /**
     * Submit to reset pay password
     */
    @Override
    void resetPayPassword(String phone, String token, String verifyToken, String verifyCode, RxAppCompatActivity rxAppCompatActivity) {
        // Unlike the two calls above, this one has no lifecycle binding; only the shared
        // subscriptions collection holds it.
        subscriptions.add(
                ((SafeContract.SafeApi)model).resetPayPassword(phone, token, verifyToken, verifyCode)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResult((String)o);
                            }

                            // The body arrives as raw text, and failure is recognised only when
                            // both substrings state and msg appear in it, for example a body
                            // containing state but not msg goes down the success branch and is
                            // passed whole to openResetPasswordPage.
                            public void handleResult(String body) {
                                Gson gson = new Gson();

                                if (body.contains("state") && body.contains("msg")) { //reset unsuccessful
                                    Common jsonResponse = gson.fromJson(body, Common.class);
                                    view.showToast(jsonResponse.getMsg());
                                } else { //reset successful
                                    view.openResetPasswordPage(body);
                                }
                            }
                        })
        );

    }

    /**
     * Sends an SMS verify code to the given phone.
     * @param phone phone number to send the code to
     * @param token session token of the logged-in user
     */
    @Override
    void requestPhoneVerifyCode(String phone, String token) {
        // Calls the model directly without the SafeApi cast and with no lifecycle binding.
        subscriptions.add(
                model.requestPhoneVerifyCode(phone, token)
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                handleCommon((Common)o);

                            }

                            public void handleCommon(Common common) {
                                if (common.verifyState()) {
                                    // Success only shows a fixed toast; unlike requestVerifyCode,
                                    // nothing from the response is passed back to the view.
                                    view.showToast("发送成功");
                                } else {
                                    view.showToast(common.getMsg());
                                }
                            }

                            })
        );
    }

    /**
     * Verify sms code
     */
    @Override
    void verifyPhoneCode(String phone, String token, String code) {
        // This passes through verifyTradeCode; success opens the new-phone step.
        subscriptions.add(
                model.verifyTradeCode(phone, token, code)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCommon((Common)o);

                    }

                    public void handleCommon(Common common) {
                        // A passing verifyState opens the reset-phone view; otherwise the server
                        // msg is shown and the user stays on this step.
                        if (common.verifyState()) {
                            view.openResetPhone();
                        } else {
                            view.showToast(common.getMsg());
                        }
                    }

                })
        );

    }
}
