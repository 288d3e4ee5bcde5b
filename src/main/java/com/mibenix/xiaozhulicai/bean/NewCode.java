/*
 * Holds two public fields; newCodeStatus defaults to false and newCode to null.
 */
package com.mibenix.xiaozhulicai.bean;

public class NewCode {

    public boolean newCodeStatus;
    public String newCode;
}
