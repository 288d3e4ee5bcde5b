/*
 * Wires the settings screen's views into a SettingActivity and sends clicks from three of them to
 * its single onClick method. The constructor finds each view by id inside source, casts it to the
 * field's type and stores it on the target. The about, report and sign-out views are also kept in
 * this object so that unbind can later detach their listeners. unbind must run once after
 * construction: it clears every bound field and listener and then nulls target, so a second call
 * throws.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * The three view fields are kept only so unbind can remove the click listeners set here. unbind
   * clears the matching target fields first, so it needs these separate references.
   */
  private View aboutView;

  private View reportView;

  private View signOutView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent or the view has the wrong class, and
    // the quoted text names the field in that error.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    View view;
    // A clickable view is fetched once without a type and then cast, so the same reference fills
    // the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.st_about, "field 'mStAbout' and method 'onClick'");
    target.mStAbout = Utils.castView(view, R.id.st_about, "field 'mStAbout'", SettingView.class);
    aboutView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has run its
    // reset, so a quick double tap on About calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is a final parameter so the anonymous listener can capture it. onClick gets the
        // tapped view, so one handler must tell the three views apart by that view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.st_report, "field 'mStReport' and method 'onClick'");
    target.mStReport = Utils.castView(view, R.id.st_report, "field 'mStReport'", SettingView.class);
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The clean, version and phone entries are bound without listeners here.
    target.mStClean = Utils.findRequiredViewAsType(source, R.id.st_clean, "field 'mStClean'", SettingView.class);
    target.mStVersion = Utils.findRequiredViewAsType(source, R.id.st_version, "field 'mStVersion'", SettingView.class);
    target.mStPhone = Utils.findRequiredViewAsType(source, R.id.st_phone, "field 'mStPhone'", SettingView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_out, "field 'mTvSignOut' and method 'onClick'");
    target.mTvSignOut = Utils.castView(view, R.id.tv_sign_out, "field 'mTvSignOut'", TextView.class);
    signOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'mViewParent'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvUserNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'mTvUserNick'", TextView.class);
    target.mRlUser = Utils.findRequiredViewAsType(source, R.id.rl_user, "field 'mRlUser'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mStAbout = null;
    target.mStReport = null;
    target.mStClean = null;
    target.mStVersion = null;
    target.mStPhone = null;
    target.mTvSignOut = null;
    target.mViewParent = null;
    target.mIvAvatar = null;
    target.mTvUserNick = null;
    target.mRlUser = null;

    // Listener removal uses the binding's own references, because the target fields were nulled
    // just above.
    aboutView.setOnClickListener(null);
    aboutView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    signOutView.setOnClickListener(null);
    signOutView = null;

    this.target = null;
  }
}
