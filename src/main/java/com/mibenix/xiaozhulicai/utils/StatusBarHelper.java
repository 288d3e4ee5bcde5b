/*
 * Makes an activity draw behind the status bar and tints the bar, falling back to a translucent
 * bar below Lollipop. It also supplies the status bar height. adjustToolbar pairs with
 * setStatusBarColor: once content lays out under the bar, adding the bar height to the Toolbar's
 * top margin keeps the Toolbar below it.
 */
package com.mibenix.xiaozhulicai.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：内容延伸到状态栏下方，状态栏设为指定颜色（0 为透明）
 */
public class StatusBarHelper {

    private static final StatusBarHelper INSTANCE = new StatusBarHelper();

    private StatusBarHelper() {
    }

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    /** 内容延伸到状态栏下，状态栏颜色为 color */
    public void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Below API 21 the color argument is ignored, and only the translucent flag is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 4.4 只能设为半透明
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }
        // The translucent flag would override the color set below, so it is cleared.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the window to paint the bar color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // insets fixed as system bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /** 半透明状态栏：alpha 为黑色遮罩的透明度(0-255) */
    public void setTranslucent(Activity activity, int alpha) {
        // alpha goes into the top byte of an otherwise zero color, giving black at that opacity;
        // 0x80 yields 0x80000000. Only the low 8 bits of alpha survive the shift.
        setStatusBarColor(activity, alpha << 24);
    }

    /** Toolbar 下移一个状态栏高度 */
    public void adjustToolbar(Toolbar toolbar, Context context) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // The height is added to the existing margin, so each call moves the Toolbar down again.
        // The layout params must be MarginLayoutParams, or the cast throws.
        lp.topMargin += getStatusBarHeight(context);
        toolbar.setLayoutParams(lp);
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        // Reads the framework dimension by name; if the resource is not found, the height is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
