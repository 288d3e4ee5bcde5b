/*
 * Bid-page response. Its DataBean holds the listing's total and invested amounts, the per-bid
 * limit, term, annual rate, name, number and the user's available balance.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 投标信息：标的金额、已投金额、单笔上限和用户余额
 */
public class Bid implements Serializable {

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

        private String balance; //可用余额
        private String money; //标的总额
        private String hcmoney; //已投金额
        /**
         * The only numeric field; the other amounts arrive as strings, so comparing an entered
         * amount with them needs parsing while this value can be used directly.
         */
        private float limit; //单笔投资上限
        /**
         * The unit is part of the text, so a number of days or months must be separated from its
         * suffix before it is used in a calculation.
         */
        private String term; //期限，如 "30天"、"6个月"
        private String annual; //年化利率
        private String name;
        private String number;

        public String getBalance() {
            return balance;
        }

        public String getMoney() {
            return money;
        }

        public String getHcmoney() {
            return hcmoney;
        }

        public float getLimit() {
            return limit;
        }

        public String getTerm() {
            return term;
        }

        public String getAnnual() {
            return annual;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }
    }
}
