/*
 * Home-page response without status fields. It holds banner images with their links, recommended
 * listings that reuse Mark's fields, and platform totals.
 */
package com.mibenix.xiaozhulicai.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页：滚动图、推荐标和平台累计数据
 */
public class Index implements Serializable {

    private List<BannerBean> banner;
    private List<MarksBean> marks;
    private TotalBean total;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<MarksBean> getMarks() {
        return marks;
    }

    public TotalBean getTotal() {
        return total;
    }

    /**
     * 滚动图：图片和点击链接
     */
    public static class BannerBean implements Serializable {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 首页的标，字段同 Mark
     */
    public static class MarksBean extends Mark {

        /**
         * Reads the id field inherited from Mark directly, since Mark has no getter for it here.
         */
        public String getId() {
            return id;
        }
    }

    /**
     * money 为 "亿.万" 形式的字符串，day 为安全运营天数
     */
    public static class TotalBean implements Serializable {

        private String money;
        private String day;

        public String getMoney() {
            return money;
        }

        public String getDay() {
            return day;
        }
    }
}
