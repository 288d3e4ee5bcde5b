/*
 * A dialog built from dialog_common whose message text, button labels and click handlers are all
 * set by the caller after construction.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;

/**
 * 通用确认弹窗：提示文字与两个按钮（tv_submit、tv_cancel），按钮文字和点击由调用方设置
 */
public class DialogCommon extends Dialog {

    private TextView mTvMessage;

    public DialogCommon(Context context) {
        super(context);
        setContentView(R.layout.dialog_common);
        // The message view is looked up once and reused by setMessage.
        mTvMessage = findViewById(R.id.tv_message);
    }

    public void setMessage(String message) {
        mTvMessage.setText(message);
    }

    /**
     * 设置按钮文字与点击
     */
    public void setViewClick(String text, int id, View.OnClickListener listener) {
        // id must name a TextView in dialog_common; an id that is not found returns null, and
        // setText then throws. The listener does not dismiss the dialog unless it does so itself.
        TextView view = findViewById(id);
        view.setText(text);
        view.setOnClickListener(listener);
    }
}
