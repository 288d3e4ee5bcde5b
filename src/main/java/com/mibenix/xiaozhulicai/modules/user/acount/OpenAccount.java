/*
 * Plain holder of seven strings (token, carded, banks, real name, phone, server auth code and SMS
 * code) as one Serializable object, so it can be put into an Intent extra or a Bundle. Every
 * setter returns this, which lets callers chain all the setters in a single expression.
 */
package com.mibenix.xiaozhulicai.modules.user.acount;

import java.io.Serializable;

public class OpenAccount implements Serializable{
    private String token;
    private String carded;
    private String banks;
    private String realName;
    private String phone;
    private String srvAuthCode;

    public String getPhone() {
        return phone;
    }

    public OpenAccount setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public String getToken() {
        return token;
    }

    public OpenAccount setToken(String token) {
        this.token = token;
        return this;
    }

    public String getCarded() {
        return carded;
    }

    public OpenAccount setCarded(String carded) {
        this.carded = carded;
        return this;
    }

    public String getBanks() {
        return banks;
    }

    public OpenAccount setBanks(String banks) {
        this.banks = banks;
        return this;
    }

    public String getRealName() {
        return realName;
    }

    public OpenAccount setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getSrvAuthCode() {
        return srvAuthCode;
    }

    public OpenAccount setSrvAuthCode(String srvAuthCode) {
        this.srvAuthCode = srvAuthCode;
        return this;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public OpenAccount setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    /**
     * Declared after the accessors but an ordinary instance field like the rest; it is serialized
     * with them and stays null until setSmsCode is called.
     */
    private String smsCode;
}
