/*
 * Binds one task row: money and name are set as text, and a status image is loaded with Glide.
 */
package com.mibenix.xiaozhulicai.modules.invi.task;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;

import java.util.List;

public class TaskAdapter extends LoadMoreAdapter<TaskBean> {

    public TaskAdapter(Context context, int layoutResId, List<TaskBean> mDatas) {
        super(context, layoutResId, mDatas);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, TaskBean item) {
        holder.setText(R.id.tv_money,item.money);
        holder.setText(R.id.tv_name,item.name);
        // status is appended to a fixed host, so it must hold the image path; a null status
        // produces a path ending in "null".
        Glide.with(context).load("https://www.invest-app.example"+ item.status).into((ImageView) holder.getView(R.id.iv_status));

    }
}
