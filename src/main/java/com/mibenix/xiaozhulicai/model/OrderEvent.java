package com.mibenix.xiaozhulicai.model;

/**
 * 筛选条件: 参数名 key 与取值 value
 */
public class OrderEvent {
    public String key;
    public String value;

    /**
     * Holds one filter's parameter name and value exactly as passed in.
     */
    public OrderEvent(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
