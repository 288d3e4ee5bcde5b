// Stand-in for Airsaid PickerView's OptionsPickerView (com.airsaid.library:pickerview, not served): a bottom dialog with a title bar (cancel, title, submit) over one wheel of options.
package com.airsaid.pickerviewlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    private final Dialog dialog;
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView submitView;
    private final NumberPicker wheel;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        cancelView = barText(context, "取消", dp);
        titleView = barText(context, "", dp);
        submitView = barText(context, "确定", dp);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            if (listener != null) {
                // option2 and option3 are always 0 in this stub, which has one wheel. The
                // library's OptionsPickerView can also show second and third wheels and reports
                // the index chosen on each.
                listener.onOptionsSelect(wheel.getValue(), 0, 0);
            }
            dismiss();
        });
    }

    private static TextView barText(Context context, String text, float dp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#2b2b2b"));
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * dp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubmitText(String text) {
        submitView.setText(text);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    /** The options shown on the wheel (their toString()); the selection starts at the first. */
    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(0);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
