/*
 * Connects SafeActivity's annotated fields to views found under the source view, and sends clicks
 * on six setting rows to target.onClick. Each lookup is a required one: a missing id or a wrong
 * view type fails with a message naming the field. The clickable rows are also kept in private
 * fields so unbind can detach their listeners. unbind nulls every bound field and can run only
 * once.
 */
package com.mibenix.xiaozhulicai.modules.user.safe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZTextView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class SafeActivity_ViewBinding<T extends SafeActivity> implements Unbinder {
  /**
   * Becomes null after unbind and serves as the marker that bindings are cleared.
   */
  protected T target;

  private View gestureView;

  private View realNameView;

  private View phoneView;

  private View eAccountView;

  private View bankCardView;

  private View loginPasswordView;

  @UiThread
  public SafeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each row that needs both a field and a click listener.
    View view;
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mIvAnimate = Utils.findRequiredViewAsType(source, R.id.iv_animate, "field 'mIvAnimate'", ImageView.class);
    // Found as a plain View first, then cast, because the same view is also stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.st_gesture, "field 'mStGesture' and method 'onClick'");
    target.mStGesture = Utils.castView(view, R.id.st_gesture, "field 'mStGesture'", SettingView.class);
    gestureView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mTvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'mTvGrade'", XZTextView.class);
    view = Utils.findRequiredView(source, R.id.st_real_name, "field 'mStRealName' and method 'onClick'");
    target.mStRealName = Utils.castView(view, R.id.st_real_name, "field 'mStRealName'", SettingView.class);
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_phone, "field 'mStPhone' and method 'onClick'");
    target.mStPhone = Utils.castView(view, R.id.st_phone, "field 'mStPhone'", SettingView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_e_account, "field 'mStEAccount' and method 'onClick'");
    target.mStEAccount = Utils.castView(view, R.id.st_e_account, "field 'mStEAccount'", SettingView.class);
    eAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_bank_card, "field 'mStBankCard' and method 'onClick'");
    target.mStBankCard = Utils.castView(view, R.id.st_bank_card, "field 'mStBankCard'", SettingView.class);
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_login_password, "field 'mStLoginPassword' and method 'onClick'");
    target.mStLoginPassword = Utils.castView(view, R.id.st_login_password, "field 'mStLoginPassword'", SettingView.class);
    loginPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three rows are bound as fields only. SafeActivity sets their click handling itself in
    // initViews.
    target.mStPayPassword = Utils.findRequiredViewAsType(source, R.id.st_pay_password, "field 'mStPayPassword'", SettingView.class);
    target.mStProfile = Utils.findRequiredViewAsType(source, R.id.st_profile, "field 'mStProfile'", SettingView.class);
    target.mStRaisal = Utils.findRequiredViewAsType(source, R.id.st_raisal, "field 'mStRaisal'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mIvAnimate = null;
    target.mStGesture = null;
    target.mTvScore = null;
    target.mTvGrade = null;
    target.mStRealName = null;
    target.mStPhone = null;
    target.mStEAccount = null;
    target.mStBankCard = null;
    target.mStLoginPassword = null;
    target.mStPayPassword = null;
    target.mStProfile = null;
    target.mStRaisal = null;

    // Removing the listeners stops these row views from holding a reference to the activity.
    gestureView.setOnClickListener(null);
    gestureView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    eAccountView.setOnClickListener(null);
    eAccountView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    loginPasswordView.setOnClickListener(null);
    loginPasswordView = null;

    this.target = null;
  }
}
