// Stands in for base-rvadapter's LoadMoreWrapper (com.zhy.adapter.recyclerview), which is not
// served: adds the load-more view as a last row and asks for more each time that row is bound.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private final RecyclerView.Adapter innerAdapter;
    private View loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    private boolean isLoadMore(int position) {
        return loadMoreView != null && position >= innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isLoadMore(position)) {
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        innerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadMore(position) ? ITEM_TYPE_LOAD_MORE : innerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + (loadMoreView != null ? 1 : 0);
    }

    public LoadMoreWrapper setLoadMoreView(View loadMoreView) {
        this.loadMoreView = loadMoreView;
        return this;
    }

    public LoadMoreWrapper setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
        return this;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}
