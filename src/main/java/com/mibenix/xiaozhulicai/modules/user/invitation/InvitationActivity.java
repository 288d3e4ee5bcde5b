/*
 * Shows the invitation screen: a summary header with the invite-code state and a progress bar, a
 * tab row, and a paged list of invited users. initViews nests the list adapter in a header wrapper
 * with two headers and then a load-more wrapper. It then asks the presenter for the summary and
 * page 1 of the list, and the presenter answers through showInvite and showInviteList. The fields
 * page and lastPageSize are shared by the scroll listener, both refresh paths and showInviteList.
 * page must be set before each list request, because showInviteList reads it to decide whether to
 * replace or append rows.
 */
package com.mibenix.xiaozhulicai.modules.user.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Invite;
import com.mibenix.xiaozhulicai.bean.InviteList;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.mibenix.xiaozhulicai.view.widget.XzProgressView;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请码
 */
public class InvitationActivity extends BaseMvpActivity<InvitationPresenterImpl, InvitationModelImpl> implements InvitationContract.InvitationView {


    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.tv_invitation_code)
    TextView mTvInvitationCode;

    /**
     * Wraps inviteItems, the same list that showInviteList changes in place.
     */
    private InviteAdapter inviteAdapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rv_invitation)
    RecyclerView mRvInvitation;
    @BindView(R.id.stick_tab)
    LinearLayout mStick;

    /**
     * The backing list is shared with inviteAdapter. It is cleared and refilled rather than
     * replaced, so the adapter keeps pointing at the current rows.
     */
    private List<InviteList.ListBean> inviteItems = new ArrayList<>();
    /**
     * Page number of the latest list request. It starts at 1, the scroll listener raises it, and
     * both refresh paths set it back to 1.
     */
    private int page = 1;//当前页面

    private LoadMoreWrapper wrapperAdapter;
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerWrapper;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private View moreView;
    /**
     * The header's child views are not part of the activity layout. bindHeaderViews looks them up
     * from this view and stores them in the fields below.
     */
    private View headerView;

    private View tabHeaderView;

    private ImageView invitationImage;

    private TextView codeStatusText;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    @BindView(R.id.bottom_view)
    AutoLinearLayout mBottomView;
    private AutoRelativeLayout topUnActiveLayout;
    @BindView(R.id.fr_btn_layout)
    AutoFrameLayout mFrBtnLayout;

    private ImageView activeImage;
    private String cachedCode = null;

    private AutoRelativeLayout topActiveLayout;
    private AutoRelativeLayout topContainer;


    private XzProgressView progressView;

    private TextView progressText;

    private TextView maxText;

    private TextView userCountText;

    private TextView investSumText;

    private TextView awardText;
    private boolean hasMore = true;
    /**
     * Size of the last page received. The scroll listener asks for another page only when this is
     * above 9, so a short page ends paging.
     */
    private int lastPageSize = 0;


    private AutoLinearLayout topLayout;

    @Override
    public void initViews() {
        mXzToolbar
                .setTranslucentDecor()
                .setCenterVisible(true, "我的邀请")
                .setLeftVisible(true)
                .setBackListener(this);

        mXzToolbar.setRightVisible(true, "邀请须知");

        // The right toolbar action opens WebActivity and passes a fixed rules page under the "url"
        // extra.
        mXzToolbar.setRight((View view) -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/H5/rule/type/1");
            startActivity(intent);
        });


        //主界面列表
        inviteAdapter = new InviteAdapter(this, R.layout.item_invitation, inviteItems);

        //布局管理器
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRvInvitation.setLayoutManager(layoutManager);

        mRvInvitation.setFocusable(false);
        mRvInvitation.setNestedScrollingEnabled(false);
        mRvInvitation.setHasFixedSize(true);


        //头部
        headerView = LayoutInflater.from(this).inflate(R.layout.item_invitation_header, mRvInvitation, false);

        // Must run after headerView is inflated, since every header child is looked up from it.
        bindHeaderViews();

        // Adapter stack: InviteAdapter inside a header wrapper, inside a LoadMoreWrapper. Row
        // positions therefore run: summary header at 0, tab row at 1, then the items, then
        // moreView as the last row.
        headerWrapper = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper(inviteAdapter);
        headerWrapper.addHeaderView(headerView);

        tabHeaderView = LayoutInflater.from(this).inflate(R.layout.tab_header, mRvInvitation, false);
        headerWrapper.addHeaderView(tabHeaderView);

        wrapperAdapter = new LoadMoreWrapper(headerWrapper);

        //底部内容
        moreView = LayoutInflater.from(this).inflate(R.layout.item_more, mRvInvitation, false);
        wrapperAdapter.setLoadMoreView(moreView);
        //设置适配器
        mRvInvitation.setAdapter(wrapperAdapter);


        //获取邀请信息
        presenter.loadInvite(getUserPost().getPhone(), getUserPost().getToken());

        // page is still 1 here, so the first list response replaces the empty list.
        presenter.loadInviteList(getUserPost().getPhone(), getUserPost().getToken(), page);

        //滑动监听
        mRvInvitation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mStick is a pinned copy of the tab row. It is shown once the first visible row
                // is past the summary header (position above 0) and hidden while the summary
                // header is on top. Visibility is set only when it would change.
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                if (firstPos > 0) {
                    if (mStick.getVisibility() == View.GONE) {
                        mStick.setVisibility(View.VISIBLE);
                    }
                } else if (mStick.getVisibility() != View.GONE) {
                    mStick.setVisibility(View.GONE);
                }

            }
        });

        //滑动监听
        mRvInvitation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //减去两个头部视图
                    int lastPosition = layoutManager.findLastVisibleItemPosition() - 2;
                    // A next page is requested only when scrolling stops with the footer in view
                    // and the last page had more than 9 entries. page is raised before the call,
                    // so the presenter receives the new number.
                    if (lastPosition == inviteAdapter.getItemCount() && lastPageSize > 9) {
                        page++;
                        presenter.loadInviteList(getUserPost().getPhone(), getUserPost().getToken(), page);
                    }
                }
            }
        });


        //刷新
        setRefreshColors(mSwipeRefreshLayout);

        // Pull to refresh resets paging and reloads the summary and page 1. The spinner is stopped
        // at once, not when the data arrives.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            page = 1;
            presenter.loadInvite(getUserPost().getPhone(), getUserPost().getToken());
            presenter.loadInviteList(getUserPost().getPhone(), getUserPost().getToken(), page);
            mSwipeRefreshLayout.setRefreshing(false);
        });

    }

    /**
     * Looks up every header child once. It runs in initViews before any showInvite call, and
     * showInvite writes to these views.
     */
    private void bindHeaderViews() {
        invitationImage = (ImageView) headerView.findViewById(R.id.iv_invitation);
        codeStatusText = (TextView) headerView.findViewById(R.id.tv_code_status);
        topUnActiveLayout = (AutoRelativeLayout) headerView.findViewById(R.id.top_un_active);

        activeImage = (ImageView) headerView.findViewById(R.id.iv_invitation_active);
        topActiveLayout = (AutoRelativeLayout) headerView.findViewById(R.id.top_active);
        topContainer = (AutoRelativeLayout) headerView.findViewById(R.id.top);
        progressView = (XzProgressView) headerView.findViewById(R.id.xz_progress);
        progressText = (TextView) headerView.findViewById(R.id.tv_progress);

        maxText = (TextView) headerView.findViewById(R.id.tv_max);

        userCountText = (TextView) headerView.findViewById(R.id.tv_user_count);

        investSumText = (TextView) headerView.findViewById(R.id.tv_invest_sum);

        awardText = (TextView) headerView.findViewById(R.id.tv_award);

        topLayout = (AutoLinearLayout) headerView.findViewById(R.id.ll_top);


    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @Override
    protected boolean isTranslucent() {
        return true;
    }

    /**
     * Page 1 replaces the list, so a refresh does not duplicate rows; later pages are appended.
     * Notifying the outer LoadMoreWrapper redraws the headers, items and footer together.
     * lastPageSize is what the scroll listener later checks.
     */
    @Override
    public void showInviteList(InviteList inviteList) {
        lastPageSize = inviteList.getList().size();
        hasMore = inviteList.getList().size() >= 10;
        if (page == 1) {
            inviteItems.clear();
        }
        inviteItems.addAll(inviteList.getList());

        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the summary header from the invite data. A code of "0" or an empty code means the user
     * has no active code, and the inactive block is shown. Otherwise the active block is shown,
     * where status 0 marks an expired code with a renew button and any other status shows the code
     * and a share button. The usage text, progress bar and counters are filled in both cases.
     */
    @Override
    public void showInvite(Invite invite) {
        final Invite.DataBean mData = invite.getData();


        // A null code passes TextUtils.isEmpty and so also lands in the inactive branch.
        if ("0".equals(mData.getCode()) || TextUtils.isEmpty(mData.getCode())) {
            //未激活自己
            mBottomView.setVisibility(View.GONE);

            topUnActiveLayout.setVisibility(View.VISIBLE);
            topActiveLayout.setVisibility(View.GONE);


            if (mData.isCodeStatus()) {
                //能获取邀请码
                invitationImage.setImageResource(R.drawable.ic_invitation_active);
                codeStatusText.setText("获取推荐码");


                // A tap does nothing unless the user is logged in. Confirming the dialog calls
                // presenter.createCode.
                RxView.clicks(invitationImage).subscribe((Void aVoid) -> {
                    if (!isLoggedIn()) {
                        return;
                    }
                    showCodeDialog("是否立即获取推荐码?");

                });
            } else {
                //不能获取邀请码
                invitationImage.setImageResource(R.drawable.ic_invitation_gray);
                codeStatusText.setText("出借一万即可点亮");


                RxView.clicks(invitationImage).subscribe((Void aVoid) -> {
                    showToast("功勋值满100且待收一万元才可点亮获取推荐码!");
                });
            }
            // In the inactive state the day-usage text is hidden, but the maximum label stays
            // visible.
            progressText.setVisibility(View.GONE);

            maxText.setVisibility(View.VISIBLE);
        } else {
            //根据initial设置背景色
            if (mData.getInitial() >= 25000f) {
                topLayout.setBackgroundColor(Color.parseColor("#FCEBC3"));
            } else {
                topLayout.setBackgroundColor(Color.parseColor("#CBD1D8"));
            }

            mBottomView.setVisibility(View.VISIBLE);
            topUnActiveLayout.setVisibility(View.GONE);
            topActiveLayout.setVisibility(View.VISIBLE);
            //已激活自己
            if (mData.getStatus() == 0) {
                //过期

                Glide.with(this).load("https://www.finance-app.example/themes/simplebootx/Public/images/invitation/" + mData.getGrade() + "失效.png").into(activeImage);

                mTvInvitationCode.setVisibility(View.GONE);
                mTvSubmit.setText("重新获取推荐码");
                mTvSubmit.setBackground(getResources().getDrawable(R.drawable.ic_background_button));
                findViewById(R.id.view_shader).setVisibility(View.VISIBLE);

                mTvSubmit.setOnClickListener(v -> {

                    // Renewal is offered only when codeStatus is true. Otherwise the same notice
                    // as the inactive grey state is shown.
                    if (mData.isCodeStatus()) {
                        //能获取邀请码
                        showCodeDialog("重新获取推荐码后您的功勋值将根据您现有的总资产计算，您确定重新获取吗？");

                    } else {
                        //不能获取邀请码
                        showToast("功勋值满100且待收一万元才可点亮获取推荐码!");
                    }
                });

            } else {
                mTvSubmit.setText("立即邀请");
                Glide.with(this).load("https://www.finance-app.example/themes/simplebootx/Public/images/invitation/" + mData.getGrade() + ".webp").into(activeImage);

                mTvInvitationCode.setVisibility(View.VISIBLE);
                // The code is rendered in its own colored span through Html.fromHtml.
                mTvInvitationCode.setText(Html.fromHtml("军团推荐码:<font color=" + "#485da7>" + mData.getCode() + "</font>"));
                RxView.clicks(mTvSubmit).subscribe(v -> {
                    // The share link carries the code after GestureUtils.encodeCode, and the same
                    // link is appended to the description. Share results are reported through
                    // shareListener.
                    com.umeng.socialize.media.UMWeb web = new com.umeng.socialize.media.UMWeb("https://www.finance-app.example/user/register/index?code=" + GestureUtils.encodeCode(mData.getCode()));

                    UMImage image = new UMImage(this, R.drawable.ic_share_icon);
                    web.setTitle("橙子钱包");
                    web.setThumb(image);
                    web.setDescription(getString(R.string.social_share) + "https://www.finance-app.example/user/register/index?code=" + GestureUtils.encodeCode(mData.getCode()));
                    new ShareAction(this).withMedia(web)
                            .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                            .setCallback(shareListener).open();
                });
            }

            progressText.setVisibility(View.VISIBLE);
            maxText.setVisibility(View.VISIBLE);


            // Three or fewer days left turns the text accent-colored. For example, 30 available
            // and 28 used leaves 2, so it is highlighted; 30 and 20 leaves 10 and keeps the normal
            // color.
            if (mData.getAvailable_day() - mData.getUsed_day() <= 3) {
                progressText.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                progressText.setTextColor(getResources().getColor(R.color.colorText));
            }
        }
        // Set in both branches, although the inactive branch has already hidden this view.
        progressText.setText("(已用" + mData.getUsed_day() + "天/有效" + mData.getAvailable_day() + "天)");


        //进度
        if (!mData.getFull().equals("Max") && Float.valueOf(mData.getFull()) == 0) {
            mData.setFull("100");
        }

        //进度百分比
        if (!mData.getFull().equals("Max")) {
            // Progress is the fraction of the way from initial to full. For example, val 150,
            // initial 100 and full "200" gives (150 - 100) / (200 - 100) = 0.5. A full value of
            // "Max" fills the bar.
            float progress = (mData.getVal() - mData.getInitial()) / (Float.valueOf(mData.getFull()) - mData.getInitial());
            progressView.setValue(progress);
        } else {
            progressView.setValue(1f);
        }
        // The bar label shows val cut to an int, so 150.7 is shown as 150.
        progressView.setText(String.valueOf((int) mData.getVal()));

        // Shows full after any "0" to "100" rewrite above.
        maxText.setText(mData.getFull());


        userCountText.setText(mData.getUser_count());

        investSumText.setText(mData.getInvest_sum());


        awardText.setText(mData.getAward_sum());

    }


    /**
     * Confirmation dialog used for both first-time and renewed codes. Confirming requests a new
     * code from the presenter, then dismisses the dialog.
     */
    private void showCodeDialog(String content) {
        new SweetAlertDialog(this).setTitleText("温馨提示").setConfirmText("获取").setCancelText("再看看").setContentText(content)
                .setConfirmClickListener(dialog -> {
                    presenter.createCode(getUserPost().getPhone(), getUserPost().getToken());

                    dialog.dismiss();
                }).show();
    }

    /**
     * Reloads the summary and page 1 unless the refresh came from a left slide, in which case
     * nothing happens.
     */
    @Override
    public void onRefresh(boolean fromLeftSlide) {
        if (!fromLeftSlide) {
            page = 1;
            presenter.loadInvite(getUserPost().getPhone(), getUserPost().getToken());

            presenter.loadInviteList(getUserPost().getPhone(), getUserPost().getToken(), page);

        }
    }

    /**
     * Only the footer's progress indicator is toggled here; the "no more" tip is always hidden.
     */
    @Override
    public void showLoadMore(boolean hasMore) {
        moreView.findViewById(R.id.tv_tip_no_more).setVisibility(View.GONE);
        //显示进度条
        moreView.findViewById(R.id.progress_more).setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }


    //分享的回调
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast(" 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享已取消");
        }
    };

}
