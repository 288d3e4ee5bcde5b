/*
 * Binds each recommended loan row of a load-more list and supplies one banner page holder for the
 * home screen. The constructor registers a single item click listener that opens DetailActivity
 * with the tapped item's id. convertItem fills a row's type badge, rate text, term, name and
 * remaining amount. BannerHolder builds one center-cropped ImageView in createView, and UpdateUI
 * then loads the image into it with Glide and attaches its click.
 */
package com.mibenix.xiaozhulicai.modules.main.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Index;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.binding.deetail.DetailActivity;
import com.mibenix.xiaozhulicai.utils.SpanUtils;
import com.mibenix.xiaozhulicai.view.widget.TypeView;
import com.mibenix.xiaozhulicai.view.widget.banner.holder.Holder;

import java.util.List;

/**
 * 首页推荐标：类型、利率、期限、名称、剩余金额；点击打开标的详情
 */
public class MarkAdapter extends LoadMoreAdapter<Index.MarksBean> {

    public MarkAdapter(Context context, int layoutId, List<Index.MarksBean> data) {
        super(context, layoutId, data);
        // The position is looked up in the data list given to this constructor, and that item's id
        // goes out as the "id" extra.
        setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(context, DetailActivity.class);
            intent.putExtra("id", data.get(position).getId());
            context.startActivity(intent);
        });
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Index.MarksBean item) {
        TypeView type = holder.getView(R.id.type_bd);
        type.setType(item.type);
        // When add_annual_flag is 1 the rate shows base plus bonus: annual "8" with add_annual
        // "1.5" gives "8%+1.5%". Any other flag gives just "8%". The doubled %% in the format
        // string produces a literal percent sign.
        String rate = item.add_annual_flag == 1
                ? String.format("%s%%+%s%%", item.annual, item.add_annual) : item.annual + "%";
        TextView rateText = holder.getView(R.id.tv_bd_rate);
        rateText.setText(SpanUtils.getInstance().spanAfterFirstPercent(rate));
        holder.setText(R.id.tv_bd_time, item.term);
        holder.setText(R.id.tv_bd_name, item.name);
        holder.setText(R.id.tv_bd_balance, "剩余" + item.dif_money + "元");
    }

    /**
     * 首页滚动图的一页：图片，点击打开它的链接
     */
    public static class BannerHolder implements Holder<Index.BannerBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // UpdateUI draws into this field, so createView has to run first.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Index.BannerBean data) {
            Glide.with(context).load(data.getImg()).into(imageView);
            imageView.setOnClickListener(v -> {
                // A banner with a null or empty url still takes taps but opens nothing.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", data.getUrl());
                    context.startActivity(intent);
                }
            });
        }
    }
}
