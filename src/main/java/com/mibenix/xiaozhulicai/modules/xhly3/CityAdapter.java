/*
 * Binds each CityBean row in the picker lists: it shows the name and shows the state icon only
 * when isSelect is set, and it colours the name one way when selected and another way otherwise.
 */
package com.mibenix.xiaozhulicai.modules.xhly3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.CityBean;

import java.util.List;

public class CityAdapter extends LoadMoreAdapter<CityBean> {
    public CityAdapter(Context context, int layoutResId, List<CityBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, CityBean cityModel) {
        holder.setText(R.id.tv_item, cityModel.name);
        holder.getView(R.id.iv_state).setVisibility(cityModel.isSelect?View.VISIBLE:View.GONE);
        // Rows are recycled, so both branches must set a colour; otherwise a reused row would keep
        // the colour of an earlier item.
        if(cityModel.isSelect) {
            ((TextView)holder.getView(R.id.tv_item)).setTextColor(Color.parseColor("#eb0a0a"));
        }else {
            ((TextView)holder.getView(R.id.tv_item)).setTextColor(Color.parseColor("#2b2b2b"));
        }
    }
}
