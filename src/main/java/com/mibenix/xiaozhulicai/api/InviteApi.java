package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.Members;
import com.mibenix.xiaozhulicai.modules.invi.detail.Detail;
import com.mibenix.xiaozhulicai.modules.invi.rank.RankData;
import com.mibenix.xiaozhulicai.modules.invi.task.TaskBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 邀请相关接口（参数为表单 Map）
 */
public interface InviteApi {

    /**
     * 好友列表与提成合计
     */
    @FormUrlEncoded
    @POST("invite/members")
    Observable<BaseApiResponse<Members>> getMembers(@FieldMap Map<String, String> params);

    /**
     * 好友投资详细（uid）
     */
    @FormUrlEncoded
    @POST("invite/memberDetails")
    Observable<BaseApiResponse<Detail>> getMemberDetails(@FieldMap Map<String, String> params);

    /**
     * 上月邀请排行
     */
    @FormUrlEncoded
    @POST("invite/ranks")
    Observable<BaseApiResponse<RankData>> getRanks(@FieldMap Map<String, String> params);

    /**
     * 邀请任务
     */
    @FormUrlEncoded
    @POST("invite/tasks")
    Observable<BaseApiResponse<List<TaskBean>>> getTasks(@FieldMap Map<String, String> params);
}
