/*
 * Downloads a URL through the shared OkHttp client into a file and reports progress as Download
 * items on the main thread. The work runs in an Observable created with buffered backpressure and
 * subscribed on io. Bytes go to a .tmp sibling that is renamed onto the destination only after the
 * whole body is read. Any failure deletes the temp file and ends the stream with onError.
 */
package com.mibenix.xiaozhulicai.api.download;

import android.net.Uri;

import com.mibenix.xiaozhulicai.App;
import com.mibenix.xiaozhulicai.bean.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件下载：在 io 线程下载，主线程收到进度（每变化一个百分点一次，最后一次 progress = 100）
 */
public class DownloadManager {

    /**
     * 下载到缓存目录，文件名取地址的最后一段
     */
    public Observable<Download> download(String url) {
        return download(url, new File(App.getContext().getCacheDir(), Uri.parse(url).getLastPathSegment()));
    }

    public Observable<Download> download(String url, File dest) {
        return Observable.<Download>create(emitter -> {
            Call call = HttpClients.client.newCall(new Request.Builder().url(url).build());
            // Unsubscribing cancels the HTTP call, which ends the blocking execute or read with an
            // exception handled by the catch below.
            emitter.setCancellation(call::cancel);
            // 先写临时文件，完整后再改名，半截文件不会被当成已下载
            File tmp = new File(dest.getPath() + ".tmp");
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                long total = response.body().contentLength();
                long current = 0;
                // Starts at -1 so the first chunk always emits, even at 0 percent.
                int progress = -1;
                byte[] buf = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        current += n;
                        // Scaled to 99 so that 100 is reserved for the final item sent after the
                        // rename. For example, 500 of 1000 bytes gives 500*99/1000 = 49. When the
                        // length is unknown (contentLength returns -1), p stays 0, so one progress
                        // item comes before the final one.
                        int p = total > 0 ? (int) (current * 99 / total) : 0;
                        if (p != progress) {
                            progress = p;
                            emitter.onNext(new Download(dest, current, total, p));
                        }
                    }
                }
                if (!tmp.renameTo(dest)) throw new IOException("rename failed: " + dest);
                // With an unknown length, the byte count read is reported as the total so the
                // final item reads as complete.
                emitter.onNext(new Download(dest, current, total > 0 ? total : current, 100));
                emitter.onCompleted();
            } catch (Exception e) {
                tmp.delete();
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
