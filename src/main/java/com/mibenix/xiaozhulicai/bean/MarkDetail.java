package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 标的详情
 */
public class MarkDetail implements Serializable {

    private int state;
    private String msg;
    private Object data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
