/*
 * Butter Knife binding for SignUpFragment: the constructor looks up each annotated view in the
 * given root by id and stores it in the fragment's matching field, and unbind clears those fields
 * again. The fields are usable only between construction and unbind, and unbind can run only once.
 */
package com.mibenix.xiaozhulicai.modules.user.signup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

/**
 * The type parameter lets a subclass of SignUpFragment reuse this binder; the target is held until
 * unbind.
 */
public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SignUpFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is of another type,
        // naming the field in the message, so a layout that drops one of these ids fails here
        // rather than at first use.
        target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
        target.mRrUser = Utils.findRequiredViewAsType(source, R.id.rr_user, "field 'mRrUser'", ConstraintLayout.class);
        target.mIvPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'mIvPassword'", ImageView.class);
        target.mRrPassword = Utils.findRequiredViewAsType(source, R.id.rr_password, "field 'mRrPassword'", ConstraintLayout.class);
        target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit_sing_up, "field 'mTvSubmit'", TextView.class);
        target.mIvIconSafe = Utils.findRequiredViewAsType(source, R.id.iv_icon_safe, "field 'mIvIconSafe'", ImageView.class);
        target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
        target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
        target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
        target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
        target.mRrVerify = Utils.findRequiredViewAsType(source, R.id.rr_verify, "field 'mRrVerify'", ConstraintLayout.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind throws because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the view references, so the fragment stops holding its old
        // views once they are unbound.
        target.mIvPhone = null;
        target.mRrUser = null;
        target.mIvPassword = null;
        target.mRrPassword = null;
        target.mTvSubmit = null;
        target.mIvIconSafe = null;
        target.mEditPhone = null;
        target.mEditPassword = null;
        target.mTvVerify = null;
        target.mEditVerify = null;
        target.mRrVerify = null;

        this.target = null;
    }
}
