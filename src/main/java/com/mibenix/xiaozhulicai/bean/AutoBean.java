/*
 * Serializable bean whose setters each return this, so values chain in one expression such as new
 * AutoBean().setUid(u).setState(s). Most values, including the money and annual fields, are held
 * as strings with no parsing or checks. count, maxtrem and mintrem are ints that default to 0.
 * types and type hold int values in two separate forms, an array and a list, each set on its own.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

public class AutoBean implements Serializable {

    private String id;
    private String uid;
    private String order_id;
    private String minannual;
    private String maxannual;
    private String repay;
    private String startime;
    private String endtime;
    private String time;
    private String investime;
    private String retain;
    private String state;
    private String maxmoney;
    private String rank;
    /**
     * Primitive ints read 0 when never set, so an unset value looks the same as an explicit 0.
     */
    private int count;
    private int maxtrem;
    private int mintrem;
    /**
     * The setters store the array and list references as passed, without copying, so later changes
     * by the caller show through the getters.
     */
    private int[] types;
    /**
     * Kept apart from types; setting one leaves the other unchanged.
     */
    private List<Integer> type;
    private String effective;
    private String phone;
    private String token;
    private String srv;
    private String sms;
    private String minmoney;

    public String getId() {
        return id;
    }

    /**
     * Returning this lets calls chain; every setter below follows the same pattern.
     */
    public AutoBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public AutoBean setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getOrder_id() {
        return order_id;
    }

    public AutoBean setOrder_id(String order_id) {
        this.order_id = order_id;
        return this;
    }

    public String getMinannual() {
        return minannual;
    }

    /**
     * Kept as text; nothing here checks it against maxannual.
     */
    public AutoBean setMinannual(String minannual) {
        this.minannual = minannual;
        return this;
    }

    public String getMaxannual() {
        return maxannual;
    }

    public AutoBean setMaxannual(String maxannual) {
        this.maxannual = maxannual;
        return this;
    }

    public String getRepay() {
        return repay;
    }

    public AutoBean setRepay(String repay) {
        this.repay = repay;
        return this;
    }

    public String getStartime() {
        return startime;
    }

    public AutoBean setStartime(String startime) {
        this.startime = startime;
        return this;
    }

    public String getEndtime() {
        return endtime;
    }

    public AutoBean setEndtime(String endtime) {
        this.endtime = endtime;
        return this;
    }

    public String getTime() {
        return time;
    }

    public AutoBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getInvestime() {
        return investime;
    }

    public AutoBean setInvestime(String investime) {
        this.investime = investime;
        return this;
    }

    public String getRetain() {
        return retain;
    }

    public AutoBean setRetain(String retain) {
        this.retain = retain;
        return this;
    }

    public String getState() {
        return state;
    }

    public AutoBean setState(String state) {
        this.state = state;
        return this;
    }

    public String getMaxmoney() {
        return maxmoney;
    }

    public AutoBean setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
        return this;
    }

    public String getRank() {
        return rank;
    }

    public AutoBean setRank(String rank) {
        this.rank = rank;
        return this;
    }

    public int getCount() {
        return count;
    }

    public AutoBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getMaxtrem() {
        return maxtrem;
    }

    public AutoBean setMaxtrem(int maxtrem) {
        this.maxtrem = maxtrem;
        return this;
    }

    public int getMintrem() {
        return mintrem;
    }

    public AutoBean setMintrem(int mintrem) {
        this.mintrem = mintrem;
        return this;
    }

    /**
     * Returns the stored array itself, so writing into it changes this bean.
     */
    public int[] getTypes() {
        return types;
    }

    public AutoBean setTypes(int[] types) {
        this.types = types;
        return this;
    }

    public List<Integer> getType() {
        return type;
    }

    public AutoBean setType(List<Integer> type) {
        this.type = type;
        return this;
    }

    public String getEffective() {
        return effective;
    }

    public AutoBean setEffective(String effective) {
        this.effective = effective;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public AutoBean setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getToken() {
        return token;
    }

    public AutoBean setToken(String token) {
        this.token = token;
        return this;
    }

    public String getSrv() {
        return srv;
    }

    public AutoBean setSrv(String srv) {
        this.srv = srv;
        return this;
    }

    public String getSms() {
        return sms;
    }

    public AutoBean setSms(String sms) {
        this.sms = sms;
        return this;
    }

    public String getMinmoney() {
        return minmoney;
    }

    /**
     * Stored as given; nothing here compares it with maxmoney.
     */
    public AutoBean setMinmoney(String minmoney) {
        this.minmoney = minmoney;
        return this;
    }
}
