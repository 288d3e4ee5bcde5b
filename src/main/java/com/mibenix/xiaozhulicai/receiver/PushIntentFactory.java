/*
 * Turns a parsed push payload into the Intent its action code asks for, then either starts it at
 * once or wraps it in a PendingIntent for a notification. Action 5 yields a service intent for a
 * version update and every other code yields an activity intent, so buildIntent,
 * buildPendingIntent and dispatch all branch on the same code. Building the intent for action 2 or
 * 3 also changes app state, so those effects happen when the intent is built, not when it is
 * opened.
 */
package com.mibenix.xiaozhulicai.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.message.list.MessageListActivity;
import com.mibenix.xiaozhulicai.service.VersionUpdateService;
import com.mibenix.xiaozhulicai.utils.SpUtils;

/**
 *
 * @desc 极光推送对应通知的跳转路由
 *
 */

public final class PushIntentFactory {

    /**
     * Lazily creates one shared instance, guarded by both the synchronized method and the class
     * lock.
     */
    public static synchronized PushIntentFactory getInstance() {
        if (instance == null) {
            synchronized (PushIntentFactory.class) {
                if (instance == null) {
                    instance = new PushIntentFactory();
                }
            }
        }
        return instance;
    }

    Intent buildIntent(PushBean pushBean, Context context) {
        Intent intent = new Intent();
        switch (pushBean.getAction()) {
            //打开网页
            case 1:
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", pushBean.getUrl());
                break;
            //清除登录态并跳转登录
            case 2:
                intent.setClass(context, UserActivity.class);

                // Event 9 is posted and the stored session dropped as soon as the intent is built,
                // before the login screen appears.
                Event.postEvent(new Event(9, null));
                UserSession.clearSession();

                break;
            //信息中心
            case 3:
                intent.setClass(context, MessageListActivity.class);
                SpUtils.getInstance().putBoolean("push", true);
                Event.postEvent(new Event(32, true));
                break;
            //版本
            case 5:
                // A new intent replaces the empty one, so the service receives only the app name,
                // download URL, icon id and total set here.
                intent = new Intent(context, VersionUpdateService.class);
                intent.putExtra("APP_NAME", "示例应用");
                intent.putExtra("URL", pushBean.getUrl());
                intent.putExtra("ICON_ID", R.drawable.ic_statusbar);
                intent.putExtra("total", pushBean.total);
                break;
            default:
                intent.setClass(context, MainActivity.class);
                break;
        }
        return intent;
    }

    /**
     * The intent must come from buildIntent for the same bean: a service intent for action 5, an
     * activity intent otherwise. FLAG_UPDATE_CURRENT refreshes the extras of an existing
     * PendingIntent with the same request code.
     */
    PendingIntent buildPendingIntent(PushBean pushBean, Context context, int reqCode, Intent
            intent) {
        if (pushBean.getAction() != 5) {
            return PendingIntent.getActivity(context, reqCode, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, reqCode, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
        }
    }

    //静态实例
    private static PushIntentFactory instance;

    public void dispatch(Context context, PushBean pushBean) {
        Intent intent = buildIntent(pushBean, context);
        if (pushBean.getAction() == 5) {
            context.startService(intent);
        } else {
            // The context here is not an activity, so starting an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
