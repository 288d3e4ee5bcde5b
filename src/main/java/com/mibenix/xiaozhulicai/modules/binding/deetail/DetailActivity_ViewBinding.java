/*
 * Binds the views of the detail screen's layout into fields of a DetailActivity and later releases
 * them. The constructor looks up each required view by id in the source hierarchy, casts it to the
 * field's type and stores it on the target. It also routes clicks on the submit button to
 * target.onSubmit. unbind undoes all of this: it nulls each bound field, detaches the click
 * listener and drops the target, so a second call throws. The constructor must run before the
 * activity touches any of these fields, and unbind at most once afterwards.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.GradientSeekBar;
import com.mibenix.xiaozhulicai.view.widget.SlideDetailsLayout;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class DetailActivity_ViewBinding<T extends DetailActivity> implements Unbinder {
  /**
   * Kept so that unbind can reach the activity's fields; it is set to null after unbinding, which
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held separately because unbind clears target.mBtnSubmit before it removes the listener, so the
   * view is still needed after that field is gone.
   */
  private View submitView;

  @UiThread
  public DetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // If the id is absent from the hierarchy or the view has a different type, the lookup fails
    // with an exception whose message includes the quoted field name.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", XZToolbar.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.fv_detail, "field 'mProgressView'", GradientSeekBar.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_top_percent, "field 'mTvPercent'", TextView.class);
    target.mTvRepayment = Utils.findRequiredViewAsType(source, R.id.tv_repayment, "field 'mTvRepayment'", TextView.class);
    // A single lookup serves both the field and the click handler, so the description string names
    // both of them.
    View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onSubmit'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    submitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onSubmit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit(v);
      }
    });
    target.mSmoothScrollView = Utils.findRequiredViewAsType(source, R.id.slidedetails_front, "field 'mSmoothScrollView'", NestedScrollView.class);
    target.mSlideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.slidedetails, "field 'mSlideDetailsLayout'", SlideDetailsLayout.class);
    target.mSlidedetailsBehind = Utils.findRequiredViewAsType(source, R.id.slidedetails_behind, "field 'mSlidedetailsBehind'", FrameLayout.class);
    target.mProgressWeb = Utils.findRequiredViewAsType(source, R.id.progress_web, "field 'mProgressWeb'", ProgressBar.class);
    target.mTvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'mTvFee'", TextView.class);
    target.mTvSlideTip = Utils.findRequiredViewAsType(source, R.id.tv_slide_tip, "field 'mTvSlideTip'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfo'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mMoney'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'mTime'", TextView.class);
    target.mTvTerm = Utils.findRequiredViewAsType(source, R.id.tv_term, "field 'mTvTerm'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvStartMoney = Utils.findRequiredViewAsType(source, R.id.tv_start_money, "field 'mTvStartMoney'", TextView.class);
    target.mTvReminderTitle = Utils.findRequiredViewAsType(source, R.id.title8, "field 'mTvReminderTitle'", TextView.class);
    target.mTvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'mTvReminder'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mTag'", ImageView.class);
    target.mTvSafeValue = Utils.findRequiredViewAsType(source, R.id.tv_safe_value, "field 'mTvSafeValue'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvAdv = Utils.findRequiredViewAsType(source, R.id.tv_adv, "field 'mTvAdv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because the fields and the listener have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mProgressView = null;
    target.mTvPercent = null;
    target.mTvRepayment = null;
    target.mBtnSubmit = null;
    target.mSmoothScrollView = null;
    target.mSlideDetailsLayout = null;
    target.mSlidedetailsBehind = null;
    target.mProgressWeb = null;
    target.mTvFee = null;
    target.mTvSlideTip = null;
    target.mInfo = null;
    target.mMoney = null;
    target.mTime = null;
    target.mTvTerm = null;
    target.mTvBalance = null;
    target.mTvStartMoney = null;
    target.mTvReminderTitle = null;
    target.mTvReminder = null;
    target.mTag = null;
    target.mTvSafeValue = null;
    target.mTvEndTime = null;
    target.mTvAdv = null;

    // Removing the anonymous listener means the button no longer holds a reference to the activity
    // through target.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
