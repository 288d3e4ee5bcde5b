/*
 * Adapter for the message-centre list; each PushBean row shows its title and content in the item
 * layout, and paging behaviour comes from LoadMoreAdapter.
 */
package com.mibenix.xiaozhulicai.modules.user.message.list;

import android.content.Context;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.PushBean;

import java.util.List;

public class MessageAdapter extends LoadMoreAdapter<PushBean> {

    public MessageAdapter(Context context, int layoutId, List<PushBean> data) {
        super(context, layoutId, data, false);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, PushBean item) {
        holder.setText(R.id.tv_message_title, item.getTitle());
        holder.setText(R.id.tv_message_content, item.getContent());
    }
}
