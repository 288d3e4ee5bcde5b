/*
 * Fills the activity's view fields by looking up each id in the given root view, and clears them
 * again on unbind. findRequiredViewAsType throws if an id is missing or the view has the wrong
 * type, and the quoted field name appears in that message. A binder can be unbound once; after
 * that, target is null and any further call fails.
 */
package com.mibenix.xiaozhulicai.modules.user.resetpassword;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;

public class RestPasswordActivity_ViewBinding<T extends RestPasswordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RestPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mLayoutInputNeed = Utils.findRequiredViewAsType(source, R.id.layout_input_need, "field 'mLayoutInputNeed'", AutoFrameLayout.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mEditOldPassword = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'mEditOldPassword'", EditText.class);
    target.mEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEditPassword'", EditText.class);
    target.mEditPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.edit_password_confirm, "field 'mEditPasswordConfirm'", EditText.class);
    // mShader is a plain View field, so it needs no type check, only the required lookup.
    target.mShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mShader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this check with target already nulled by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mLayoutInputNeed = null;
    target.mTvSubmit = null;
    target.mEditOldPassword = null;
    target.mEditPassword = null;
    target.mEditPasswordConfirm = null;
    target.mShader = null;

    // Dropping the reference means this binder no longer holds the activity after unbinding.
    this.target = null;
  }
}
