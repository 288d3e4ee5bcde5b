/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", replacing the
 * clip that was there.
 */
package com.mibenix.xiaozhulicai.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪贴板
 */
public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
