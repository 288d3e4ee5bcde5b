/*
 * Version-update payload: content and url have getters, while code and total are public fields.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 版本更新：新版本号（versionCode）、更新说明、下载地址和安装包大小
 */
public class Update implements Serializable {

    private String content;
    private String url;
    public long total;
    public int code;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
