/*
 * Binds each Recommend item to one goods cell in a load-more list: name, points text, a tag and an
 * image loaded with Glide.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.index;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Recommend;

import java.util.List;

/**
 * 商城商品格子：图片、名称、兑换积分，折扣商品带“特惠”标
 */
public class MallGoodsAdapter extends LoadMoreAdapter<Recommend> {

    public MallGoodsAdapter(Context context, int layoutId, List<Recommend> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Recommend recommend) {
        holder.setText(R.id.tv_name, recommend.name);
        holder.setText(R.id.tv_bp, recommend.discount + "积分");
        // The tag shows only when isDiscount is exactly 1. Every cell sets visibility both ways,
        // so recycled cells never keep a stale tag.
        holder.getView(R.id.tv_tag).setVisibility(recommend.isDiscount == 1 ? View.VISIBLE : View.GONE);
        Glide.with(context).load(recommend.img).into((ImageView) holder.getView(R.id.iv_album));
    }
}
