/*
 * Binds views found in source to fields of a FindPassword target, and clears them again on unbind.
 * The constructor stores each view on target, and unbind sets the same fields to null. The stored
 * target links the two calls. Binding runs on the UI thread, and a second unbind throws because
 * target is already null.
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

public class FindPassword_ViewBinding<T extends FindPassword> implements Unbinder {
  protected T target;

  @UiThread
  public FindPassword_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'mIvPhone'", ImageView.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mRrUser = Utils.findRequiredViewAsType(source, R.id.rr_user, "field 'mRrUser'", AutoRelativeLayout.class);
    target.mIvPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'mIvPassword'", ImageView.class);
    target.mEditVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'mEditVerifyCode'", EditText.class);
    target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    target.mRrPassword = Utils.findRequiredViewAsType(source, R.id.rr_password, "field 'mRrPassword'", AutoRelativeLayout.class);
    target.mTvSubmitNext = Utils.findRequiredViewAsType(source, R.id.tv_submit_next, "field 'mTvSubmitNext'", TextView.class);
    // This lookup uses findRequiredView rather than the typed variant, so the view is kept as a
    // plain View and is checked only for presence, not class.
    target.mViewExit = Utils.findRequiredView(source, R.id.view_exit, "field 'mViewExit'");
  }

  /**
   * Subclasses that override this must call super so that these fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvPhone = null;
    target.mEditPhone = null;
    target.mRrUser = null;
    target.mIvPassword = null;
    target.mEditVerifyCode = null;
    target.mTvVerify = null;
    target.mRrPassword = null;
    target.mTvSubmitNext = null;
    target.mViewExit = null;

    this.target = null;
  }
}
