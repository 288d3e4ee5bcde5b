/*
 * Assigns DiscoveryFragment's annotated fields from the inflated layout and sends clicks on the
 * join, help and services rows to the fragment's onClick. The constructor fills every field, and
 * Utils throws when a view is missing or has the wrong type. It also keeps the three clickable
 * views so unbind can remove their listeners. unbind clears every field and listener and can run
 * only once.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listeners it set, independent of the fragment's fields.
   */
  private View joinView,helpView,servicesView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a click listener.
    View view;
    target.mXZToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mXZToolbar'", XZToolbar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.iv_discovery_banner, "field 'mBanner'", ImageView.class);
    target.mStSign = Utils.findRequiredViewAsType(source, R.id.st_past, "field 'mStSign'", SettingView.class);
    // findRequiredView then castView, instead of findRequiredViewAsType, keeps the plain view for
    // the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.st_join, "field 'mStJoin' and method 'onClick'");
    target.mStJoin = Utils.castView(view, R.id.st_join, "field 'mStJoin'", SettingView.class);
    joinView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and then calls doClick, so a
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStMore = Utils.findRequiredViewAsType(source, R.id.st_more, "field 'mStMore'", SettingView.class);
    view = Utils.findRequiredView(source, R.id.st_help, "field 'mStHelp' and method 'onClick'");
    target.mStHelp = Utils.castView(view, R.id.st_help, "field 'mStHelp'", SettingView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_services, "field 'mServicesView' and method 'onClick'");
    target.mServicesView = Utils.castView(view, R.id.st_services, "field 'mServicesView'", SettingView.class);
    servicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStAcenter = Utils.findRequiredViewAsType(source, R.id.st_activity, "field 'mStAcenter'", SettingView.class);
    target.mStShowData = Utils.findRequiredViewAsType(source, R.id.st_show_data, "field 'mStShowData'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXZToolbar = null;
    target.mBanner = null;
    target.mStSign = null;
    target.mStJoin = null;
    target.mStMore = null;
    target.mStHelp = null;
    target.mServicesView = null;
    target.mStAcenter = null;
    target.mStShowData = null;

    // Removing the listeners stops these views from keeping references that lead back to the
    // fragment after unbinding.
    joinView.setOnClickListener(null);
    joinView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    servicesView.setOnClickListener(null);
    servicesView = null;

    this.target = null;
  }
}
