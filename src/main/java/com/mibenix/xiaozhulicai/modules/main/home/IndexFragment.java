/*
 * Drives the home screen: a collapsing header with an auto-scrolling banner, a list of marks,
 * investment totals and a four-step onboarding bar. Home data flows from loadHomeData through
 * handleIndex into setBanners, setMarks and setTotal, which refill the shared banners and marks
 * lists and redraw their views. updateNewView derives the bar's step from the session flags and
 * hands it to setStep, which restyles the bar and animates its indicator. updateNewView runs in
 * initViews, onResume and pull-to-refresh, after refreshUserInfo saves fresh flags, and on event
 * code 9. onOffsetChanged ties the app bar's collapse to banner alpha, auto-scroll and the toolbar
 * title.
 */
package com.mibenix.xiaozhulicai.modules.main.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.api.UserApi;
import com.mibenix.xiaozhulicai.base.AbsFragment;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.Index;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.DataActivity;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.binding.deetail.DetailActivity;
import com.mibenix.xiaozhulicai.modules.main.pagerbottom.DensityUtils;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.recharge.RechargeActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself in setupToolbar as the app bar offset listener, and in initViews as the click
 * listener of two header views, both of which open the same web page.
 */
public class IndexFragment extends AbsFragment implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {
  @BindView(R.id.toolbar_layout) CollapsingToolbarLayout mToolbarLayout;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.app_bar) AppBarLayout mAppBarLayout;
  @BindView(R.id.rv_home) RecyclerView mRecyclerView;
  @BindView(R.id.swipe_refresh) SwipeRefreshLayout mSwipeRefresh;
  @BindView(R.id.home_header) RelativeLayout mHeader;
  @BindView(R.id.home_new) RelativeLayout newView;
  @BindView(R.id.banner_toolbar) ConvenientBanner mConvenientBanner;
  @BindView(R.id.tv_toolbar_title) TextView mToolbarTitle;
  @BindView(R.id.v_line1) View mVLine1;
  @BindView(R.id.v_line2) View mVLine2;
  @BindView(R.id.v_line3) View mVLine3;
  /**
   * The bar's child views are looked up inside newView on every updateNewView call and reused by
   * setStep and the click listeners; firstLineView's width scales how far the indicator travels.
   */
  private View firstLineView;
  private TextView signUpText;
  private TextView openAccountText;
  private TextView rechargeText;
  private TextView finText;
  private View peopleView;
  private View circleView1, circleView2, circleView3;
  private TextView safeText;
  private TextView dataText;
  private HeaderAndFooterWrapper adapter;
  /**
   * Shared with MarkAdapter and the banner: both lists are only cleared and refilled, never
   * replaced, so the adapter and the banner keep seeing the current data.
   */
  private List<Index.MarksBean> marks = new ArrayList<>();
  private List<Index.BannerBean> banners = new ArrayList<>();
  ObjectAnimator indicatorAnimator;
  /**
   * Held so setStep can remove the previous layout callback before adding a new one.
   */
  private ViewTreeObserver.OnGlobalLayoutListener stepListener;
  /**
   * Onboarding step from 0 to 4; 4 hides the bar.
   */
  private int step = 0;
  @BindView(R.id.iv_safe)
  ImageView mIvSafe;
  @BindView(R.id.iv_data)
  ImageView mIvData;

  /**
   * Loads the two header icons once the bound views exist; initViews calls loadImages as well.
   */
  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadImages();
  }

  @Override public void loadData() {
    loadHomeData();
  }

  /**
   * Wraps MarkAdapter in HeaderAndFooterWrapper, so list refreshes go through adapter rather than
   * markAdapter. It then wires the header clicks, the toolbar, pull-to-refresh and the first
   * onboarding state.
   */
  @Override public void initViews() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setSmoothScrollbarEnabled(true);
    layoutManager.setAutoMeasureEnabled(true);
    MarkAdapter markAdapter = new MarkAdapter(getContext(), R.layout.item_common, marks);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setFocusable(false);
    // With nested scrolling off, the list does not dispatch nested scroll events to its parents.
    mRecyclerView.setNestedScrollingEnabled(false);
    // Inflated against the list to get its layout params but not attached, since attachToRoot is
    // false.
    emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty, mRecyclerView, false);
    adapter = new HeaderAndFooterWrapper(markAdapter);
    mRecyclerView.setAdapter(adapter);
    View liner = mHeader.findViewById(R.id.liner1);
    View logo = mHeader.findViewById(R.id.logo1);
    liner.setOnClickListener(this);
    logo.setOnClickListener(this);
    updateNewView();
    setupToolbar();
    setRefreshColors(mSwipeRefresh);
    // The spinner is cleared at once rather than when the requests finish, and updateNewView first
    // runs on the stored session; refreshUserInfo calls it again once the fresh flags are saved.
    mSwipeRefresh.setOnRefreshListener(() -> {
      loadHomeData();
      refreshUserInfo();
      mSwipeRefresh.setRefreshing(false);
      updateNewView();
    });
    loadImages();
    if (mHeader != null) {
      mHeader.findViewById(R.id.show_data)
              .setOnClickListener(v -> openActivity(DataActivity.class));
    }
  }

  private void loadImages() {
    if (mIvData != null){
      Glide.with(this).load(R.drawable.ic_safe).into(mIvSafe);
    }
    if (mIvSafe != null){
      Glide.with(this).load(R.drawable.ic_data).into(mIvData);
    }
  }

  /**
   * 刷新用户信息
   */
  private void refreshUserInfo() {
    // Does nothing when logged out. The request is built from the stored user, runs on the io
    // scheduler, delivers on the main thread and is dropped if the fragment is destroyed first.
    if (isLoggedIn()) {
      ApiClient.getInstance()
              .createService(UserApi.class)
              .getUserInfo(new RequestParams().buildUserParams(getUser()))
              .compose(bindUntilEvent(FragmentEvent.DESTROY))
              .subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(post -> {
                // Only these five flags are copied from the response into the stored user before
                // it is saved back, so other stored fields stay as they were; updateNewView then
                // re-derives the step from them.
                UserPost userPost = getUser();
                userPost.getData().setRechargeFlag(post.getData().isRechargeFlag());
                userPost.getData().setNewFlag(post.getData().isNewFlag());
                userPost.getData().setState(post.getData().getState());
                userPost.getData().setPinFlag(post.getData().isPinFlag());
                userPost.getData().setBanksFlag(post.getData().isBanksFlag());
                UserSession.saveUser(userPost);
                updateNewView();
              }, e -> {
                Logger.e(e.getMessage());
                showToast(R.string.error_common);
              });
    }
  }

  /**
   * Fetches the home index with the common params; like refreshUserInfo, it runs on io, delivers
   * on the main thread and is cut off at DESTROY.
   */
  private void loadHomeData() {
    ApiClient.getInstance().createService(HomeMarkApi.class)
            .getHomeIndex(new RequestParams().addCommonParams())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Index>(){

              @Override
              public void onNext(Index index) {
                handleIndex(index);
              }

              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                  // Only a toast is shown; the banners, marks and totals already on screen stay.
                  showToast(R.string.error_common);
              }

              public void handleIndex(Index index){
                // One try wraps all three setters, so an exception in setBanners, such as a null
                // banner list failing in addAll, skips setMarks and setTotal and is only logged.
                try {
                  setBanners(index.getBanner());
                  setMarks(index.getMarks());
                  setTotal(index.getTotal());
                } catch (Exception e) {
                  Logger.e(e.getMessage());
                }
              }
            });
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_home;
  }

  /**
   * Does nothing while newView is unbound. The checks run in order and later matches overwrite
   * step, so every logged-in user gets one: a user who is not new gets 4, a new user who has
   * recharged gets 3, and otherwise it is 2 with accounts and 1 without. Example: a logged-in new
   * user who has recharged but has no accounts gets step 1 and then 3.
   */
  private void updateNewView() {
    if (newView != null) {
      signUpText = newView.findViewById(R.id.tv_to_sign_up);
      openAccountText = newView.findViewById(R.id.to_open_account);
      rechargeText = newView.findViewById(R.id.to_recharge);
      finText = newView.findViewById(R.id.to_fin);
      peopleView = newView.findViewById(R.id.view_people);
      firstLineView = newView.findViewById(R.id.v_line1);
      circleView1 = newView.findViewById(R.id.circle1);
      circleView2 = newView.findViewById(R.id.circle2);
      circleView3 = newView.findViewById(R.id.circle3);
      //未登录
      if (!isLoggedIn()) {
        // Only this branch sets visibility here; the logged-in cases leave it to setStep.
        newView.setVisibility(View.VISIBLE);
        RxView.enabled(signUpText).call(true);
        RxView.enabled(openAccountText).call(false);
        RxView.enabled(rechargeText).call(false);
        RxView.enabled(finText).call(false);
        step = 0;
      }
      //已登录 未开户
      if (isLoggedIn() && !hasAccounts()) {
        RxView.enabled(signUpText).call(false);
        RxView.enabled(openAccountText).call(true);
        RxView.enabled(rechargeText).call(false);
        RxView.enabled(finText).call(false);
        step = 1;
      }
      //登录 已开户 未充值
      if (isLoggedIn() && hasAccounts() && !hasRecharged()) {
        RxView.enabled(signUpText).call(false);
        RxView.enabled(openAccountText).call(false);
        RxView.enabled(rechargeText).call(true);
        RxView.enabled(finText).call(false);
        step = 2;
      }
      //登录 已充值 未投资
      if (isLoggedIn() && hasRecharged() && isNewUser()) {
        RxView.enabled(signUpText).call(false);
        RxView.enabled(openAccountText).call(false);
        RxView.enabled(rechargeText).call(false);
        RxView.enabled(finText).call(true);
        step = 3;
      }
      //已投资
      if (isLoggedIn() && !isNewUser()) {
        step = 4;
      }
      setStep(step);
      // Each call replaces the click listeners below, so repeated calls leave one listener per
      // view.
      signUpText.setOnClickListener(view -> {
        setStep(0);
        startActivity(new Intent(getContext(), UserActivity.class));
      });
      openAccountText.setOnClickListener(view -> {
        setStep(1);
        startActivity(new Intent(getContext(), OpenAccountActivity.class));
      });
      rechargeText.setOnClickListener(view -> {
        startActivity(new Intent(getContext(), RechargeActivity.class));
        setStep(2);
      });
      finText.setOnClickListener(view -> {
        openDetail();
        setStep(3);
      });
    }
  }

  /**
   * 打开详情
   */
  public void openDetail(){
    // Opens the first mark's detail; with an empty list, as before home data arrives, it does
    // nothing.
    if (marks.size() > 0){
      Intent intent = new Intent(getContext(), DetailActivity.class);
      intent.putExtra("id", marks.get(0).getId());
      startActivity(intent);
    }
  }

  /**
   * 步骤条
   */
  private void setStep(int index) {
    if (index == 4) {
      newView.setVisibility(View.GONE);
    } else {
      newView.setVisibility(View.VISIBLE);
      signUpText.setBackground(index == 0 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_new_btn) : null);
      openAccountText.setBackground(index == 1 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_new_btn) : null);
      rechargeText.setBackground(index == 2 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_new_btn) : null);
      finText.setBackground(index == 3 ? ContextCompat.getDrawable(getContext(), R.drawable.ic_new_btn) : null);
      signUpText.setTextColor(index == 0 ? ContextCompat.getColor(getContext(), R.color.colorWhite) : ContextCompat.getColor(getContext(), R.color.colorWhite));
      openAccountText.setTextColor(index == 1 ? ContextCompat.getColor(getContext(), R.color.colorWhite) : ContextCompat.getColor(getContext(), R.color.colorWhite));
      rechargeText.setTextColor(index == 2 ? ContextCompat.getColor(getContext(), R.color.colorWhite) : ContextCompat.getColor(getContext(), R.color.colorWhite));
      finText.setTextColor(index == 3 ? ContextCompat.getColor(getContext(), R.color.colorWhite) : ContextCompat.getColor(getContext(), R.color.colorWhite));
      // These text colors overwrite the ones set just above.
      switch (index) {
        case 0:
          signUpText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
          openAccountText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
          rechargeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
          finText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
          mVLine1.setBackgroundResource(R.drawable.ic_new_line_dash_gray);
          mVLine2.setBackgroundResource(R.drawable.ic_new_line_dash_gray);
          mVLine3.setBackgroundResource(R.drawable.ic_new_line_dash_gray);
          circleView1.setBackgroundResource(R.drawable.ic_new_circle_gray);
          circleView2.setBackgroundResource(R.drawable.ic_new_circle_gray);
          circleView3.setBackgroundResource(R.drawable.ic_new_circle_gray);

          break;
        case 1:
          signUpText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
          openAccountText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
          rechargeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
          finText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
          mVLine1.setBackgroundResource(R.drawable.ic_new_line_dash);
          mVLine2.setBackgroundResource(R.drawable.ic_new_line_dash_gray);
          mVLine3.setBackgroundResource(R.drawable.ic_new_line_dash_gray);
          circleView1.setBackgroundResource(R.drawable.ic_new_circle_red);
          circleView2.setBackgroundResource(R.drawable.ic_new_circle_gray);
          circleView3.setBackgroundResource(R.drawable.ic_new_circle_gray);

          break;
        case 2:
          signUpText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
          openAccountText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
          rechargeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
          finText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorSubText));
          mVLine1.setBackgroundResource(R.drawable.ic_new_line_dash);
          mVLine2.setBackgroundResource(R.drawable.ic_new_line_dash);
          mVLine3.setBackgroundResource(R.drawable.ic_new_line_dash_gray);
          circleView1.setBackgroundResource(R.drawable.ic_new_circle_red);
          circleView2.setBackgroundResource(R.drawable.ic_new_circle_red);
          circleView3.setBackgroundResource(R.drawable.ic_new_circle_gray);

          break;
        case 3:
          signUpText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
          openAccountText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
          rechargeText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
          finText.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
          mVLine1.setBackgroundResource(R.drawable.ic_new_line_dash);
          mVLine2.setBackgroundResource(R.drawable.ic_new_line_dash);
          mVLine3.setBackgroundResource(R.drawable.ic_new_line_dash);
          circleView1.setBackgroundResource(R.drawable.ic_new_circle_red);
          circleView2.setBackgroundResource(R.drawable.ic_new_circle_red);
          circleView3.setBackgroundResource(R.drawable.ic_new_circle_red);
          break;
      }
      // The width is read in a global layout callback because it is 0 before layout. The callback
      // runs on every layout pass of the tree and restarts the animation each time; each call
      // replaces the last call's callback, so only the current step's one runs.
      firstLineView.getViewTreeObserver().removeOnGlobalLayoutListener(stepListener);
      firstLineView.getViewTreeObserver().addOnGlobalLayoutListener(stepListener = () -> {
        int firstLineWidth = firstLineView.getWidth();
        // With a single target value, the animation starts from the current translation, so
        // changing steps slides the indicator from its old position. Example: a 100px first line
        // at step 2 targets 254px.
        indicatorAnimator = ObjectAnimator.ofFloat(peopleView, "translationX", firstLineWidth * index * 1.27f);
        indicatorAnimator.setDuration(500);
        indicatorAnimator.setInterpolator(new AccelerateInterpolator());
        indicatorAnimator.start();
      });
    }
  }

  /**
   * Clears the toolbar's own title, since mToolbarTitle is shown instead, and removes both scrims
   * so no color overlays the banner on collapse. It also starts the banner's auto-scroll and
   * registers this fragment as the offset listener.
   */
  @SuppressWarnings("deprecation") private void setupToolbar() {
    mToolbar.setTitle("");
    StatusBarHelper.getInstance().adjustToolbar(mToolbar, getContext());
    mConvenientBanner.startTurning(AppConstants.HOME_BANNER_INTERVAL);
    mAppBarLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
    mToolbarLayout.setContentScrim(null);
    mToolbarLayout.setStatusBarScrim(null);
    mConvenientBanner.setMinimumHeight((int) DensityUtils.dp2px(getContext(), 206.0F));
    mAppBarLayout.addOnOffsetChangedListener(this);
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // banner alpha never drops below 0.3 once collapsed past the threshold
    float alphaOffset = 0.7F;
    int statusHeight = StatusBarHelper.getStatusBarHeight(getContext());
    float statusBarPx = Math.abs(statusHeight);
    float toolbarPx = Math.abs(mToolbar.getHeight());
    // All in pixels: the range is 180dp less the status bar and toolbar heights (already pixels),
    // and the offset is pixels too.
    float expandingRange = DensityUtils.dp2px(getContext(), 180.0F) - statusBarPx - toolbarPx;
    // Example: with 180dp at 540px, a 72px status bar and a 168px toolbar, the range is 300px. An
    // offset of -240 gives 0.8: title shown, auto-scroll stopped, alpha 0.3. An offset of -60
    // gives 0.2: title hidden, auto-scroll resumed, alpha 0.8. An offset of -150 gives 0.5:
    // nothing toggled, alpha 0.5.
    float scale = Math.abs(verticalOffset) / expandingRange;
    // Between 0.3 and 0.7 the title and auto-scroll keep their last state, so small moves near one
    // threshold do not toggle them back and forth.
    if (scale > 0.7F) {
      mToolbarTitle.setVisibility(View.VISIBLE);
      mConvenientBanner.stopTurning();
      mConvenientBanner.setPointViewVisible(false);
    } else {
      if (scale < 0.3F) {
        mToolbarTitle.setVisibility(View.GONE);
        mConvenientBanner.startTurning(AppConstants.HOME_BANNER_INTERVAL);
        mConvenientBanner.setPointViewVisible(true);
      }
      alphaOffset = scale;
    }
    mConvenientBanner.setAlpha(1.0f - alphaOffset);
  }

  /**
   * Shared by the two header views; both open WebActivity with the same page address in the url
   * extra.
   */
  @Override public void onClick(View v) {
    Intent intent = new Intent(getContext(), WebActivity.class);
    intent.putExtra("url", "https://www.finance-app.example/api/H5/safe");
    startActivity(intent);
  }

  /**
   * 设置滚动图
   */
  public void setBanners(List<Index.BannerBean> banner) {
    // Replaces the shared list's contents and re-registers the pages, indicator drawables and
    // alignment on each call; a null list throws in addAll before the banner is touched.
    banners.clear();
    banners.addAll(banner);
    mConvenientBanner.setPages(MarkAdapter.BannerHolder::new, banners)
            .setPageIndicator(new int[] { R.drawable.banner_indicator, R.drawable.banner_indicator_active })
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    mConvenientBanner.notifyDataSetChanged();
  }

  /**
   * 设置理财标
   */
  public void setMarks(List<Index.MarksBean> mark) {
    // Notifies through the wrapper, which is the adapter set on the list.
    marks.clear();
    marks.addAll(mark);
    adapter.notifyDataSetChanged();
  }

  /**
   * 设置投资时间和投资总额
   */
  public void setTotal(Index.TotalBean total) {
    // Splits money at its last dot into the whole part yi and the fraction wan. Examples:
    // "12.3456" gives yi 12 and wan 3456 with both units; "12.0000" shows only yi; "0.5000" first
    // writes the yi text, then the yi check replaces it with wan 5000 alone; "0" has no dot, and
    // the last check shows 0. A fraction that is not an integer throws in Integer.valueOf and is
    // logged after the day text has been set. A null total or money throws before the try and is
    // caught in handleIndex.
    String money = total.getMoney();
    int dot = money.lastIndexOf(".");//找到小数点位置
    // With no dot, yi is empty.
    String yi = money.substring(0, dot == -1 ? 0 : dot);
    try {
      // Looked up once and cached in the fields.
      if (safeText == null) {
        safeText = mHeader.findViewById(R.id.tv_safe);
      }
      if (dataText == null) {
        dataText = mHeader.findViewById(R.id.tv_data);
      }
      safeText.setText(Html.fromHtml("<big><font  color=#fb6e53>" + total.getDay() + "</font></big>天<big>"));
      int wan = Integer.valueOf(money.replace(yi + ".", ""));
      if (wan != 0) {
        dataText.setText(Html.fromHtml(
                "<big><font  color=#fb6e53>" + yi + "</font></big>亿<big><font color=#fb6e53>" + wan + "</font></big>万元"));
      } else {
        dataText.setText(Html.fromHtml("<big><font  color=#fb6e53>" + yi + "</font></big>亿"));
      }
      // These later checks overwrite the text set above, so the last matching one wins.
      if (yi.equals("0")) {
        dataText.setText(Html.fromHtml("<big><font color=#fb6e53>" + wan + "</font></big><small><font>万元</font></small>"));
      }
      if (money.equals("0")) {
        dataText.setText(Html.fromHtml("<big><font color=#fb6e53>0</font></big><small><font>万元</font></small>"));
      }
    } catch (Exception e) {
      Log.e(getClass().getName(), e.getMessage());
    }
  }

  /**
   * Re-derives the bar so it reflects any session changes made while the fragment was in the
   * background.
   */
  @Override public void onResume() {
    super.onResume();
    updateNewView();
  }

  /**
   * Delivered on the main thread so views can be touched; code 9 clears the stored session and
   * then re-derives the bar, and other codes are ignored.
   */
  @Override @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(Event event) {
    switch (event.getCode()) {
      case 9:
        UserSession.clearSession();
        updateNewView();
        break;
    }
  }
}
