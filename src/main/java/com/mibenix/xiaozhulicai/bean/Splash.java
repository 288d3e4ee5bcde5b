/*
 * Holds three public string fields, each null until assigned.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class Splash implements Serializable{

    public String title;
    public String url;
    public String jumpurl;

}
