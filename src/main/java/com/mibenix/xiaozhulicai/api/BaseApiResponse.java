/*
 * Envelope that Gson fills from {state, msg, data}; T sets data's type.
 */
package com.mibenix.xiaozhulicai.api;

/**
 * 通用返回：{state, msg, data}
 */
public class BaseApiResponse<T> {

    public int state;
    public String msg;
    public T data;
}
