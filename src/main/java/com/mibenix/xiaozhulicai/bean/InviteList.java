/*
 * Paged referral-management response. Its entries sit under list rather than data and carry the
 * referee's uid, real name, invested amount and reward amount.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐管理：被推荐人列表，每页 10 条
 */
public class InviteList implements Serializable {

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

    public static class ListBean implements Serializable {

        private String uid;
        private String real_name;
        private String invest_money;
        private String award_money;

        public String getUid() {
            return uid;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public String getAward_money() {
            return award_money;
        }
    }
}
