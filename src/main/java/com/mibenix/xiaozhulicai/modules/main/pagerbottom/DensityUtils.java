/*
 * Converts dp to pixels by multiplying by the display density, so 10dp at density 2.0 gives 20px.
 */
package com.mibenix.xiaozhulicai.modules.main.pagerbottom;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {

    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
