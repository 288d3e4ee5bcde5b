/*
 * Groups the three roles of the user page. The presenter is typed on UserModel and UserView
 * through BasePresenter, pulls user data and sync results from the model and pushes them to the
 * view.
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import android.content.Intent;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Observable;

public class UserContract {
    public interface UserView extends BaseView {
        void showUser(User user);
        void showUserDetail(User user);
        void showAcademy(AcademyBean beans);
        void showAppraisalDialog();
        void showAppraised();   // 已评测界面
        void showNotAppraised(); // 未评测界面
        void onLoadFailed();
        void maskAmounts();
    }

    public static abstract class UserPresenter extends BasePresenter<UserModel, UserView> {
        abstract void loadUser(UserPost post);
        abstract void syncData(UserPost post);
        abstract void onUserUpdated(User user);
        /**
         * Receives the User that is currently shown, so the presenter can change it and display it
         * again.
         */
        abstract void onActivityResult(int requestCode, int resultCode, Intent data, User user);
    }

    public interface UserModel extends BaseMarker {
        Observable<User> fetchUser(UserPost post);
        Observable<Boolean> syncUser(UserPost post);
        /**
         * The presenter checks this before calling syncUser, so sync requests are throttled.
         */
        boolean shouldSync();
    }
}
