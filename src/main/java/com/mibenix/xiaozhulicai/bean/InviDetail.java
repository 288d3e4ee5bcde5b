/*
 * Referral-detail response listing, for each record, the referee's invested amount, reward amount
 * and reward time.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐详情：被推荐人的投资与奖励记录
 */
public class InviDetail implements Serializable {

    private int state;
    private String msg;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Check for "0" before formatting this as a time, since that value means no reward has
         * been produced yet.
         */
        private String award_time; //"0" 表示未产生
        private String invest_money;
        private String award_money;

        public String getAward_time() {
            return award_time;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public String getAward_money() {
            return award_money;
        }
    }
}
