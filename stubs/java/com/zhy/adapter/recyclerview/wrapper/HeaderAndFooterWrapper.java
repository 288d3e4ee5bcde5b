// Stands in for base-rvadapter's HeaderAndFooterWrapper (com.zhy.adapter.recyclerview), which is not
// served: wraps a RecyclerView adapter, showing the header views (in the order added) above its rows.
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_HEADER && viewType < BASE_ITEM_TYPE_HEADER + headerViews.size()) {
            return new RecyclerView.ViewHolder(headerViews.get(viewType - BASE_ITEM_TYPE_HEADER)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= headerViews.size()) {
            innerAdapter.onBindViewHolder(holder, position - headerViews.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerViews.size() ? BASE_ITEM_TYPE_HEADER + position
                : innerAdapter.getItemViewType(position - headerViews.size());
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + innerAdapter.getItemCount();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }
}
