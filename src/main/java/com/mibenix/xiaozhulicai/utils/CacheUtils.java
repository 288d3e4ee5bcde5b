/*
 * Helpers for app cache data: clearAllCache and getTotalCacheSize walk the internal and external
 * cache directories recursively, and formatFileSize turns a byte count into a short text.
 */
package com.mibenix.xiaozhulicai.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存清理与文件大小格式化
 */
public class CacheUtils {

    /** 清空内部和外部缓存目录 */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /** 内部和外部缓存目录的总字节数 */
    public static long getTotalCacheSize(Context context) {
        return sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        File[] files = file == null ? null : file.listFiles();
        if (files == null) {
            // A null directory, such as an unavailable external cache, counts as 0; a plain file,
            // for which listFiles returns null, counts its own length.
            return file == null ? 0 : file.length();
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete fails on a directory that is not
            // empty.
            deleteChildren(file);
            file.delete();
        }
    }

    /** 字节数 → 如 "1.25MB" */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int i = -1;
        // Example: 1,310,720 bytes divides once to 1280 (KB) and again to 1.25 (MB), giving
        // "1.25MB"; the index stops at TB for anything larger.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.CHINA, "%.2f%s", value, units[i]);
    }
}
