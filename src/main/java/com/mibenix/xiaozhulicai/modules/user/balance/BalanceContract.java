/*
 * Declares the three roles of the balance screen. The model returns observables for the balance,
 * the fund sync and the account info. The presenter holds a model and a view and turns those
 * replies into view calls, and the view shows results and navigates.
 */
package com.mibenix.xiaozhulicai.modules.user.balance;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Balance;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

/**
 * 余额页面 UI规范
 */
public class BalanceContract {

    interface View extends BaseView {
        void showBalance(Balance balance);

        void reloadBalance();

        void setSafe(Safe safe);

        void navigateToBindCard(Safe safe);
    }

    interface Model extends BaseMarker {
        Observable<Balance> loadBalance(String phone, String token);

        Observable<Common> syncBalance(String phone, String token);

        /**
         * Takes the whole UserPost, unlike the two calls that take a phone and a token.
         */
        Observable<Safe> loadSafe(UserPost post);
    }

    abstract static class Presenter extends BasePresenter<Model, View> {
        public abstract void loadBalance(String phone, String token);

        public abstract void syncBalance(String phone, String token);

        public abstract void loadSafe(UserPost post);
    }
}
