/*
 * Configures GestureLock with a 3×3 grid, a limit of five misses and XZLockView cells, and decides
 * whether a drawn gesture is correct. When SharedPreferences "GEST" holds a value, the gesture is
 * hashed with GestureUtils.encode and compared with it. Otherwise the digits of the constructor
 * pattern are joined and compared as plain text.
 */
package com.mibenix.xiaozhulicai.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.GestureLockView;
import com.mibenix.xiaozhulicai.view.widget.XZLockView;

/**
 * 手势密码的 3×3 大格子，最多连续画错 5 次。
 * 本地已保存手势（SP "GEST"）时只认它，否则认构造时给的图案
 */
public class GestureAdapter implements GestureLock.GestureLockAdapter {

    private final int[] pattern;

    public GestureAdapter(int[] pattern) {
        this.pattern = pattern;
    }

    @Override
    public int getDepth() {
        return 3;
    }

    @Override
    public int getUnmatchedBoundary() {
        return 5;
    }

    @Override
    public boolean isMatched(String gesture) {
        String stored = SpUtils.getInstance().getString("GEST");
        // A saved hash takes precedence over the constructor pattern, even when that pattern is
        // not empty.
        if (!TextUtils.isEmpty(stored)) {
            return stored.equals(GestureUtils.encode(gesture));
        }
        // Each node is appended in decimal, so {0, 4, 8} becomes "048", the same form GestureLock
        // builds from cell indices.
        StringBuilder sb = new StringBuilder();
        for (int node : pattern) {
            sb.append(node);
        }
        return sb.toString().equals(gesture);
    }

    @Override
    public GestureLockView getGestureLockViewInstance(Context context, int position) {
        // Every position gets the same kind of cell; position is not used.
        return new XZLockView(context);
    }
}
