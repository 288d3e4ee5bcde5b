/*
 * Switches between two child pages by a vertical drag. Only the first child shows after inflation.
 * An upward drag past the touch slop is intercepted once nothing inside the first page can scroll
 * further down, and on release the visible child is swapped. The reverse drag on the second page
 * swaps back once nothing there can scroll up. The open flag and downY are shared by interception
 * and onTouchEvent, and both record downY on ACTION_DOWN so distance is measured from the finger's
 * first point.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 两页布局：第一个子 View 为前页，第二个为后页。前页到底后上拉显示后页，后页到顶后下拉回到前页。
 */
public class SlideDetailsLayout extends FrameLayout {

    /**
     * Minimum travel in pixels before a drag counts, so taps and small jitters never switch pages.
     */
    private final int touchSlop;
    private float downY;
    private boolean open;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children. The second starts hidden so only the first page shows until
        // a swipe opens it.
        getChildAt(1).setVisibility(GONE);
    }

    private void setOpen(boolean open) {
        this.open = open;
        getChildAt(0).setVisibility(open ? GONE : VISIBLE);
        getChildAt(1).setVisibility(open ? VISIBLE : GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A negative dy means the finger moved up: with a slop of 16, downY 500 and y 480 give
            // -20 < -16, which intercepts only if the front page cannot scroll down.
            float dy = ev.getY() - downY;
            // 前页不能再向下滚动时上拉，或后页不能再向上滚动时下拉，由本布局接手
            if (!open && dy < -touchSlop && !canScroll(getChildAt(0), 1)) {
                return true;
            }
            if (open && dy > touchSlop && !canScroll(getChildAt(1), -1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only the release decides, so the page swaps at once on lift with no drag animation:
            // open false and dy -30 with a slop of 16 opens.
            float dy = ev.getY() - downY;
            if (!open && dy < -touchSlop) {
                setOpen(true);
            } else if (open && dy > touchSlop) {
                setOpen(false);
            }
        }
        // Consumes every event, so this layout keeps receiving the gesture through ACTION_UP once
        // it has taken it.
        return true;
    }

    /**
     * True if the view or any visible descendant, searched depth-first, can scroll in the
     * direction (1 means more content below, -1 above), so a nested scroller inside a page blocks
     * the takeover.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
