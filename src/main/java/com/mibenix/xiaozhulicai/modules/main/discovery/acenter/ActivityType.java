package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

/**
 * 活动列表的两个标签：进行中、已结束；value 即请求参数 state（与 ACenter.state 相同：1 进行中，2 已结束）
 */
public enum ActivityType {
    ing(1), end(2);

    private final int value;

    ActivityType(int value) {
        this.value = value;
    }

    /**
     * Sent as the state parameter: ing is 1, end is 2.
     */
    public int getValue() {
        return value;
    }
}
