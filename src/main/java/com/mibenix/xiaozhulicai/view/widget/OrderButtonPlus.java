/*
 * A text view used as a sort toggle with a direction arrow on its right. Each click flips
 * isChoose, turns the text to the primary colour and notifies the listener. It then shows an up
 * arrow when chosen and a down arrow otherwise. reset restores the neutral arrow and the sub-text
 * colour without notifying anyone.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.model.OrderEvent;

public class OrderButtonPlus extends AppCompatTextView {
    private onOrderEventListener mOnOrderEventListener;
    public boolean isChoose = false;
    public OrderEvent mOrderEvent;

    public OrderButtonPlus(Context context) {
        this(context, null);
    }

    public OrderButtonPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public OrderButtonPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setEvent(OrderEvent mOrderEvent) {
        this.mOrderEvent = mOrderEvent;
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        // A default event with an empty key and value, so a click works before setEvent is called,
        // as long as a listener is set.
        mOrderEvent = new OrderEvent("", "");

        RxView.clicks(this).subscribe(v -> {
            if (mOrderEvent == null || mOnOrderEventListener == null)
                return;

            isChoose = !isChoose;
            // The text turns primary in both states, so only the arrow shows which direction is
            // chosen.
            setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            // The listener is told the new state before the arrow is swapped.
            mOnOrderEventListener.onEvent(mOrderEvent, isChoose);
            Drawable drawableUp = ContextCompat.getDrawable(context, R.drawable.ic_order_up);
            Drawable drawableDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_order_down);
            // setCompoundDrawables draws each drawable with the bounds it already has, so both are
            // sized to their minimum dimensions first; otherwise they would have empty bounds.
            drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
            drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
            setCompoundDrawables(null, null, isChoose ? drawableUp : drawableDown, null);
        });

    }

    public void setOrderEventListener(onOrderEventListener onEventListener) {
        this.mOnOrderEventListener = onEventListener;
    }

    public void reset() {
        isChoose = false;
        Drawable drawableUp = ContextCompat.getDrawable(getContext(), R.drawable.ic_order_nor);
        // The same bounds step as in the click handler, here for the neutral icon.
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        setCompoundDrawables(null, null, drawableUp, null);
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
    }

    public interface onOrderEventListener {

        void onEvent(OrderEvent event, boolean isOrder);

    }
}
