/*
 * Response bean for the profile request: state and msg report the outcome, and data holds the
 * user's address, QQ, WeChat, email, emergency contact and name. It exposes getters only.
 */
package com.mibenix.xiaozhulicai.modules.user.profile;

import java.io.Serializable;

/**
 * 用户资料：地址、QQ、微信、邮箱、紧急联系人、姓名
 */
public class Profile implements Serializable {

    private int state;
    private String msg;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Also Serializable, since a Serializable Profile holding a non-serializable field could not
     * be serialized.
     */
    public static class DataBean implements Serializable {

        private String address;
        private String qq;
        private String weixin;
        private String email;
        private String emergency; //紧急联系人
        private String user_name;

        public String getAddress() {
            return address;
        }

        public String getQq() {
            return qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getEmail() {
            return email;
        }

        public String getEmergency() {
            return emergency;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
