/*
 * Wires ResetGestureActivity's title, preview lock, input lock and toolbar fields to the matching
 * ids in its layout. unbind nulls all four fields so the activity stops holding them. Each lookup
 * goes through findRequiredViewAsType, so an absent id or a view of another class raises an
 * exception while binding.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture.reset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ResetGestureActivity_ViewBinding<T extends ResetGestureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetGestureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLockViewSub = Utils.findRequiredViewAsType(source, R.id.lock_view_sub, "field 'mLockViewSub'", GestureLock.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mLockView'", GestureLock.class);
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the target is nulled at the end of the first successful
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLockViewSub = null;
    target.mLockView = null;
    target.mXzToolbar = null;

    // After this line, any further unbind throws IllegalStateException.
    this.target = null;
  }
}
