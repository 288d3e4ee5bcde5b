/*
 * Shows one lending listing. initViews reads the listing id from the launching intent and fetches
 * its detail. On success, showDetail fills the front page and then showDetailPage builds the back
 * page as HTML in a web view. The front page derives funding progress, remaining balance and
 * whether lending is open from the server fields. The id stays in a field because onSubmit later
 * passes the same id to BidingActivity.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.MarkDetail;
import com.mibenix.xiaozhulicai.modules.binding.BidingActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.utils.DateUtils;
import com.mibenix.xiaozhulicai.utils.SpanUtils;
import com.mibenix.xiaozhulicai.view.widget.GradientSeekBar;
import com.mibenix.xiaozhulicai.view.widget.ProgressWebView;
import com.mibenix.xiaozhulicai.view.widget.SlideDetailsLayout;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import butterknife.BindView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 标的详情：前页为标的信息，上拉后页为项目详情网页；"立即出借" 同理财列表的按钮
 */
public class DetailActivity extends AbsActivity {

    @BindView(R.id.my_toolbar)
    XZToolbar mToolbar;
    @BindView(R.id.fv_detail)
    GradientSeekBar mProgressView;
    @BindView(R.id.tv_top_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_repayment)
    TextView mTvRepayment;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.slidedetails_front)
    NestedScrollView mSmoothScrollView;
    @BindView(R.id.slidedetails)
    SlideDetailsLayout mSlideDetailsLayout;
    @BindView(R.id.slidedetails_behind)
    FrameLayout mSlidedetailsBehind;
    @BindView(R.id.progress_web)
    ProgressBar mProgressWeb;
    @BindView(R.id.tv_fee)
    TextView mTvFee;
    @BindView(R.id.tv_slide_tip)
    TextView mTvSlideTip;
    @BindView(R.id.tv_info)
    TextView mInfo;
    @BindView(R.id.tv_money)
    TextView mMoney;
    @BindView(R.id.tv_update_time)
    TextView mTime;
    @BindView(R.id.tv_term)
    TextView mTvTerm;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_start_money)
    TextView mTvStartMoney;
    @BindView(R.id.title8)
    TextView mTvReminderTitle;
    @BindView(R.id.tv_reminder)
    TextView mTvReminder;
    @BindView(R.id.iv_tag)
    ImageView mTag;
    @BindView(R.id.tv_safe_value)
    TextView mTvSafeValue;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_adv)
    TextView mTvAdv;

    /**
     * Listing id from the "id" extra; it is used for the detail request and again as the extra
     * that onSubmit passes on.
     */
    private String id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mark_detail;
    }

    /**
     * 游客也可查看详情
     */
    @Override
    protected boolean allowGuest() {
        return true;
    }

    @Override
    public void initViews() {
        mToolbar.setLeftVisible(true).setCenterVisible(true, "项目详情").setBackListener(this);
        id = getIntent().getStringExtra("id");
        ApiClient.getInstance().createService(ApiService.class)
                .getMarkDetail(id, RequestParams.KEY, RequestParams.SYSTEM)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detail -> {
                    // Only state 200 carries usable data. Any other state shows the server message
                    // and leaves the views unfilled, and a failed request shows the common error
                    // text.
                    if (detail.getState() == 200) {
                        showDetail(detail.getData());
                    } else {
                        showToast(detail.getMsg());
                    }
                }, throwable -> showToast(R.string.error_common));
    }

    private void showDetail(MarkDetail.DataBean data) {
        // Once data arrives, the plain centre title gives way to a two-line title made of the
        // listing name and its number wrapped in brackets.
        mToolbar.setCenterVisible(false, null).setDbTitle(true, data.name, "[" + data.number + "]");
        // With add_annual_flag 1 the rate reads base plus bonus and the tag image shows: annual
        // "8" and add_annual "1.5" give "8%+1.5%". Otherwise the text is just "8%" and the tag is
        // hidden.
        if (data.add_annual_flag == 1) {
            mTvPercent.setText(SpanUtils.getInstance().spanAfterFirstPercent(String.format("%s%%+%s%%", data.annual, data.add_annual)));
            mTag.setVisibility(View.VISIBLE);
        } else {
            mTvPercent.setText(SpanUtils.getInstance().spanAfterLastPercent(data.annual + "%"));
            mTag.setVisibility(View.GONE);
        }
        float money = Float.valueOf(data.money);
        float hcmoney = Float.valueOf(data.hcmoney);
        // Funded share as a whole, truncated percent: money "10000" and hcmoney "2500" give 25.
        mProgressView.setProgress((int) (hcmoney * 100 / money));
        mTvTerm.setText(data.term);
        mMoney.setText(data.money + "元");
        // Remaining amount is money minus hcmoney cut to an integer, so the same numbers show
        // "7500元".
        mTvBalance.setText((int) (money - hcmoney) + "元");
        mTvStartMoney.setText(data.start_money + "元");
        mTvRepayment.setText(data.repayment);
        mTvFee.setText(data.fee + "元");
        // uptime is in seconds; the long literal keeps the millisecond product in long arithmetic.
        mTime.setText(DateUtils.format(data.uptime * 1000L));
        mTvEndTime.setText(DateUtils.formatDate(data.end_time));
        mInfo.setText(data.info);
        mTvSafeValue.setText(data.safe);
        mTvAdv.setText(data.adv);
        // 新手标提示
        mTvReminderTitle.setVisibility(data.type == 2 ? View.VISIBLE : View.GONE);
        mTvReminder.setVisibility(data.type == 2 ? View.VISIBLE : View.GONE);
        // 仅开放中（已开标）的标可出借
        boolean open = data.state == 2 && data.uptime * 1000L <= System.currentTimeMillis();
        // This is evaluated once per load. A listing with state 2 whose uptime is still a minute
        // ahead stays disabled until the page is reopened.
        mBtnSubmit.setEnabled(open);
        mBtnSubmit.setText(open ? "立即出借" : "暂不可出借");
        showDetailPage(data);
    }

    /**
     * 后页：项目详情网页
     */
    private void showDetailPage(MarkDetail.DataBean data) {
        // A fresh web view is created per load and inserted first in the back frame, so any other
        // children of that frame draw above it.
        ProgressWebView webView = new ProgressWebView(this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The separate progress bar follows page loading: it stays visible below 100 and
                // is hidden at 100.
                mProgressWeb.setProgress(newProgress);
                mProgressWeb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        mSlidedetailsBehind.addView(webView, 0);
        // The back page repeats the info, safe and adv fields from the front page under three
        // headings.
        String html = "<h3>项目介绍</h3><p>" + data.info + "</p><h3>安全保障</h3><p>" + data.safe
                + "</p><h3>项目优势</h3><p>" + data.adv + "</p>";
        // With a null base URL the string itself is rendered; no address is fetched.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 同理财列表：游客去登录，未开户去开户，否则去出借
     */
    void onSubmit(View view) {
        // The checks run in order: a guest goes to login, a logged-in user without an account goes
        // to account opening, and only otherwise does BidingActivity start with the listing id.
        if (!isLoggedIn()) {
            openActivity(UserActivity.class);
        } else if (!hasAccounts()) {
            openActivity(OpenAccountActivity.class);
        } else {
            Intent intent = new Intent(this, BidingActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }
}
