/*
 * Plain serializable holder for a friend's detail response: a name plus rows of time, invest and
 * award strings.
 */
package com.mibenix.xiaozhulicai.modules.invi.detail;

import java.io.Serializable;
import java.util.List;

/**
 * @描述 好友信息
 */
public class Detail implements Serializable {

    public String name;
    public List<ListBean> list;


    public static class ListBean implements Serializable {
        public String time;
        public String invest;
        public String award;
    }
}
