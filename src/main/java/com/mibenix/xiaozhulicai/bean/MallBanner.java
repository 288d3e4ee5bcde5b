/*
 * Holds three public string fields for one banner entry, with no accessors.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class MallBanner implements Serializable{

    public String sid;
    public String img;
    public String url;
}
