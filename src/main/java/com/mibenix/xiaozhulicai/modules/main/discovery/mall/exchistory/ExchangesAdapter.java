/*
 * Fills one exchange-history row with the record's name, time, quantity, points cost, image and a
 * status line. Physical and virtual goods get different status text.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.exchistory;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Exchanges;
import com.mibenix.xiaozhulicai.utils.DateUtil;

import java.util.List;

public class ExchangesAdapter extends LoadMoreAdapter<Exchanges> {

    public ExchangesAdapter(Context context, int layoutId, List<Exchanges> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Exchanges exchanges) {

        holder.setText(R.id.tv_name, exchanges.name);
        // time is in seconds and is multiplied by 1000L into milliseconds as a long before
        // formatting, so the product cannot overflow int.
        holder.setText(R.id.tv_time, DateUtil.dateFormat.format(exchanges.time * 1000L));
        holder.setText(R.id.tv_number, "数量" + exchanges.number);
        // Only a literal ".00" is removed: "120.00" shows as 120, while "12.50" stays as it is. A
        // null integral would throw here.
        holder.setText(R.id.tv_bp, "-" + exchanges.integral.replace(".00", "") + "积分");

        if (exchanges.img != null) {

            String url = exchanges.img;

            // A relative path gets the host prefixed. Any value starting with http is loaded as
            // given, and a null img loads nothing into the view.
            if (!url.startsWith("http")) {
                url = "https://www.shop-host.example" + url;
            }

            Glide.with(context).load(url).into((ImageView) holder.getView(R.id.iv_album));
        }

        // virtual 0 shows the logistics label. Any other value shows the activation code, or
        // pending text while the key is empty or null.
        if (exchanges.virtual == 0) {
            holder.setText(R.id.tv_status, "查看物流");
        } else {
            if (TextUtils.isEmpty(exchanges.key)) {
                holder.setText(R.id.tv_status, "激活码：" + "生成中");
            } else {
                holder.setText(R.id.tv_status, "激活码：" + exchanges.key);
            }
        }

    }
}
