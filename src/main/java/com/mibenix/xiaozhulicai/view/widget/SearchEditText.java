/*
 * A search box that centres its hint and left icon while empty and unfocused, by shifting the
 * canvas, and draws them from the left edge once focused. A clear icon appears on the right while
 * there is text, and releasing a tap over it empties the field. Pressing Enter hides the soft
 * keyboard and calls the OnSearchClickListener. The view is its own focus, key and text listener,
 * and onDraw reads the state those callbacks leave in isIconLeft and mDrawableDel.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mibenix.xiaozhulicai.R;

public class SearchEditText extends AppCompatEditText implements TextWatcher,
        View.OnFocusChangeListener, View.OnKeyListener {
    private static final String TAG = "SearchEditText";


    private OnSearchClickListener mListener;
    /**
     * Raw screen coordinates of the latest touch, compared with rect in the same screen space.
     */
    private int eventX, eventY;
    private Rect rect;
    /**
     * Takes the focus state only when focus changes while the field is empty, so it stays on for
     * as long as text remains. onDraw uses it to choose between the left-aligned and centred
     * layouts.
     */
    private boolean isIconLeft = false;
    private boolean mPressSearch = false;


    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text removes the clear icon and any text loads it; in the left-aligned layout,
        // onDraw places it on the right.
        if (length() < 1) {
            mDrawableDel = null;
        } else {
            mDrawableDel = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_grey_500_18dp);
        }
    }

    public SearchEditText(Context context) {
        this(context, null);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        // Passes the platform edit text style as the default style attribute.
        this(context, attrs, android.R.attr.editTextStyle);
        init();
    }

    private void init() {
        setOnFocusChangeListener(this);
        setOnKeyListener(this);
        addTextChangedListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Left-aligned mode reapplies the cached left icon and the clear icon on every frame,
        // after dropping the clear icon when there is no text.
        if (isIconLeft) {
            if (length() < 1) {
                mDrawableDel = null;
            }
            setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, mDrawableDel, null);
        } else {
            if (mDrawables == null) {
                // Caches the layout's compound drawables the first time the centred layout is
                // drawn, so the original left icon survives later replacement.
                mDrawables = this.getCompoundDrawables();
            }

            if (mDrawableLeft == null) {
                mDrawableLeft = mDrawables[0];
            }
            // Needs a hint and a left compound drawable, since both are dereferenced. The centred
            // body is the hint width plus the icon width plus the padding between them.
            float textWidth = getPaint().measureText(getHint().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = 0;
            drawableWidth = mDrawableLeft.getIntrinsicWidth();
            // Example: a 300 px view with 10 px padding on each side, a 100 px hint, a 20 px icon
            // and 8 px padding gives a body of 128. The canvas then shifts right by (300 − 128 −
            // 20) / 2 = 76 px.
            float bodyWidth = textWidth + drawableWidth + drawablePadding;

            // 然后就是画 layout 了
            canvas.translate((getWidth() - bodyWidth - getPaddingLeft() - getPaddingRight()) / 2, 0);
        }

        // The shift must be applied before super.onDraw so the text and drawables are painted at
        // the offset.
        super.onDraw(canvas);
    }

    public void hideImm() {
        // Only an empty field goes back to the centred layout. Clearing focus also runs
        // onFocusChange, which hides the keyboard.
        if (TextUtils.isEmpty(getText())) {
            clearFocus();
            isIconLeft = false;
            invalidate();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // With text present, a focus change leaves the layout as it is, so the icon stays on the
        // left.
        if (TextUtils.isEmpty(getText().toString())) {
            isIconLeft = hasFocus;
            invalidate();
        }

        // The keyboard is hidden whenever focus leaves, whether or not there is text.
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the Enter key's down event counts, so one press reports one search.
        mPressSearch = keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN;

        if (mPressSearch && mListener != null) {
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            mListener.onSearchClick(view);
        }

        // Returning false passes the key event on to the default handling, including Enter.
        return false;
    }

    private Drawable mDrawableLeft;
    private Drawable mDrawableDel;
    private Drawable[] mDrawables;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release, the hit area is this view's on-screen rectangle trimmed to the clear icon's
        // width at its right edge. A release inside it clears the text, and afterTextChanged then
        // removes the icon. With a right edge of 700 and a 36 px icon, x from 664 up to but not
        // including 700 clears.
        if (mDrawableDel != null && event.getAction() == MotionEvent.ACTION_UP) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();
            if (rect == null) {
                rect = new Rect();
            }
            getGlobalVisibleRect(rect);
            rect.left = rect.right - mDrawableDel.getIntrinsicWidth();
            if (rect.contains(eventX, eventY)) {
                setText(null);
            }
        }
        if (mDrawableDel != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            eventX = (int) event.getRawX();
            eventY = (int) event.getRawY();
            if (rect == null) {
                rect = new Rect();
            }
            getGlobalVisibleRect(rect);
            rect.left = rect.right - mDrawableDel.getIntrinsicWidth();
            if (rect.contains(eventX, eventY)) {
                mDrawableDel = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_grey_500_18dp);
            }
        } else {
            // Runs for every event except a down press with the clear icon present, including when
            // the icon is null, and reloads the icon. In left-aligned mode, onDraw drops it again
            // while the text is empty.
            mDrawableDel = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_grey_500_18dp);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnSearchClickListener {

        /**
         * 点击搜索键时edit触发的回调
         * <p>通过 {@link SearchEditText#getText()} 方法，拿到当前的字符串
         */
        void onSearchClick(View view);

    }
}
