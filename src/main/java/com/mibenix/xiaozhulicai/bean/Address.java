/*
 * Plain serializable holder of a name, phone number and address.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 地址
 */
public class Address implements Serializable{
    public String name;
    public String phone;
    public String address;
}
