/*
 * Academy home-page response holding a status code, message, the user's officer level, a list of
 * service staff and the user's region ids.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学院首页：身份 officer（0 无，1 已申请，2 教授，3 讲师）、可选客服、用户所在地区
 */
public class AcademyBean implements Serializable {

    private int state;
    private String msg;
    private int officer;
    /**
     * May be null or empty, as the service list is optional.
     */
    private List<Service> service;
    public Area userArea;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public int getOfficer() {
        return officer;
    }

    public List<Service> getService() {
        return service;
    }

    /**
     * 客服
     */
    public static class Service implements Serializable {
        private int service_id;
        private String name;

        public int getService_id() {
            return service_id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 地区 id：省、市、区、街道
     */
    public static class Area implements Serializable {
        /**
         * Numeric ids only; names are not included here.
         */
        public int province, city, area, town;
    }
}
