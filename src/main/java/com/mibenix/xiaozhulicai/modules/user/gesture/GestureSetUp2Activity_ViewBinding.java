/*
 * Assigns the five view fields of a GestureSetUp2Activity from views found by id under a source
 * view, and sets them back to null in unbind. The constructor fills the fields and records the
 * target. unbind clears everything and may run only once after that.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;

public class GestureSetUp2Activity_ViewBinding<T extends GestureSetUp2Activity> implements Unbinder {
  protected T target;

  @UiThread
  public GestureSetUp2Activity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup goes by resource id. ButterKnife puts the quoted field description into the
    // exception it raises when the view is missing or is not of the given class.
    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mLockView'", GestureLock.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLockViewSub = Utils.findRequiredViewAsType(source, R.id.lock_view_sub, "field 'mLockViewSub'", GestureLock.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLockView = null;
    target.mTvTitle = null;
    target.mLockViewSub = null;
    target.mTvLeft = null;
    target.mTvRight = null;

    this.target = null;
  }
}
