/*
 * Binds the three text views of one invitation row into a DetailAdapter holder. Field names do not
 * match the ids: mTvMaster gets tv_time, mTvMoney gets tv_invest and mTvMoneyTake gets tv_award.
 * unbind clears them and allows only one call.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class DetailAdapter$MyViewHolder_ViewBinding<T extends DetailAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DetailAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvMaster = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvMaster'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_invest, "field 'mTvMoney'", TextView.class);
    target.mTvMoneyTake = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mTvMoneyTake'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvMaster = null;
    target.mTvMoney = null;
    target.mTvMoneyTake = null;

    this.target = null;
  }
}
