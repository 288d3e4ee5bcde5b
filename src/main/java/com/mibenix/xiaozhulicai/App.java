/*
 * Application subclass that runs once per process before any activity. It stores the application
 * context for static access, sets up logging and JPush, and creates the notification channel on
 * Android O and later. Lifecycle callbacks then keep ActivityStack in step with the activities
 * that are alive.
 */
package com.mibenix.xiaozhulicai;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.mibenix.xiaozhulicai.receiver.NotificationChannelHelper;
import com.mibenix.xiaozhulicai.utils.ActivityStack;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：全局上下文、日志、推送、通知渠道与 Activity 栈
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that later code such as ApiClient and DownloadManager can call
        // App.getContext(); that call returns null until this line has run.
        context = getApplicationContext();
        Logger.init("xiaozhu");
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Notification channels only exist from API 26, so older releases skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.createChannel(this);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Activities are added on create and removed on destroy, so ActivityStack holds
                // the activities created and not yet destroyed; the other callbacks leave it
                // unchanged.
                ActivityStack.activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        });
    }
}
