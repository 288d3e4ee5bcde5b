/*
 * Groups the MVP types for the invitation screen. The model returns rx Observables for the
 * summary, one list page and a new code. The presenter exposes matching load and create calls and
 * is typed on this model and view. The view receives the results through showInvite and
 * showInviteList.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.GenCode;
import com.mibenix.xiaozhulicai.bean.Invite;
import com.mibenix.xiaozhulicai.bean.InviteList;

import rx.Observable;

public class InvitationContract {

    interface InvitationView extends BaseView {
        void showInviteList(InviteList inviteList);

        /**
         * 展示奖励等级
         */
        void showInvite(Invite invite);


        /**
         * The flag says whether the refresh came from a left slide; InvitationActivity ignores the
         * call when it is true.
         */
        void onRefresh(boolean refresh);

        void showLoadMore(boolean hasMore);

    }

    abstract static class InvitationPresenter extends BasePresenter<InvitationModel, InvitationView> {
        abstract void loadInvite(String phone, String token);

        abstract void loadInviteList(String phone, String token, int page);

        abstract void createCode(String phone, String token);
    }

    interface InvitationModel extends BaseMarker {
        Observable<Invite> fetchInvite(String phone, String token);

        Observable<InviteList> fetchInviteList(String phone, String token, int page);

        Observable<GenCode> fetchCode(String phone, String token);

    }

}
