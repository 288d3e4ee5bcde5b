/*
 * An edit text that paints the unit character over its own text on every draw. Registering itself
 * as its own TextWatcher is what makes each edit call invalidate and redraw.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.mibenix.xiaozhulicai.R;

public class MoneyEditView extends AppCompatEditText implements TextWatcher {
    private Paint mPaint;
    private final String UNIT = "元";
    private boolean showUnit = false;

    public MoneyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        addTextChangedListener(this);
    }

    public MoneyEditView(Context context) {
        this(context, null);
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorText));
        mPaint.setTextSize(getContext().getResources().getDimension(R.dimen.value28dp));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showUnit) {
            // Both branches draw the same unit at the view's centre. drawText treats y as the text
            // baseline, so the glyph sits just above the midline: in a 400×100 view it starts at x
            // 200 with its baseline at y 50.
            canvas.drawText(UNIT, getMeasuredWidth() / 2, getMeasuredHeight() / 2, mPaint);
        } else {
            canvas.drawText(UNIT, getMeasuredWidth() / 2, getMeasuredHeight() / 2, mPaint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit sets showUnit, even one that deletes everything, and nothing in the class
        // clears it again.
        showUnit = true;
        invalidate();
    }
}
