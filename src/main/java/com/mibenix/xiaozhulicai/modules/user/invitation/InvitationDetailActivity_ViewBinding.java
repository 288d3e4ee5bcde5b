/*
 * Fills InvitationDetailActivity's three @BindView fields by id when constructed and clears them
 * on unbind.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class InvitationDetailActivity_ViewBinding<T extends InvitationDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires the id to exist in source with the given view type; otherwise
   * construction throws.
   */
  @UiThread
  public InvitationDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mStickTab = Utils.findRequiredViewAsType(source, R.id.stick_tab, "field 'mStickTab'", LinearLayout.class);
    target.mRvInvitation = Utils.findRequiredViewAsType(source, R.id.rv_invitation, "field 'mRvInvitation'", RecyclerView.class);
  }

  /**
   * Nulls the fields and target. A second call throws, because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mStickTab = null;
    target.mRvInvitation = null;

    this.target = null;
  }
}
