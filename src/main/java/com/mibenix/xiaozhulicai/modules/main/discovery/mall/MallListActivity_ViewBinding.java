/*
 * Assigns MallListActivity's four view fields from the views found by id under a given root, and
 * sets them back to null on unbind.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class MallListActivity_ViewBinding<T extends MallListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view is of another type, so the layout must
   * contain all four ids.
   */
  @UiThread
  public MallListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because target is set to null only after the fields are cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mRvList = null;
    target.mTvName = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
