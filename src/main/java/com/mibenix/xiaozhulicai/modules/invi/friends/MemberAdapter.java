/*
 * Binds each friend row to the item layout by copying the name, money and award strings into their
 * text views with no formatting; the list it draws is the one FriendsActivity owns and changes.
 */
package com.mibenix.xiaozhulicai.modules.invi.friends;

import android.content.Context;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Members;

import java.util.List;

/**
 * @描述 好友列表适配器
 */
public class MemberAdapter extends LoadMoreAdapter<Members.MemberSList> {
    public MemberAdapter(Context context, int mLayoutResId, List<Members.MemberSList> mData, boolean isOpenLoadMore) {
        super(context, mLayoutResId, mData, isOpenLoadMore);
    }

    @Override
    protected void convertItem(ItemViewHolder helper, int position, Members.MemberSList model) {
        helper.setText(R.id.tv_name, model.name);
        helper.setText(R.id.tv_money, model.money);
        helper.setText(R.id.tv_award, model.award);
    }
}
