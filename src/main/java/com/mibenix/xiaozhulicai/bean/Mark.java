/*
 * Holds one listing's public fields with no accessors; rates and amounts are strings, so callers
 * parse them before any arithmetic.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class Mark implements Serializable{

    public String id; //项目id，标
    public int type; //标的类型
    public int state;
    public String event;
    public String name; //标名称
    public String term; //期限
    public String annual; //年化利率
    public String base_annual; //基础利率
    public String add_annual; //额外收益
    public int add_annual_flag; //是否显示额外收益
    public String hcmoney;
    public String money;
    public String dif_money;
    public String repmet; //还款方式
    public String countDown;
    public String number; //编号
    /**
     * A long, so it defaults to 0 when absent.
     */
    public long uptime; //时间戳

}
