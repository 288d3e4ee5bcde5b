/*
 * Listing response for precise investment: status code, message and a list of Mark objects, the
 * same type the home page's MarksBean extends.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 精准投资：标的列表
 */
public class MarkBean implements Serializable {

    private int state;
    private String msg;
    private List<Mark> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<Mark> getData() {
        return data;
    }
}
