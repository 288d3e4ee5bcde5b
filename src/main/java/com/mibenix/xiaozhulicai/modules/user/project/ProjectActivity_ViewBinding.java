/*
 * Binds each annotated view field of ProjectActivity to the view with the matching id under the
 * given root, and clears those fields again on unbind. The constructor is marked for the UI thread
 * and needs the inflated layout; unbind works only once per binding.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

public class ProjectActivity_ViewBinding<T extends ProjectActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, if the id is missing from the layout
    // or the view has another type, so the layout must contain all thirteen ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", XZToolbar.class);
    target.mRrTop = Utils.findRequiredViewAsType(source, R.id.rr_top, "field 'mRrTop'", AutoRelativeLayout.class);
    target.mCollapsingToolBar = Utils.findRequiredViewAsType(source, R.id.collapsing_tool_bar, "field 'mCollapsingToolBar'", CollapsingToolbarLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mVpProject = Utils.findRequiredViewAsType(source, R.id.vp_project, "field 'mVpProject'", ViewPager.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'mTvTop'", TextView.class);
    target.mTvTopVal = Utils.findRequiredViewAsType(source, R.id.tv_top_val, "field 'mTvTopVal'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvLeftVal = Utils.findRequiredViewAsType(source, R.id.tv_left_val, "field 'mTvLeftVal'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvRightVal = Utils.findRequiredViewAsType(source, R.id.tv_right_val, "field 'mTvRightVal'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.cotainer, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the view tree.
    target.mToolbar = null;
    target.mRrTop = null;
    target.mCollapsingToolBar = null;
    target.mTabs = null;
    target.mAppbarLayout = null;
    target.mVpProject = null;
    target.mTvTop = null;
    target.mTvTopVal = null;
    target.mTvLeft = null;
    target.mTvLeftVal = null;
    target.mTvRight = null;
    target.mTvRightVal = null;
    target.mContainer = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
