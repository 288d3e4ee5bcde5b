/*
 * Binds each capital record to a row showing an optional month header, an icon, the type, balance,
 * date and a signed amount. It holds the same list the activity fills, with no copy of its own, so
 * it depends on the activity calling notifyDataSetChanged. inflateItemView always builds a
 * DetailViewHolder, which lets onBindViewHolder cast without checking, and tapping a row opens
 * CapitalDetailActivity with that record.
 */
package com.mibenix.xiaozhulicai.modules.user.capital;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.FinanceDetail;
import com.mibenix.xiaozhulicai.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CapitalAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * The constructor replaces this with the list it is given.
     */
    private List<FinanceDetail.DataBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateItemView is the only holder factory and returns a
        // DetailViewHolder for every viewType.
        bindItem((DetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    public CapitalAdapter(List<FinanceDetail.DataBean> items, Context context) {
        this.context = context;
        this.items = items;
    }

    public DetailViewHolder inflateItemView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time, parent, false);
        return new DetailViewHolder(itemView);
    }

    /**
     * Binds the item at the given position to its view.
     *
     * @param holder The ViewHolder for the item that should be bound to the view.
     */
    public void bindItem(DetailViewHolder holder, int position) {
        // Both branches set visibility because row views are recycled: a holder that last showed a
        // header must hide it when reused for a row that is not first of its month.
        if (items.get(position).isFirst()) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(items.get(position).getMonth() + "月");
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        // Relative image paths are resolved against the site host
        String url = items.get(position).getImg();
        if (!url.startsWith("http")) {
            url = "https://www.finance-app.example" + url;
        }
        // DiskCacheStrategy.ALL has Glide keep both the original and the resized image on disk.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iconView);
        FinanceDetail.DataBean item = items.get(position);
        holder.titleText.setText(item.getType());
        holder.subtitleText.setText("余额:" + item.getBalance());
        // time is stored in seconds, so it is scaled to milliseconds for DateUtils.format.
        holder.rightSubtitleText.setText(DateUtils.format(Long.valueOf(item.getTime()) * 1000));
        View view = holder.circleView;
        // The record is passed as the "data" extra, which CapitalDetailActivity reads back with
        // getSerializableExtra.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, CapitalDetailActivity.class).putExtra("data", item)));

        // Types 2, 3 and 6 are shown as outgoing, with a minus sign and the down-circle marker;
        // every other type gets a plus.
        if (item.getIType() == 2 || item.getIType() == 6 || item.getIType() == 3) {
            holder.rightTitleText.setText("-" + item.getMoney());
            view.setBackgroundResource(R.drawable.ic_circle_down);
        } else {
            holder.rightTitleText.setText("+" + item.getMoney());
            view.setBackgroundResource(R.drawable.ic_message_tip);
        }

        // This runs after the sign choice and overrides it: for type 11 the amount appears with no
        // sign, e.g. money "50" shows "50" rather than "+50".
        if (item.getIType() == 11) {
            holder.rightTitleText.setText(item.getMoney());
            view.setBackgroundResource(R.drawable.ic_message_tip);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView subtitleText;
        public TextView rightTitleText;
        public TextView rightSubtitleText;
        public TextView timeText;
        public ImageView iconView;
        public View circleView;

        /**
         * Child views are looked up once per holder so bindItem can reuse them on every rebind.
         */
        public DetailViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_sub_title);
            rightSubtitleText = (TextView) itemView.findViewById(R.id.tv_right_sub_title);
            circleView = itemView.findViewById(R.id.view_circle);
            rightTitleText = (TextView) itemView.findViewById(R.id.tv_right_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_message_icon);
        }
    }

    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
