package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 兑换记录
 */
public class Exchanges implements Serializable {

    public String id;
    public String name;
    /**
     * The time is in seconds. Multiply by 1000 before building a Date.
     */
    public long time; //兑换时间（秒）
    public int number; //数量
    public String integral; //花费积分，如 "120.00"
    public String img;
    public int virtual; //0 实物，1 虚拟
    public String key; //激活码
}
