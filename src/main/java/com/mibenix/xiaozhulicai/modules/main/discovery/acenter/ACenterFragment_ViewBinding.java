/*
 * Sets ACenterFragment's list and refresh-layout fields from the inflated view, and Utils throws
 * if either is missing or has the wrong type. unbind clears both fields and throws if the bindings
 * were already cleared.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class ACenterFragment_ViewBinding<T extends ACenterFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ACenterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;
    target.mSwipeRefresh = null;

    this.target = null;
  }
}
