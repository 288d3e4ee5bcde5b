/*
 * Holds a shared Gson instance and static string helpers. The helpers hash a gesture string to a
 * hex SHA-256 digest, Base64-encode an invite code, mask phone and card numbers, and split a
 * gesture string into node numbers. No state is kept besides the Gson.
 */
package com.mibenix.xiaozhulicai.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 手势密码编码、Gson 单例及若干格式化
 */
public class GestureUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * 手势（节点编号拼成的字符串，如 "0125"）的本地存储形式：SHA-256 十六进制摘要。
     * 校验时对新绘制的手势同样 encode 后与 SP "GEST" 比较。
     */
    public static String encode(String gesture) {
        try {
            // String.valueOf turns a null gesture into the text "null" before hashing, so null
            // does not throw here.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(String.valueOf(gesture).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff widens the signed byte to 0–255, so %02x gives exactly two hex digits;
                // the 32 digest bytes yield a 64-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so the checked exception is wrapped as an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /** 邀请码作为注册链接的参数：UTF-8 的 Base64（URL 安全、无填充），注册时解码还原 */
    public static String encodeCode(String code) {
        // URL_SAFE uses - and _ in place of + and /, NO_PADDING drops the trailing =, and NO_WRAP
        // keeps the output on one line, so it can sit in a link. A null code becomes the text
        // "null".
        return Base64.encodeToString(String.valueOf(code).getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** 手机号中间四位打码：138****1234 */
    public static String formatPhone(String phone) {
        // Null and strings under 7 characters come back unchanged. Longer ones keep the first 3
        // and last 4 characters, and the middle becomes exactly four asterisks whatever its
        // length.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 卡号只显示后四位：**** **** **** 1234 */
    public static String formatCardNumber(String card) {
        // Null or up to 4 characters is returned as is; anything longer gets the fixed four-group
        // form showing only its last 4 characters.
        if (card == null || card.length() <= 4) {
            return card;
        }
        return "**** **** **** " + card.substring(card.length() - 4);
    }

    /** "0125" → {0, 1, 2, 5}：每个字符是一个节点编号 */
    public static int[] toNodeArray(String gesture) {
        int[] nodes = new int[gesture.length()];
        for (int i = 0; i < nodes.length; i++) {
            // Each character maps to one node. A non-decimal character becomes -1, and a null
            // gesture throws.
            nodes[i] = Character.digit(gesture.charAt(i), 10);
        }
        return nodes;
    }

    /**
     * Null counts as empty; whitespace does not.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
