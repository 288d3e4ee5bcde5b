/*
 * Extra data attached to a push message: action selects how it is handled, while url, token, title
 * and content supply what that handling needs. code and total are public fields with no getters.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 推送附加数据：action（1 网页、2 重新登录、3 消息中心、5 版本更新...）、url、token、标题、内容
 */
public class PushBean implements Serializable {

    private int action;
    private String url;
    private String token;
    private String title;
    private String content;
    public int code;
    public long total;

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
