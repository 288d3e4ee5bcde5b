/*
 * A base dialog that uses the TransparentDialog style and stretches its window to fill the screen
 * in both directions.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.mibenix.xiaozhulicai.R;

/**
 * 全屏透明窗口的弹窗基类：子类的布局自带半透明底和居中的卡片
 */
public class BaseDialog extends Dialog {

    public BaseDialog(AppCompatActivity activity) {
        super(activity, R.style.TransparentDialog);
        // The window size is set before subclasses add content, so every subclass inherits the
        // full-screen window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
