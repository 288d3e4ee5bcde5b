/*
 * Supplies user data and capital sync as RxJava observables that do network work on the io
 * scheduler and deliver on the Android main thread. It also provides a throttle that stores the
 * last sync time in SpUtils under the key "sync".
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.api.UserApi;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserModelImpl implements UserContract.UserModel {

    @Override
    public Observable<User> fetchUser(UserPost post) {
        // A new service instance is created on every call rather than kept.
        UserApi userApi = ApiClient.getInstance().createService(UserApi.class);
        return userApi.getUserIndex(new RequestParams().buildUserParams(post))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> syncUser(UserPost post) {
        // map comes after observeOn, so Common::verifyState turns the response into the Boolean on
        // the main thread.
        return ApiClient.getInstance().syncCapital(post.getPhone(), post.getToken())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Common::verifyState);
    }

    @Override
    public boolean shouldSync() {
        boolean shouldSync = true;
        long sync = SpUtils.getInstance().getLong("sync");
        // Zero means nothing is stored yet: the first call records the current time and allows a
        // sync.
        if (sync == 0) {
            sync = System.currentTimeMillis();
            SpUtils.getInstance().putLong("sync", sync);
        } else {
            // If the stored time is later than the current clock, elapsed is negative and sync stays off
            // until that time has passed.
            long elapsed = System.currentTimeMillis() - sync;
            // Example: with stored time T, a call at T plus two hours returns false and leaves T
            // in place. A call at or after T plus SIX_HOURS_MILLIS returns true and moves the
            // stored time to now, before any sync has run.
            if (elapsed >= AppConstants.SIX_HOURS_MILLIS ) {
                sync = System.currentTimeMillis();
                SpUtils.getInstance().putLong("sync", sync);
            } else {
                shouldSync = false;
            }
        }
        return shouldSync;
    }
}
