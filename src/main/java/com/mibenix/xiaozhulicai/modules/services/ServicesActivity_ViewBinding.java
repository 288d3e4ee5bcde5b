/*
 * Connects the three view fields of a ServicesActivity to views in its layout and clears them
 * again. The constructor looks each one up by id and casts it to the declared type; unbind nulls
 * the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.services;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.SearchEditText;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ServicesActivity_ViewBinding<T extends ServicesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ServicesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view id fails here, and the error names the quoted field.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.edit_key, "field 'mSearchEditText'", SearchEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mRvService = null;
    target.mSearchEditText = null;

    this.target = null;
  }
}
