/*
 * Downloads an update package behind a progress dialog that shows sizes and percentage, then
 * offers to install it. download subscribes to the stream of Download values from DownloadManager,
 * and each value rewrites the dialog through updateProgress. A value reaching MAX_PROGRESS turns
 * the dialog into a success dialog with an install button. On Android O and above the install
 * first checks whether the app may request package installs. Any way of closing the dialog
 * unsubscribes from the download.
 */
package com.mibenix.xiaozhulicai.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mibenix.xiaozhulicai.api.download.DownloadManager;
import com.mibenix.xiaozhulicai.bean.Download;
import com.mibenix.xiaozhulicai.model.ApkInstaller;
import com.mibenix.xiaozhulicai.utils.CacheUtils;

import rx.Subscriber;
import rx.Subscription;

public class AppUpdater {
    /**
     * Request code for the unknown-sources settings screen; its result returns to the activity
     * passed to download under this code.
     */
    static final int REQUEST_INSTALL_CODE = 0x2766;
    /**
     * Completion is an exact equality test against this value.
     */
    private static final int MAX_PROGRESS = 100;

    public static void download(String url, Activity activity) {
        final SweetAlertDialog progressDialog = new SweetAlertDialog(activity);
        progressDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setProgress(0);
        progressDialog.setTitleText("下载中");
        // This percent text lasts only until the first update, which replaces it with
        // current/total sizes.
        progressDialog.setContentText("0%");
        progressDialog.setCancelText("取消"); // cancel
        // Touching outside cannot close the dialog, so the download is not dropped by a stray tap.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        DownloadManager downloadManager = new DownloadManager();
        // The subscription is kept so that dismissing the dialog can stop the download.
        Subscription subscription = downloadManager.download(url).subscribe(new Subscriber<Download>() {
            @Override
            public void onNext(Download download) {
                updateProgress(download);
            }

            @Override
            public void onCompleted() {

            }

            // A failed download turns the dialog into an error with the reason; cancel closes it.
            @Override
            public void onError(Throwable e) {
                progressDialog.setTitleText("下载失败");
                progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                progressDialog.setContentText(e.getMessage());
            }

            public void updateProgress(final Download download) {
                progressDialog.setContentText(CacheUtils.formatFileSize(download.getCurrentFileSize()) + "/" + CacheUtils.formatFileSize(download.getTotalFileSize()));
                progressDialog.getProgressHelper().setProgress(download.getProgress());
                // Completion is detected here rather than in the empty onCompleted, as soon as a
                // value reports exactly 100.
                if (download.getProgress() == MAX_PROGRESS) {
                    progressDialog.setTitleText("下载完成");
                    progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    progressDialog.setCancelText("取消");
                    progressDialog.setConfirmText("安装");
                    // The listener closes over this Download, so the install uses the file from
                    // the value that reported completion.
                    progressDialog.setConfirmClickListener(sweetAlertDialog -> {
                        // 检查更新更新是否有安装权限
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
                            // Without permission, a second warning dialog asks the user to allow
                            // unknown sources before anything is installed.
                            final SweetAlertDialog dialog = new SweetAlertDialog(activity);
                            dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                            dialog.setContentText("安装应用需要打开未知来源权限，请去设置中开启权限")
                                    .setTitleText("温馨提示")
                                    .setCancelText("放弃安装");
                            dialog.setConfirmText("去授权");
                            dialog.setConfirmClickListener(sweetAlertDialog1 -> {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                // After returning from settings, this method does not retry the
                                // install.
                                activity.startActivityForResult(intent, REQUEST_INSTALL_CODE);
                                sweetAlertDialog1.dismiss();
                            });
                            dialog.show();
                        } else {
                            // Below Android O, or once the permission is granted, the file goes
                            // straight to ApkInstaller.
                            ApkInstaller.install(download.getFile(), activity);
                        }
                    });
                }
            }
        });
        // Cancel only dismisses the dialog; the dismiss listener below stops the download, which
        // also covers other ways of dismissing.
        progressDialog.setCancelClickListener(sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
        });
        progressDialog.setOnDismissListener(dialog -> {
            // These checks make a dismissal after the stream has ended, or a repeated dismissal,
            // do nothing.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        });
    }
}
