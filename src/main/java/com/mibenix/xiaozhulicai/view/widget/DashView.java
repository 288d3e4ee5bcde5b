/*
 * Draws rows of label and value pairs, with the label at the left edge and the value aligned to
 * the right edge. A dashed divider sits under each row. setList replaces the rows and resizes the
 * view to fit them, then onDraw walks the list and paints each row. The paints are created once
 * and recoloured while drawing.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.modules.main.pagerbottom.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class DashView extends View {
    Paint mTextPaint;
    Paint mLinePaint;
    /**
     * Each inner list needs at least two entries, the label at index 0 and the value at index 1; a
     * shorter one throws during drawing.
     */
    private List<List<String>> list;

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initPaint();
    }

    private void initPaint() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtils.dp2px(getContext(), 12));
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorDivider));
        setLayerType(View.LAYER_TYPE_SOFTWARE, mLinePaint);
        list = new ArrayList<>();
    }

    /**
     * Needs layout params to be present already, for example after the view is added to a parent.
     * Otherwise getLayoutParams returns null and this throws.
     */
    public void setList(List<List<String>> list) {
        this.list = list;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The height is dp2px(33) per row, so three rows give three times dp2px(33). Rows are
        // spaced dp2px(32) apart, which leaves spare space below the last divider that grows with
        // the row count.
        lp.height = (int) (DensityUtils.dp2px(getContext(), 33) * list.size());
        setLayoutParams(lp);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        for (int i = 0; i < list.size(); i++) {
            String left = list.get(i).get(0);
            String right = list.get(i).get(1);
            // Row i has its divider at dp2px(32)*(i+1) and its text baseline dp2px(8) above that.
            // For i = 0, that puts the line at dp2px(32) and the text at dp2px(32) minus dp2px(8).
            int lineY = (int) (DensityUtils.dp2px(getContext(), 32) * (i + 1));
            int textY = (int) ((DensityUtils.dp2px(getContext(), 32)) * (i + 1) - DensityUtils.dp2px(getContext(), 8));
            // A row with an empty label or value is skipped entirely but still keeps its slot, so
            // a blank gap appears at that position.
            if (!TextUtils.isEmpty(left) && !TextUtils.isEmpty(right)) {
                mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorSubText));

                canvas.drawText(left, 0, textY, mTextPaint);
                mTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorText));
                // Aligns the value to the right by starting it at the view width minus the value's
                // measured width.
                canvas.drawText(right, getMeasuredWidth() - mTextPaint.measureText(right), textY, mTextPaint);
                mLinePaint.setStyle(Paint.Style.STROKE);
                mLinePaint.setStrokeWidth(3);
                // The dash pattern is 12 px drawn and 16 px skipped, with a stroke width of 3. It
                // is set again for every row, though the values never change.
                mLinePaint.setPathEffect(new DashPathEffect(new float[]{12, 16}, 0));
                canvas.drawLine(0, lineY, getMeasuredWidth(), lineY, mLinePaint);
            }
        }
    }
}
