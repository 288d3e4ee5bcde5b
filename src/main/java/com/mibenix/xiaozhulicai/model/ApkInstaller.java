/*
 * Opens the system package installer for a downloaded APK. On Android 7.0 and later it uses a
 * FileProvider content URI with read permission granted; below that it uses a plain file URI.
 */
package com.mibenix.xiaozhulicai.model;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的安装包：交给系统安装程序（Android 7.0 起经 FileProvider 授权读取）
 */
public class ApkInstaller {

    public static void install(File apk, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the manifest, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(activity, "com.mibenix.xiaozhulicai.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // Exposing file URIs to other apps is rejected from 7.0 on, which is why that path is
            // kept only for older versions.
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
