/*
 * Butter Knife binding for SignUpNextActivity: the constructor fills the activity's seven
 * annotated fields from the root view by id, and unbind sets them back to null and drops the
 * target. A missing or mistyped id throws during construction, and a second unbind throws
 * IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.user.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SignUpNextActivity_ViewBinding<T extends SignUpNextActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SignUpNextActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup names its field in the error message, so a failure points at the affected
        // field.
        target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", TextView.class);
        target.mRrAddress = Utils.findRequiredViewAsType(source, R.id.rr_address, "field 'mRrAddress'", AutoRelativeLayout.class);
        target.mEditInviteCode = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'mEditInviteCode'", EditText.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        target.mRrEditInviteCode = Utils.findRequiredViewAsType(source, R.id.rr_edit_invite_code, "field 'mRrEditInviteCode'", AutoRelativeLayout.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'mCheckBox'", CheckBox.class);
        target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.cb_checkbox2, "field 'mCheckBox2'", CheckBox.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditAddress = null;
        target.mRrAddress = null;
        target.mEditInviteCode = null;
        target.mTvSubmit = null;
        target.mRrEditInviteCode = null;
        target.mCheckBox = null;
        target.mCheckBox2 = null;

        // Clearing target last is what makes the guard above reject a second call.
        this.target = null;
    }
}
