/*
 * An abstract base for one gesture cell. It holds a LockerState, redraws when the state changes,
 * and leaves drawing to subclasses, adding an arrow pass for every state except NORMAL.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的一个格子：按状态由子类绘制
 */
public abstract class GestureLockView extends View {

    public enum LockerState {
        LOCKER_STATE_NORMAL, LOCKER_STATE_ERROR, LOCKER_STATE_SELECTED
    }

    /**
     * Every cell starts NORMAL, which is also the state GestureLock.clear() restores.
     */
    private LockerState state = LockerState.LOCKER_STATE_NORMAL;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * invalidate() makes the change show on the next frame; GestureLock sets states during touches
     * and after a finished gesture.
     */
    public void setLockerState(LockerState state) {
        this.state = state;
        invalidate();
    }

    public LockerState getLockerState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        doDraw(state, canvas);
        // SELECTED and ERROR cells get doArrowDraw on top of doDraw; NORMAL cells get only doDraw.
        if (state != LockerState.LOCKER_STATE_NORMAL) {
            doArrowDraw(canvas);
        }
    }

    protected abstract void doDraw(LockerState state, Canvas canvas);

    protected abstract void doArrowDraw(Canvas canvas);
}
