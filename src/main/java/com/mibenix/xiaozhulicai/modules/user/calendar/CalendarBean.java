package com.mibenix.xiaozhulicai.modules.user.calendar;

import java.io.Serializable;

/**
 * 某月的日历信息（有回款的日期）
 */
public class CalendarBean implements Serializable {

    private int state;
    private String msg;
    private Object data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
