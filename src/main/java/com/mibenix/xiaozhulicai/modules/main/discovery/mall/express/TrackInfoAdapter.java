package com.mibenix.xiaozhulicai.modules.main.discovery.mall.express;

import android.content.Context;
import android.widget.ImageView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.TrackInfo;

import java.util.List;

/**
 * Fills each tracking row with the status description and date, and marks the first row with a
 * separate icon.
 */
public class TrackInfoAdapter extends LoadMoreAdapter<TrackInfo> {

    public TrackInfoAdapter(Context context, int layoutId, List<TrackInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, TrackInfo trackInfo) {

        holder.setText(R.id.tv_express, trackInfo.StatusDescription);
        holder.setText(R.id.tv_time, trackInfo.Date);

        ImageView imageView = holder.getView(R.id.iv_status);

        // the newest entry comes first and is highlighted
        if (position == 0) {
            // Both branches set the icon because row views are recycled. Without the else, a
            // reused row could keep the highlighted icon.
            imageView.setImageResource(R.drawable.logistical_current);
        } else {
            imageView.setImageResource(R.drawable.logistical);
        }
    }
}
