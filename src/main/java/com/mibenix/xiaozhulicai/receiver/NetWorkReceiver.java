/*
 * Keeps the stored "net" flag in step with connectivity, so event 23 is posted once each time the
 * device goes from no network to an available network.
 */
package com.mibenix.xiaozhulicai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.utils.NetworkUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;

/**
 * 网络状态监听
 */

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // 网络恢复可用时记录状态并发送事件；断开时清除状态
        if (!SpUtils.getInstance().getBoolean("net") && NetworkUtils.isNetworkAvailable(context)) {
            // The flag is set before posting, so later broadcasts while still online skip this
            // branch and do not post the event again.
            SpUtils.getInstance().putBoolean("net", true);
            Event.postEvent(new Event(23, null));
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            SpUtils.getInstance().putBoolean("net", false);
        }

    }

}
