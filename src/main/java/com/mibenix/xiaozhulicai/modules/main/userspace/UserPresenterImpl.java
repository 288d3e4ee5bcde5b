/*
 * Drives the user page. loadUser fetches the user and picks the appraised or not-appraised UI from
 * the response. syncData asks the model whether a sync is due and reloads the user on success.
 * onActivityResult patches the apply flag of the shown user. Each subscription is added to the
 * subscriptions collection inherited from BasePresenter.
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPresenterImpl extends UserContract.UserPresenter {

    @Override
    void loadUser(UserPost post) {
        view.showLoading();
        // fetchUser already delivers on the main thread, so the view is touched directly; an error
        // hides the loading state and is shown.
        Subscription subscription = model.fetchUser(post).subscribe(user -> {
            view.hideLoading();
            // Only state 200 counts as success; any other state calls onLoadFailed and shows the
            // server message. The appraisal tip is chosen only on success, before showUser.
            if (user.getState() == 200 ) {
                // 判断用户tip展示测评 or 成就
                if (!user.getData().appraisal) {
                    view.showNotAppraised();
                } else {
                    view.showAppraised();
                }
                view.showUser(user);
            } else {
                view.onLoadFailed();
                view.showToast(user.getMsg());
            }
        }, throwable -> {
            Logger.e(throwable.getMessage());
            view.hideLoading();
            view.showToast(throwable.getMessage());
        });
        subscriptions.add(subscription);
    }

    /**
     * Not part of the contract. It shows no loading state, only logs errors, and passes a response
     * to showAcademy only when its state is 200.
     */
    void loadAcademy(UserPost post) {
        Subscription sub = ApiClient.getInstance().createService(AcademyApi.class)
                .fetchAcademyIndex(new RequestParams().buildUserParams(post))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AcademyBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(AcademyBean academyBean) {
                        handleAcademy(academyBean);
                    }

                    private void handleAcademy(AcademyBean academyBean) {
                        if (academyBean.getState() == 200) {
                            view.showAcademy(academyBean);
                        }
                    }
                });
        subscriptions.add(sub);
    }

    @Override
    void syncData(UserPost post) {
        // shouldSync also stamps the current time, so a call that returns true uses up the
        // interval even if the sync fails afterwards.
        if (model.shouldSync()) {
            Subscription subscription = model.syncUser(post).subscribe(aBoolean -> {
                // On true, loadUser runs again to show the synced figures. False is dropped with
                // no message, and errors are only logged.
                if (aBoolean == true) {
                    loadUser(post);
                    view.showToast("同步数据成功");
                }
            }, throwable -> Logger.e(throwable.getMessage()));
            subscriptions.add(subscription);
        }
    }

    @Override
    void onUserUpdated(User user) {

    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data, User user) {
        // Only an OK result for request code 1080 is handled, and the user must already have data
        // to update.
        if (requestCode == 1080 && resultCode == Activity.RESULT_OK) {
            if (user != null && user.getData() != null) {
                // A missing "apply" extra counts as true. The flag is written into the passed User
                // in place, which is then shown through showUserDetail.
                boolean isApply = data.getBooleanExtra("apply", true);
                user.getData().isApply = isApply;
                view.showUserDetail(user);
            }
        }
    }
}
