/*
 * A ProgressBar that uses the platform horizontal progress bar style as its default and offers
 * only the constructor used for XML inflation.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 标的募集进度条（横向，只显示不可拖动）
 */
public class GradientSeekBar extends ProgressBar {

    public GradientSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
