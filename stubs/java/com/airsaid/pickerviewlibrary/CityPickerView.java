// Stand-in for Airsaid PickerView's CityPickerView (com.airsaid.library:pickerview, not served): a bottom dialog with a title bar (cancel, title, submit) over three linked wheels, province, city and area, read from city.json in the assets.
package com.airsaid.pickerviewlibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.listener.OnCitySelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class CityPickerView {

    private final Dialog dialog;
    private final NumberPicker provinceWheel;
    private final NumberPicker cityWheel;
    private final NumberPicker areaWheel;
    /** [{name, city: [{name, area: [name...]}]}] */
    private final JSONArray provinces;
    private OnCitySelectListener listener;

    public CityPickerView(Context context) {
        provinces = readCities(context);
        float dp = context.getResources().getDisplayMetrics().density;
        TextView cancelView = barText(context, "取消", dp);
        TextView titleView = barText(context, "选择地区", dp);
        TextView submitView = barText(context, "确定", dp);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancelView);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submitView);
        provinceWheel = wheel(context);
        cityWheel = wheel(context);
        areaWheel = wheel(context);
        LinearLayout wheels = new LinearLayout(context);
        for (NumberPicker wheel : new NumberPicker[]{provinceWheel, cityWheel, areaWheel}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setValues(provinceWheel, names(provinces));
        showCities();
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> showCities());
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> showAreas());
        cancelView.setOnClickListener(v -> dismiss());
        submitView.setOnClickListener(v -> {
            if (listener != null) {
                String prov = selected(provinceWheel);
                String city = selected(cityWheel);
                String area = selected(areaWheel);
                listener.onCitySelect(prov + city + area);
                listener.onCitySelect(prov, city, area);
            }
            dismiss();
        });
    }

    private static JSONArray readCities(Context context) {
        try (InputStream in = context.getAssets().open("city.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONArray(scanner.next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city.json", e);
        }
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

    private static NumberPicker wheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    private static String[] names(JSONArray items) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            Object item = items.opt(i);
            names[i] = item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
        }
        return names;
    }

    /** Shows the names on the wheel, the first one selected. */
    private static void setValues(NumberPicker wheel, String[] names) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(0);
    }

    private static String selected(NumberPicker wheel) {
        String[] names = wheel.getDisplayedValues();
        return names == null ? "" : names[wheel.getValue()];
    }

    private JSONArray cities() {
        return provinces.optJSONObject(provinceWheel.getValue()).optJSONArray("city");
    }

    private void showCities() {
        setValues(cityWheel, names(cities()));
        showAreas();
    }

    private void showAreas() {
        setValues(areaWheel, names(cities().optJSONObject(cityWheel.getValue()).optJSONArray("area")));
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
