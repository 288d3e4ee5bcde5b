/*
 * Checks input against two fixed patterns: an 11-digit number starting with 1, and an 8–20
 * character password of ASCII letters and digits. Null is treated as invalid.
 */
package com.mibenix.xiaozhulicai.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class InputValidator {

    /** 大陆手机号：1 开头的 11 位数字 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 密码：数字、字母或其组合，8-20 位 */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{8,20}$");

    public static boolean isValidPhone(CharSequence phone) {
        // matches() needs the whole input to fit, so a number containing spaces fails.
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPassword(CharSequence password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty.
        return text == null || text.length() == 0;
    }
}
