package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息；虚拟商品的激活码在 express 中，兑换地址为 url
 */
public class Express implements Serializable {

    public List<TrackInfo> trackinfo;
    public int virtual;
    public int state; //0 等待发货
    public String orders; //订单号
    /**
     * For virtual goods this holds the activation code, not a carrier.
     */
    public String express; //激活码
    public String url;
}
