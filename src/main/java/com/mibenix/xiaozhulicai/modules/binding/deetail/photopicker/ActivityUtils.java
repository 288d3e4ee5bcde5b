/*
 * Reports whether a context can still be used for UI work: any context that is not an activity
 * counts as alive, and an activity counts as alive only if it is not finishing and, from API 17
 * on, not destroyed.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * DES: activity 相关工具
 */
public class ActivityUtils {

    /**
     * 传入活动是否存活
     */
    public static boolean isAlive(Context context) {
        return context != null && context instanceof Activity ?
                isActivityAlive((Activity) context) : true;
    }

    /***
     * activity 是否存活
     */
    private static boolean isActivityAlive(Activity activity) {
        // Because && binds tighter than ||, a null activity returns true; the isDestroyed check is
        // skipped below API 17, where that method does not exist.
        return activity == null || !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && activity.isDestroyed()) && !activity.isFinishing();
    }
}
