/*
 * Refreshes the stored user profile: fetches user data by phone and token and, when the state is
 * 200, copies five fields from the response into the stored user and saves it. The response itself
 * is returned unchanged so the presenter can judge it. Work runs on the io scheduler and results
 * arrive on the main thread, so callbacks may touch views.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SplashModelImpl implements SplashContract.SplashModel {
    @Override
    public Observable<UserPost> login(UserPost upost) {
        return ApiClient.getInstance().fetchUserPost(upost.getPhone(), upost.getToken(), null).map(post -> {
            if (post.getState() == 200) {

                // Only the five fields below are overwritten; every other field of the stored copy
                // is kept as it was.
                UserPost user = UserSession.loadUser();

                user.getData().setNewFlag(post.getData().isNewFlag());
                user.getData().setAccounts(post.getData().getAccounts());
                user.getData().setRechargeFlag(post.getData().isRechargeFlag());
                user.getData().setSex(post.getData().getSex());
                user.getData().setUserName(post.getData().getUserName());

                UserSession.saveUser(user);
            }

            return post;
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
