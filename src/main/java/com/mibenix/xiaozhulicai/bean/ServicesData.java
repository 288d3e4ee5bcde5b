/*
 * Service-record response listing staff with avatar, name, employee number and motto, plus the
 * user's rating. The only setters, on score, create_time and cont, let the rating part of an entry
 * be changed in place.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 服务记录：服务人员与用户的评价
 */
public class ServicesData implements Serializable {

    private int state;
    private String msg;
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        /**
         * A relative path must be joined with a base address before it can be loaded.
         */
        private String thumb; //头像，相对路径
        private String name;
        private String job_number; //工号
        /**
         * An empty value marks an unrated entry, the same as an empty create_time.
         */
        private String score; //评分，空为未评价
        private String motto;
        private String create_time; //评价时间，空为未评价
        private String cont; //评价内容

        public String getId() {
            return id;
        }

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public String getJob_number() {
            return job_number;
        }

        public String getScore() {
            return score;
        }

        /**
         * Changing score without create_time and cont can leave an entry that looks rated by one
         * field but not by the others.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public String getMotto() {
            return motto;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCont() {
            return cont;
        }

        public void setCont(String cont) {
            this.cont = cont;
        }
    }
}
