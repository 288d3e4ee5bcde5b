/*
 * Holds a response envelope with an integer state, a message string and a nested data object that
 * groups three sets of investment figures under biding, completed and incoming. Every nested class
 * also implements Serializable, because Java serialization of the outer object walks each
 * non-transient field and throws NotSerializableException on any field type that does not. Each
 * getter and setter reads or writes one field with no checks, so nothing here parses, validates or
 * derives values.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class InvestItem implements Serializable{

    /**
     * An int, so an unset state reads as 0 rather than null, and callers cannot tell an absent
     * state from a zero one.
     */
    private int state;
    private String msg;
    /**
     * Stays null until set, so a caller reading getData().getBiding() must check both levels for
     * null.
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

    public static class DataBean implements Serializable {

        /**
         * Each of the three groups may be null on its own when it was never set.
         */
        private BidingBean biding;
        private CompletedBean completed;
        private IncomingBean incoming;

        public BidingBean getBiding() {
            return biding;
        }

        public void setBiding(BidingBean biding) {
            this.biding = biding;
        }

        public IncomingBean getIncoming() {
            return incoming;
        }

        public void setIncoming(IncomingBean incoming) {
            this.incoming = incoming;
        }

        public CompletedBean getCompleted() {
            return completed;
        }

        public void setCompleted(CompletedBean completed) {
            this.completed = completed;
        }

        /**
         * Keeps its three figures as strings, so numeric use needs parsing: a bid_count of "3"
         * gives 3 through Integer.parseInt, while a null count makes Integer.parseInt throw
         * NumberFormatException.
         */
        public static class BidingBean implements Serializable {

            private String bid_progress;
            private String freeze_money;
            private String bid_count;

            public String getBid_progress() {
                return bid_progress;
            }

            public void setBid_progress(String bid_progress) {
                this.bid_progress = bid_progress;
            }

            public String getFreeze_money() {
                return freeze_money;
            }

            public void setFreeze_money(String freeze_money) {
                this.freeze_money = freeze_money;
            }

            public String getBid_count() {
                return bid_count;
            }

            public void setBid_count(String bid_count) {
                this.bid_count = bid_count;
            }
        }

        /**
         * Stores amounts as text and does no arithmetic; incoming_sum is not computed from
         * incoming_money and incoming_intrest here and holds only what was last set.
         */
        public static class IncomingBean implements Serializable {

            private String incoming_money;
            private String incoming_intrest;
            private String incoming_sum;

            public String getIncoming_money() {
                return incoming_money;
            }

            public void setIncoming_money(String incoming_money) {
                this.incoming_money = incoming_money;
            }

            public String getIncoming_intrest() {
                return incoming_intrest;
            }

            public void setIncoming_intrest(String incoming_intrest) {
                this.incoming_intrest = incoming_intrest;
            }

            public String getIncoming_sum() {
                return incoming_sum;
            }

            public void setIncoming_sum(String incoming_sum) {
                this.incoming_sum = incoming_sum;
            }
        }

        /**
         * count is a String, unlike the int state of the envelope, so sorting counts as text would
         * put "10" before "9".
         */
        public static class CompletedBean implements Serializable {

            private String sum_award;
            private String sum_invest;
            private String count;

            public String getSum_award() {
                return sum_award;
            }

            public void setSum_award(String sum_award) {
                this.sum_award = sum_award;
            }

            public String getSum_invest() {
                return sum_invest;
            }

            public void setSum_invest(String sum_invest) {
                this.sum_invest = sum_invest;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
