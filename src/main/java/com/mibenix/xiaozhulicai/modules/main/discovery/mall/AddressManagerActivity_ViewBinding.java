/*
 * Binds the AddressManagerActivity views: the constructor looks up each view by id in source and
 * assigns it to the matching field of target, failing if a view is missing or of the wrong class.
 * unbind nulls those fields and drops target.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddressManagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mItem = Utils.findRequiredViewAsType(source, R.id.item, "field 'mItem'", RelativeLayout.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // mBtnLayout is a plain View, so only its presence is checked.
    target.mBtnLayout = Utils.findRequiredView(source, R.id.fr_btn, "field 'mBtnLayout'");
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mTvName = null;
    target.mItem = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mBtnLayout = null;
    target.mTvSubmit = null;

    this.target = null;
  }
}
