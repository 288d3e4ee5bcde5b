/*
 * Binds each introduce entry's title and content into its row's two text views, reusing the shared
 * load-more adapter for list handling.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.content.Context;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Introduce;

import java.util.List;

public class IntroduceAdapter extends LoadMoreAdapter<Introduce> {

    public IntroduceAdapter(Context context, int layoutId, List<Introduce> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Introduce introduce) {
        holder.setText(R.id.tv_title, introduce.title);
        holder.setText(R.id.tv_content, introduce.content);
    }
}
