/*
 * Binds the express screen's toolbar, image, list and three text views to the activity fields, and
 * clears them on unbind.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.express;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ExpressActivity_ViewBinding<T extends ExpressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExpressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from activity_express or has another view type. All
    // six views are therefore needed before initViews can run.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mIvAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'mIvAlbum'", RoundedImageView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target after clearing every bound
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mXzToolbar = null;
    target.mIvAlbum = null;
    target.mRvList = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mTvOrderId = null;

    this.target = null;
  }
}
