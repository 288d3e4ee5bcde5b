/*
 * Assigns CapitalDetailActivity's one toolbar field from its inflated layout and clears it on
 * unbind. The constructor requires the view to exist with the right type; unbind nulls the field
 * and the target, and a second call throws IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.user.capital;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class CapitalDetailActivity_ViewBinding<T extends CapitalDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CapitalDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mToolbar'", XZToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;

    this.target = null;
  }
}
