/*
 * Lists invitation reward records from a list of InviDetail.DataBean. An optional footer view can
 * take one extra position after the last record. Row holders are inflated and bound with
 * ButterKnife, and bindItemHolder fills the date, invested amount and award amount for item rows.
 * A footer holder wraps the supplied view unbound and is never filled. Attaching the adapter
 * registers a scroll listener that reports reaching the bottom through OnScrollToBottomListener.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.InviDetail;
import com.mibenix.xiaozhulicai.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter {
    final static private int TYPE_ITEM = 0;
    final static private int TYPE_FOOTER = 1;
    private List<MyViewHolder> holders = new ArrayList<>();
    private Context context;
    private int lastPosition = 0;
    private List<InviDetail.DataBean> dataList;
    private DetailAdapter.OnItemClickListener itemClickListener;
    private DetailAdapter.OnScrollToBottomListener scrollListener;
    private android.support.v7.widget.RecyclerView recyclerView;
    private View footerView;

    public DetailAdapter(Context context, List<InviDetail.DataBean> listData) {
        this.context = context;
        dataList = listData;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, final int position) {
        bindItemHolder((DetailAdapter.MyViewHolder) holder, position);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public DetailAdapter.MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View item;
        DetailAdapter.MyViewHolder holder;
        // A footer request with no footer set falls back to an ordinary inflated row.
        if (viewType == TYPE_FOOTER && footerView != null) {
            item = footerView;
            holder = new DetailAdapter.MyViewHolder(item, TYPE_FOOTER);
        } else {
            item = LayoutInflater.from(context).inflate(R.layout.item_invitation, parent, false);
            // Sizes the inflated row through the autolayout library before it is wrapped in a
            // holder.
            com.zhy.autolayout.utils.AutoUtils.autoSize(item);
            holder = new DetailAdapter.MyViewHolder(item, TYPE_ITEM);
        }
        return holder;
    }

    public void bindItemHolder(DetailAdapter.MyViewHolder holder, int position) {
        int itemViewType = this.getItemViewType(position);
        if (itemViewType == TYPE_ITEM) {
            // An award time of "0" shows the placeholder text; any other value is formatted by
            // DateUtils.
            String award_time = dataList.get(position).getAward_time().equals("0") ? "未产生" : DateUtils.formatDate(dataList.get(position).getAward_time());
            holder.mTvMaster.setText(award_time);
            holder.mTvMoney.setText(dataList.get(position).getInvest_money());
            holder.mTvMoneyTake.setText(dataList.get(position).getAward_money());
        }
    }




    @Override
    public int getItemCount() {
        // A null data list counts as empty. With 10 records and a footer the count is 11, and the
        // footer sits at position 10.
        int itemCount = dataList == null ? 0 : dataList.size();
        if (footerView != null) {
            itemCount += 1;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // Only the last position becomes the footer, and only while a footer view is set.
        if (footerView != null && position == getItemCount() - 1 && footerView != null) {
            type = TYPE_FOOTER;
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(android.support.v7.widget.RecyclerView r) {
        try {
            // The recycler view is stored only on the first attach; later attaches keep the first
            // one and add the scroll listener to it.
            if (this.recyclerView == null && this.recyclerView != r) {
                this.recyclerView = r;
            }

            assert this.recyclerView != null;

            this.recyclerView.addOnScrollListener(new android.support.v7.widget.RecyclerView.OnScrollListener() {
                public void onScrolled(android.support.v7.widget.RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A false result from canScrollVertically(1) means nothing is left below. Each
                    // scroll event at the bottom calls the listener again, so it can fire more
                    // than once.
                    if (!recyclerView.canScrollVertically(1) && scrollListener != null) {
                        scrollListener.onScrolledToBottom();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // The count already includes the new footer here, so getItemCount() - 1 is the footer's
        // position.
        notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    public void setOnScrollToBottomListener(DetailAdapter.OnScrollToBottomListener listener) {
        scrollListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public interface OnScrollToBottomListener {
        void onScrolledToBottom();
    }

    class MyViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mTvMaster;
        @BindView(R.id.tv_invest)
        TextView mTvMoney;
        @BindView(R.id.tv_award)
        TextView mTvMoneyTake;

        public int viewType = TYPE_ITEM;

        /**
         * Only item holders are bound; a footer holder's text fields stay null, which is why
         * bindItemHolder checks the view type first.
         */
        MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == TYPE_ITEM) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
