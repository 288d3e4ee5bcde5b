package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of one mall item. The int fields read 0 when unset.
 */
public class MallDetail implements Serializable{

    public int id; //商品id
    public String img; //商品大图
    public List<String> imgs; //轮播图 一个url集合
    public List<String> app_imgs; //appview图片轮播
    public String name; //商品名称
    public int cashed; //已有多少人兑换
    public String rules; //商品兑换规则
    public int remain; //剩余多少件
    public int discount; //折扣比例
    public Address addrs; //地址
    public int integral; //商品兑换所需积分
    public List<Introduce> content; //商品介绍

}
