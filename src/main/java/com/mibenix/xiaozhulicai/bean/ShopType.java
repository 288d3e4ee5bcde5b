/*
 * Holds five public fields for one category; pid and weight default to 0.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class ShopType implements Serializable{

    public String id;
    public int pid;
    public int weight;
    public String img;
    public String name;
}
