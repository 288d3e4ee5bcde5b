/*
 * Connects ECardActivity's five view fields to its layout and clears them again, in the same way
 * as the other binding classes. The constructor fills the fields from source in order and needs
 * every id to be present. unbind sets each field back to null and then forgets the target, so it
 * can succeed once.
 */
package com.mibenix.xiaozhulicai.modules.user.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ECardActivity_ViewBinding<T extends ECardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ECardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.iv_bank_icon, "field 'mIvBankIcon'", ImageView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'mTvBankType'", TextView.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mIvBankIcon = null;
    target.mTvBankName = null;
    target.mTvBankType = null;
    target.mTvBankNum = null;

    this.target = null;
  }
}
