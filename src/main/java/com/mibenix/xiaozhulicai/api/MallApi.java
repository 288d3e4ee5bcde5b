package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.Exchanges;
import com.mibenix.xiaozhulicai.bean.Express;
import com.mibenix.xiaozhulicai.bean.Integrals;
import com.mibenix.xiaozhulicai.bean.MallDetail;
import com.mibenix.xiaozhulicai.bean.MallIndex;
import com.mibenix.xiaozhulicai.bean.Recommend;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 积分商城接口（参数为表单 Map）
 */
public interface MallApi {

    /**
     * 商城首页：用户积分、轮播图、商品分类、最近兑换
     */
    @FormUrlEncoded
    @POST("Mall/index")
    Observable<BaseApiResponse<MallIndex>> getIndex(@FieldMap Map<String, String> params);

    /**
     * 分类商品列表（typeId、page，每页 10 条）
     */
    @FormUrlEncoded
    @POST("Mall/recommend")
    Observable<BaseApiResponse<List<Recommend>>> getRecommend(@FieldMap Map<String, String> params);

    /**
     * 商品详情（id）
     */
    @FormUrlEncoded
    @POST("Mall/details")
    Observable<BaseApiResponse<MallDetail>> getDetails(@FieldMap Map<String, String> params);

    /**
     * 兑换商品（sid、number）
     */
    @FormUrlEncoded
    @POST("Mall/exchange")
    Observable<BaseApiResponse> exchange(@FieldMap Map<String, String> params);

    /**
     * 添加收货地址（province、city、area、postcode、phones、name、address）
     */
    @FormUrlEncoded
    @POST("Mall/addAddress")
    Observable<BaseApiResponse> addAddress(@FieldMap Map<String, String> params);

    /**
     * 兑换记录使用当前收货地址（id 为兑换记录）
     */
    @FormUrlEncoded
    @POST("Mall/convert")
    Observable<BaseApiResponse> convert(@FieldMap Map<String, String> params);

    /**
     * 积分记录（page，每页 10 条）
     */
    @FormUrlEncoded
    @POST("Mall/integrals")
    Observable<BaseApiResponse<List<Integrals>>> getIntegrals(@FieldMap Map<String, String> params);

    /**
     * 兑换记录（page，每页 10 条）
     */
    @FormUrlEncoded
    @POST("Mall/exchanges")
    Observable<BaseApiResponse<List<Exchanges>>> getExchanges(@FieldMap Map<String, String> params);

    /**
     * 物流信息或激活码（id 为兑换记录）
     */
    @FormUrlEncoded
    @POST("Mall/express")
    Observable<BaseApiResponse<Express>> getExpress(@FieldMap Map<String, String> params);
}
