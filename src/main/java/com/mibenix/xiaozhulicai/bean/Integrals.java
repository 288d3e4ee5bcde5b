/*
 * Points record; the sign in integral tells spending apart from earning.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 积分记录：名称、时间（秒）、积分（带符号，如 "-120"、"10"）
 */
public class Integrals implements Serializable {

    public String name;
    public long time;
    public String integral;
}
