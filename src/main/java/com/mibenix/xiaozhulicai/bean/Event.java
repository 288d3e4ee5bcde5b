/*
 * Message posted on the default EventBus: code tells receivers which event it is, and data carries
 * an optional payload. postEvent is a shortcut for posting to the default bus.
 */
package com.mibenix.xiaozhulicai.bean;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 消息：code 区分事件，data 附带数据（可为空）
 */
public class Event {

    private int code;
    private Object data;

    public Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public static void postEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
