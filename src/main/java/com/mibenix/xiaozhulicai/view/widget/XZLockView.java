/*
 * Draws one cell of a gesture lock grid as concentric circles, styled by the state that the
 * GestureLockView base passes to doDraw. onSizeChanged turns the view size into a center and a
 * radius equal to half the shorter side. It stores them in fields that doDraw reads on every draw,
 * so any draw before the first size change uses zeros. A single Paint is reused and restyled for
 * each circle, so each branch sets style, color and stroke width before it draws.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.mibenix.xiaozhulicai.R;

public class XZLockView extends GestureLockView {

    private static final int COLOR_NORMAL = 0x30ffffff;
    private static final int COLOR_WHITE = 0xffffffff;
    private static final int COLOR_ERROR = 0xffffffff;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mWidth;
    private int mHeight;
    private int mCenterX;
    private int mCenterY;
    private int mRadius;

    /**
     * Fractions of mRadius: innerRate sizes the outer ring, outerRate the filled center disc, and
     * outerWidthRate both the radius and the width of the white ring around that disc; arrowRate
     * and arrowDistanceRate shape the triangle path.
     */
    private float innerRate = 0.5f;
    private float outerWidthRate = 0.1f;
    private float outerRate = 0.21f;
    private float arrowRate = 0.3f;
    private float arrowDistanceRate = 0.65f;

    private Path arrow = new Path();
    private int arrowDistance;

    public XZLockView(Context context) {
        this(context, null);
    }

    public XZLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XZLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mCenterX = w / 2;
        mCenterY = h / 2;
        // Half the shorter side keeps the circles inside non-square views; for example w=200 and
        // h=160 give mRadius 80 and center (100, 80).
        mRadius = mWidth > mHeight ? mHeight : mWidth;
        mRadius /= 2;

        arrowDistance = (int) (mRadius * arrowDistanceRate);

        int r = (int) (mRadius * arrowRate);

        // Builds a triangle pointing up, lifted arrowDistance above the center; reset drops the
        // previous size's path first. With mRadius 80, arrowDistance is 52 and r is 24, giving
        // vertices (76, 52), (100, 28) and (124, 52).
        arrow.reset();
        arrow.moveTo(mCenterX - r, mCenterY + r - arrowDistance);
        arrow.lineTo(mCenterX, mCenterY - arrowDistance);
        arrow.lineTo(mCenterX + r, mCenterY + r - arrowDistance);
        arrow.close();

    }

    @Override
    protected void doDraw(LockerState state, Canvas canvas) {
        //画大圆
        mPaint.setAntiAlias(true);
        switch (state) {
            // Normal state draws only the outer ring, 8px wide, in translucent white.
            case LOCKER_STATE_NORMAL:
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(8f);
                mPaint.setColor(COLOR_NORMAL);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * innerRate, mPaint);
                break;
            // Selected state draws a colorPrimary disc of radius 0.21*mRadius, then a white ring
            // of radius 0.2*mRadius and width 0.12*mRadius that overlaps the disc edge, then the
            // thin white outer ring; with mRadius 80 the middle ring spans 11.2 to 20.8 around a
            // 16.8 disc.
            case LOCKER_STATE_SELECTED:
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(getResources().getColor(R.color.colorPrimary));
                canvas.drawCircle(mCenterX, mCenterY, mRadius * outerRate, mPaint);

                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(COLOR_WHITE);
                mPaint.setStrokeWidth(mRadius * (outerWidthRate) * 1.2f);

                canvas.drawCircle(mCenterX, mCenterY, mRadius * (outerWidthRate + 0.1f), mPaint);

                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(8f);
                mPaint.setColor(COLOR_WHITE);
                canvas.drawCircle(mCenterX, mCenterY, mRadius * innerRate, mPaint);
                break;

            // Error state uses the same layout as selected, but the middle ring's width ends up
            // 0.1*mRadius, narrower than in the selected state. COLOR_ERROR holds the same value
            // as COLOR_WHITE, so the rings match in color.
            case LOCKER_STATE_ERROR:
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(getResources().getColor(R.color.colorPrimary));
                canvas.drawCircle(mCenterX, mCenterY, mRadius * outerRate, mPaint);

                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(COLOR_ERROR);
                mPaint.setStrokeWidth(5f);

                mPaint.setStrokeWidth(mRadius * (outerWidthRate));

                canvas.drawCircle(mCenterX, mCenterY, mRadius * (outerWidthRate + 0.1f), mPaint);

                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(COLOR_ERROR);
                mPaint.setStrokeWidth(8f);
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
