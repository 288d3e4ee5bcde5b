/*
 * A square ViewGroup that lays out depth×depth cell views supplied by an adapter, follows a finger
 * across them, and reports the joined cell indices as a gesture when the finger lifts. setAdapter
 * creates the cells and resets the miss count. Touches build the ordered selected list, and
 * dispatchDraw draws lines between the centres of the selected cells. onGestureFinished asks the
 * adapter for a match, marks the cells of a miss as errors and counts misses. Both adapter and
 * listener must be set before touches arrive.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：按适配器排布 depth×depth 个格子（GestureLockView），跟踪手指、画连线，
 * 手指抬起时报告结果。格子编号即子 View 下标（0 开始），手势是编号拼成的字符串，如 "0124"
 */
public class GestureLock extends ViewGroup {

    /**
     * Supplies the grid size, miss limit, correctness test and cell views; GestureAdapter
     * implements it.
     */
    public interface GestureLockAdapter {
        /** 每行格子数 */
        int getDepth();

        /** 连续画错多少次后调用 onUnmatchedExceedBoundary */
        int getUnmatchedBoundary();

        /** 画出的手势是否正确 */
        boolean isMatched(String gesture);

        /**
         * setAdapter calls this once for each index from 0 to depth²−1.
         */
        GestureLockView getGestureLockViewInstance(Context context, int position);
    }

    public interface OnGestureEventListener {
        /**
         * id is the child index just added to the gesture.
         */
        void onBlockSelected(int id);

        /**
         * Sent once per finished gesture. tryTimes is the running miss count, which a match does
         * not reset.
         */
        void onGestureEvent(boolean matched, int tryTimes, int maxTimes);

        /**
         * Follows onGestureEvent whenever a miss brings tryTimes to or past the limit; with a
         * limit of 5 it fires on the fifth miss and on every later one.
         */
        void onUnmatchedExceedBoundary();
    }

    private GestureLockAdapter adapter;
    private OnGestureEventListener listener;
    /**
     * Has a value before setAdapter, so measuring and layout can divide by it.
     */
    private int depth = 3;
    private boolean touchable = true;
    /**
     * Counts misses since the last setAdapter; only setAdapter resets it.
     */
    private int tryTimes;//画错次数
    /**
     * Holds cell indices in the order they were joined; check skips cells already listed, so no
     * index repeats.
     */
    private final List<Integer> selected = new ArrayList<>();
    private boolean drawing;//手指按下中
    /**
     * The last touch position, which dispatchDraw uses as the end of the trailing line while
     * drawing is true.
     */
    private float fingerX, fingerY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLock(Context context) {
        this(context, null);
    }

