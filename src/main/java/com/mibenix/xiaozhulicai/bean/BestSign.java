/*
 * Electronic-signature authorization flag; only the value 0, meaning authorized, is documented.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 电子签章授权状态
 */
public class BestSign implements Serializable {
    public int signature; //0 已授权
}
