/*
 * Binds each record in a paged list to a row: its name, a formatted date, and a signed amount
 * coloured by whether it is a gain or a spend.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Integrals;
import com.mibenix.xiaozhulicai.utils.DateUtil;

import java.util.List;

public class IntegralRecordAdapter extends LoadMoreAdapter<Integrals> {

    public IntegralRecordAdapter(Context context, int layoutId, List<Integrals> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Integrals integral) {
        holder.setText(R.id.tv_title,integral.name);
        // time is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic for
        // the formatter.
        holder.setText(R.id.tv_sub_title, DateUtil.DATE_FORMAT.format(integral.time*1000L));
        // A value without a minus sign counts as a gain, so "50" shows as "+50" in the accent
        // colour, while "-20" is shown unchanged in the text colour.
        if (!integral.integral.contains("-")) {
            holder.setText(R.id.tv_bp,"+"+ integral.integral);
            holder.setTextColor(R.id.tv_bp, ContextCompat.getColor(context,R.color.colorAccent));
        }else {
            holder.setText(R.id.tv_bp, integral.integral);
            holder.setTextColor(R.id.tv_bp, ContextCompat.getColor(context,R.color.colorText));
        }
    }
}
