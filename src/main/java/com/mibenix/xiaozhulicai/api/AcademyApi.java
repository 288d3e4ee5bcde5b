package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.bean.CityBean;
import com.mibenix.xiaozhulicai.modules.xhly3.SchoolBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 学院相关接口（参数为表单 Map）
 */
public interface AcademyApi {

    /**
     * 下一级地区列表
     */
    @FormUrlEncoded
    @POST("Academy/cityList")
    Observable<BaseApiResponse<List<CityBean>>> fetchCityList(@FieldMap Map<String, String> params);

    /**
     * 学院首页：身份 officer、客服列表、所在地区
     */
    @FormUrlEncoded
    @POST("Academy/index")
    Observable<AcademyBean> fetchAcademyIndex(@FieldMap Map<String, String> params);

    /**
     * 讲师/教授主页：地区、统计与任务列表
     */
    @FormUrlEncoded
    @POST("Academy/officer")
    Observable<BaseApiResponse<SchoolBean>> fetchOfficer(@FieldMap Map<String, String> params);

    /**
     * 学院申请（type 1 讲师码申请，2 申请成为教授）
     */
    @FormUrlEncoded
    @POST("Academy/apply")
    Observable<BaseApiResponse> applyAcademy(@FieldMap Map<String, String> params);

    /**
     * 地区已注册人数
     */
    @FormUrlEncoded
    @POST("Academy/areaNum")
    Observable<BaseApiResponse<String>> fetchAreaNum(@FieldMap Map<String, String> params);

    /**
     * 申请加入所选地区
     */
    @FormUrlEncoded
    @POST("Academy/areaApply")
    Observable<BaseApiResponse> applyAcademyArea(@FieldMap Map<String, String> params);
}
