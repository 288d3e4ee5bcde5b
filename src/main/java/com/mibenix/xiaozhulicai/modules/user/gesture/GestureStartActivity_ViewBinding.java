/*
 * Assigns GestureStartActivity's five view fields from views found under a source view. It also
 * routes clicks on the forgot-pattern and password-login text views to onPassWordForgot and
 * onPassWord. Those two views are kept in fields so that unbind can detach their listeners. unbind
 * nulls every field and may run only once.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;

public class GestureStartActivity_ViewBinding<T extends GestureStartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View forgotPasswordView;

  private View passwordLoginView;

  @UiThread
  public GestureStartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLockView = Utils.findRequiredViewAsType(source, R.id.lock_view, "field 'mLockView'", GestureLock.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // findRequiredView plus castView is used because the same view is needed as a plain View for
    // the listener and as a TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "field 'mTvForgotPassword' and method 'onPassWordForgot'");
    target.mTvForgotPassword = Utils.castView(view, R.id.tv_forgot_password, "field 'mTvForgotPassword'", TextView.class);
    forgotPasswordView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after another, so
    // one quick double tap starts FindGestureLockActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassWordForgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'mTvPasswordLogin' and method 'onPassWord'");
    target.mTvPasswordLogin = Utils.castView(view, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPassWord();
      }
    });
    target.mTvBound = Utils.findRequiredViewAsType(source, R.id.tv_bound, "field 'mTvBound'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws before touching the saved views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLockView = null;
    target.mTvTitle = null;
    target.mTvForgotPassword = null;
    target.mTvPasswordLogin = null;
    target.mTvBound = null;

    // Removing the listeners drops the anonymous listeners' reference to target, so the views no
    // longer lead back to the activity.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    passwordLoginView.setOnClickListener(null);
    passwordLoginView = null;

    this.target = null;
  }
}
