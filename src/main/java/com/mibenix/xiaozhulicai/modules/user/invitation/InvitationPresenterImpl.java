/*
 * Presenter that subscribes to the model's invitation calls and keeps each subscription in
 * subscriptions. It routes results to the view: state 200 shows the data, any other state shows
 * the server's msg, and a request error shows the common error string.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import com.mibenix.xiaozhulicai.R;

/**
 * 我的邀请 逻辑处理：失败的请求提示网络异常，state 不为 200 时提示服务端消息
 */
public class InvitationPresenterImpl extends InvitationContract.InvitationPresenter {

    @Override
    void loadInvite(String phone, String token) {
        subscriptions.add(model.fetchInvite(phone, token).subscribe(invite -> {
            if (invite.getState() == 200) {
                view.showInvite(invite);
            } else {
                view.showToast(invite.getMsg());
            }
        }, throwable -> view.showToast(R.string.error_common)));
    }

    @Override
    void loadInviteList(String phone, String token, int page) {
        subscriptions.add(model.fetchInviteList(phone, token, page).subscribe(inviteList -> {
            if (inviteList.getState() == 200) {
                view.showInviteList(inviteList);
                // 满 10 条可能还有下一页
                view.showLoadMore(inviteList.getList().size() > 9);
            } else {
                view.showToast(inviteList.getMsg());
            }
        }, throwable -> view.showToast(R.string.error_common)));
    }

    /**
     * 获取成功后重新加载邀请信息与列表，显示新的推荐码
     */
    @Override
    void createCode(String phone, String token) {
        // hideLoading is called in both the success and error callbacks, so the indicator shown
        // here never stays up.
        view.showLoading();
        subscriptions.add(model.fetchCode(phone, token).subscribe(genCode -> {
            view.hideLoading();
            // The msg is toasted whatever the state, so the user sees the server's answer on
            // success and failure alike.
            view.showToast(genCode.getMsg());
            if (genCode.getState() == 200) {
                // Only a successful code request asks the view to refresh, which is how the newly
                // issued code reaches the screen.
                view.onRefresh(false);
            }
        }, throwable -> {
            view.hideLoading();
            view.showToast(R.string.error_common);
        }));
    }
}
