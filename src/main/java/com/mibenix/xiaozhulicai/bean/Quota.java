package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 银行卡交易限额
 */
public class Quota implements Serializable {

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
