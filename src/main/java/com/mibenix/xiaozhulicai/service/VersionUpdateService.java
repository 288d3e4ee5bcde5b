/*
 * Started service that downloads an update APK into the cache directory and shows progress in a
 * notification. startDownload packs the app name, URL, icon and expected size into the intent.
 * onStartCommand builds the notification, subscribes to DownloadManager, updates the notification
 * on each emission, and stops itself on completion or error. The single subscription field is both
 * the download handle and the guard against a second download, and onDestroy unsubscribes it.
 */
package com.mibenix.xiaozhulicai.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;

import com.mibenix.xiaozhulicai.api.download.DownloadManager;
import com.mibenix.xiaozhulicai.receiver.NotificationChannelHelper;

import java.io.File;

import rx.Subscription;

/**
 * 版本更新：后台下载安装包，通知栏显示进度（Intent 参数 APP_NAME、URL、ICON_ID、total）
 */
public class VersionUpdateService extends Service {

    /**
     * A fixed id makes every update replace the same notification instead of stacking new ones.
     */
    private static final int NOTIFY_ID = 0x2767;
    private Subscription subscription;

    public static void startDownload(AppCompatActivity activity, String appName, String url, int iconRes, long total) {
        Intent intent = new Intent(activity, VersionUpdateService.class);
        intent.putExtra("APP_NAME", appName);
        intent.putExtra("URL", url);
        intent.putExtra("ICON_ID", iconRes);
        intent.putExtra("total", total);
        activity.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 同一时间只下载一个安装包
        if (intent == null || subscription != null) {
            return START_NOT_STICKY;
        }
        String appName = intent.getStringExtra("APP_NAME");
        // Fallback size for when the download reports none; 0 means there is no fallback and
        // progress stays at 0.
        long total = intent.getLongExtra("total", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; the builder below uses channel id "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannel(this);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1")
                .setSmallIcon(intent.getIntExtra("ICON_ID", 0))
                .setContentTitle(appName)
                .setOnlyAlertOnce(true);

        subscription = new DownloadManager()
                .download(intent.getStringExtra("URL"), new File(getCacheDir(), appName + ".apk"))
                .subscribe(download -> {
                    // 服务器没给文件大小时用推送/更新信息里的 total 计算进度
                    long size = download.getTotalFileSize() > 0 ? download.getTotalFileSize() : total;
                    // Progress is capped at 99 until the download reports 100. For example,
                    // 9,900,000 of 10,000,000 bytes gives 9,900,000*99/10,000,000 = 98, so 100 and
                    // the done text appear only at completion.
                    int progress = download.getProgress() == 100 ? 100
                            : size > 0 ? (int) (download.getCurrentFileSize() * 99 / size) : 0;
                    builder.setProgress(100, progress, false)
                            .setContentText(progress == 100 ? "下载完成" : "下载中 " + progress + "%");
                    manager.notify(NOTIFY_ID, builder.build());
                }, e -> {
                    builder.setProgress(0, 0, false).setContentText("下载失败");
                    manager.notify(NOTIFY_ID, builder.build());
                    // The failure notice stays after stopping, because the notification is never
                    // cancelled.
                    stopSelf();
                }, this::stopSelf);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
