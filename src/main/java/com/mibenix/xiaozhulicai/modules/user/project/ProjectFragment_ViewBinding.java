/*
 * Binds ProjectFragment's list and swipe-refresh fields to the views with the matching ids under
 * the given root, and clears them on unbind.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class ProjectFragment_ViewBinding<T extends ProjectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvList = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
