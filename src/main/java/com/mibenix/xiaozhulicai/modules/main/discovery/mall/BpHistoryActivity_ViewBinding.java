/*
 * Binds the toolbar and RecyclerView of BpHistoryActivity by id from source into target's fields,
 * failing on a missing view or wrong class. unbind clears both fields and target, and throws if
 * called a second time.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class BpHistoryActivity_ViewBinding<T extends BpHistoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BpHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mRvList = null;

    this.target = null;
  }
}
