/*
 * Fills the eight @BindView fields of InvitationActivity from the activity's root view and clears
 * them again on unbind. The constructor looks up each required view by id in source and casts it
 * to the field's type. The header child views are not bound here, because the activity looks them
 * up itself from the header view.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  protected T target;

  /**
   * Utils.findRequiredViewAsType throws an error naming the field when an id is missing or has
   * another view type. A layout edit that drops one of these ids therefore fails as soon as the
   * screen is created.
   */
  @UiThread
  public InvitationActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mRvInvitation = Utils.findRequiredViewAsType(source, R.id.rv_invitation, "field 'mRvInvitation'", RecyclerView.class);
    target.mStick = Utils.findRequiredViewAsType(source, R.id.stick_tab, "field 'mStick'", LinearLayout.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mFrBtnLayout = Utils.findRequiredViewAsType(source, R.id.fr_btn_layout, "field 'mFrBtnLayout'", AutoFrameLayout.class);
    target.mTvInvitationCode = Utils.findRequiredViewAsType(source, R.id.tv_invitation_code, "field 'mTvInvitationCode'", TextView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", AutoLinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * Nulls every bound field, then target. A second call finds target already null and throws
   * IllegalStateException, so each binding may be unbound only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mRvInvitation = null;
    target.mStick = null;
    target.mTvSubmit = null;
    target.mFrBtnLayout = null;
    target.mTvInvitationCode = null;
    target.mBottomView = null;
    target.mSwipeRefreshLayout = null;

    this.target = null;
  }
}
