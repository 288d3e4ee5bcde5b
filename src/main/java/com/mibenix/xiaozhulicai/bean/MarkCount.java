/*
 * Wraps a single public string count, which is null when unset.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

public class MarkCount implements Serializable{

    public String count; //标的数量

}
