/*
 * Runs the background login refresh and maps its outcome to navigation: state 200 goes to the main
 * screen, while any other state or an error sends the user to the user screen with tag "w" and a
 * toast. loadBanner passes a fixed image address to the view's showBanner.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import com.mibenix.xiaozhulicai.bean.UserPost;

import rx.Subscriber;

public class SplashPresenterImpl extends SplashContract.SplashPresenter {
    @Override
    void login(UserPost user) {
        subscriptions.add(model.login(user).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //登录失败，账号有问题 清空状态 跳转登录页面
                view.goToUserActivity("w");

                // An error in the request is treated like a bad account: the session is cleared by
                // goToUserActivity and the user is asked to log in again.
                view.showToast("请重新输入密码登录");

            }

            @Override
            public void onNext(Object o) {
                handleResult((UserPost) o);
            }


            public void handleResult(UserPost post) {
                // For a non-200 state the server's own message is shown after routing to the user
                // screen.
                if (post.getState() == 200) {
                    view.goToMain();
                } else {
                    view.goToUserActivity("w");
                    view.showToast(post.getMsg());
                }
            }
        }));
    }

    //获取banner数据
    @Override
    void loadBanner() {
        view.showBanner("https://www.app.example/themes/simplebootx/Public/images/about/newAbout/banner.jpg");
    }
}
