/*
 * Validates and submits the auto-bid form, fetches an SMS service code, checks signature and
 * SMS-binding state, and turns selected type ids into a display string. requestVerifyCode and
 * submitAutoEdit go through the model. checkSignature and checkBindState call HomeMarkApi directly
 * and set their own schedulers. All callbacks write to the inherited view field. The two
 * model-backed methods refresh it with getView() and do nothing when it is null; the other methods
 * use whatever value it already holds.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.AutoBean;
import com.mibenix.xiaozhulicai.bean.BestSign;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.auto.AutoTypeManager;
import com.mibenix.xiaozhulicai.utils.GestureUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description ：自动投标页面 Presenter 实现类
 */

public class AutoEditPresenterImpl extends AutoEditContract.AutoEditPresenter {


    @Override
    void requestVerifyCode(String phone, String userToken, String tplId) {
        // Refreshes the cached view so the callbacks below target the currently attached view.
        view = getView();
        if (view != null) {
            model.requestVerifyCode(phone, userToken, tplId)
                    .subscribe(common -> {
                        // The code is filled in only when the state verifies, data is present and
                        // the code is non-empty; otherwise the server's message is shown instead.
                        if (common.verifyState() && common.getData() != null && !TextUtils.isEmpty(common.getData().getSrvAuthCode())) {
                            view.fillVerifyCode(common.getData().getSrvAuthCode());
                        } else {
                            view.showToast(common.getMsg());
                        }
                    }, e -> view.showToast(e.getMessage()));
        }
    }

    @Override
    void submitAutoEdit(AutoBean autoBean, boolean isSetPwdRequired) {
        view = getView();
        if (view != null) {
            // Checks run in order (sms code, then srv only when required, then max money). The
            // first failure shows its toast and returns without sending anything.
            if (TextUtils.isEmpty(autoBean.getSms())) {
                view.showToast(R.string.error_verify_code_empty);
            } else if (isSetPwdRequired && TextUtils.isEmpty(autoBean.getSrv())) {
                view.showToast(R.string.tip_empty_srv);
            } else if (TextUtils.isEmpty(autoBean.getMaxmoney())) {
                view.showToast("请输入单笔最大投标金额");
            } else {
                // Each showLoading is paired with a hideLoading in either onCompleted or onError,
                // so the indicator closes on both success and failure.
                view.showLoading();
                model.requestAutoEdit(autoBean)
                        .subscribe(new Subscriber<String>() {
                            // hideLoading runs on completion and on error.
                            @Override
                            public void onCompleted() {
                                view.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.showToast(e.getMessage());
                            }

                            @Override
                            public void onNext(String s) {
                                handleResult(s);
                            }

                            public void handleResult(String result) {
                                // The body is parsed as Common only if it contains both "state"
                                // and "msg". For example, a reply with state 200 shows its msg and
                                // then calls onSubmitSuccess; any other state only shows the msg.
                                // A body lacking either word is passed unchanged to showError.
                                if (result.contains("state") && result.contains("msg")) {
                                    Common common = GestureUtils.getGson().fromJson(result, Common.class);
                                    view.showToast(common.getMsg());
                                    if (common.getState() == 200) {
                                        view.onSubmitSuccess();
                                    }
                                } else {
                                    view.showError(result);
                                }
                            }
                        });
            }
        }
    }

    @Override
    void showSelectedTypes(AutoBean autoBean) {
        StringBuilder builder = new StringBuilder();
        // Type ids are 1-based: id 1 reads index 0 of getTypeNames. Ids {1, 3} with names [A, B,
        // C] give "A/C/" here.
        for (int i = 0; i < autoBean.getTypes().length; i++) {
            String s = AutoTypeManager.getInstance().getTypeNames().get(autoBean.getTypes()[i] - 1);
            // Empty names are skipped so they leave no blank segment between slashes.
            if (!TextUtils.isEmpty(s)) {
                builder.append(s).append("/");
            }
        }
        // Drops the trailing slash ("A/C/" becomes "A/C"). When no name was appended, showTypes is
        // not called and the view keeps its previous text.
        if (!TextUtils.isEmpty(builder.toString())) {
            view.showTypes(builder.substring(0, builder.length() - 1));
        }
    }

    @Override
    void prepareSign(UserPost userPost) {
    }

    @Override
    void checkSignature(UserPost userPost) {
        // The view is not refreshed here, so this relies on the view field set by an earlier call.
        view.showLoading();
        ApiClient.getInstance()
                .createService(HomeMarkApi.class)
                .getBestSign(new RequestParams().buildUserParams(userPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<BestSign>>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseApiResponse<BestSign> bestSignBaseApiResponse) {
                        handleBestSign(bestSignBaseApiResponse);
                    }

                    public void handleBestSign(BaseApiResponse<BestSign> bestSignBaseApiResponse) {
                        if (bestSignBaseApiResponse.state == 200) {
                            // A signature value of 0 is reported to the view as hasSign true; any
                            // other value is reported as false.
                            view.showSignState(bestSignBaseApiResponse.data.signature == 0);
                        } else {
                            view.showToast(bestSignBaseApiResponse.msg);
                        }
                    }
                });
    }

    @Override
    void checkBindState(UserPost userPost) {
        // Shows no loading indicator. A network error is only logged, so the view keeps its
        // current signed or unsigned state.
        ApiClient.getInstance()
                .createService(HomeMarkApi.class)
                .autoSms(userPost.getPhone(), userPost.getToken(), RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseApiResponse baseApiResponse) {
                        handleAutoSms(baseApiResponse);
                    }

                    public void handleAutoSms(BaseApiResponse baseApiResponse) {
                        Logger.json(new Gson().toJson(baseApiResponse));
                        // Only state 200 counts as signed; every other state, whatever its msg,
                        // shows the unsigned UI.
                        if (baseApiResponse.state == 200) {
                            view.showSigned();
                        } else {
                            view.showUnsigned();
                        }
                    }
                });
    }

    @Override
    public void detach() {
        super.detach();
    }
}
