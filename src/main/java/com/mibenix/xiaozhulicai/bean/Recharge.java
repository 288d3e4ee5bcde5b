/*
 * Holds an amount and two strings; setters return this for chaining, as in new
 * Recharge().setMoney(100.0).setSms(code). Money is a double, so 0.1 plus 0.2 gives
 * 0.30000000000000004.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class Recharge implements Serializable {

    private double money;
    private String sms;
    private String srv;

    public String getSms() {
        return sms;
    }

    public String getSrv() {
        return srv;
    }

    public Recharge setSrv(String srv) {
        this.srv = srv;
        return this;
    }

    public double getMoney() {
        return money;
    }

    public Recharge setMoney(double money) {
        this.money = money;
        return this;
    }

    public Recharge setSms(String sms) {
        this.sms = sms;
        return this;
    }
}
