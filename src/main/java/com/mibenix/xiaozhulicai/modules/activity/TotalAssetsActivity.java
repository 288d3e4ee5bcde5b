/*
 * Shows the logged-in user's asset summary and fades the toolbar in as the page scrolls. initViews
 * makes the status bar and toolbar transparent with an invisible title and registers the activity
 * as the scroll listener. It then requests the summary for the stored phone and token; a result
 * goes to showSummary and an error becomes a toast. The annotated view fields are filled by
 * TotalAssetsActivity_ViewBinding.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Summary;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class TotalAssetsActivity extends AbsActivity implements NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.my_toolbar)
    XZToolbar mXZToolbar;
    @BindView(R.id.smooth_parent)
    NestedScrollView mScrollView;
    @BindView(R.id.iv_mine_top_circle)
    ImageView mMineCircle;
    @BindView(R.id.tv_total_revenue)
    TextView mTvTotalRevenue;
    @BindView(R.id.tv_join_day)
    TextView mTvJoinDay;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_capital)
    TextView mTvCapital;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;
    @BindView(R.id.tv_freeze)
    TextView mTvFreeze;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_yesterday)
    TextView mTvYesterday;
    @BindView(R.id.tv_agent)
    TextView mTvActivity;
    @BindView(R.id.tv_invitation)
    TextView mTvInvitation;
    @BindView(R.id.tv_invest)
    TextView mTvInvest;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.tv_other)
    TextView mTvOther;

    @Override
    public void initViews() {

        // Colour int 0 is fully transparent, so the header image shows behind the status bar.
        StatusBarHelper.getInstance().setStatusBarColor(this, 0);

        mXZToolbar.Translucent()
                .setLeftVisible(true)
                .setCenterVisible(true, "资产分析")
                .setBackListener(this);
        // Title alpha starts at 0 to match the unscrolled state that onScrollChange restores when
        // scrollY is 0 or below.
        mXZToolbar.getCenter().setTextColor(Color.argb(0, 255, 255, 255));
        mScrollView.setOnScrollChangeListener(this);

        // bindToLifecycle ends the stream with the activity's lifecycle, so a late response does
        // not reach views that have been unbound.
        ApiClient.getInstance().getSummary(getUserPost().getPhone(), getUserPost().getToken())
                .compose(bindToLifecycle())
                .subscribe(this::showSummary, e -> showToast(e.getMessage()));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_total_assets;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Values of zero or below, such as overscroll, reset both colours to transparent. Every
        // other value takes the else branch.
        if (scrollY <= 0) {
            mXZToolbar.setBackgroundColor(Color.argb(0, 72, 93, 167));
            mXZToolbar.getCenter().setTextColor(Color.argb(0, 255, 255, 255));
        } else if (scrollY > 0){
            // fade in over the first 300px of scrolling
            float scale = 255.0f;
            // The float divisor avoids integer division. For scrollY 150 the fraction is 0.5 and
            // alpha 127.5, cast to 127; for scrollY 600 the value is clamped to 300, giving 1.0
            // and alpha 255.
            float fraction = (scrollY > 300 ? 300 : scrollY) / 300.0f;
            float alpha = scale * fraction;
            // The background and the title share one alpha, so they fade together; only alpha
            // changes, and the RGB stays fixed.
            mXZToolbar.setBackgroundColor(Color.argb((int) alpha, 72, 93, 167));
            mXZToolbar.getCenter().setTextColor(Color.argb((int) alpha, 255, 255, 255));
        }
    }

    public void showSummary(Summary summary) {
        // Only state 200 fills the views. Any other state shows the server's message and leaves
        // the previous values in place.
        if (summary.getState() != 200) {
            showToast(summary.getMsg());
        } else {
            Summary.DataBean data = summary.getData();
            // The field named mTvActivity is bound to tv_agent and shows the agent sum.
            mTvActivity.setText(data.getAgent_sum());
            mTvTotal.setText(data.getTotal());
            mTvCapital.setText(data.getComoney());
            mTvFreeze.setText(data.getFramount());
            mTvInterest.setText(data.getCointrest());
            mTvBalance.setText(data.getBalance());
            mTvYesterday.setText(data.getYesterday_award());
            mTvInvest.setText(data.getSum_invest());
            mTvWithdraw.setText(data.getTakemoney_sum());
            mTvRecharge.setText(data.getMoney_sum());
            mTvTotalRevenue.setText(data.getSum_profit());
            mTvOther.setText(data.getOther());
            mTvInvitation.setText(data.getInvitation_sum());
            // String concatenation prints "null" for a missing regdate or regday.
            mTvJoinDay.setText(data.getRegdate() + "注册,已经加入示例平台" + data.getRegday() + "天");
        }

    }
}
