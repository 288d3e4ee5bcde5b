/*
 * Reuses GestureAdapter's 3×3 grid, miss limit and matching rules with an empty pattern, but fills
 * the grid with XZSubLockView cells.
 */
package com.mibenix.xiaozhulicai.view.adapter;

import android.content.Context;

import com.mibenix.xiaozhulicai.view.widget.GestureLockView;
import com.mibenix.xiaozhulicai.view.widget.XZSubLockView;

/**
 * 手势预览的 3×3 小格子（不可触摸，只显示连过的点）
 */
public class SubGestureLockViewAdapter extends GestureAdapter {

    public SubGestureLockViewAdapter() {
        super(new int[0]);
    }

    @Override
    public GestureLockView getGestureLockViewInstance(Context context, int position) {
        return new XZSubLockView(context);
    }
}
