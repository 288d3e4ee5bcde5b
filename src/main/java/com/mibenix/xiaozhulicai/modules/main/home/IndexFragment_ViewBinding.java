/*
 * Binds IndexFragment's annotated view fields: the constructor finds each id in the inflated
 * layout and assigns the view to its field, and unbind nulls the same fields and drops the
 * fragment reference. The views found later by updateNewView and setTotal are not bound here.
 */
package com.mibenix.xiaozhulicai.modules.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.banner.ConvenientBanner;

public class IndexFragment_ViewBinding<T extends IndexFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error naming the field if the id is missing from the layout or, for
   * typed lookups, if the view has another type.
   */
  @UiThread public IndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.banner_toolbar, "field 'mConvenientBanner'", ConvenientBanner.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'",
        SwipeRefreshLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'mHeader'", RelativeLayout.class);
    target.newView = Utils.findRequiredViewAsType(source, R.id.home_new, "field 'newView'", RelativeLayout.class);
    // The three lines are plain View fields, so they use the untyped lookup.
    target.mVLine1 = Utils.findRequiredView(source, R.id.v_line1, "field 'mVLine1'");
    target.mVLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'mVLine2'");
    target.mVLine3 = Utils.findRequiredView(source, R.id.v_line3, "field 'mVLine3'");
    target.mIvSafe = Utils.findRequiredViewAsType(source, R.id.iv_safe, "field 'mIvSafe'", ImageView.class);
    target.mIvData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'mIvData'", ImageView.class);
  }

  /**
   * After unbind the fields are null, which the null checks on newView, mHeader and the image
   * views in IndexFragment guard against; a second call throws.
   */
  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbarLayout = null;
    target.mConvenientBanner = null;
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mRecyclerView = null;
    target.mToolbarTitle = null;
    target.mSwipeRefresh = null;
    target.mHeader = null;
    target.newView = null;
    target.mVLine1 = null;
    target.mVLine2 = null;
    target.mVLine3 = null;
    target.mIvSafe = null;
    target.mIvData = null;

    // Clearing target is what makes a repeated unbind throw, and it releases the fragment from
    // this binding.
    this.target = null;
  }
}
