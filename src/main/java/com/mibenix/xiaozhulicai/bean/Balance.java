/*
 * Available-balance response: status code and message, plus a nested DataBean whose single field
 * carries the balance.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 可用余额
 */
public class Balance implements Serializable {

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

    public static class DataBean implements Serializable {

        /**
         * Kept as text, so callers must parse it before doing arithmetic.
         */
        private String balance;

        public String getBalance() {
            return balance;
        }
    }
}
