// Stands in for the AutoLayout library (com.zhy:autolayout), which is not served: scales sizes
// given in design pixels (a 750 px wide design) to the width of the screen.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    /**
     * 设计稿宽度 (px)
     */
    private static final int DESIGN_WIDTH = 750;

    /**
     * 屏幕上一个设计稿像素的宽度
     */
    public static float getPercentWidth1px() {
        return Resources.getSystem().getDisplayMetrics().widthPixels * 1.0f / DESIGN_WIDTH;
    }

    /**
     * 按屏幕宽度适配: 缩放宽高
     */
    public static void auto(View view) {
        autoSize(view);
    }

    /**
     * 宽高按屏幕宽度缩放; match_parent / wrap_content 不变
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            return;
        }
        float scale = getPercentWidth1px();
        if (lp.width > 0) {
            lp.width = (int) (lp.width * scale);
        }
        if (lp.height > 0) {
            lp.height = (int) (lp.height * scale);
        }
        view.setLayoutParams(lp);
    }
}
