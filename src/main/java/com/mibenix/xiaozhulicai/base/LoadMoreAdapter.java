/*
 * RecyclerView adapter that lays out an optional header row, the data rows, an optional footer
 * row, and an empty row that is counted only while the list is empty. getItemCount and
 * getItemViewType work out each row's position from which of these views are set.
 * createItemViewHolder and bindViewHolder turn each view type into a holder, and subclasses fill
 * data rows through convertItem. Once the adapter is attached to a RecyclerView, a scroll listener
 * calls the load-more listener when the list reaches its bottom and the data size is a whole
 * multiple of the page size, switching the footer between its progress and no-more states. The
 * helpers that inflate the footer and empty layouts need the stored RecyclerView, so they act only
 * after attachment.
 */
package com.mibenix.xiaozhulicai.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 基类适配器
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter {

    /**
     * 上下文
     */
    protected Context context;
    /**
     * Set by the first onAttachedToRecyclerView and never replaced; the inflate helpers do nothing
     * while it is null.
     */
    private RecyclerView recyclerView;
    protected List<T> data;
    /**
     * Header, footer and empty rows each reuse this one View instance, which createItemViewHolder
     * hands out as it is, so there is at most one row of each kind.
     */
    private View headerView;
    private View footerView;
    private View emptyView;
    private int layoutId;
    /**
     * View type codes returned by getItemViewType; TYPE_ITEM is protected so subclasses can
     * compare against it.
     */
    private int TYPE_FOOTER = 4;
    private int TYPE_HEADER = 3;
    private int TYPE_EMPTY = 2;
    protected int TYPE_ITEM = 1;
    private boolean loadMoreEnabled = true;
    /**
     * Load more is requested only when the data size is at least this value and a whole multiple
     * of it; see the scroll listener.
     */
    private int pageSize = 10;
    private OnLoadMoreListener loadMoreListener;
    protected OnItemClickListener itemClickListener;

    /**
     * Keeps the caller's list itself, so changes the caller makes to it appear after the next
     * notify.
     */
    public LoadMoreAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public LoadMoreAdapter(Context context, int layoutId, List<T> data, boolean loadMoreEnabled) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * Item rows inflate layoutId fresh each time with attachToRoot false, which leaves adding the
     * view to RecyclerView; header, footer and empty types reuse their single stored View.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_EMPTY) {
            view = emptyView;
        }
        if (viewType == TYPE_HEADER) {
            view = headerView;
        }
        if (viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        }
        if (viewType == TYPE_FOOTER) {
            view = footerView;
        }
        return new ItemViewHolder(view);
    }

    /**
     * Only item rows are bound; with a header set the item at adapter position p is data.get(p - 1),
     * and the item's data index is what convertItem and the click listener get.
     */
    public void bindViewHolder(final ItemViewHolder holder, int adapterPosition) {
        if (getItemViewType(adapterPosition) == TYPE_ITEM) {
            // Example: with a header set, adapter position 3 maps to data index 2, which both
            // convertItem and the click listener receive.
            final int position = headerView != null ? adapterPosition - 1 : adapterPosition;
            convertItem(holder, position, data.get(position));
            if (holder.view != null) {
                // throttleFirst passes only the first click in each one-second window, so a double
                // tap fires one onItemClick. itemClickListener is read at click time, so a
                // listener set later still applies, and errors go to the empty handler.
                RxView.clicks(holder.view).throttleFirst(1, TimeUnit.SECONDS).subscribe(click -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.view, position);
                    }
                }, throwable -> {
                });
            }
        }
    }

    /**
     * Every holder comes from createItemViewHolder, so the cast to ItemViewHolder holds.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager;
        // On a grid the footer spans the whole row, while header, empty and data rows take one
        // span each.
        if ((manager = recyclerView.getLayoutManager()) instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
        try {
            // Only the first RecyclerView is kept; each call adds another scroll listener to that
            // stored view.
            if (this.recyclerView == null) {
                this.recyclerView = recyclerView;
            }
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // canScrollVertically(1) is false once the list cannot move any further down,
                    // which means the bottom has been reached.
                    if (!recyclerView.canScrollVertically(1)) {
                        //没有数据
                        if (data != null && data.size() == 0) {
                            // Footer visibility follows the data: hidden for an empty list, shown
                            // when there are rows, and left unchanged for null data.
                            hideFooter();
                        }
                        //有数据，展示加载更多
                        if (data != null && data.size() > 0)
                            showFooter();
                        // 有监听，有数据，有可能有下一页的数据
                        if (loadMoreListener != null && data != null && data.size() >= pageSize && data.size() % pageSize == 0) {
                            // A full last page suggests more data. With pageSize 10, sizes 10 and
                            // 20 request more, while 25 and 0 fall through to showNoMore, as do a
                            // missing listener and null data.
                            loadMoreListener.onLoadMore();
                            //设置加载更多状态
                            showLoadingMore();
                        } else {
                            showNoMore();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: a header, a footer and 3 items give 5. An empty list with a header, footer and
     * empty view gives 3.
     */
    @Override
    public int getItemCount() {
        // Null data counts as zero rows. This method also toggles the empty view's visibility each
        // time it is called.
        int count = data == null ? 0 : data.size();
        if (data != null && data.size() > 0 && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (footerView != null) {
            count += 1;
        }
        if (headerView != null) {
            count += 1;
        }
        if (emptyView != null && data != null && data.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            count += 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Footer is tested first, so it takes position 0 when it is the only row. Example: header,
        // 3 items, footer gives 0 header, 1 to 3 items, 4 footer.
        if (position == getItemCount() - 1 && footerView != null) {
            return TYPE_FOOTER;
        } else if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        } else if (data.size() == 0 && emptyView != null) {
            return TYPE_EMPTY;
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Fills one data row; position is the index into data, already adjusted for the header.
     */
    protected abstract void convertItem(ItemViewHolder holder, int position, T t);


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches findViewById results by id for getView; the setText helpers search itemView
         * directly instead.
         */
        public SparseArray<View> viewCache;
        public View view;
        /**
         * Changed only through setPosition; the adapter's binding does not set it.
         */
        public int position = 0;

        public ItemViewHolder(View v) {
            super(v);
            this.view = v;
            this.viewCache = new SparseArray<>();
        }

        /**
         * 设置 position
         */
        public void setPosition(int pos) {
            this.position = pos;
        }

        public void setText(int id, String text) {
            TextView v = (TextView) itemView.findViewById(id);
            v.setText(text);
        }

        public void setTextColor(int id, int color) {
            TextView v = (TextView) itemView.findViewById(id);
            v.setTextColor(color);
        }

        /**
         * 设置text
         */
        public void setSpannedText(int id, android.text.Spanned text) {
            TextView v = (TextView) itemView.findViewById(id);
            v.setText(text);
        }

        /**
         * 通过id获取控件
         */
        public <V extends View> V getView(@IdRes int resId) {
            // A missing id stores null, so that id is searched again on the next call.
            View v = viewCache.get(resId);
            if (v == null) {
                v = view.findViewById(resId);
                viewCache.put(resId, v);
            }
            // Unchecked cast: the caller's declared type must match the view, or a
            // ClassCastException is raised where the result is used.
            return (V) v;
        }
    }

    /**
     * 添加底部视图
     */
    public LoadMoreAdapter setFooterView(View footerView) {
        // The footer is assigned before notifying, so getItemCount already includes it and
        // getItemCount() - 1 is the footer's position.
        this.footerView = footerView;
        notifyItemInserted(getItemCount() - 1);
        return this;
    }

    public LoadMoreAdapter setHeaderView(View headerView) {
        this.headerView = headerView;
        // The header takes position 0 and shifts every data row down by one.
        notifyItemInserted(0);
        return this;
    }

    public LoadMoreAdapter setEmptyView(@NonNull View emptyView) {
        this.emptyView = emptyView;
        // The empty row is counted only while data is empty.
        if (data != null && data.size() == 0) {
            notifyItemInserted(0);
        }
        return this;
    }

    /**
     * Called from the scroll listener each time the bottom is reached with a full page, so it can
     * fire again before new data arrives.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * position is the data index, not the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 显示加载更多
     */
    public void showLoadingMore() {
        // The footer must contain views with the ids tv_tip_no_more and progress_more; showNoMore
        // swaps the same two views back.
        if (footerView != null) {
            footerView.findViewById(R.id.tv_tip_no_more).setVisibility(View.GONE);
            footerView.findViewById(R.id.progress_more).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示没有更多
     */
    public void showNoMore() {
        if (footerView != null) {
            footerView.findViewById(R.id.tv_tip_no_more).setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.progress_more).setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the footer View's visibility; its row stays counted in getItemCount.
     */
    private void hideFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    private void showFooter() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加加载更多尾部
     */
    public void addLoadMoreFooter() {
        // Does nothing until onAttachedToRecyclerView has stored the RecyclerView; it is passed as
        // parent only for layout params, and setFooterView then notifies the insert.
        if (context != null && recyclerView != null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.item_more, recyclerView, false);
            setFooterView(footerView);
        }
    }

    /**
     * 初始化空视图
     */
    public void initEmptyView() {
        // Unlike setEmptyView, this sends no change notification, so the empty row appears only
        // when the adapter next refreshes.
        if (context != null && recyclerView != null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty, recyclerView, false);
        }
    }

    /**
     * 展示空视图并设置图标
     *
     * @param resId 图标
     */
    public void showEmptyImage(int resId) {
        // Replaces any earlier empty view with a new inflation and loads the drawable resource
        // into its view_empty image through Glide.
        if (context != null && recyclerView != null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.item_empty, recyclerView, false);
            Glide.with(context).load(Integer.valueOf(resId)).into((ImageView) emptyView.findViewById(R.id.view_empty));
        }
    }

    /**
     * 设置每页多少个数据
     */
    public LoadMoreAdapter setPageSize(int pageSize) {
        // Returns this for chaining; the new size changes the multiple test in the scroll
        // listener.
        this.pageSize = pageSize;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }
}
