package com.mibenix.xiaozhulicai.modules.xhly3;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so it can travel in an Intent or Bundle. Counts and amounts are kept as strings,
 * not numbers.
 */
public class SchoolBean implements Serializable{

    public String area;//地区ID
    public String user_count;//用户
    public String profit;//收益
    public String reply;
    public String pre_profit;//预估收益
    public int apply;//是否加盟
    public List<DataBean> lists;//分类列表

    /**
     * One entry of the lists field, with the same string-typed counts and amounts.
     */
    public static class DataBean implements Serializable{
        public String url;//跳转机构
        public String title; //机构名称
        public String image; //机构 图
        public String des; //机构 简述
        public String value; //评分
        public String user_count; //用户数
        public String profit; //收益金额
        public String reply; //用户回复
        public String pre_profit; //预估金额
        public int iconId;//货币logo
        public String color;
        public int colorId;
    }
}
