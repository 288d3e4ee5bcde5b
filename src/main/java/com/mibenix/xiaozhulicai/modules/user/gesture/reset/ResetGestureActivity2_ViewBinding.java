/*
 * Assigns ResetGestureActivity2's title, both lock grids and the toolbar from views found by id
 * under the source view, and nulls them in unbind. A second unbind call throws because target is
 * already null.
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

public class ResetGestureActivity2_ViewBinding<T extends ResetGestureActivity2> implements Unbinder {
  protected T target;

  @UiThread
  public ResetGestureActivity2_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is missing or the
    // view has a different class.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLockViewSub = Utils.findRequiredViewAsType(source, R.id.lock_view_sub, "field 'mLockViewSub'", GestureLock.class);
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mLockView'", GestureLock.class);
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLockViewSub = null;
    target.mLockView = null;
    target.mXzToolbar = null;

    this.target = null;
  }
}
