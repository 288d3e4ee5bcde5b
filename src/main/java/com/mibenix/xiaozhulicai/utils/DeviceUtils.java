/*
 * Returns a device identifier: the system ANDROID_ID when there is one, or else a random UUID kept
 * in SharedPreferences under "device_id", so later calls get the same value.
 */
package com.mibenix.xiaozhulicai.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识
 */
public class DeviceUtils {

    /** ANDROID_ID；取不到时用一次生成并保存的 UUID */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Only reached when ANDROID_ID is null or empty; the UUID is created and saved on the
        // first such call.
        if (TextUtils.isEmpty(id)) {
            id = SpUtils.getInstance().getString("device_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                SpUtils.getInstance().putString("device_id", id);
            }
        }
        return id;
    }
}
