/*
 * Drives the mall item detail screen through the contract's view and model: it loads the details,
 * steps the chosen quantity, takes a picked address from another screen and submits the exchange.
 * Each request subscription is added to the shared subscriptions collection. The loading indicator
 * is shown before a request and hidden when it completes or fails. Submission depends on earlier
 * state: the view's submit stays disabled until a non-empty address arrives, either in the details
 * or from an activity result.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.Address;
import com.mibenix.xiaozhulicai.bean.MallDetail;
import com.mibenix.xiaozhulicai.bean.UserPost;

import java.util.Map;

import rx.Subscriber;

public class MallDetailPresenter extends GoodsDetailContract.GoodsDetailPresenter {


    @Override
    void fetchDetail(Map<String, String> params) {
        view.showLoading();
        // The loading indicator is hidden in onCompleted, or in onError with the error shown.
        subscriptions.add(model.requestDetail(params).subscribe(new Subscriber<BaseApiResponse<MallDetail>>() {
            @Override
            public void onCompleted() {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                Logger.e(e.getMessage());
                view.hideLoading();
                view.showToast(e.getMessage());
            }

            @Override
            public void onNext(BaseApiResponse<MallDetail> detailBaseApiResponse) {
                handleResponse(detailBaseApiResponse);
            }

            public void handleResponse(BaseApiResponse<MallDetail> detailBaseApiResponse) {
                // Only state 200 updates the screen; any other state shows nothing, and only
                // onCompleted hides the loading indicator.
                if (detailBaseApiResponse.state == 200) {
                    view.showIntroduces(detailBaseApiResponse.data.content);
                    view.showDetail(detailBaseApiResponse.data);
                    view.showBanner(detailBaseApiResponse.data.imgs);
                    // Submit is enabled only when the details carry an address object whose
                    // address text is non-empty; otherwise it is disabled, so an address has to be
                    // picked first.
                    if (detailBaseApiResponse.data.addrs != null && !TextUtils.isEmpty(detailBaseApiResponse.data.addrs.address)) {
                        view.showAddress(detailBaseApiResponse.data.addrs);
                        view.enableSubmit();
                    } else {
                        view.disableSubmit();
                    }
                }
            }
        }));
    }

    @Override
    void changeCount(int stock, int action, int original) {

        int number = original;

        // The increment is capped at stock. With stock 5: original 5 gives a toast and shows 5,
        // and original 3 shows 4.
        if (action == 1 && original >= stock) {
            view.showToast("商品数量不够");
        } else if (action == 1) {
            number += 1;
        }

        // The decrement has a floor of 1. Original 1 gives a toast and shows 1, and original 3
        // shows 2.
        if (action == 2 && number <= 1) {
            view.showToast("最少兑换一件");
        } else if (action == 2) {
            number -= 1;
        }

        view.showNumber(String.valueOf(number));
    }

    @Override
    void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not checked, so any OK result is read as an address pick, and the intent
        // is expected to carry a serializable "address" extra.
        if (resultCode == Activity.RESULT_OK) {

            Address address = (Address) data.getSerializableExtra("address");

            view.showAddress(address);
            view.enableSubmit();
        }
    }

    @Override
    void exchange(MallDetail detail, UserPost post, int number, Address address) {

        // The checks run in order: a missing user goes to login, missing details do nothing, and a
        // missing address only shows a toast.
        if (post == null) {
            view.goToLogin();
            return;
        }

        if (detail != null) {

            if (address == null) {
                view.showToast("请先添加收获地址");
                return;
            }

            view.showLoading();

            // Sends the quantity and the item id as sid, with the user parameters built from the
            // post.
            subscriptions.add(model.requestExchange(new RequestParams()
                    .putInt("number", number)
                    .put("sid", detail.id)
                    .buildUserParams(post))
                    .subscribe(new Subscriber<BaseApiResponse>() {
                        @Override
                        public void onCompleted() {
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.hideLoading();
                            view.showExchangeFailure(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseApiResponse baseApiResponse) {
                            handleResponse(baseApiResponse);
                        }

                        public void handleResponse(BaseApiResponse baseApiResponse) {
                            // A normal response with a non-200 state goes to the failure view with
                            // the server's message, the same way a thrown error does.
                            if (baseApiResponse.state == 200) {
                                view.showExchangeSuccess(baseApiResponse.msg);
                            } else {
                                view.showExchangeFailure(baseApiResponse.msg);
                            }

                        }
                    }));

        }
    }
}
