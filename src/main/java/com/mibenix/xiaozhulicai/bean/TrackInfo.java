/*
 * Holds three public string fields whose names start with capitals, unlike the other beans.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class TrackInfo implements Serializable {
    public String Date;
    public String Details;
    public String StatusDescription;
}
