/*
 * Holds a response envelope with an integer state, a message and one nested data object whose
 * fields mix strings, floats, ints and a boolean. The nested class implements Serializable so the
 * whole envelope can pass through Java serialization, and every accessor reads or writes one field
 * directly with no validation or derived values.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class Invite implements Serializable{

    /**
     * Defaults to 0 when never set, like the other primitive fields.
     */
    private int state;
    private String msg;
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

        private String full;
        private String invest_sum;
        private String code;
        private String grade;
        /**
         * initial and val are floats, so a value such as 0.1f is stored only approximately;
         * widened to double it becomes 0.10000000149011612.
         */
        private float initial;
        private float val;
        private String award_sum;
        /**
         * status, available_day and used_day are ints that default to 0, whereas the count and sum
         * fields are strings that default to null.
         */
        private int status;
        private String user_count;
        private int available_day;
        private int used_day;
        /**
         * Read through isCodeStatus rather than getCodeStatus, following the bean convention for
         * boolean properties; it defaults to false.
         */
        private boolean codeStatus;

        public float getInitial() {
            return initial;
        }

        public void setInitial(float initial) {
            this.initial = initial;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public float getVal() {
            return val;
        }

        public void setVal(float val) {
            this.val = val;
        }

        public String getFull() {
            return full;
        }

        public void setFull(String full) {
            this.full = full;
        }

        public String getUser_count() {
            return user_count;
        }

        public void setUser_count(String user_count) {
            this.user_count = user_count;
        }

        public String getInvest_sum() {
            return invest_sum;
        }

        public void setInvest_sum(String invest_sum) {
            this.invest_sum = invest_sum;
        }

        public String getAward_sum() {
            return award_sum;
        }

        public void setAward_sum(String award_sum) {
            this.award_sum = award_sum;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getUsed_day() {
            return used_day;
        }

        public void setUsed_day(int used_day) {
            this.used_day = used_day;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getAvailable_day() {
            return available_day;
        }

        public void setAvailable_day(int available_day) {
            this.available_day = available_day;
        }

        public boolean isCodeStatus() {
            return codeStatus;
        }

        public void setCodeStatus(boolean codeStatus) {
            this.codeStatus = codeStatus;
        }
    }
}
