/*
 * Response for one day's repayments: a state, a message and a list of entries, each holding a
 * name, principal and interest as strings. When the state is 200, CalendarActivity adds one row
 * per entry and shows an empty hint when the list is empty.
 */
package com.mibenix.xiaozhulicai.modules.user.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * 某日的项目信息
 */
public class ProjectBean implements Serializable {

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

    /**
     * 当日回款的一笔出借：项目名称、回款本金、利息
     */
    public static class DataBean implements Serializable {
        private String name;
        private String money;
        private String interest;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getInterest() {
            return interest;
        }
    }
}
