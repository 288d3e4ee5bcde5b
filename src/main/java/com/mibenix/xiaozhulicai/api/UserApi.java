package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.Splash;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.main.discovery.acenter.ACenter;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 用户相关接口（参数为表单 Map）
 */
public interface UserApi {

    /**
     * 启动页广告
     */
    @FormUrlEncoded
    @POST("Index/advertisement")
    Observable<BaseApiResponse<Splash>> getAdvertisement(@FieldMap Map<String, String> params);

    /**
     * 我的：账户概况
     */
    @FormUrlEncoded
    @POST("user/index")
    Observable<User> getUserIndex(@FieldMap Map<String, String> params);

    /**
     * 用户信息（开户、充值等状态）
     */
    @FormUrlEncoded
    @POST("user/userInfo")
    Observable<UserPost> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 活动中心：state 1 进行中 / 2 已结束，page 页码（每页 10 条）
     */
    @FormUrlEncoded
    @POST("Activity/activityList")
    Observable<BaseApiResponse<List<ACenter>>> getActivityList(@FieldMap Map<String, String> params);
}
