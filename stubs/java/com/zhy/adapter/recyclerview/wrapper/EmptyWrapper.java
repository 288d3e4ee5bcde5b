// Stands in for base-rvadapter's EmptyWrapper (com.zhy.adapter.recyclerview), which is not served:
// shows the empty view as the only row while the wrapped adapter has no rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter innerAdapter;
    private View emptyView;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    private boolean isEmpty() {
        return emptyView != null && innerAdapter.getItemCount() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isEmpty()) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : innerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : innerAdapter.getItemCount();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
