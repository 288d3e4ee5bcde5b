package com.mibenix.xiaozhulicai.modules.user.calendar;

import java.io.Serializable;

/**
 * 某日的项目信息
 */
public class ProjectBean implements Serializable {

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
