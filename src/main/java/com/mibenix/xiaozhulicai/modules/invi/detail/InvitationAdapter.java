/*
 * Binds each detail row to the item layout: the time field becomes a formatted date or fixed text,
 * and invest and award are shown as received.
 */
package com.mibenix.xiaozhulicai.modules.invi.detail;

import android.content.Context;
import android.text.TextUtils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * @描述 好友投资详细适配器
 */
public class InvitationAdapter extends LoadMoreAdapter<Detail.ListBean> {
    public InvitationAdapter(Context context, int mLayoutResId, List<Detail.ListBean> mData, boolean isOpenLoadMore) {
        super(context, mLayoutResId, mData, isOpenLoadMore);
    }

    @Override
    protected void convertItem(ItemViewHolder helper, int position, Detail.ListBean model) {
        // An empty or "0" time gets the fixed text instead of a date; otherwise the value is
        // parsed and scaled by 1000 to milliseconds for Date, e.g. "1500000000" becomes
        // 1500000000000.
        if (TextUtils.isEmpty(model.time) || model.time.equals("0")) {
            helper.setText(R.id.tv_time, "未还款标的");
        } else {
            // time is in seconds
            helper.setText(R.id.tv_time, DateUtil.dateFormat.format(new Date(Long.valueOf(model.time) * 1000)));
        }
        helper.setText(R.id.tv_invest, model.invest);
        helper.setText(R.id.tv_award, model.award);
    }

}
