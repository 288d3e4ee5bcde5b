/*
 * Binds the views of an AutoEditActivity layout into the activity's fields and wires three click
 * handlers, then undoes all of it in unbind. The constructor looks up each id in the source view,
 * casts it to the field's type and stores it on the target. The three clickable views are also
 * kept in private fields so that unbind can detach their listeners. The constructor runs first and
 * unbind runs once after it; a second unbind throws, because target is cleared at its end.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class AutoEditActivity_ViewBinding<T extends AutoEditActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable view separately from target.mBdChose, because unbind nulls the target
   * fields before it clears the listeners.
   */
  private View bdChoseView;

  private View rateChoseView;

  private View verifyView;

  /**
   * Butterknife's findRequiredView fails at bind time when an id is absent, so every view listed
   * here must exist in the layout.
   */
  @UiThread
  public AutoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mEditMinMoney = Utils.findRequiredViewAsType(source, R.id.edit_min_money, "field 'mEditMinMoney'", EditText.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.edit_max_time, "field 'mTvEndTime'", TextView.class);
    target.mTvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit1'", TextView.class);
    // The quoted description only feeds the error message raised when the id or cast fails.
    view = Utils.findRequiredView(source, R.id.bd_chose, "field 'mBdChose' and method 'onBdChoseClick'");
    target.mBdChose = Utils.castView(view, R.id.bd_chose, "field 'mBdChose'", ViewGroup.class);
    bdChoseView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // re-enabled clicks, so onBdChoseClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBdChoseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_chose, "field 'mRateChose' and method 'onRateChoseClick'");
    target.mRateChose = Utils.castView(view, R.id.rate_chose, "field 'mRateChose'", ViewGroup.class);
    rateChoseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateChoseClick();
      }
    });
    target.mFrBtn = Utils.findRequiredViewAsType(source, R.id.fr_btn, "field 'mFrBtn'", ViewGroup.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mTvTermSelect = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'mTvTermSelect'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.cb_checkbox2, "field 'mCheckBox2'", CheckBox.class);
    target.mEditVerify = Utils.findRequiredViewAsType(source, R.id.edit_verify, "field 'mEditVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_verify, "field 'mTvVerify' and method 'sendMessage'");
    target.mTvVerify = Utils.castView(view, R.id.tv_verify, "field 'mTvVerify'", TextView.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.mShader = Utils.findRequiredView(source, R.id.view_shader, "field 'mShader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing here stops the listener fields below from
    // being dereferenced after they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mEditMinMoney = null;
    target.mTvEndTime = null;
    target.mTvUnit1 = null;
    target.mBdChose = null;
    target.mRateChose = null;
    target.mFrBtn = null;
    target.mTvType = null;
    target.mTvRate = null;
    target.mTvSubmit = null;
    target.mTvTermSelect = null;
    target.mCheckBox = null;
    target.mCheckBox2 = null;
    target.mEditVerify = null;
    target.mTvVerify = null;
    target.mShader = null;

    // Uses the saved view references because the matching target fields were nulled just above.
    bdChoseView.setOnClickListener(null);
    bdChoseView = null;
    rateChoseView.setOnClickListener(null);
    rateChoseView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;

    // Clearing target last lets the guard above detect a repeated call.
    this.target = null;
  }
}
