/*
 * Row binder for a user's projects. convertItem fills name, number, amount, rate, term, state,
 * date and interest from a ListBean, choosing the date and interest labels by the projectType
 * given at construction. The contract button passes the row's contract URL to the listener set
 * with setOnDownloadListener, if one is set.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

import android.content.Context;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.LoadMoreAdapter;
import com.mibenix.xiaozhulicai.bean.Projects;

import java.util.List;

/**
 * 我的项目的一行：projectType 1 竞标中（出借日期、预期收益），2 回款中（回款日期、预期收益），3 已完成（回款日期、已获收益）；
 * 点“合同”把合同地址交给下载监听
 */
public class ProjectAdapter extends LoadMoreAdapter<Projects.ListBean> {

    private final int projectType;
    private OnDownloadListener onDownloadListener;

    public ProjectAdapter(Context context, int layoutId, List<Projects.ListBean> data, int projectType) {
        super(context, layoutId, data);
        this.projectType = projectType;
    }

    @Override
    protected void convertItem(ItemViewHolder holder, int position, Projects.ListBean item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_number, item.getNumber());
        // Item states 2, 3 and 6 each have their own label; any other value, for example 1 or 4,
        // falls through to project_state_incoming.
        holder.setText(R.id.tv_state, context.getString(item.getState() == 2 ? R.string.project_state_biding
                : item.getState() == 3 ? R.string.project_state_review
                : item.getState() == 6 ? R.string.project_state_completed : R.string.project_state_incoming));
        holder.setText(R.id.tv_money, item.getMoney());
        // The rate gets a percent sign appended, so a value of 12 shows as 12%.
        holder.setText(R.id.tv_annual, item.getAnnual() + "%");
        holder.setText(R.id.tv_term, item.getTerm());
        // Only type 1 shows the lending time; types 2, 3 and any other value show the repayment
        // time.
        holder.setText(R.id.tv_date, projectType == 1 ? context.getString(R.string.project_invest_time, item.getTime())
                : context.getString(R.string.project_repay_time, item.getRepay_time()));
        // Only type 3 uses the received-interest label; every other type shows expected interest.
        holder.setText(R.id.tv_interest, context.getString(projectType == 3 ? R.string.project_interest_received
                : R.string.project_interest_expected, item.getInterest()));
        holder.getView(R.id.tv_contract).setOnClickListener(v -> {
            // The listener is read at click time, so one set after the rows are bound still
            // receives clicks.
            if (onDownloadListener != null) {
                onDownloadListener.onDownload(item.getContract());
            }
        });
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public interface OnDownloadListener {
        void onDownload(String url);
    }
}
