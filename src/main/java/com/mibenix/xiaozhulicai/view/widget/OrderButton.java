/*
 * A toggle button for one sort or filter choice. Each click flips isChoose, swaps the background
 * and text colour, and passes the OrderEvent, the new state and the button itself to a listener.
 * Callers can also set the state from outside with setChoose or reset; these change the look but
 * do not call the listener. A click does nothing until both a listener and an event are set.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.model.OrderEvent;

public class OrderButton extends AppCompatButton {

    /**
     * Public and read directly by callers. It matches the shown background as long as every change
     * goes through the click handler, setChoose or reset.
     */
    public boolean isChoose = false;
    public OrderEvent mOrderEvent;

    public OrderButton(Context context) {
        this(context, null);
    }

    public OrderButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private onOrderEventListener mOnOrderEventListener;

    public void setEvent(OrderEvent orderEvent) {
        this.mOrderEvent = orderEvent;
    }

    private void init(final Context context, AttributeSet attrs, int defStyle) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        // Starts with an empty key and value, so setChoose has something to compare against before
        // setEvent is called.
        mOrderEvent = new OrderEvent("", "");

        RxView.clicks(this).subscribe(v -> {
            // Without a listener, a click neither toggles nor restyles the button.
            if (mOrderEvent == null || mOnOrderEventListener == null)
                return;
            isChoose = !isChoose;
            setBackgroundResource(isChoose ? R.drawable.ic_order_button_active : R.drawable.ic_order_button);
            setTextColor(isChoose ? ContextCompat.getColor(context, R.color.colorPrimary) : ContextCompat.getColor(context,R.color.colorGray));
            mOnOrderEventListener.onEvent(mOrderEvent, isChoose, this);
        });
    }

    public OrderButton setChoose(boolean choose, OrderEvent event) {
        // The state is applied only when the given event differs from this button's own in key or
        // value; for a matching event the button is left as it is. The event, its key and
        // mOrderEvent must be non-null.
        if (!(event.key.equals(mOrderEvent.key)) || !(event.value.equals(mOrderEvent.value))) {
            isChoose = choose;
            setBackgroundResource(isChoose ? R.drawable.ic_order_button_active : R.drawable.ic_order_button);
            setTextColor(isChoose ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.parseColor("#646464"));
        }
        return this;
    }

    public OrderButton setChoose(boolean choose) {
        isChoose = choose;
        setBackgroundResource(isChoose ? R.drawable.ic_order_button_active : R.drawable.ic_order_button);
        setTextColor(isChoose ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.parseColor("#646464"));
        return this;
    }

    public void reset() {
        // Sets the flag and restyles to the unselected look through setChoose, without notifying
        // the listener.
        isChoose = false;
        setChoose(false);
    }


    public void setOrderEventListener(onOrderEventListener onEventListener) {
        this.mOnOrderEventListener = onEventListener;
    }

    public interface onOrderEventListener {

        void onEvent(OrderEvent event, boolean isOrder, OrderButton button);

    }
}
