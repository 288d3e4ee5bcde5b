/*
 * A full-screen popup for the last step of password recovery. It holds the new password field, the
 * confirm field and a submit view. It sets no submit handler of its own, so callers reach the
 * fields and the submit view through the getters and wire the action themselves. The exit view
 * posts an event with code 6 and closes the popup.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class FindPasswordLast extends PopupWindow {

    @BindView(R.id.edit_password)
    EditText mEditPassword;

    @BindView(R.id.edit_password_confirm)
    EditText mEditPasswordConfirm;

    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R.id.view_exit)
    View mViewExit;

    @BindView(R.id.iv_phone)
    ImageView mIvPhone;

    @BindView(R.id.rr_user)
    AutoRelativeLayout mRrUser;

    @BindView(R.id.iv_password)
    ImageView mIvPassword;

    @BindView(R.id.rr_password)
    AutoRelativeLayout mRrPassword;

    private AppCompatActivity mBaseActivity;

    public FindPasswordLast(AppCompatActivity activity) {
        mBaseActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_find_password, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Width and height come from the default display, so the popup covers the screen.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        AutoUtils.autoSize(view);
        setWidth(w);
        setHeight(h);
        setHeight(h);
        setFocusable(true);
        update();
        setAnimationStyle(R.style.popwindow_anim_style);

        mViewExit.setOnClickListener(v -> {
            // Uses the same event code, 6, and null payload as FindPassword's exit view, so the
            // event alone does not tell which step was closed.
            Event.postEvent(new Event(6, null));
            dismiss();
        });
    }

    public TextView getTvSubmit() {
        return mTvSubmit;
    }

    /**
     * The setters replace the stored reference only. The popup keeps showing the views bound from
     * the layout.
     */
    public void setTvSubmit(TextView tvSubmit) {
        mTvSubmit = tvSubmit;
    }

    public EditText getEditPassword() {
        return mEditPassword;
    }

    public void setEditPassword(EditText editPassword) {
        mEditPassword = editPassword;
    }

    public EditText getEditPasswordConfirm() {
        return mEditPasswordConfirm;
    }

    public void setEditPasswordConfirm(EditText editPasswordConfirm) {
        mEditPasswordConfirm = editPasswordConfirm;
    }

}
