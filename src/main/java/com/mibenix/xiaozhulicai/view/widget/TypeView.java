/*
 * A white, centred small-text label whose text and rounded background colour are picked by one
 * type index into two parallel tables.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 标的类型标签：按类型显示名称与底色
 */
public class TypeView extends AppCompatTextView {

    private static final String[] NAMES = {"", "", "新手", "车贷", "房贷", "信用", "企业", "供应链"};
    private static final int[] COLORS = {0, 0, 0xFFF25A3C, 0xFF4079E1, 0xFF46C260, 0xFFB06E99, 0xFFFB8C00, 0xFF00897B};

    public TypeView(Context context) {
        this(context, null);
    }

    public TypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setPadding(8, 2, 8, 2);
    }

    public void setType(int type) {
        // Only types 2 to 7 map to an entry. Any other value, including 0, 1, negatives and
        // anything too large, falls back to index 0, giving empty text on grey. Type 3, for
        // example, shows 车贷 on blue.
        int i = type > 1 && type < NAMES.length ? type : 0;
        setText(NAMES[i]);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(6);
        bg.setColor(i == 0 ? 0xFF999999 : COLORS[i]);
        setBackground(bg);
    }
}
