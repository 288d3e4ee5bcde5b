/*
 * Binds the fourteen view fields of BidingActivity to the inflated layout and releases them again.
 * The constructor looks up each id in source and casts the view to the field's type. unbind() sets
 * every field back to null and drops the target, so no views are held after unbinding. unbind()
 * may be called only once: a second call sees a null target and throws IllegalStateException.
 */
package com.mibenix.xiaozhulicai.modules.binding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * Generic in T, so a subclass of BidingActivity can be bound by the same code.
 */
public class BidingActivity_ViewBinding<T extends BidingActivity> implements Unbinder {
  /**
   * Null after unbind(), which is how a repeated call is detected.
   */
  protected T target;

  @UiThread
  public BidingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is missing from source or the view has
    // another type, so a layout change shows up at bind time rather than as a later
    // NullPointerException.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_actionbar, "field 'mToolbar'", XZToolbar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'mEditText'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.cb_checkbox2, "field 'mCheckBox2'", CheckBox.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    target.mTerm = Utils.findRequiredViewAsType(source, R.id.term, "field 'mTerm'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'mBalance'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mTvGains = Utils.findRequiredViewAsType(source, R.id.tv_gains, "field 'mTvGains'", TextView.class);
    // mShader is a plain View, so it uses findRequiredView with no cast.
    target.mShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mShader'");
    target.mTvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'mTvRecharge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, and a newly bound view needs a line in
    // both places.
    target.mToolbar = null;
    target.mEditText = null;
    target.mCheckBox = null;
    target.mCheckBox2 = null;
    target.mTvRate = null;
    target.mTerm = null;
    target.mTvMoney = null;
    target.mTvStart = null;
    target.mTvSubmit = null;
    target.mBalance = null;
    target.mTvAll = null;
    target.mTvGains = null;
    target.mShader = null;
    target.mTvRecharge = null;

    this.target = null;
  }
}
