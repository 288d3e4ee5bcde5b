/*
 * User home-page response. Its DataBean holds yesterday's and cumulative earnings, balance, total
 * assets, completed, biding and incoming amounts, and the referral code and its status. It also
 * has public fields for a new code, officer level, appraisal and application flags.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 用户首页：收益、余额与资产统计
 */
public class User implements Serializable {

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

        private String yesterday_award; //昨日收益
        private String sum_award; //累计收益
        private String balance; //可用余额
        private String total; //总资产
        /**
         * Kept as strings like the other amounts, so callers parse before computing.
         */
        private String completed;
        private String biding;
        private String incoming;
        private String code; //推荐码
        private boolean codeStatus;
        /**
         * From here on the fields are public and read directly, with no getters.
         */
        public String newCode;
        public int officer;
        public boolean appraisal;
        public boolean isApply;

        public String getYesterday_award() {
            return yesterday_award;
        }

        public String getSum_award() {
            return sum_award;
        }

        public String getBalance() {
            return balance;
        }

        public String getTotal() {
            return total;
        }

        public String getCompleted() {
            return completed;
        }

        public String getBiding() {
            return biding;
        }

        public String getIncoming() {
            return incoming;
        }

        public String getCode() {
            return code;
        }

        public boolean isCodeStatus() {
            return codeStatus;
        }
    }
}
