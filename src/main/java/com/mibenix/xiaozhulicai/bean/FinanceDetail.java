/*
 * Funds-detail list response. Each DataBean entry carries the server's time, icon, type name and
 * number, balance and amount. It also has month and first, which the list screen fills in to draw
 * month headers.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资金明细列表
 */
public class FinanceDetail implements Serializable {

    private int state;
    private String msg;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Seconds kept as a string; parse it and multiply by 1000 before building a Java date,
         * which expects milliseconds.
         */
        private String time; //时间戳（秒）
        /**
         * A relative path must be joined with a base address before it can be loaded.
         */
        private String img; //图标，可为相对路径
        private String type; //类型名称
        private String balance;
        private String money;
        /**
         * Numeric counterpart of the type name.
         */
        private int iType; //类型编号
        /**
         * month 和 first 由列表页填写，用于显示月份标题
         */
        private int month;
        /**
         * Unlike the server fields, month and first have setters because the list screen writes
         * them.
         */
        private boolean first;

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getType() {
            return type;
        }

        public String getBalance() {
            return balance;
        }

        public String getMoney() {
            return money;
        }

        public int getIType() {
            return iType;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public boolean isFirst() {
            return first;
        }

        public void setFirst(boolean first) {
            this.first = first;
        }
    }
}
