/*
 * Connects an OpenAccountSuccessActivity to its layout: the constructor finds each view under the
 * given source by id and stores it in the matching activity field, and unbind nulls those fields
 * again so the views can be released. Every lookup goes through ButterKnife's required-view
 * helpers, which fail when the id is missing and use the quoted field name in the message.
 */
package com.mibenix.xiaozhulicai.modules.user.acount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * 开户成功
 */
public class OpenAccountSuccessActivity_ViewBinding<T extends OpenAccountSuccessActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, so a null value marks the bindings as
   * already released.
   */
  protected T target;

  @UiThread
  public OpenAccountSuccessActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'",
        XZToolbar.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'",
        ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'",
        TextView.class);
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'",
        TextView.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'",
        TextView.class);
    target.mTvBankCancel = Utils.findRequiredViewAsType(source, R.id.tv_bank_cancel, "field 'mTvBankCancel'",
        TextView.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.mViewShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mViewShader'");
    target.mTvNextBtn = Utils.findRequiredViewAsType(source, R.id.tv_next_btn, "field 'mTvNextBtn'",
        TextView.class);
    target.mFrBtnLayoutTop = Utils.findRequiredViewAsType(source, R.id.fr_btn_layout_top, "field 'mFrBtnLayoutTop'",
        AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXzToolbar = null;
    target.mIvBankIcon = null;
    target.mTvBankName = null;
    target.mTvBankType = null;
    target.mTvBankNum = null;
    target.mTvBankCancel = null;
    target.mViewShader = null;
    target.mTvNextBtn = null;
    target.mFrBtnLayoutTop = null;
  }
}
