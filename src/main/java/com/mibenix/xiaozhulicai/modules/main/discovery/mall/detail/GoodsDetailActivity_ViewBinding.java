/*
 * Assigns GoodsDetailActivity's bound view fields from the views found by id under a root view,
 * and sets them back to null on unbind. The views inside the exchange sheet are not handled here,
 * because the activity looks those up itself in initSheetViews.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.mibenix.xiaozhulicai.view.widget.banner.ConvenientBanner;

public class GoodsDetailActivity_ViewBinding<T extends GoodsDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another class throws, so the activity
   * layout must contain all twelve ids.
   */
  @UiThread
  public GoodsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fields are assigned directly, so they must not be private in the activity. mTvDiscount is
    // bound to the tv_price_sell_off view.
    target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ConvenientBanner.class);
    target.mRvIntroduce = Utils.findRequiredViewAsType(source, R.id.rv_introduce, "field 'mRvIntroduce'", RecyclerView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'mTvBottomName'", TextView.class);
    target.mTvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_price_sell_off, "field 'mTvDiscount'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_log, "field 'mTvLog'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null only after the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, the activity sees null in every one of these fields.
    target.mXzToolbar = null;
    target.mTvSubmit = null;
    target.mBanner = null;
    target.mRvIntroduce = null;
    target.mTvGoodsName = null;
    target.mTvPrice = null;
    target.mTvBottomName = null;
    target.mTvDiscount = null;
    target.mTvBalance = null;
    target.mTvCount = null;
    target.mTvLog = null;
    target.mTvRule = null;

    this.target = null;
  }
}
