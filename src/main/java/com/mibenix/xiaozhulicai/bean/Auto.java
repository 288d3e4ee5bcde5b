/*
 * Response wrapper whose data is an AutoBean with the auto-bid settings, next to the usual status
 * code and message.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 自动投标设置
 */
public class Auto implements Serializable {

    private int state;
    private String msg;
    private AutoBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public AutoBean getData() {
        return data;
    }
}
