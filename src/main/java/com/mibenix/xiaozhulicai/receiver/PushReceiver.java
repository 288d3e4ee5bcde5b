/*
 * Handles JPush broadcasts along two paths. For received messages and notifications, an Rx chain
 * filters by action, parses the JSON extra into a PushBean and calls showNotification, which
 * stores the bean and posts a system notification whose tap target comes from PushIntentFactory or
 * the gesture unlock screen. For an opened notification, onReceive parses the same extra and
 * routes the user at once. Both paths treat action 9999 as clear caches and 8888 as end the
 * session and open login when in the foreground. Any other action is handled only if the token
 * check passes and it is not a version push with code up to 106.
 */
package com.mibenix.xiaozhulicai.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.MessageStore;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureStartActivity;
import com.mibenix.xiaozhulicai.utils.CacheUtils;
import com.mibenix.xiaozhulicai.utils.GestureUtils;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * @see 消息推送
 */

public class PushReceiver extends BroadcastReceiver {

    private final static String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {

        // Work is moved onto the main thread. The two create-based stages never call onCompleted,
        // so the subscriber's onCompleted is never reached; errors are only logged.
        Observable.just(intent)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Intent, Observable<Intent>>() {
                    @Override
                    public Observable<Intent> call(Intent intent) {
                        return filterPushIntents(intent);
                    }
                })
                .flatMap(new Func1<Intent, Observable<PushBean>>() {
                    @Override
                    public Observable<PushBean> call(Intent intent) {
                        return parsePushBeans(intent);
                    }
                })
                .subscribe(new Subscriber<PushBean>() {

                    @Override
                    public void onNext(PushBean pushBean) {
                        handlePushBean(pushBean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(TAG + e.getMessage());
                    }

                    private void handlePushBean(PushBean pushBean) {
                        // The broadcast's own extras are passed so showNotification can read the
                        // JPush notification id.
                        showNotification(context, pushBean, intent.getExtras());
                    }
                });

        // This path handles a tap on a notification JPush displayed itself; it runs directly in
        // onReceive, apart from the Rx chain above.
        if (intent.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
            // 信息
            String extraJson = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
            // 当通知中包含了自定义键值对额外传递的JSON字符串，应用程序应该优先解析该字段来获知Push的具体内容。
            if (!TextUtils.isEmpty(extraJson) && extraJson.contains("action")){
                PushBean pushBean = GestureUtils.getGson().fromJson(extraJson, PushBean.class);

                // The user is loaded once here for the gesture check below; the token check
                // reloads it.
                UserPost account = UserSession.loadUser();

                if (pushBean.getAction() == 9999){// 接收到清理时监听
                    // 清空所有缓存
                    CacheUtils.clearAllCache(context);
                }else if(pushBean.getAction() == 8888){// 接收到Token失效通知 跳转到登录界面
                    // 清除用户登陆的登录态信息
                    UserSession.clearSession();
                    // 如果本界面是前台状态才跳回登录界面
                    if (!isAppInBackground(context)) {
                        // APP登录界面
                        context.startActivity(new Intent(context, UserActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }else if ((TextUtils.isEmpty(pushBean.getToken()) || UserSession.loadUser() == null ||
                        UserSession.loadUser().getToken() == null ||
                        UserSession.loadUser().getToken().equals(pushBean.getToken())) &&
                        !(pushBean.getAction() == 5 && pushBean.code <= 106)) {

                    // Token check example: an empty bean token passes; a stored token "abc" with
                    // bean token "xyz" fails; action 5 with code 106 is dropped, while code 107
                    // passes. Users whose gesture setting is 1 go to the unlock screen first,
                    // which receives the bean as an extra.
                    if (account != null && account.getGesture() == 1) {
                        Intent gesture = new Intent(context, GestureStartActivity.class);
                        gesture.putExtra("pushBean", pushBean);
                        gesture.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(gesture);
                    } else {
                        PushIntentFactory.getInstance().dispatch(context, pushBean);
                    }
                }
            }
        }
    }

    /**
     * 过滤出有用的推送消息
     */
    private Observable<Intent> filterPushIntents(final Intent intent) {
        return Observable.create(new Action1<Emitter<Intent>>() {
            @Override
            public void call(Emitter<Intent> intentEmitter) {
                // Any other JPush action emits nothing, so the later stages do no work for it.
                if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) ||
                        JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                    intentEmitter.onNext(intent);
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * 解析Json 生成PushBean
     *
     * @param intent 包含有有效数据的Intent
     */
    private Observable<PushBean> parsePushBeans(final Intent intent) {
        // 信息
        return Observable.create(new Action1<Emitter<PushBean>>() {
            @Override
            public void call(Emitter<PushBean> pushBeanEmitter) {
                Bundle bundle = intent.getExtras();
                String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
                // 当通知中包含了自定义键值对额外传递的JSON字符串，应用程序应该优先解析该字段来获知Push的具体内容。
                if (!TextUtils.isEmpty(extraJson) && extraJson.contains("action")) {
                    // Only extras that are non-empty and contain the text "action" become beans;
                    // the rest are dropped without a log.
                    pushBeanEmitter.onNext(GestureUtils.getGson().fromJson(extraJson, PushBean.class));
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    private void showNotification(Context context, PushBean pushBean, Bundle bundle) {
        if (pushBean.getAction() == 9999) {// 接收到清理时监听
            // 清空所有缓存
            CacheUtils.clearAllCache(context);
        } else if(pushBean.getAction() == 8888) { // 接收到Token失效通知 跳转到登录界面
            // 清除用户登陆的登录态信息
            UserSession.clearSession();
            // 如果本界面是前台状态才跳回登录界面
            if (!isAppInBackground(context)) {
                // APP登录界面
                Intent intent = new Intent(context, UserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ((TextUtils.isEmpty(pushBean.getToken()) || UserSession.loadUser() == null ||
                UserSession.loadUser().getToken() == null ||
                UserSession.loadUser().getToken().equals(pushBean.getToken())) &&
                !(pushBean.getAction() == 5 && pushBean.code <= 106)) {
            // Only pushes that pass the token and version check reach here; each is added to the
            // message store before it is shown.
            MessageStore.add(pushBean);
            final Notification.Builder builder;
            // On Android 8+ the builder is bound to channel "1" from NotificationChannelHelper.
            // Older builders set default sound and vibration on the notification itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Android 8上如果没有设置channel，通知都不回弹出来，直接被拦截
                builder = new Notification.Builder(context, "1").setSmallIcon(R.drawable.ic_statusbar)
                        .setAutoCancel(true)
                        .setContentTitle(pushBean.getTitle())
                        .setContentText(pushBean.getContent());
            } else {
                builder = new Notification.Builder(context).setSmallIcon(R.drawable.ic_statusbar)
                        .setAutoCancel(true)
                        .setContentTitle(pushBean.getTitle())
                        .setContentText(pushBean.getContent())
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }


            // On Lollipop and later the content is private on the lock screen, priority is
            // maximal, and long content expands as big text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PRIVATE);
                builder.setPriority(Notification.PRIORITY_MAX);
                Notification.BigTextStyle style = new Notification.BigTextStyle(builder);
                style.bigText(pushBean.getContent());
                builder.setStyle(style);
            }
            PendingIntent pendingIntent;

            UserPost user = UserSession.loadUser();
            // The JPush notification id serves as both the notify id and the PendingIntent request
            // code, so a later push with the same id replaces this notification and its target.
            int nid = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

            Intent target;

            // The bean's own target is used unless a user with a token, a phone and gesture
            // setting 1 has the app in the background; in that case a tap opens the unlock screen
            // carrying the bean. buildIntent runs here, so its action 2 and 3 effects happen when
            // the notification is posted.
            if (UserSession.loadUser() == null || TextUtils.isEmpty(user.getToken()) ||
                    TextUtils.isEmpty(user.getPhone()) || user.getGesture() != 1 ||
                    !isAppInBackground(context)) {
                target = PushIntentFactory.getInstance().buildIntent(pushBean, context);
            } else {
                target = new Intent(context, GestureStartActivity.class);
                target.putExtra("pushBean", pushBean);
                //如果当前手势已经开启, 那么就跳转到该界面
                if (GestureStartActivity.isResumed) {
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            // While the unlock screen is resumed, every action except 2 is redirected to it,
            // overriding the choice made above.
            if (GestureStartActivity.isResumed && pushBean.getAction() != 2) {
                target = new Intent(context, GestureStartActivity.class);
                target.putExtra("pushBean", pushBean);
                //如果当前手势已经开启, 那么就跳转到该界面
                if (GestureStartActivity.isResumed) {
                    target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            }

            pendingIntent = PushIntentFactory.getInstance().buildPendingIntent(pushBean, context, nid, target);

            // The same PendingIntent serves as both the full-screen intent and the tap action.
            builder.setFullScreenIntent(pendingIntent, true);
            builder.setContentIntent(pendingIntent);
            Notification build = builder.build();

            NotificationManager nm = (NotificationManager) context.getSystemService(Context
                    .NOTIFICATION_SERVICE);
            nm.notify(nid, build);
        }

    }

    /**
     * Returns false when this package's process is in the foreground and true when it has any
     * other importance. It also returns false when the process is not in the list, so an unlisted
     * process counts as foreground.
     */
    public boolean isAppInBackground(Context context) {
        //Returns a list of application processes that are running on the device
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                .ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo
                        .IMPORTANCE_FOREGROUND) {
                    //前台
                    Logger.d("Foreground App:", appProcess.processName);
                    return false;
                } else {
                    //后台
                    Logger.d("Background App:" + appProcess.processName);
                    return true;
                }
            }
        }
        return false;
    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Builds a text dump of every extra: the notification id read as an int, the connection
        // flag as a boolean, each key of the JSON extra on its own line, and all other keys read
        // as strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty JSON extra is logged and skipped; JSON that fails to parse is logged
                // and adds no lines.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ")
                                .append(json.optString(myKey)).append("]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:").append(key).append(", value:").append(bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
