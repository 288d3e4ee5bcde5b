/*
 * Binds each ACenter to a row with image, title, text, a state icon and a time label whose wording
 * depends on state and type. Each bound holder is recorded in holders along with its latest
 * position. refreshTimeLabels later uses that position to recompute the label for whatever item
 * the holder now shows. end is in seconds and is compared with system time after scaling to
 * milliseconds.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.modules.main.pagerbottom.DensityUtils;
import com.mibenix.xiaozhulicai.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders activity entries. It remembers bound holders so refreshTimeLabels can rewrite their time text
 * in place.
 */
class ACenterAdapter extends LoadMoreAdapter<ACenter> {

    /**
     * Gets each distinct bound holder once and is not cleared here, so its size is the number of
     * holders created.
     */
    private List<ItemViewHolder> holders = new ArrayList<>();

    ACenterAdapter(Context context, int layoutId, List<ACenter> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, final int position, ACenter item) {
        // Only TYPE_ITEM rows are filled; other view types are left untouched.
        if (getItemViewType(position) == TYPE_ITEM) {
            // The lambda captures position at bind time, and that index is what itemClickListener
            // receives.
            holder.view.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            });
            // Rebinding a recycled holder overwrites its position, which keeps refreshTimeLabels
            // pointed at the right item.
            holder.setPosition(position);
            // The contains check keeps one entry per holder, however often it is rebound.
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
            // Only the first item gets the extra 8dp top margin; a recycled holder loses it.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.view.getLayoutParams();
            // Converts 8 dp to pixels for the current screen density.
            int offset = (int) DensityUtils.dp2px(context, 8);
            params.topMargin = position == 0 ? offset : 0;
            holder.view.setLayoutParams(params);
            // img holds only a path, which is appended to the site's base address.
            Glide.with(context)
                    .load("https://www.app-portal.example" + item.img)
                    .into((ImageView) holder.getView(R.id.iv_album));
            holder.setText(R.id.tv_title, item.title);
            holder.setText(R.id.tv_desc, item.cont);
            TextView tvTime = holder.getView(R.id.tv_time);
            ImageView ivIcon = holder.getView(R.id.iv_icon);
            // Items with state 1 get the ongoing icon and primary-color text; any other state gets
            // the ended icon and grey text.
            ivIcon.setImageResource(item.state == 1 ? R.drawable.ic_activity_ing : R.drawable.ic_activity_end);
            tvTime.setTextColor(item.state == 1 ? ContextCompat.getColor(context, R.color.colorPrimary) : Color.parseColor("#646464"));
            // 手机系统时间
            if (item.state == 1) {
                switch (item.type) {
                    case 1: // 倒计时
                        long millisStart = item.end * 1000L;
                        long millis = System.currentTimeMillis();
                        //得到时间差，结束时间 - 系统时间(当前时间)
                        long dis = millisStart - millis;
                        // 一天的毫秒数
                        double day = 1000.0 * 60 * 60 * 24;
                        if (dis > day) {
                            // Example: 1.5 days left is dis = 129,600,000 ms, dis/day = 1.5, and
                            // ceil gives 2, so the label reads 2天后结束 (ends in 2 days).
                            int interval = (int) Math.ceil(dis / day);
                            tvTime.setText(interval + "天后结束");
                        } else if (dis > 1000.0 * 60 * 60 && dis < day) {
                            // Between one hour and one day, DateUtils formats the remaining span;
                            // labels for the last hour come from refreshTimeLabels.
                            tvTime.setText(DateUtils.formatDuration(dis) + "后结束");
                        }
                        break;
                    case 2:
                        // Type 2 says the end time is undecided, type 3 says long-term, and any
                        // other type says in progress.
                        tvTime.setText("结束时间待定");
                        break;
                    case 3:
                        tvTime.setText("长期有效");
                        break;
                    default:
                        tvTime.setText("活动进行中");
                }
            } else { // 结束
                //将时间戳转换成时间
                String time = DateUtils.formatDate("yyyy-MM-dd", item.end * 1000L);
                // Ended items show their end date as yyyy-MM-dd instead of a countdown.
                tvTime.setText(time);
            }
        }
    }

    /**
     * Rewrites only tv_time, and only for type 1 items, for holders whose stored position falls
     * inside data. An exception is logged instead of propagated.
     */
    void refreshTimeLabels() {
        try {
            for (int i = 0; i < holders.size(); i++) {
                if (holders.size() > 0 && data.size() > 0 && holders.get(i).position < data.size()) {
                    // Current time in seconds comes from the first 10 digits of the millisecond
                    // string; this equals millis/1000 while that value has 13 digits.
                    String sStart = String.valueOf(System.currentTimeMillis());
                    long start = Long.parseLong(sStart.substring(0, 10));
                    ACenter item = data.get(holders.get(i).position);
                    // type : 1-倒计时，2-结束时间待定，3-长期有效
                    if (item.type == 1) {
                        // dis is in seconds, so it is scaled by 1000 before comparing with day,
                        // which is in milliseconds.
                        long dis = item.end - start;
                        double day = 1000.0 * 60 * 60 * 24;
                        // Example: dis = 90,000 s gives 90,000,000 ms, which exceeds day
                        // (86,400,000); ceil(1.04) = 2, so the label reads 2 days.
                        if ((dis * 1000) > day) {
                            int interval = (int) Math.ceil((dis * 1000) / day);
                            holders.get(i).setText(R.id.tv_time, interval + "天后结束");
                        }
                        if ((dis * 1000) > 1000.0 * 60 * 60 && (dis * 1000) < day) {
                            holders.get(i).setText(R.id.tv_time, DateUtils.formatDuration(dis * 1000) + "后结束");
                        }
                        // 一小时内，显示倒计时
                        if (dis > 0 && dis <= 60 * 60) {
                            // In the last hour (0 < dis ≤ 3600 s), the label uses the item's
                            // countDown text unchanged.
                            String countDown = data.get(holders.get(i).position).countDown;
                            holders.get(i).setText(R.id.tv_time, countDown + "后结束");
                        }
                        // 活动已经结束
                        if (dis < 0) {
                            // Past the end time the label reads 活动已结束 (activity ended); dis of
                            // exactly 0 matches no branch.
                            holders.get(i).setText(R.id.tv_time, "活动已结束");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }
}
