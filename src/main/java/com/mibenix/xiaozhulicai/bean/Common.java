/*
 * Generic response with status, message and a data object carrying only srvAuthCode; verifyState
 * treats a state of 200 as success.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 通用返回：state、msg，data 中只有 srvAuthCode
 */
public class Common implements Serializable {

    private int state;
    private String msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * state 为 200 时请求成功
     */
    public boolean verifyState() {
        // Any other code counts as failure, including the default 0 when the state was never set.
        return state == 200;
    }

    public static class DataBean implements Serializable {

        private String srvAuthCode;

        public String getSrvAuthCode() {
            return srvAuthCode;
        }
    }
}
