/*
 * Registration form filled in over two steps: phone, password and verification code first, then
 * region, push id and invite code. Device is carried as well. Every field is a string with a plain
 * getter and setter, so each stays null until set.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;

/**
 * 注册信息：第一步填手机号、密码、验证码，第二步填地址、邀请码
 */
public class SignUp implements Serializable {

    private String phone;
    private String password;
    private String code;
    private String device;
    /**
     * Region parts are strings here, while CityBean holds the same levels as ints.
     */
    private String province, city, area, street;
    private String rid;//推送id
    private String recommend;//邀请码

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getDevice() { return device; }

    public void setDevice(String device) { this.device = device; }

    public String getProvince() { return province; }

    public void setProvince(String province) { this.province = province; }

    public String getCity() { return city; }

    public void setCity(String city) { this.city = city; }

    public String getArea() { return area; }

    public void setArea(String area) { this.area = area; }

    public String getStreet() { return street; }

    public void setStreet(String street) { this.street = street; }

    public String getRid() { return rid; }

    public void setRid(String rid) { this.rid = rid; }

    public String getRecommend() { return recommend; }

    public void setRecommend(String recommend) { this.recommend = recommend; }
}
