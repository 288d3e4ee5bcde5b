/*
 * Connects the views in BindCardActivity's layout to its fields, and later clears them, using
 * ButterKnife's Unbinder contract. The constructor finds each view by id inside the given source
 * view, checks its type and stores it on the target. unbind reverses this by setting the same
 * fields to null and then dropping the target reference. The constructor must run before the
 * activity reads any bound field, and unbind may succeed only once per binding.
 */
package com.mibenix.xiaozhulicai.modules.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * The type parameter lets a subclass of BindCardActivity reuse this binding; target is its only
 * state and becomes null once unbound.
 */
public class BindCardActivity_ViewBinding<T extends BindCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BindCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mTvMaster = Utils.findRequiredViewAsType(source, R.id.tv_master, "field 'mTvMaster'", TextView.class);
    target.mLayoutInputNeed = Utils.findRequiredViewAsType(source, R.id.layout_input_need, "field 'mLayoutInputNeed'", FrameLayout.class);
    target.mTvCarded = Utils.findRequiredViewAsType(source, R.id.tv_carded, "field 'mTvCarded'", TextView.class);
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    target.mTvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    target.mEditBank = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'mEditBank'", EditText.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankRule = Utils.findRequiredViewAsType(source, R.id.tv_bank_rule, "field 'mTvBankRule'", TextView.class);
    target.mLlGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'mLlGroup'", LinearLayout.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTipMore = Utils.findRequiredViewAsType(source, R.id.tv_tip_more, "field 'mTvTipMore'", RelativeLayout.class);
    target.mCbCheckbox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'mCbCheckbox'", CheckBox.class);
    // view_shader is stored as a plain View, so the only check is that it exists.
    target.mViewShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mViewShader'");
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mFrBtnLayoutTop = Utils.findRequiredViewAsType(source, R.id.fr_btn_layout_top, "field 'mFrBtnLayoutTop'", FrameLayout.class);
    target.mTextView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'mTextView4'", TextView.class);
    target.mFrBank = Utils.findRequiredViewAsType(source, R.id.fr_bank, "field 'mFrBank'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mTvMaster = null;
    target.mLayoutInputNeed = null;
    target.mTvCarded = null;
    target.mEditVerify = null;
    target.mTvVerify = null;
    target.mEditBank = null;
    target.mIvBankIcon = null;
    target.mTvBankName = null;
    target.mTvBankRule = null;
    target.mLlGroup = null;
    target.mTvTip = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTipMore = null;
    target.mCbCheckbox = null;
    target.mViewShader = null;
    target.mTvSubmit = null;
    target.mFrBtnLayoutTop = null;
    target.mTextView4 = null;
    target.mFrBank = null;

    // Clearing target last is what makes the repeat-call check above fail on a second unbind.
    this.target = null;
  }
}
