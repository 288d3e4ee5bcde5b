package com.mibenix.xiaozhulicai.modules.xhly3;

import com.mibenix.xiaozhulicai.bean.CityBean;

/**
 * 地址选择的回调
 */
public class CityPicker {

    public interface OnCitySelectListener {
        void onCitySelected(CityBean bean);
    }
}
