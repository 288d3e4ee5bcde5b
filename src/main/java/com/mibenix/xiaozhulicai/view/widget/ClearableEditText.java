/*
 * An AppCompatEditText that puts a clear icon in the right compound-drawable slot while the field
 * has focus and holds text. The icon is recomputed after each text change and each focus change.
 * Releasing a touch over the icon's horizontal band empties the field, and the text watcher then
 * hides the icon.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mibenix.xiaozhulicai.R;

/**
 * 输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearableEditText extends AppCompatEditText {

    /**
     * A single instance is reused, so updateClearIcon and onTouchEvent can test the right slot by
     * identity.
     */
    private final Drawable clearIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_clear_grey_500_18dp);
        // Drawables passed to setCompoundDrawables need their bounds set explicitly; the icon's
        // own size is used here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are kept, and only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], hasFocus() && length() > 0 ? clearIcon : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // clearIcon is still null while the superclass constructor runs, so this guard covers any
        // focus change delivered that early.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点在清除图标上：清空
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
