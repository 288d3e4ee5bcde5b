/*
 * Holds six public string fields, each null until assigned, with no accessors.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class RechargeData implements Serializable {

    public String balance;
    public String real_name;
    public String bankName;
    public String banks;
    public String accounts;
    public String phone;

}
