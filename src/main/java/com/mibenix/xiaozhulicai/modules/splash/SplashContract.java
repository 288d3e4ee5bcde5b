/*
 * Defines the MVP contract for the splash screen: a presenter with banner loading and a background
 * login, a model that returns the refreshed user as an Observable, and the view callbacks the
 * presenter uses to route the user.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

public class SplashContract {

    abstract static class SplashPresenter extends BasePresenter<SplashModel, SplashView> {
        abstract void loadBanner();

        abstract void login(UserPost user);
    }

    interface SplashModel extends BaseMarker {
        Observable<UserPost> login(UserPost post);
    }

    interface SplashView extends BaseView {
        void showBanner(String url);

        void updateCountdown(int seconds);

        void goToMain();

        void goToGesture();

        void goToUserActivity(String curTag);
    }


}
