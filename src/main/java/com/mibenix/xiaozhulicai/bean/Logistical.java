package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 物流查询bean
 */
public class Logistical implements Serializable{
}
