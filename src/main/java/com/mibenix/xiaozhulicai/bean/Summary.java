/*
 * Holds a response envelope with an integer state, a message and a nested data object of sixteen
 * string-valued account figures. The nested class implements Serializable so the envelope
 * serializes as one graph, and its accessors only read or write single fields, so nothing here
 * sums, parses or checks the values. Because every figure is text, callers do any arithmetic
 * themselves after parsing and must handle null for figures that were never set.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class Summary implements Serializable{

    /**
     * Defaults to 0 when unset, so an absent state looks the same as a state of 0.
     */
    private int state;
    private String msg;
    /**
     * Null until set; callers must check it before calling getters on the nested object.
     */
    private DataBean data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stores figures such as balance, framount and total independently; total is never computed
     * from the others here and holds only what setTotal last received.
     */
    public static class DataBean implements Serializable {

        private String agent_sum;
        private String money_sum;
        private String takemoney_sum;
        private String other;
        /**
         * regdate and regday are both strings with no link kept between them, so setting one does
         * not update the other.
         */
        private String regdate;
        private String regday;
        private String sum_invest;
        private String sum_award;
        private String sum_profit;
        /**
         * Stored as given, not recomputed from sum_award or any other field.
         */
        private String yesterday_award;
        private String cointrest;
        private String comoney;
        private String invitation_sum;
        private String balance;
        private String framount;
        /**
         * Parsing is left to callers: new BigDecimal("12.50") keeps the exact two decimals,
         * whereas Double.parseDouble("0.1") plus Double.parseDouble("0.2") yields
         * 0.30000000000000004.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getFramount() {
            return framount;
        }

        public void setFramount(String framount) {
            this.framount = framount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getInvitation_sum() {
            return invitation_sum;
        }

        public void setInvitation_sum(String invitation_sum) {
            this.invitation_sum = invitation_sum;
        }

        public String getComoney() {
            return comoney;
        }

        public void setComoney(String comoney) {
            this.comoney = comoney;
        }

        public String getCointrest() {
            return cointrest;
        }

        public void setCointrest(String cointrest) {
            this.cointrest = cointrest;
        }

        public String getSum_profit() {
            return sum_profit;
        }

        public void setSum_profit(String sum_profit) {
            this.sum_profit = sum_profit;
        }

        public String getSum_award() {
            return sum_award;
        }

        public void setSum_award(String sum_award) {
            this.sum_award = sum_award;
        }

        public String getYesterday_award() {
            return yesterday_award;
        }

        public void setYesterday_award(String yesterday_award) {
            this.yesterday_award = yesterday_award;
        }

        public String getSum_invest() {
            return sum_invest;
        }

        public void setSum_invest(String sum_invest) {
            this.sum_invest = sum_invest;
        }

        public String getAgent_sum() {
            return agent_sum;
        }

        public void setAgent_sum(String agent_sum) {
            this.agent_sum = agent_sum;
        }

        public String getMoney_sum() {
            return money_sum;
        }

        public void setMoney_sum(String money_sum) {
            this.money_sum = money_sum;
        }

        public String getTakemoney_sum() {
            return takemoney_sum;
        }

        public void setTakemoney_sum(String takemoney_sum) {
            this.takemoney_sum = takemoney_sum;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getRegday() {
            return regday;
        }

        public void setRegday(String regday) {
            this.regday = regday;
        }
    }
}
