/*
 * Binds one invited-user row: name, invested amount and award amount, with "0" shown when an
 * amount is empty or null. Tapping a row opens InvitationDetailActivity with that user's uid and
 * name, which the detail screen reads back from its extras.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.InviteList;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class InviteAdapter extends CommonAdapter<InviteList.ListBean> {
    /**
     * Kept to start the detail activity from the row click listener.
     */
    private Context context;

    public InviteAdapter(Context context, int layoutId, List<InviteList.ListBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, InviteList.ListBean invite, int position) {
        holder.setText(R.id.tv_time, invite.getReal_name());
        holder.setText(R.id.tv_invest, TextUtils.isEmpty(invite.getInvest_money()) ? "0" : invite.getInvest_money() + "");
        holder.setText(R.id.tv_award, TextUtils.isEmpty(invite.getAward_money()) ? "0" : invite.getAward_money() + "");
        // The listener is set again on every bind and captures the item being bound, so a recycled
        // row always opens the item it currently shows.
        holder.getConvertView().setOnClickListener((View v) -> {

            Intent intent = new Intent(context, InvitationDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uid", invite.getUid());
            bundle.putString("name", invite.getReal_name());
            intent.putExtras(bundle);
            context.startActivity(intent);
        });
    }
}
