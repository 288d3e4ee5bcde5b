package com.mibenix.xiaozhulicai.api;

import com.mibenix.xiaozhulicai.bean.CityBean;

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
}
