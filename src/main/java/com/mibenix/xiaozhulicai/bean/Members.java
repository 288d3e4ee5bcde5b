/*
 * Holds public summary strings plus a list of per-member entries, each entry itself Serializable
 * so it can be serialized along with its parent.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 好友提成
 */

public class Members implements Serializable {

    public String moneys;
    public String reward;
    public String awards;
    public String members;
    public List<MemberSList> list;

    public static class MemberSList implements Serializable {

        public String uid;
        public String name;
        public String award;
        public String money;
    }
}
