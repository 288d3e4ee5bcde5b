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

    public static class ListBean {
    }
}
