/*
 * Emits the integers from s down to 0 on the Android main thread, one per second.
 */
package com.mibenix.xiaozhulicai.utils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 倒计时
 */
public class CountdownUtils {

    /** 依次发出 s, s-1, ..., 0，每秒一个，在主线程回调，然后结束 */
    public static Observable<Integer> countdown(int s) {
        // concatMap keeps the order and waits for each delay before starting the next, so s
        // arrives at once; s = 3 gives 3, 2, 1, 0 over three seconds.
        return Observable.range(0, s + 1)
                .concatMap(i -> Observable.just(s - i)
                        .delay(i == 0 ? 0 : 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()));
    }
}
