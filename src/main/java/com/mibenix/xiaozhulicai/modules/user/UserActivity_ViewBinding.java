/*
 * Butter Knife binding for UserActivity: the constructor finds the tab bar, pager and parent
 * layout by id in the given view and assigns them to the target's fields, failing if one is
 * missing or has the wrong type. unbind clears those fields and the target reference so the
 * activity's views can be released.
 */
package com.mibenix.xiaozhulicai.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class UserActivity_ViewBinding<T extends UserActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mVpUser = Utils.findRequiredViewAsType(source, R.id.vp_user, "field 'mVpUser'", ViewPager.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabs = null;
    target.mVpUser = null;
    target.mParent = null;

    this.target = null;
  }
}
