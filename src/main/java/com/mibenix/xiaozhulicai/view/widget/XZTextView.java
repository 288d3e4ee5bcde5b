/*
 * Custom View that draws a colored pill filling its bounds, with a white centered label on top.
 * The color and label start from defaults and are replaced through setColor and setText, each of
 * which triggers a redraw. Sizing is left entirely to the standard View measurement.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mibenix.xiaozhulicai.R;

/**
 * 动态显示的 TextView
 */
public class XZTextView extends View {

    private int mColor = 0xff4079e1;
    private String mText = "安全等级低";

    private Paint mPaint;
    private Paint mTextPaint;
    private RectF mRectF;

    public XZTextView(Context context) {
        this(context, null);
    }

    public XZTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    //初始化
    private void init(Context context, AttributeSet attrs) {
        // Both paints are created once here so onDraw allocates nothing; the one-argument
        // constructor reaches this method through the two-argument one.
        mRectF = new RectF();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 外框
        mPaint.setColor(mColor);
        mRectF.left = 0;
        mRectF.top = 0;
        mRectF.right = getMeasuredWidth();
        mRectF.bottom = getMeasuredHeight();
        // A corner radius of half the height turns both ends of the rectangle into semicircles.
        canvas.drawRoundRect(mRectF, getMeasuredHeight() / 2, getMeasuredHeight() / 2, mPaint);

        //中间文字
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setTextSize(getContext().getResources().getDimension(R.dimen.value24dp));
        int offsetY = 0;
        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        // Baseline that puts the text's vertical middle at the rect's middle: height 60 with font
        // top -28 and bottom 8 gives (60 - 8 + 28) / 2 = 40, so the glyphs span 12 to 48.
        offsetY = (int) ((mRectF.bottom + mRectF.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2);
        canvas.drawText(mText, mRectF.centerX(), offsetY, mTextPaint);
    }

    //设置颜色
    public void setColor(int mcolor) {
        // invalidate schedules a redraw so the new color shows without any other call.
        this.mColor = mcolor;
        invalidate();
    }


    //设置中间文字
    public void setText(String text) {
        this.mText = text;
        invalidate();
    }


}
