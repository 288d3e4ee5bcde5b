/*
 * Listing-detail response. Its DataBean exposes public fields for type, state, rates, amounts,
 * times, fee and descriptive texts.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 标的详情
 */
public class MarkDetail implements Serializable {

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

        public int type; //标的类型
        /**
         * Only the value 2, meaning open for lending, is documented.
         */
        public int state; //2 可出借
        public String name;
        public String number; //编号
        public String term; //期限，如 "30天"、"6个月"
        public String annual; //年化利率
        public String add_annual; //加息
        public int add_annual_flag; //1 显示加息
        public String money; //标的总额
        public String hcmoney; //已投金额
        /**
         * Numeric seconds, while end_time is seconds held in a string, so the two need different
         * parsing.
         */
        public long uptime; //开标时间(秒)
        public String start_money; //起投金额
        public String repayment; //还款方式
        public String end_time; //到期时间(秒)
        public String fee; //手续费
        public String info; //项目介绍
        public String safe; //安全保障
        public String adv; //项目优势
    }
}
