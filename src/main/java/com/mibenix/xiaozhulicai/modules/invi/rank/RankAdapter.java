/*
 * Binds one rank row. The row position decides whether the rank appears as a number or as an image
 * loaded with Glide, and each row also shows the item's name and money.
 */
package com.mibenix.xiaozhulicai.modules.invi.rank;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;

import java.util.List;

/**
 * The displayed rank comes from the row position and not from ListBean.rank, so the order in which
 * entries arrive defines the ranking.
 */
public class RankAdapter extends LoadMoreAdapter<RankData.ListBean> {

    RankAdapter(Context context, int layoutResId, List<RankData.ListBean> data, boolean canLoadMore) {
        super(context, layoutResId, data, canLoadMore);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, RankData.ListBean item) {

        // the first three ranks show an image instead of the number
        if (position<3)
        {
            // Both views have their visibility set on every bind because a recycled holder keeps
            // the visibility from the row it showed before.
            holder.getView(R.id.tv_rank).setVisibility(View.GONE);
            holder.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
            // The image name is built from position+1, so positions 0, 1 and 2 load images 1, 2
            // and 3. DiskCacheStrategy.ALL keeps them in Glide's disk cache.
            Glide.with(context).load("https://www.invest-app.example/public/api/invite/rank/"+(position+1)+".png")
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) holder.getView(R.id.iv_rank));
        }else {
            holder.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_rank).setVisibility(View.GONE);
            // Position 3 shows "4", continuing the count after the three images.
            holder.setText(R.id.tv_rank,String.valueOf(position+1));
        }
        holder.setText(R.id.tv_name,item.name);
        holder.setText(R.id.tv_money,item.money);

    }
}
