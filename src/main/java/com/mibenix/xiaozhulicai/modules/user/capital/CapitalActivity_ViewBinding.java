/*
 * Connects CapitalActivity's annotated view fields to the views in its inflated layout and later
 * releases them. The constructor looks up each view by id in the source view, with a type check,
 * and stores it in the target's matching field. unbind sets those same fields back to null and
 * drops the target, so it can run only once per binding.
 */
package com.mibenix.xiaozhulicai.modules.user.capital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class CapitalActivity_ViewBinding<T extends CapitalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CapitalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mToolbar'", XZToolbar.class);
    target.mCapitalList = Utils.findRequiredViewAsType(source, R.id.tv_capital_list, "field 'mCapitalList'", RecyclerView.class);
    target.mTvTypeCommon = Utils.findRequiredViewAsType(source, R.id.tv_type_common, "field 'mTvTypeCommon'", TextView.class);
    target.mTvTypeOther = Utils.findRequiredViewAsType(source, R.id.tv_type_other, "field 'mTvTypeOther'", TextView.class);
    target.mMenuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'mMenuLayout'", FrameLayout.class);
    target.mMenuParent = Utils.findRequiredViewAsType(source, R.id.menu_parent, "field 'mMenuParent'", LinearLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mCapitalList = null;
    target.mTvTypeCommon = null;
    target.mTvTypeOther = null;
    target.mMenuLayout = null;
    target.mMenuParent = null;
    target.mTvTime = null;
    target.mLlTime = null;
    target.mTvEmpty = null;
    target.mSwipeRefreshLayout = null;

    // Clearing target is what makes the guard above trip on a repeat call.
    this.target = null;
  }
}
