/*
 * Response for one month's calendar: a state, a message and the day numbers that have repayments.
 * CalendarActivity uses the data only when the state is 200 and then marks each listed day.
 */
package com.mibenix.xiaozhulicai.modules.user.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * 某月的日历信息（有回款的日期）
 */
public class CalendarBean implements Serializable {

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
        /** 本月有回款的日（1..31） */
        private List<Integer> days;

        public List<Integer> getDays() {
            return days;
        }
    }
}
