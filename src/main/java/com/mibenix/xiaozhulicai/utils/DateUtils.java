/*
 * Turns millisecond or second timestamps into date strings and turns durations into readable text.
 * Each call builds a new SimpleDateFormat. The duration pattern method formats in GMT, so 90000 ms
 * with "mm:ss" prints 01:30 in any time zone.
 */
package com.mibenix.xiaozhulicai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期、时长格式化
 */
public class DateUtils {

    /** 日期时间，如 2018-01-02 13:45 */
    public static String format(long ms) {
        return formatDate("yyyy-MM-dd HH:mm", ms);
    }

    /** 时长按 pattern 格式化（如 "mm:ss"），按 GMT 计算，不受时区影响 */
    public static String format(String pattern, long ms) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(ms));
    }

    /** 秒级时间戳字符串 → yyyy-MM-dd */
    public static String formatDate(String secs) {
        // The input is in seconds. It is trimmed and then scaled to milliseconds; a non-numeric
        // string throws NumberFormatException.
        return formatDate("yyyy-MM-dd", Long.parseLong(secs.trim()) * 1000L);
    }

    /** 毫秒时间戳按 pattern 格式化（本地时区） */
    public static String formatDate(String pattern, long ms) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    /** 时长 → "X天X小时X分"（天为 0 时省略） */
    public static String formatDuration(long ms) {
        long minutes = ms / 60000L;
        long days = minutes / (24 * 60);
        // 90061000 ms is 1501 minutes, which gives 1 day, 1 hour (25 % 24) and 1 minute, so the
        // result is "1天1小时1分".
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        return (days > 0 ? days + "天" : "") + hours + "小时" + mins + "分";
    }

    /** 秒数 → HH:mm:ss（小时可超过 24） */
    public static String formatCountDown(int s) {
        // 3725 seconds gives 01:02:05. Past 99 hours the hour field simply grows wider.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
