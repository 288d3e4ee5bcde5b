/*
 * Binds four views by id into the fields of ResetGestureActivity3 when the activity's layout is
 * bound: the title text, the preview lock, the input lock and the toolbar. unbind nulls the same
 * fields again. ButterKnife's findRequiredViewAsType throws if an id cannot be found in the source
 * view or has a different type.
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

public class ResetGestureActivity3_ViewBinding<T extends ResetGestureActivity3> implements Unbinder {
  protected T target;

  @UiThread
  public ResetGestureActivity3_ViewBinding(T target, View source) {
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
    // A second call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mLockViewSub = null;
    target.mLockView = null;
    target.mXzToolbar = null;

    // Dropping the target reference is what lets a repeated unbind be detected.
    this.target = null;
  }
}
