/*
 * Presenter for the bid page: it loads the bid, submits an order, checks the e-signature state and
 * validates the amount input, reporting each outcome to the view. Both model calls show and hide
 * loading and are kept in subscriptions. The signature check calls HomeMarkApi directly.
 */
package com.mibenix.xiaozhulicai.modules.binding;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Bid;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.utils.GestureUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 出借页：加载投标信息、电子签章状态，校验出借金额并提交
 */
public class BindingPresenter extends BidingContract.Presenter {

    /** 起投金额 */
    private static final int MIN_AMOUNT = 100;

    @Override
    void loadBidInfo(UserPost userPost, String id) {
        view.showLoading();
        subscriptions.add(model.fetchBid(userPost, id)
                .subscribe(bid -> {
                    view.hideLoading();
                    if (bid.getState() == 200) {
                        view.showBidInfo(bid);
                    } else if (bid.getState() == 204) {
                        view.navigateToUserCenter();
                    } else {
                        view.showToast(bid.getMsg());
                    }
                }, throwable -> {
                    view.hideLoading();
                    view.showToast(R.string.error_common);
                }));
    }

    @Override
    void submitBidOrder(UserPost userPost, String amount, String id) {
        view.showLoading();
        subscriptions.add(model.submitOrder(userPost, amount, id)
                .subscribe(result -> {
                    view.hideLoading();
                    // 带 state、msg 的 JSON 为失败，否则为存管银行的密码页
                    if (result.contains("state") && result.contains("msg")) {
                        Common common = GestureUtils.getGson().fromJson(result, Common.class);
                        view.showErrorDialog(common.getMsg());
                    } else {
                        view.openPasswordPage(result);
                    }
                }, throwable -> {
                    view.hideLoading();
                    view.showToast(R.string.error_common);
                }));
    }

    @Override
    void loadSignStatus(UserPost userPost) {
        // Errors are ignored, so a failed check shows nothing; data is read only when state is
        // 200.
        subscriptions.add(ApiClient.getInstance().createService(HomeMarkApi.class)
                .getBestSign(new RequestParams().buildUserParams(userPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // 未授权电子签章：先去测评
                    if (response.state == 200 && response.data.signature != 0) {
                        view.showAppraisalDialog();
                    }
                }, throwable -> {
                }));
    }

    @Override
    boolean validateBidInput(String input, CheckBox checkbox1, CheckBox checkbox2, Bid bid,
                             double availableMoney, boolean showError) {
        // 投标信息未到时不可提交
        if (bid == null) {
            return false;
        }
        String error = null;
        // Checks run in order and the first failure wins: empty input, below 100, above the bid's
        // limit, above the project's remaining amount, above the user's balance, then the two
        // agreements.
        if (TextUtils.isEmpty(input)) {
            error = "请输入出借金额";
        } else {
            // For example, "50" fails with 起投金额为100元, and "5000" against a limit of 2000.0 gives
            // 单笔出借上限为2000元, with the cast dropping the fraction.
            double amount = Double.parseDouble(input);
            if (amount < MIN_AMOUNT) {
                error = "起投金额为" + MIN_AMOUNT + "元";
            } else if (amount > bid.getData().getLimit()) {
                error = "单笔出借上限为" + (int) bid.getData().getLimit() + "元";
            } else if (amount > availableMoney) {
                error = "超出项目剩余可投金额";
            } else if (amount > Double.parseDouble(bid.getData().getBalance())) {
                error = "可用余额不足，请先充值";
            } else if (!checkbox1.isChecked() || !checkbox2.isChecked()) {
                error = "请阅读并同意出借相关协议";
            }
        }
        // When showError is false, the caller validates silently and only the submit state
        // changes.
        if (error != null && showError) {
            view.showErrorDialog(error);
        }
        // Every call that gets past the null-bid check updates the view's submit state, so it
        // matches the latest input.
        view.onSubmitStateChanged(error == null);
        return error == null;
    }
}
