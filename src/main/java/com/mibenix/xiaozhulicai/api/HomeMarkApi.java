package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.BestSign;
import com.mibenix.xiaozhulicai.bean.Index;
import com.mibenix.xiaozhulicai.bean.MarkBean;
import com.mibenix.xiaozhulicai.bean.MarkCount;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 首页与理财列表接口（参数为表单 Map）
 */
public interface HomeMarkApi {

    /**
     * 首页：轮播图、推荐标的、平台数据
     */
    @FormUrlEncoded
    @POST("Index/index")
    Observable<Index> getHomeIndex(@FieldMap Map<String, String> params);

    /**
     * 理财列表（page 与筛选条件 annuals、repmet、state、terms、date、type、search）
     */
    @FormUrlEncoded
    @POST("Mark/markList")
    Observable<MarkBean> getMarkList(@FieldMap Map<String, String> params);

    /**
     * 符合筛选条件的标的数量
     */
    @FormUrlEncoded
    @POST("Mark/markCount")
    Observable<BaseApiResponse<MarkCount>> getMarkListCount(@FieldMap Map<String, String> params);

    /**
     * 电子签章授权状态
     */
    @FormUrlEncoded
    @POST("user/bestSign")
    Observable<BaseApiResponse<BestSign>> getBestSign(@FieldMap Map<String, String> params);

    /**
     * 开启自动投标（存管授权：lastSrvAuthCode、smsCode）；成功时应答是存管银行的页面，出错时是 {state, msg}
     */
    @FormUrlEncoded
    @POST("user/openAutoBiding")
    Observable<String> openAutoBiding(@Field("phone") String phone, @Field("token") String token, @Field("mintrem") int mintrem,
                                      @Field("maxtrem") int maxtrem, @Field("minannual") String minannual, @Field("maxannual") String maxannual,
                                      @Field("minmoney") String minmoney, @Field("maxmoney") String maxmoney, @Field("endtime") String endtime,
                                      @Field("retain") String retain, @Field("lastSrvAuthCode") String lastSrvAuthCode, @Field("smsCode") String smsCode,
                                      @Field("type[]") int[] type, @Field("key") String key, @Field("system") String system);

    /**
     * 自动投标短信
     */
    @FormUrlEncoded
    @POST("user/autoSms")
    Observable<BaseApiResponse> autoSms(@Field("phone") String phone, @Field("token") String token,
                                        @Field("key") String key, @Field("system") String system);
}
