/*
 * Response for login, registration and user info, also saved locally as the logged-in user.
 * Besides state and msg it holds the phone, token, a gesture flag and a DataBean of account flags.
 * gesture and every DataBean field have setters, so the stored copy can be updated without a new
 * request.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 登录/注册/用户信息的返回，也是本地保存的登录用户
 */
public class UserPost implements Serializable {

    private int state;
    private String msg;
    private String phone;
    /**
     * Sent to fetchUserPost together with phone and gesture when LoginModel checks a gesture
     * password.
     */
    private String token;
    /**
     * 1 已设置手势密码，0 未设置
     */
    private int gesture;
    private DataBean data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getGesture() {
        return gesture;
    }

    public void setGesture(int gesture) {
        this.gesture = gesture;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Empty means no depository account is opened, so check for emptiness as well as null.
         */
        private String accounts; //存管账户，空为未开户
        private boolean newFlag;
        private boolean rechargeFlag;
        private boolean pinFlag;
        private boolean banksFlag;
        private String sex;
        private String userName;
        /**
         * Separate from the outer state field of UserPost.
         */
        private int state;

        public String getAccounts() {
            return accounts;
        }

        public void setAccounts(String accounts) {
            this.accounts = accounts;
        }

        public boolean isNewFlag() {
            return newFlag;
        }

        public void setNewFlag(boolean newFlag) {
            this.newFlag = newFlag;
        }

        public boolean isRechargeFlag() {
            return rechargeFlag;
        }

        public void setRechargeFlag(boolean rechargeFlag) {
            this.rechargeFlag = rechargeFlag;
        }

        public boolean isPinFlag() {
            return pinFlag;
        }

        public void setPinFlag(boolean pinFlag) {
            this.pinFlag = pinFlag;
        }

        public boolean isBanksFlag() {
            return banksFlag;
        }

        public void setBanksFlag(boolean banksFlag) {
            this.banksFlag = banksFlag;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
