/*
 * Builds SpannableStrings that shrink the text from a chosen '%' to the end, through one shared
 * instance. The two public methods differ only in whether the first or the last '%' starts the
 * span.
 */
package com.mibenix.xiaozhulicai.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * 利率文字：从百分号起（含百分号）到末尾缩小显示，如 "8.5%"、"8%+1%"
 */
public class SpanUtils {

    /**
     * The shrunk part is drawn at 60% of the surrounding text size.
     */
    private static final float SMALL = 0.6f;

    private static final SpanUtils INSTANCE = new SpanUtils();

    private SpanUtils() {
    }

    public static SpanUtils getInstance() {
        return INSTANCE;
    }

    /** 最后一个 % 起缩小："8.5%" → 8.5 大、% 小 */
    public CharSequence spanAfterLastPercent(String text) {
        // For "8%+1%" the last '%' is at index 4, so only that final '%' shrinks.
        return spanFrom(text, text.lastIndexOf('%'));
    }

    /** 第一个 % 起缩小："8%+1%" → 8 大、%+1% 小 */
    public CharSequence spanAfterFirstPercent(String text) {
        return spanFrom(text, text.indexOf('%'));
    }

    private CharSequence spanFrom(String text, int start) {
        SpannableString span = new SpannableString(text);
        // Text without '%' gives index -1 and is returned unstyled.
        if (start >= 0) {
            span.setSpan(new RelativeSizeSpan(SMALL), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
