/*
 * Fills the phone screen's view fields by looking up each id in the given root view and clears
 * them on unbind. findRequiredViewAsType throws if an id is missing or the view is not of the
 * requested class, and the quoted field name goes into that error. unbind works once: it nulls
 * each field and the target reference.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;

public class ResetPhoneActivity_ViewBinding<T extends ResetPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    // The layout id edit_old_password feeds mEditPhone, so renaming either side must keep this
    // pairing.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_old_password, "field 'mEditPhone'", EditText.class);
    target.mLayoutInputNeed = Utils.findRequiredViewAsType(source, R.id.layout_input_need, "field 'mLayoutInputNeed'", AutoFrameLayout.class);
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // tv_tip_more must be a RelativeLayout in the layout, or the typed lookup throws.
    target.mTvTipMore = Utils.findRequiredViewAsType(source, R.id.tv_tip_more, "field 'mTvTipMore'", RelativeLayout.class);
    // mShader is a plain View, so only existence is checked.
    target.mShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mShader'");
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind arrives with target already nulled and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mEditPhone = null;
    target.mLayoutInputNeed = null;
    target.mEditVerify = null;
    target.mTvVerify = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTipMore = null;
    target.mShader = null;
    target.mTvSubmit = null;

    // Clearing target stops this binder from holding the activity after unbinding.
    this.target = null;
  }
}
