/*
 * Declares the three roles of the bid screen. View, implemented by BidingActivity, receives
 * results and prompts. Model supplies the bid and submits an order, both as Observables.
 * Presenter, built on BasePresenter over both, holds the loading, submitting and input-validation
 * steps the activity calls.
 */
package com.mibenix.xiaozhulicai.modules.binding;

import android.widget.CheckBox;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Bid;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

public class BidingContract {
    interface View extends BaseView {
        void showErrorDialog(String finalErrorMessage);
        void onSubmitStateChanged(boolean submitable);
        void navigateToUserCenter();
        void openPasswordPage(String response);
        void showBidInfo(Bid bid);
        @Override
        void hideLoading();
        void showAppraisalDialog();
    }

    interface Model extends BaseMarker {
        Observable<Bid> fetchBid(UserPost userPost, String id);

        Observable<String> submitOrder(UserPost userPost, String amount, String id);
    }

    abstract static class Presenter extends BasePresenter<BidingContract.Model, BidingContract.View> {
        abstract void loadBidInfo(UserPost userPost, String id);

        abstract void submitBidOrder(UserPost userPost, String amount, String id);

        abstract void loadSignStatus(UserPost userPost);

        /**
         * Receives both agreement checkboxes, the loaded bid (null before it loads) and the
         * remaining amount; the activity passes showError false for silent checks while typing and
         * true on submit.
         */
        abstract boolean validateBidInput(String input, CheckBox checkbox1, CheckBox checkbox2, Bid bid,
                                      double availableMoney, boolean showError);
    }
}
