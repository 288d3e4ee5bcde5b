/*
 * Keeps the splash ad current between launches. Each start command fetches advertisement data on
 * an io thread; on state 200 it stores the jump address and, if the image address differs from the
 * last stored one, deletes the cached splash.png, downloading it again when missing or recording
 * the address and stopping when it exists. Any other state deletes the cached image and clears
 * both keys, so the next launch shows no ad. SplashActivity reads the same file and jump-address
 * key.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.download.DownloadManager;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.api.UserApi;
import com.mibenix.xiaozhulicai.bean.Download;
import com.mibenix.xiaozhulicai.bean.Splash;
import com.mibenix.xiaozhulicai.utils.SpUtils;

import java.io.File;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SplashService extends Service {
    public static final String ACTION_SAVE = "com.mibenix.xiaozhulicai.modules.splash.action.SAVE";
    private Subscription downloadSubscription;
    /**
     * Progress value that marks a finished download.
     */
    private static final int PROGRESS_COMPLETE = 100;
    private final String imageKey = "adimage";
    private final String urlKey = "adurl";

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("服务被启动");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("服务被杀死");

        if (downloadSubscription != null && downloadSubscription.isUnsubscribed())
            downloadSubscription.unsubscribe();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        fetchSplash();

        return super.onStartCommand(intent, flags, startId);
    }

    private void downloadAd(String url) {


        // Any address not starting with "http" gets the fixed site origin prefixed, so "/ad/x.png"
        // becomes that origin followed by "/ad/x.png".
        if (!url.startsWith("http")) url = "https://www.app.example" + url;

        // Same path SplashActivity loads from; the download here replaces the image shown on the
        // next launch.
        File file = new File(getApplication().getCacheDir().getAbsolutePath() + File.separator + "splash" + ".png");


        DownloadManager downloadManager = new DownloadManager();

        downloadSubscription = downloadManager.download(url, file)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleDownload((Download) o);
                    }


                    public void handleDownload(Download download) {
                        if (download.getProgress() == PROGRESS_COMPLETE) {
                            //成功
                        }

                    }
                });
    }


    /**
     * 查询闪屏页数据
     */

    private void fetchSplash() {

        // Read before the request so the response can be compared with the address whose image is
        // cached.
        String lastImageUrl = SpUtils.getInstance().getString(imageKey);


        ApiClient.getInstance()
                .createService(UserApi.class)
                .getAdvertisement(new RequestParams().addCommonParams())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseApiResponse<Splash>) o);
                    }


                    public void handleResponse(BaseApiResponse<Splash> response) {
                        if (response.state == 200) {

                            //保存最新跳转地址
                            if (!TextUtils.isEmpty(response.data.jumpurl))
                                SpUtils.getInstance().putString(urlKey, response.data.jumpurl);


                            if (!TextUtils.isEmpty(response.data.url)) {
                                //图片地址非空

                                File file = new File(getApplication().getCacheDir().getAbsolutePath() + File.separator + "splash" + ".png");

                                // With "a.png" stored and "b.png" returned while the file exists,
                                // the file is deleted so the branch below downloads the new image;
                                // if no address was stored, an existing file is kept.
                                if (!TextUtils.isEmpty(lastImageUrl) && !lastImageUrl.equals(response.data.url) && file.exists()) {
                                    file.delete();
                                }


                                // A file still present here belongs to the same address, so only
                                // the stored address is refreshed and the service stops.
                                if (!file.exists()) {
                                    //如果文件不存在，则下载图片
                                    downloadAd(response.data.url);


                                } else {
                                    //更新最新地址
                                    SpUtils.getInstance().putString(imageKey, response.data.url);
                                    stopSelf();
                                }

                            }


                        } else {
                            // Any non-200 state removes the ad: with the file gone and both keys
                            // set to null, SplashActivity skips the countdown and tap handling
                            // next time.
                            stopSelf();
                            //删除本地图片

                            File file = new File(getApplication().getCacheDir().getAbsolutePath() + File.separator + "splash" + ".png");
                            if (file.exists()) file.delete();
                            SpUtils.getInstance().putString(imageKey, null);
                            SpUtils.getInstance().putString(urlKey, null);
                        }
                    }
                });

    }


}
