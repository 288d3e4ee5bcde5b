/*
 * Binds the AddressEditActivity views: the constructor looks up each view by id in source and
 * assigns it to the matching field of target, and unbind clears those fields and drops target.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.ClearableEditText;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class AddressEditActivity_ViewBinding<T extends AddressEditActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not of the given class;
    // the quoted field name is used in that failure's message.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", ClearableEditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", ClearableEditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", ClearableEditText.class);
    target.mEditDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'mEditDesc'", ClearableEditText.class);
    // mViewShader is typed as a plain View, so only its presence is checked.
    target.mViewShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mViewShader'");
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mEditName = null;
    target.mEditPhone = null;
    target.mTvAddress = null;
    target.mEditCode = null;
    target.mEditDesc = null;
    target.mViewShader = null;
    target.mTvSubmit = null;

    this.target = null;
  }
}
