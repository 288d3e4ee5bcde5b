/*
 * Model for the invitation screen. Each method calls the matching ApiService endpoint with the
 * user's phone and token plus the fixed RequestParams key and system values. It returns the
 * Observable through schedule, so the request runs on the io scheduler and results arrive on the
 * Android main thread.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.GenCode;
import com.mibenix.xiaozhulicai.bean.Invite;
import com.mibenix.xiaozhulicai.bean.InviteList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的邀请 数据请求：邀请信息、被邀请人列表（每页 10 条）、获取推荐码
 */
public class InvitationModelImpl implements InvitationContract.InvitationModel {

    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);

    @Override
    public Observable<Invite> fetchInvite(String phone, String token) {
        return schedule(service.getInvite(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    @Override
    public Observable<InviteList> fetchInviteList(String phone, String token, int page) {
        return schedule(service.getInviteList(phone, token, page, RequestParams.KEY, RequestParams.SYSTEM));
    }

    @Override
    public Observable<GenCode> fetchCode(String phone, String token) {
        return schedule(service.getGenCode(phone, token, RequestParams.KEY, RequestParams.SYSTEM));
    }

    /**
     * Shared threading setup; the presenter can touch views straight from its callbacks because
     * emissions are observed on the main thread.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
