package com.mibenix.xiaozhulicai.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateUtil {

    /** 年月日时分 */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** 年月日时分秒 */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
}
