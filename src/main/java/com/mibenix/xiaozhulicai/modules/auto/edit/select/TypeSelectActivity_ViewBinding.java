/*
 * Connects TypeSelectActivity's three view fields to the inflated layout: the constructor finds
 * each view by id and casts it to the field's type, and unbind() clears them again. unbind() may
 * run only once, because a second call finds target null and throws IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit.select;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class TypeSelectActivity_ViewBinding<T extends TypeSelectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TypeSelectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, when the id is absent from source or the view
    // has a different type, so layout mismatches surface at bind time.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mBtnSubmit = null;
    target.mRvList = null;

    this.target = null;
  }
}
