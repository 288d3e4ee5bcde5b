package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 积分商城首页
 */
public class MallIndex implements Serializable {

    //商品分类
    public List<ShopType> shopType;

    //轮播图
    public List<MallBanner> img;

    //兑换列表
    public List<String> exchange;

    //用户积分
    public int integral;
}
