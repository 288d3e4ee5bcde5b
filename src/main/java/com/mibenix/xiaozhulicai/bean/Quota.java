/*
 * Bank-card limit response: bank name plus single-transaction and daily limits in whole yuan.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 银行卡交易限额
 */
public class Quota implements Serializable {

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

        private String bank_name;
        /**
         * Stored as an int, so 50000 means 50,000 yuan and no fractional part can be represented.
         */
        private int single; //单笔限额（元）
        private int day; //单日限额（元）

        public String getBank_name() {
            return bank_name;
        }

        public int getSingle() {
            return single;
        }

        public int getDay() {
            return day;
        }
    }
}
