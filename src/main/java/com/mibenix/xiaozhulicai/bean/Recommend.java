/*
 * Gson binds each field to the JSON key of its own name, except isDiscount, which reads
 * is_discount.
 */
package com.mibenix.xiaozhulicai.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Recommend implements Serializable{

    public String id; //商品id
    public String img; //商品图片
    public String name; //商品名称
    public String discount; //折扣
    @SerializedName("is_discount")
    public int isDiscount; //是否折扣
}
