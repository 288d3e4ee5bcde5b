/*
 * Binds each SchoolBean.DataBean to one task row. It loads the image with Glide, colors and labels
 * the state view, sets the title and description, and always hides the tip view.
 */
package com.mibenix.xiaozhulicai.modules.xhly3.professor;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.modules.xhly3.SchoolBean;

import java.util.List;

public class SchoolTaskAdapter extends LoadMoreAdapter<SchoolBean.DataBean> {

    public SchoolTaskAdapter(Context context, int layout, List<SchoolBean.DataBean> datas) {
        super(context, layout, datas, false);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, SchoolBean.DataBean t) {
        // The image load is skipped when the image URL is null or empty.
        if (!TextUtils.isEmpty(t.image)) {
            Glide.with(context).load(t.image).into((ImageView) holder.getView(R.id.iv_album));
        }
        // t.color must be a string that Color.parseColor accepts, such as "#45c8ff"; otherwise the
        // call throws.
        holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor(t.color));
        if (!TextUtils.isEmpty(t.value)) {
            // Turns each literal backslash-n pair in the server text into a real line break, so
            // "a\nb" typed as text shows on two lines.
            holder.setText(R.id.tv_state,t.value.replace("\\n","\n"));
        }
        holder.setText(R.id.tv_title,t.title);
        holder.setText(R.id.tv_desc , t.des);
        holder.getView(R.id.tv_tip).setVisibility(View.GONE);
    }
}
