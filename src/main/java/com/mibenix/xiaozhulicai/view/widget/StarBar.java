/*
 * Draws a row of five stars, each from the same path rebuilt at its slot. Each star is painted
 * grey, then clipped and repainted in the star colour up to the part of the mark that falls on it.
 * When touch is enabled, the x position becomes a whole mark that is reported to the listener only
 * when it changes. setStarMark clamps the value and redraws without notifying. Star size and gap
 * are fixed at 20dp and 6dp from the screen density.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mibenix.xiaozhulicai.R;

/**
 * 评分星星：五颗星按分值填色（可显示半颗），可触摸时点/划到第几颗即为几分
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int starGap;
    /**
     * Kept within 0..5 by setStarMark, which every change goes through.
     */
    private float starMark;
    private boolean canTouch = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = (int) (20 * density);
        starGap = (int) (6 * density);
    }

    public interface OnStarChangeListener {
        void onStarChange(float starMark);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * 设置分值（0 到 5），只重绘，不通知监听
     */
    public void setStarMark(float mark) {
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is five stars plus four gaps: at density 2 that is 5*40 + 4*12 = 248px,
        // and height is 40px. resolveSize lets the parent's spec cap or fix both.
        setMeasuredDimension(resolveSize(STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            // With touch off, the default View handling runs and the mark never changes.
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Each slot is starSize+starGap wide and ceil rounds up, so any touch in the first
            // slot gives 1. With 40px stars and 12px gaps, x=60 gives ceil(60/52)=2. Touches at or
            // left of 0 give 0, and touches past the end clamp to 5, so touch yields only whole
            // marks.
            float mark = Math.max(0, Math.min(STAR_COUNT, (float) Math.ceil(event.getX() / (starSize + starGap))));
            if (mark != starMark) {
                setStarMark(mark);
                if (onStarChangeListener != null) {
                    onStarChangeListener.onStarChange(mark);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // This method consumes all events, so the click is raised here on release to keep
                // click listeners and accessibility clicks working.
                performClick();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row vertically. Stars start at x=0, so any extra width stays empty on the
        // right.
        int top = (getHeight() - starSize) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            int left = i * (starSize + starGap);
            buildStar(left, top);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.colorDisabled));
            canvas.drawPath(star, paint);
            // Share of star i to colour. Mark 3.5 gives 1 for stars 0 to 2, 0.5 for star 3
            // (clipped to its left half) and -0.5 for star 4, which skips the overlay.
            float filled = Math.min(1, starMark - i);
            if (filled > 0) {
                // save/restore keeps this star's clip from cutting off the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * filled, top + starSize);
                paint.setColor(ContextCompat.getColor(getContext(), R.color.colorStar));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    /** 以 (left, top) 为左上角、边长 starSize 的五角星 */
    private void buildStar(float left, float top) {
        star.reset();
        float r = starSize / 2f, cx = left + r, cy = top + r;
        for (int k = 0; k < 10; k++) {
            // Ten points alternate between outer tips and inner notches 36 degrees apart, starting
            // straight up at minus 90 degrees. The inner radius is 0.4 of the outer one.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float radius = k % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (radius * Math.cos(angle)), y = cy + (float) (radius * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