    public GestureLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Lines are white at half opacity.
        paint.setColor(0x80ffffff);
    }

    public void setAdapter(GestureLockAdapter adapter) {
        this.adapter = adapter;
        depth = adapter.getDepth();
        tryTimes = 0;
        // One view is added per index after the old cells are removed, so the child index equals
        // the cell number used in gestures.
        removeAllViews();
        for (int i = 0; i < depth * depth; i++) {
            addView(adapter.getGestureLockViewInstance(getContext(), i));
        }
    }

    public void setOnGestureEventListener(OnGestureEventListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * 清除连线，格子恢复正常状态
     */
    public void clear() {
        // The miss count is left unchanged.
        selected.clear();
        drawing = false;
        for (int i = 0; i < getChildCount(); i++) {
            ((GestureLockView) getChildAt(i)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_NORMAL);
        }
        invalidate();
    }

    /**
     * 把 (x, y) 处的格子连入手势（预览用，不通知监听器）
     */
    public void setChecked(float x, float y) {
        // Besides not notifying, this also leaves the cell's LockerState as it is; only the
        // selection and the lines change.
        check(x, y);
    }

    /**
     * 返回新连入的格子编号；该点不在格子圆内或格子已连过时返回 -1
     */
    private int check(float x, float y) {
        // Returns at the first hit, so one event joins at most one cell even if the finger passed
        // over others in between.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float dx = x - (child.getLeft() + child.getWidth() / 2f);
            float dy = y - (child.getTop() + child.getHeight() / 2f);
            // The hit area is the circle inscribed in the cell. With 300 px cells, a touch 140 px
            // right of centre hits and one 160 px away misses.
            float r = child.getWidth() / 2f;
            if (dx * dx + dy * dy < r * r && !selected.contains(i)) {
                selected.add(i);
                invalidate();
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is left unconsumed while touch is disabled.
        if (!touchable) {
            return false;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        // The position is recorded for every action, including UP, so the trailing line always
        // ends at the latest point.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls through into ACTION_MOVE, so the cell under the first touch is
                // checked too; clear() first wipes the previous gesture and its error marks.
                clear();
                drawing = true;
            case MotionEvent.ACTION_MOVE:
                int id = check(fingerX, fingerY);
                if (id >= 0) {
                    ((GestureLockView) getChildAt(id)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_SELECTED);
                    listener.onBlockSelected(id);
                }
                // Redraws on every move, even without a new cell, so the trailing line follows the
                // finger.
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                invalidate();
                // A touch that joined no cell reports nothing and leaves tryTimes unchanged.
                if (!selected.isEmpty()) {
                    onGestureFinished();
                }
                break;
        }
        // Consuming every action keeps this view receiving the rest of the touch sequence.
        return true;
    }

    private void onGestureFinished() {
        // Indices are joined in selection order with no separator; selecting 0, 4 and 8 gives
        // "048".
        StringBuilder gesture = new StringBuilder();
        for (int id : selected) {
            gesture.append(id);
        }
        boolean matched = adapter.isMatched(gesture.toString());
        if (!matched) {
            tryTimes++;
            // Only a miss marks cells as ERROR; after a match they stay SELECTED until the next
            // clear.
            for (int id : selected) {
                ((GestureLockView) getChildAt(id)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_ERROR);
            }
        }
        int maxTimes = adapter.getUnmatchedBoundary();
        listener.onGestureEvent(matched, tryTimes, maxTimes);
        if (!matched && tryTimes >= maxTimes) {
            listener.onUnmatchedExceedBoundary();
        }
    }

    /**
     * 正方形，边长取宽高中较小的；高度不固定时取宽度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given, and the height limits it only when the parent sets a height
        // constraint. A 1080 px width with a 900 px AT_MOST height gives size 900 and 300 px
        // cells.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
        int cell = MeasureSpec.makeMeasureSpec(size / depth, MeasureSpec.EXACTLY);
        // Each child is measured at exactly size/depth. Integer division can leave up to depth−1
        // pixels unused at the right and bottom.
        measureChildren(cell, cell);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = getMeasuredWidth() / depth;
        for (int i = 0; i < getChildCount(); i++) {
            // Cells are placed row by row; index 5 in a 3-wide grid sits at column 2, row 1, that
            // is at (2·cell, cell).
            int left = i % depth * cell;
            int top = i / depth * cell;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    /**
     * 先画连线（格子中心相连，按下时再连到手指），再画格子
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The line width is one twentieth of a cell; a 900 px view with depth 3 gets 15 px lines.
        paint.setStrokeWidth(getWidth() / depth / 20f);
        float lastX = 0, lastY = 0;
        for (int i = 0; i < selected.size(); i++) {
            View child = getChildAt(selected.get(i));
            float x = child.getLeft() + child.getWidth() / 2f;
            float y = child.getTop() + child.getHeight() / 2f;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, x, y, paint);
            }
            lastX = x;
            lastY = y;
        }
        // While the finger is down, the last selected centre is also joined to the finger.
        if (drawing && !selected.isEmpty()) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, paint);
        }
        // Cells are drawn after the lines, so they cover the line ends at their centres.
        super.dispatchDraw(canvas);
    }
}
