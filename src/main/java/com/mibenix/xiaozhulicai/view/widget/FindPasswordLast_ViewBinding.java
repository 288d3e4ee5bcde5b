/*
 * Binds views from a layout to fields of a FindPasswordLast target, then releases them. The
 * constructor looks up each required view by resource ID in source and stores it on target, and
 * unbind sets those same fields to null and drops the target. The constructor must run first, and
 * unbind may run only once: a second call finds target null and throws.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class FindPasswordLast_ViewBinding<T extends FindPasswordLast> implements Unbinder {
  protected T target;

  @UiThread
  public FindPasswordLast_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the ID is missing from source or the view is
    // not of the given class, so a layout mismatch fails at bind time.
    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mRrUser = Utils.findRequiredViewAsType(source, R.id.rr_user, "field 'mRrUser'", AutoRelativeLayout.class);
    target.mIvPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'mIvPassword'", ImageView.class);
    target.mEditPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'mEditPasswordConfirm'", EditText.class);
    target.mRrPassword = Utils.findRequiredViewAsType(source, R.id.rr_password, "field 'mRrPassword'", AutoRelativeLayout.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mViewExit = Utils.findRequiredView(source, R.id.view_exit, "field 'mViewExit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvPhone = null;
    target.mEditPassword = null;
    target.mRrUser = null;
    target.mIvPassword = null;
    target.mEditPasswordConfirm = null;
    target.mRrPassword = null;
    target.mTvSubmit = null;
    target.mViewExit = null;

    this.target = null;
  }
}
