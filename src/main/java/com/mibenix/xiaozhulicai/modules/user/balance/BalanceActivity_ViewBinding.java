/*
 * Connects a BalanceActivity to its layout: the constructor looks up the toolbar and the five text
 * views by id under the given source and stores them in the activity's fields. ButterKnife's
 * required-view helpers fail when an id is missing. unbind nulls the same fields and drops the
 * target.
 */
package com.mibenix.xiaozhulicai.modules.user.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> implements Unbinder {
  /**
   * Null after the first unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public BalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mToolbar'", XZToolbar.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'mTvSync'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvRecharge = null;
    target.mTvWithdraw = null;
    target.mTvBalance = null;
    target.mTvQuestion = null;
    target.mTvSync = null;
  }
}
