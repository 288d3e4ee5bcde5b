/*
 * Binds the user fragment's layout to its fields and click methods. The constructor looks up each
 * view by id in the source view, assigns it to a field of the target and wires debounced click
 * listeners to the target's handlers. Views that carry listeners are also kept in private fields.
 * This lets unbind detach those listeners when the fragment's views go away, and clear every
 * reference the constructor set, including the one to the target.
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * Typed on any UserFragment subclass, so one binding serves subclasses too. Fields and handlers
 * are reached directly from this class, so on the fragment they cannot be private.
 */
public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener attached in the constructor; views bound
     * without a handler need no such field.
     */
    private View viewYesterdayIncome;
    private View viewTotalIncome;
    private View viewStAuto;
    private View viewStSetting;
    private View viewBalance;
    private View viewTotalAssets;
    private View viewYesterdayIncomeTitle;
    private View viewTotalIncomeTitle;
    private View viewMyProject;

    /**
     * Must run on the UI thread. Every required id has to be present in source, or the lookup
     * fails with an error whose message includes the quoted description.
     */
    @UiThread
    public UserFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mXZToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mXZToolbar'", XZToolbar.class);
        target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
        // Reused for each view that gets both a field and a handler: it is first found without a
        // type, then cast for the field, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome' and method 'onClick'");
        target.mTvYesterdayIncome = Utils.castView(view, R.id.tv_yesterday_income, "field 'mTvYesterdayIncome'", TextView.class);
        viewYesterdayIncome = view;
        // The anonymous listener captures target, which is why unbind has to detach it; the
        // debouncing base class suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // Total income, yesterday income, their two titles and the total assets row all call the
        // same onClick with no argument, so the fragment cannot tell which of these five views was
        // tapped.
        view = Utils.findRequiredView(source, R.id.tv_total_income, "field 'mTvTotalIncome' and method 'onClick'");
        target.mTvTotalIncome = Utils.castView(view, R.id.tv_total_income, "field 'mTvTotalIncome'", TextView.class);
        viewTotalIncome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mParent = Utils.findRequiredViewAsType(source, R.id.fr_parent, "field 'mParent'", ViewGroup.class);
        // The auto setting row gets its own handler, unlike the st_yq and st_safe rows right after
        // it, which are bound without any listener.
        view = Utils.findRequiredView(source, R.id.st_auto, "field 'mStAuto' and method 'onAutoClick'");
        target.mStAuto = Utils.castView(view, R.id.st_auto, "field 'mStAuto'", SettingView.class);
        viewStAuto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAutoClick();
            }
        });
        target.mStYq = Utils.findRequiredViewAsType(source, R.id.st_yq, "field 'mStYq'", SettingView.class);
        target.mStSafe = Utils.findRequiredViewAsType(source, R.id.st_safe, "field 'mStSafe'", SettingView.class);
        view = Utils.findRequiredView(source, R.id.st_setting, "field 'mStSetting' and method 'onSettingClick'");
        target.mStSetting = Utils.castView(view, R.id.st_setting, "field 'mStSetting'", SettingView.class);
        viewStSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
        // Bound as a plain ViewGroup so the whole balance row is the tap target; the amount text
        // inside it is bound separately as mTvBalance.
        view = Utils.findRequiredView(source, R.id.rr_balance, "field 'mBalance' and method 'onBalanceClick'");
        target.mBalance = Utils.castView(view, R.id.rr_balance, "field 'mBalance'", ViewGroup.class);
        viewBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBalanceClick();
            }
        });
        target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
        target.mTvNoUser = Utils.findRequiredViewAsType(source, R.id.tv_no_user, "field 'mTvNoUser'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mTvTotalTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_title, "field 'mTvTotalTitle'", TextView.class);
        target.mTvBiding = Utils.findRequiredViewAsType(source, R.id.tv_biding, "field 'mTvBiding'", TextView.class);
        target.mTvIncoming = Utils.findRequiredViewAsType(source, R.id.tv_incoming, "field 'mTvIncoming'", TextView.class);
        target.mTvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'mTvCompleted'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_mine_top_circle, "field 'mImageView'", ImageView.class);
        target.mLayoutReview = Utils.findRequiredViewAsType(source, R.id.layout_review, "field 'mLayoutReview'", LinearLayout.class);
        target.mStxy = Utils.findRequiredViewAsType(source, R.id.st_xy, "field 'mStxy'", SettingView.class);
        // From here on, views are bound only for their handlers and have no fragment field, so
        // only the private fields keep them reachable.
        view = Utils.findRequiredView(source, R.id.ll_total_assets, "method 'onClick'");
        viewTotalAssets = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yesterday_income_title, "method 'onClick'");
        viewYesterdayIncomeTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total_income_title, "method 'onClick'");
        viewTotalIncomeTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_project, "method 'onBtnMyProject'");
        viewMyProject = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnMyProject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of dereferencing the view fields that the first call
        // already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fragment's fields stops it from holding views after they are torn down; any
        // later access from the fragment sees null.
        target.mXZToolbar = null;
        target.mIvStart = null;
        target.mTvYesterdayIncome = null;
        target.mTvTotalIncome = null;
        target.mParent = null;
        target.mStAuto = null;
        target.mStYq = null;
        target.mStSafe = null;
        target.mStSetting = null;
        target.mBalance = null;
        target.mTvBalance = null;
        target.mTvNoUser = null;
        target.mTvTotal = null;
        target.mTvTotalTitle = null;
        target.mTvBiding = null;
        target.mTvIncoming = null;
        target.mTvCompleted = null;
        target.mSwipeRefreshLayout = null;
        target.mImageView = null;
        target.mLayoutReview = null;
        target.mStxy = null;

        // Each of the nine listener views has its listener removed before its reference is
        // dropped, which breaks the listener's hold on target.
        viewYesterdayIncome.setOnClickListener(null);
        viewYesterdayIncome = null;
        viewTotalIncome.setOnClickListener(null);
        viewTotalIncome = null;
        viewStAuto.setOnClickListener(null);
        viewStAuto = null;
        viewStSetting.setOnClickListener(null);
        viewStSetting = null;
        viewBalance.setOnClickListener(null);
        viewBalance = null;
        viewTotalAssets.setOnClickListener(null);
        viewTotalAssets = null;
        viewYesterdayIncomeTitle.setOnClickListener(null);
        viewYesterdayIncomeTitle = null;
        viewTotalIncomeTitle.setOnClickListener(null);
        viewTotalIncomeTitle = null;
        viewMyProject.setOnClickListener(null);
        viewMyProject = null;
        // Cleared last; this is the value the check at the top reads.
        this.target = null;
    }
}
