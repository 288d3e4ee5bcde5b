/*
 * Draws one cell of a gesture lock grid as a single filled dot, using the same sizing as
 * XZLockView. onSizeChanged derives the center and a radius equal to half the shorter side.
 * doDraw, called with the base GestureLockView's state, fills a circle of half that radius in a
 * color chosen by the state.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class XZSubLockView extends GestureLockView {

    static private final int COLOR_NORMAL = 0x30ffffff;
    static private final int COLOR_WHITE = 0xffffffff;
    static private final int COLOR_ERROR = 0xffffffff;

    static private Canvas mCanvas;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mWidth;
    private int mHeight;
    private int mCenterX;
    private int mCenterY;
    private int mRadius;

    private float innerRate = 0.5f;
    private float outerWidthRate = 0.1f;
    private float outerRate = 0.21f;
    private float arrowRate = 0.3f;
    private float arrowDistanceRate = 0.65f;

    private Path arrow = new Path();
    private int arrowDistance;

    public XZSubLockView(Context context) {
        this(context, null);
    }

    public XZSubLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XZSubLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mCenterX = w / 2;
        mCenterY = h / 2;
        // Half the shorter side keeps the dot inside non-square views; for example 90x120 gives
        // mRadius 45 and a dot of radius 22.5.
        mRadius = mWidth > mHeight ? mHeight : mWidth;
        mRadius /= 2;

        arrowDistance = (int) (mRadius * arrowDistanceRate);

        int r = (int) (mRadius * arrowRate);

        // The path is rebuilt after reset on each size change so old vertices do not pile up; its
        // vertices sit r to each side of the center and arrowDistance above it.
        arrow.reset();
        arrow.moveTo(mCenterX - r, mCenterY + r - arrowDistance);
        arrow.lineTo(mCenterX, mCenterY - arrowDistance);
        arrow.lineTo(mCenterX + r, mCenterY + r - arrowDistance);
        arrow.close();

    }

    @Override
    protected void doDraw(LockerState state, Canvas canvas) {
        mCanvas = canvas;
        //画大圆
        mPaint.setAntiAlias(true);
        // Every state draws the same disc of radius 0.5*mRadius and only the color differs:
        // translucent white for normal, opaque white for selected and error, since COLOR_ERROR
        // equals COLOR_WHITE.
        switch (state) {
            case LOCKER_STATE_NORMAL:
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_NORMAL);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * innerRate, mPaint);

                break;
            case LOCKER_STATE_SELECTED:
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_WHITE);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * innerRate, mPaint);

                break;

            case LOCKER_STATE_ERROR:
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(COLOR_ERROR);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * innerRate, mPaint);
                break;
            default:
                break;
        }

    }

    @Override
    protected void doArrowDraw(Canvas canvas) {

    }
}
