/*
 * Holds a year, a month and a selected flag; each setter returns this so calls chain, as in new
 * Month().setYear(y).setMonth(m).setSelected(true). No setter checks its range, so a month of 13
 * is stored as given.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class Month implements Serializable{
    /**
     * year代表年份
     */
    private int year;
    /**
     * month代表月份
     */
    private int month;
    /**
     * 代表选中状态
     */
    private boolean selected;
    public boolean isSelected() {
        return selected;
    }
    public Month setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
    public int getMonth() {
        return month;
    }
    public Month setMonth(int month) {
        this.month = month;
        return this;
    }
    public int getYear() {
        return year;
    }
    public Month setYear(int year) {
        this.year = year;
        return this;
    }
}
