/*
 * Drives the balance screen: each method starts a model request, registers its subscription in the
 * shared subscriptions, and turns the reply into view calls. loadBalance and loadSafe wrap their
 * request in the loading indicator. syncBalance shows none, and on a verified reply it calls back
 * into the view, which runs loadBalance again.
 */
package com.mibenix.xiaozhulicai.modules.user.balance;

import android.text.TextUtils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 余额页面 逻辑处理
 */
public class BalancePresenterImpl extends BalanceContract.Presenter {

    @Override
    public void loadBalance(String phone, String token) {
        // A failed request hides the loading indicator and shows the error.
        view.showLoading();
        // No schedulers are set here, so the callbacks run on whatever thread the ApiClient
        // observable delivers on; syncBalance below moves its work to io and back to the main
        // thread.
        subscriptions.add(
                model.loadBalance(phone, token)
                        .subscribe(balance -> {
                            view.showBalance(balance);
                            view.hideLoading();
                        }, throwable -> {
                            view.hideLoading();
                            view.showToast(throwable.getMessage());
                        })
        );
    }

    @Override
    public void syncBalance(String phone, String token) {
        subscriptions.add(
                model.syncBalance(phone, token)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Common>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error, including a network failure, shows the same generic
                                // message rather than the exception text.
                                view.showToast(R.string.error_common);
                            }

                            @Override
                            public void onNext(Common common) {
                                handleCommon(common);
                            }

                            private void handleCommon(Common common) {
                                // Only a verified reply triggers a balance reload; the server
                                // message is shown either way.
                                if (common.verifyState()) {
                                    view.reloadBalance();
                                }
                                view.showToast(common.getMsg());
                            }
                        })
        );
    }

    @Override
    public void loadSafe(UserPost post) {
        // Loading is hidden in onCompleted, which RxJava does not call after onError, so onError
        // hides it too and shows the exception message.
        view.showLoading();
        subscriptions.add(
                model.loadSafe(post).subscribe(new Subscriber<Safe>() {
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
                    public void onNext(Safe safe) {
                        handleSafe(safe);
                    }

                    private void handleSafe(Safe safe) {
                        // State 200 with no bank bound sends the user to bind a card and leaves
                        // the activity's Safe unset, so recharge and withdraw keep showing their
                        // toast. With a bank, the Safe is stored, and any other state shows the
                        // server message.
                        if (safe.getState() == 200) {
                            if (TextUtils.isEmpty(safe.getData().getBanks())) {
                                view.navigateToBindCard(safe);
                                view.showToast("您可能未绑定银行卡");
                            } else {
                                view.setSafe(safe);
                            }
                        } else {
                            view.showToast(safe.getMsg());
                        }
                    }
                })
        );
    }
}
