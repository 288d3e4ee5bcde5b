/*
 * Binds each loan listing row: the rate, term, name and number, remaining amount, bonus-rate tag,
 * and either a start countdown or a status badge. It wires the submit button to login, account
 * opening or bidding, depending on the saved session. Every holder bound in convertItem is kept in
 * holders. Later calls to refreshCountDowns use them to rewrite the button text from each item's
 * countDown field and rebind the click. A holder must be bound at least once before
 * refreshCountDowns can reach it.
 */
package com.mibenix.xiaozhulicai.modules.main.financial;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Mark;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.binding.BidingActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.utils.DateUtils;
import com.mibenix.xiaozhulicai.utils.SpanUtils;
import com.mibenix.xiaozhulicai.view.widget.TypeView;

import java.util.ArrayList;
import java.util.List;

class MarkAdapter extends LoadMoreAdapter<Mark> {

    /**
     * Grows by each distinct holder bound and is never cleared, so recycled holders are revisited
     * under whatever position they last received.
     */
    private List<ItemViewHolder> holders = new ArrayList<>();

    MarkAdapter(Context context, int layoutId, List<Mark> data, boolean load) {
        super(context, layoutId, data, load);
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Mark item) {
        // Rows of any other view type get no binding here.
        if (getItemViewType(position) == TYPE_ITEM) {
            // refreshCountDowns finds the item through the holder's stored position, so it must be
            // updated on every bind.
            holder.setPosition(position);
            TypeView typeBd = holder.getView(R.id.type_bd);
            TypeView typeBd2 = holder.getView(R.id.type_bd_2);
            TextView tagTip = holder.getView(R.id.tv_bd_tip);
            ImageView ivTip = holder.getView(R.id.iv_bd_tip);
            TextView rate = holder.getView(R.id.tv_bd_rate);
            ImageView ivBd = holder.getView(R.id.iv_full);
            TextView tvSubmit = holder.getView(R.id.tv_bd_submit);
            ConstraintLayout rrContent = holder.getView(R.id.rr_content);
            int status = item.state;
            // current time in seconds
            long nowSecond = Long.parseLong(String.valueOf(System.currentTimeMillis()).substring(0, 10));
            // The countdown runs while the start time, in seconds, is still ahead of now; the same
            // test in refreshCountDowns compares in milliseconds instead.
            boolean isCountDown = data.get(position).uptime > nowSecond;
            int plantType = item.type;
            String rateStr = item.annual + "%";
            //点击
            bindSubmitClick(holder, item, isCountDown);

            // Holders are kept so refreshCountDowns can refresh rows later; the contains check stops a
            // reused holder from being added twice.
            if (!holders.contains(holder)) {
                holders.add(holder);
            }
            // Type 2 shows only the second TypeView; any other type shows its own type there plus
            // a type-2 badge in the first, e.g. type 1 gives 1 and 2.
            if (plantType != 2) {
                typeBd2.setType(plantType);
                typeBd.setType(2);
                typeBd.setVisibility(View.VISIBLE);
            } else {
                typeBd2.setType(plantType);
                typeBd.setVisibility(View.GONE);
            }
            // Plain rate, e.g. annual "8" becomes "8%"; for bonus-rate items it is replaced below
            // with "8%+1%", spanned from the first percent sign.
            rate.setText(SpanUtils.getInstance().spanAfterLastPercent(rateStr));
            holder.setText(R.id.tv_bd_time, item.term);
            holder.setSpannedText(R.id.tv_bd_name, Html.fromHtml(String.format("<font>%s</font>", item.name) + String.format("<small><font color=#909090>[%s]</font></small>", item.number)));
            // Remaining amount is money minus hcmoney as floats, truncated to int: "10000" and
            // "2500.5" give 7499. A non-numeric string throws NumberFormatException.
            holder.setSpannedText(R.id.tv_bd_balance, Html.fromHtml("<font>剩余</font>" + "<big><font  color=#323232>" + (int) (Float.valueOf(item.money) - Float.valueOf(item.hcmoney)) + "</font></big>元"));
            if (item.add_annual_flag == 1) {
                tagTip.setText("加息标");
                ivTip.setVisibility(View.VISIBLE);
                tagTip.setVisibility(View.VISIBLE);
                ivTip.setImageResource(R.drawable.ic_annual_add);
                rate.setText(SpanUtils.getInstance().spanAfterFirstPercent(String.format("%s%%+%s%%", item.annual, item.add_annual)));
            } else {
                tagTip.setVisibility(View.GONE);
                ivTip.setVisibility(View.GONE);
            }
            // A term containing the month character gets the monthly-interest description; any
            // other term gets the single repayment description.
            if (item.term.contains("月")) {
                holder.setText(R.id.tv_bd_desc, "按月付息到期还本");
            } else {
                holder.setText(R.id.tv_bd_desc, "一次性还本付息");
            }
            // Full (4) and finished (6) items never count down. Otherwise the button shows the
            // seconds left, e.g. 90 seconds ahead is formatted from 90.
            if (isCountDown && status != 4 && status != 6) {
                ivBd.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
                rrContent.setAlpha(1.0f);
                tvSubmit.setText(DateUtils.formatCountDown((int) (data.get(position).uptime - nowSecond)));
                tvSubmit.setBackgroundResource(R.drawable.ic_count_down);
            } else {
                // Only status 2 keeps the button, full opacity and no badge; every other status
                // dims the row to half and shows the badge.
                tvSubmit.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
                rrContent.setAlpha((status == 2) ? 1.0f : 0.5f);
                ivBd.setVisibility((status == 2) ? View.GONE : View.VISIBLE);
                tvSubmit.setBackgroundResource(R.drawable.ic_background_button);
                tvSubmit.setText("立即出借");
                // The review image is also the fallback for any status not listed, not just 3 and
                // 16.
                int ivRsc = R.drawable.ic_bd_review;
                if (status == 3 || status == 16) {
                    ivRsc = R.drawable.ic_bd_review;
                } else if (status == 4) {
                    ivRsc = R.drawable.ic_bd_full;
                } else if (status == 6) {
                    ivRsc = R.drawable.ic_bd_finish;
                }
                if (status != 2)
                    Glide.with(context).load(Integer.valueOf(ivRsc)).into((ImageView) holder.getView(R.id.iv_full));
                // This visibility is only reset in the non-countdown branch, so a recycled holder
                // keeps whatever the previous row set while counting down.
                if (item.type == 2) {
                    typeBd2.setVisibility(View.GONE);
                } else {
                    typeBd2.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Replaces the listener on each call. Because isCountDown is captured, taps do nothing until a
     * later rebind passes false. With no user it opens UserActivity, with empty accounts
     * OpenAccountActivity, otherwise BidingActivity with the item id under "id".
     */
    private void bindSubmitClick(ItemViewHolder holder, Mark item, boolean isCountDown) {
        TextView tvSubmit = holder.getView(R.id.tv_bd_submit);
        tvSubmit.setOnClickListener(v -> {
            if (!isCountDown) {
                if (UserSession.loadUser() == null) {
                    Intent intent = new Intent(context, UserActivity.class);
                    context.startActivity(intent);
                } else if (TextUtils.isEmpty(UserSession.loadUser().getData().getAccounts())) {
                    Intent intent = new Intent(context, OpenAccountActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, BidingActivity.class);
                    intent.putExtra("id", item.id);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Updates bound rows in place without notifying the adapter, so only holders collected by
     * convertItem change.
     */
    void refreshCountDowns() {
        try {
            for (int i = 0; i < holders.size(); i++) {
                if (holders.size() > 0 && data.size() > 0) {
                    // Skips holders whose stored position is past the end of data, e.g. after the
                    // list shrank.
                    if (holders.get(i).position < data.size()) {
                        Mark item = data.get(holders.get(i).position);
                        // uptime is in seconds, so it is scaled to milliseconds before comparing:
                        // 5 seconds ahead is 5000 ms ahead.
                        boolean isCountDown = item.uptime * 1000L > System.currentTimeMillis();
                        ImageView ivBd = holders.get(i).getView(R.id.iv_full);
                        TextView tvSubmit = holders.get(i).getView(R.id.tv_bd_submit);
                        // The countdown text is read from item.countDown, not computed here, so it
                        // only changes if that field is updated elsewhere.
                        tvSubmit.setText(isCountDown ? item.countDown : "立即出借");
                        tvSubmit.setBackgroundResource(isCountDown ? R.drawable.ic_count_down : R.drawable.ic_background_button);
                        // A visible badge marks a non-open status; once its countdown is over the
                        // button is hidden, while open rows keep it.
                        if (ivBd.getVisibility() == View.VISIBLE && !isCountDown) {
                            tvSubmit.setVisibility(View.GONE);
                        } else {
                            tvSubmit.setVisibility(View.VISIBLE);
                        }
                        bindSubmitClick(holders.get(i), item, isCountDown);
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, so holders after the failing one keep their old text
            // until the next call.
            Logger.e(e.getMessage());
        }
    }
}
