/*
 * Assigns seventeen views of the total-assets layout to TotalAssetsActivity's fields, and clears
 * them again on unbind. The constructor finds each id inside source and casts the view to the
 * field's type, throwing if the id is missing or the class is wrong. No listeners are set here, so
 * unbind only nulls the fields and then the target. A second unbind call throws
 * IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class TotalAssetsActivity_ViewBinding<T extends TotalAssetsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards marks the binding as spent.
   */
  protected T target;

  @UiThread
  public TotalAssetsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXZToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mXZToolbar'", XZToolbar.class);
    // This view must be a NestedScrollView, because the activity registers its
    // OnScrollChangeListener on it.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.smooth_parent, "field 'mScrollView'", NestedScrollView.class);
    target.mMineCircle = Utils.findRequiredViewAsType(source, R.id.iv_mine_top_circle, "field 'mMineCircle'", ImageView.class);
    target.mTvTotalRevenue = Utils.findRequiredViewAsType(source, R.id.tv_total_revenue, "field 'mTvTotalRevenue'", TextView.class);
    target.mTvJoinDay = Utils.findRequiredViewAsType(source, R.id.tv_join_day, "field 'mTvJoinDay'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvCapital = Utils.findRequiredViewAsType(source, R.id.tv_capital, "field 'mTvCapital'", TextView.class);
    target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
    target.mTvFreeze = Utils.findRequiredViewAsType(source, R.id.tv_freeze, "field 'mTvFreeze'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvYesterday = Utils.findRequiredViewAsType(source, R.id.tv_yesterday, "field 'mTvYesterday'", TextView.class);
    // tv_agent goes into the field named mTvActivity, which showSummary fills with the agent sum.
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mTvActivity'", TextView.class);
    target.mTvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'mTvInvitation'", TextView.class);
    target.mTvInvest = Utils.findRequiredViewAsType(source, R.id.tv_invest, "field 'mTvInvest'", TextView.class);
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
    target.mTvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'mTvWithdraw'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'mTvOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice, since this.target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references into the view hierarchy. Any access after
    // this point must check for null.
    target.mXZToolbar = null;
    target.mScrollView = null;
    target.mMineCircle = null;
    target.mTvTotalRevenue = null;
    target.mTvJoinDay = null;
    target.mTvTotal = null;
    target.mTvCapital = null;
    target.mTvInterest = null;
    target.mTvFreeze = null;
    target.mTvBalance = null;
    target.mTvYesterday = null;
    target.mTvActivity = null;
    target.mTvInvitation = null;
    target.mTvInvest = null;
    target.mTvRecharge = null;
    target.mTvWithdraw = null;
    target.mTvOther = null;

    this.target = null;
  }
}
