/*
 * Region item that serves both as a list row (id, name, selection flag) and as a four-level
 * selection result.
 */
package com.mibenix.xiaozhulicai.bean;

/**
 * 地区：列表项为 id、name（isSelect 为界面选中状态）；选择结果带四级的 id 与名称
 */
public class CityBean {

    public int id;
    public String name;
    public boolean isSelect;

    public int province, city, area, street;
    public String provinceName, cityName, areaName, streetName;
}
