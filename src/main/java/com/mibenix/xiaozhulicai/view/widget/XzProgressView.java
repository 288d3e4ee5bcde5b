/*
 * Draws a horizontal progress bar across the middle 60% of the view's width, with a rounded label
 * bubble above it whose center follows the end of the fill. setValue animates the fill fraction
 * from 0 to the target over 500 ms, and each frame stores the fraction in mValue and invalidates.
 * setText swaps the label and invalidates. onDraw clamps mValue, then recomputes every rectangle
 * from the measured size and paints the stem, bubble, text, track and fill in that order.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class XzProgressView extends View {
    private Context mContext;
    private String TAG = "progress";
    private Paint mPaint;
    private Paint mValuePaint;
    private Paint mTextPaint;
    private Paint mBgPaint;
    private int mPHeight = 0;
    private float mValue = 0;
    private RectF mPRectF;
    private RectF mValueRect;
    private RectF mTextBound;
    private RectF mTextBgRectF;
    private String mText = "0";
    ValueAnimator valueAnimator;
    private RectF mBgRect;

    public XzProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public XzProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Creates the paints and rectangles once, so onDraw only changes their fields on each frame
     * instead of allocating new ones.
     */
    private void init(Context mContext, @Nullable AttributeSet attrs) {
        this.mContext = mContext;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#faccc3"));
        mPaint.setStyle(Paint.Style.FILL);

        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setColor(Color.parseColor("#fb6e53"));
        mValuePaint.setStyle(Paint.Style.FILL);

        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#383846"));

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(dp2px(mContext, 14));
        mPHeight = dp2px(mContext, 30);
        mPRectF = new RectF();
        mValueRect = new RectF();
        mTextBound = new RectF();
        mTextBgRectF = new RectF();
        mBgRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Values above 1 become 1 and negatives become 0. Any positive value under 0.03 is raised
        // to 0.03, so a tiny nonzero progress still shows a visible stub, while exactly 0 stays
        // empty.
        if (mValue > 1) {
            mValue = 1;
        }

        if (mValue < 0.03f && mValue > 0.0f) {
            mValue = 0.03f;
        }

        if (mValue < 0) {
            mValue = 0;
        }

        float width = mTextPaint.measureText(mText);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;

        // Labels of three characters or fewer get a fixed 32 dp width instead of their measured
        // width, so short labels share one bubble size.
        if (mText.length()<=3){
            width = dp2px(mContext,32);
        }

        // Uses the same formula as the fill's right edge, so the bubble centers on the fill end;
        // at 1000 px wide and value 0.5, xPos = 200 + 300 = 500.
        float xPos = (getMeasuredWidth() * 0.2f + getMeasuredWidth() * 0.6f * mValue);
        // The bubble is the label width plus 18 dp of padding, centered on xPos.
        float tempLeft = (xPos - (dp2px(mContext,18) + width) / 2);
        float tempRight = ((dp2px(mContext,18) + width) / 2 + xPos);

        mTextBgRectF.left  = tempLeft;
        mTextBgRectF.top = dp2px(mContext,0);
        mTextBgRectF.right = tempRight;
        mTextBgRectF.bottom = textHeight + dp2px(mContext,6);

        mTextBound.left  = tempLeft;
        mTextBound.top = dp2px(mContext,3);
        mTextBound.right = tempRight;
        mTextBound.bottom = textHeight + dp2px(mContext,3);

        mTextPaint.setColor(Color.WHITE);

        // The stem is a 10 dp strip centered under the bubble, reaching 2.5 dp below it. It is
        // drawn first, so the bubble covers its top and only the lower tip shows.
        mBgRect.left = mTextBgRectF.left + ((mTextBgRectF.right - mTextBgRectF.left) / 2)-dp2px(mContext,10)/2;
        mBgRect.top = 0;
        mBgRect.bottom = mTextBgRectF.bottom + dp2px(mContext,2.5f);
        mBgRect.right = mTextBgRectF.left + ((mTextBgRectF.right - mTextBgRectF.left) / 2)+dp2px(mContext,10)/2;

        canvas.drawRoundRect(mBgRect,dp2px(mContext,3),dp2px(mContext,3),mBgPaint);
        // Because top is 0, a radius of half the bottom gives the bubble fully rounded ends.
        canvas.drawRoundRect(mTextBgRectF,mTextBgRectF.bottom / 2,mTextBgRectF.bottom / 2,mBgPaint);
        // With CENTER alignment, x is the box midpoint; the baseline sits one descent above the
        // box bottom, so descenders stay inside the box.
        canvas.drawText(mText, mTextBound.left + mTextBound.width() / 2, mTextBound.bottom - fm.descent, mTextPaint);


        // The track is a 10 dp band placed 28 to 38 dp above the view's bottom edge, spanning 20%
        // to 80% of the width.
        mPRectF.top = getMeasuredHeight() - dp2px(mContext,38);
        mPRectF.bottom = getMeasuredHeight() - dp2px(mContext,28);
        mPRectF.right = getMeasuredWidth() * 0.8f;
        mPRectF.left = getMeasuredWidth() * 0.2f;
        canvas.drawRoundRect(mPRectF, mPHeight / 2, mPHeight / 2, mPaint);

        mValueRect.top = mPRectF.top;
        mValueRect.bottom = mPRectF.bottom;
        mValueRect.left = getMeasuredWidth() * 0.2f;
        // The fill width is 0.6 times the view width times mValue, starting at the track's left
        // edge.
        mValueRect.right = getMeasuredWidth() * 0.2f + getMeasuredWidth() * 0.6f * mValue;
        canvas.drawRoundRect(mValueRect, mPHeight / 2, mPHeight / 2, mValuePaint);
    }

    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 2.5 dp at density 1.5 gives
        // 3.75 + 0.5 = 4.25, which becomes 4.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setValue(float value) {
        // Each call animates from 0 rather than from the fraction currently shown. Out-of-range
        // targets are passed through unchanged and clamped later in onDraw.
        valueAnimator = ValueAnimator.ofFloat(0, value);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(animatione -> {
            mValue = (float) animatione.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();


    }

    /**
     * The bubble width is recomputed from the new text on the next draw.
     */
    public void setText(String text) {
        mText = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
