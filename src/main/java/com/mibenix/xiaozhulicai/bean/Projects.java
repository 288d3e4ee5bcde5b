/*
 * Paged investment-management response. Each ListBean in list describes one loan; every field is a
 * string except the integer project state.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 投资管理：投资项目列表，每页 10 条
 */
public class Projects implements Serializable {

    private int state;
    private String msg;
    private List<ListBean> list;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一笔出借：项目 id、名称、编号、出借金额、年化、期限、出借日期、预期（已完成为已获）收益、回款日期、项目状态、合同地址
     */
    public static class ListBean implements Serializable {
        /**
         * Project id, separate from number, which is the listing's displayed code.
         */
        private String id;
        private String name;
        private String number;
        private String money;
        private String annual;
        private String term;
        /**
         * Lending date as text, alongside repay_time for the repayment date.
         */
        private String time;
        private String interest;
        private String repay_time;
        private int state;
        /**
         * Contract address for this loan, kept as a string.
         */
        private String contract;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public String getMoney() {
            return money;
        }

        public String getAnnual() {
            return annual;
        }

        public String getTerm() {
            return term;
        }

        public String getTime() {
            return time;
        }

        public String getInterest() {
            return interest;
        }

        public String getRepay_time() {
            return repay_time;
        }

        public int getState() {
            return state;
        }

        public String getContract() {
            return contract;
        }
    }
}
