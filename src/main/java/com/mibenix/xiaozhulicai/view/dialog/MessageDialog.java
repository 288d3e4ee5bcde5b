/*
 * A dialog built from dialog_message that exposes its description text, verification-code button,
 * code input and submit view through getters. Callers attach text, listeners and input reading
 * themselves; the dialog adds no behavior of its own.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;

/**
 * 短信验证弹窗：说明文字、验证码输入、获取验证码与提交；由调用方设置文字和点击
 */
public class MessageDialog extends Dialog {

    private TextView mTvContent;
    private TextView mTvVerify;
    private EditText mEditVerify;
    private View mTvSubmit;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        mTvContent = findViewById(R.id.tv_content);
        mTvVerify = findViewById(R.id.tv_verify);
        mEditVerify = findViewById(R.id.edit_verify);
        // Views are looked up once here, and the getters return these same instances on every
        // call.
        mTvSubmit = findViewById(R.id.tv_submit);
    }

    public TextView getContent() {
        return mTvContent;
    }

    public TextView getTvVerify() {
        return mTvVerify;
    }

    public EditText getEditVerify() {
        return mEditVerify;
    }

    public View getSubmit() {
        return mTvSubmit;
    }
}
