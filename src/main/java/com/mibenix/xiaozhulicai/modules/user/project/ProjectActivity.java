/*
 * Shows the user's projects as three swipeable tabs, each a ProjectFragment built from a string
 * key, above a header of three label/value pairs. initViews wires the toolbar, tabs and ViewPager,
 * then makes one summary request. loadInvestItem caches the three summary beans from a successful
 * reply, and showTabStats writes the bean of the visible page into the header. The header is
 * redrawn on every page change, so the cached beans are the state shared between the network reply
 * and the page listener. Positions 0, 1 and 2 must line up across fragments, titles and the switch
 * in showTabStats.
 */
package com.mibenix.xiaozhulicai.modules.user.project;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.InvestItem;
import com.mibenix.xiaozhulicai.modules.user.calendar.CalendarActivity;
import com.mibenix.xiaozhulicai.view.adapter.ViewPagerAdapter;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity extends AbsActivity implements ViewPager.OnPageChangeListener{
  @BindView(R.id.my_toolbar)
  XZToolbar mToolbar;
  @BindView(R.id.rr_top)
  AutoRelativeLayout mRrTop;
  @BindView(R.id.collapsing_tool_bar)
  CollapsingToolbarLayout mCollapsingToolBar;
  @BindView(R.id.tabs)
  TabLayout mTabs;
  @BindView(R.id.appbar_layout)
  AppBarLayout mAppbarLayout;
  @BindView(R.id.vp_project)
  ViewPager mVpProject;
  @BindView(R.id.tv_top)
  TextView mTvTop;
  @BindView(R.id.tv_top_val)
  TextView mTvTopVal;
  @BindView(R.id.tv_left)
  TextView mTvLeft;
  @BindView(R.id.tv_left_val)
  TextView mTvLeftVal;
  @BindView(R.id.tv_right)
  TextView mTvRight;
  @BindView(R.id.tv_right_val)
  TextView mTvRightVal;
  @BindView(R.id.cotainer)
  LinearLayout mContainer;
  List<Fragment> fragments=new ArrayList<>();
  List<String> titles=new ArrayList<>();

  @Override
  public void initViews() {
    // The chain sets up the back button, title and calendar icon; the later
    // setIvRightVisible(true) comes after the earlier false, so the icon ends up shown, and a tap
    // on it opens the calendar screen.
    mToolbar.setLeftVisible(true).setIvRightVisible(false)
        .setCenterVisible(true,getString(R.string.title_my_project))
        .setIvRightIcon(R.drawable.ic_calendar)
        .setIvRightVisible(true)
        .setBackListener(this);
    mToolbar.getView(R.id.iv_menu_right_layout).setOnClickListener(view -> {
      openActivity(CalendarActivity.class);
    });
    // These tabs are replaced once setupWithViewPager runs below, because that call rebuilds the
    // tab row from the adapter's page titles.
    mTabs.addTab(mTabs.newTab().setText(R.string.title_biding));
    mTabs.addTab(mTabs.newTab().setText(R.string.title_incoming));
    mTabs.addTab(mTabs.newTab().setText(R.string.title_completed));
    // Fragment order sets page positions: 0 bidding, 1 incoming, 2 completed, which are the cases
    // handled in showTabStats.
    fragments.add(ProjectFragment.newInstance(bidingKey));
    fragments.add(ProjectFragment.newInstance(incomingKey));
    fragments.add(ProjectFragment.newInstance(completedKey));
    // The bidding key goes into tabKeys first, so tabKeys.get(0) below is the bidding key even
    // though the other two keys are added after the titles.
    tabKeys.add(bidingKey);
    titles.add(getString(R.string.title_biding));
    titles.add(getString(R.string.title_incoming));
    titles.add(getString(R.string.title_completed));
    tabKeys.add(incomingKey);
    tabKeys.add(completedKey);
    // The adapter pairs fragments and titles by index, so both lists must keep the same order and
    // size.
    ViewPagerAdapter adapter=new ViewPagerAdapter(getSupportFragmentManager(),fragments,titles);
    mVpProject.setAdapter(adapter);
    mTabs.setupWithViewPager(mVpProject);
    mVpProject.addOnPageChangeListener(this);
    // One summary request, sent with the first tab's key, fills all three cached beans.
    // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so a late
    // reply or error does not reach its views.
    ApiClient.getInstance().fetchInvestItem(getUserPost().getPhone(),getUserPost().getToken(),tabKeys.get(0))
        .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(this::loadInvestItem,e->showToast(e.getMessage()));
  }
  /**
   * Field initializers run before initViews, so these keys are already set when initViews reads
   * them.
   */
  private List<String> tabKeys =new ArrayList<>();
  protected String bidingKey = "biding";
  protected String incomingKey = "incoming";

  protected String completedKey = "completed";
  @Override
  public int getLayoutId() {
    return R.layout.activity_project;
  }

  @Override protected boolean isFullScreen() {
    return false;
  }

  /**
   * Summary data per tab, null until a successful reply arrives; showTabStats leaves the header
   * alone for a tab whose bean is still null.
   */
  InvestItem.DataBean.BidingBean bidingData;
  InvestItem.DataBean.IncomingBean incomingData;
  InvestItem.DataBean.CompletedBean completedData;

  /**
   * State 200 means success; any other state shows the server message and keeps the cached beans
   * as they were. On success the header is drawn for the page shown now, since the user may have
   * swiped before the reply came back.
   */
  public void loadInvestItem(InvestItem item){
    if (item.getState()!=200){
      showToast(item.getMsg());
    }else{
      bidingData = item.getData().getBiding();
      incomingData = item.getData().getIncoming();
      completedData = item.getData().getCompleted();
      showTabStats(mVpProject.getCurrentItem());
    }

  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override public void onPageSelected(int position) {
    showTabStats(position);
  }

  @Override public void onPageScrollStateChanged(int state) {

  }

  /**
   * The same six text views serve all three tabs, so each case rewrites both labels and values. A
   * null bean leaves the header unchanged, and each null field is shown as "0"; a bidding bean
   * with no freeze money, for example, shows 0 as the top value. Positions outside 0 to 2 change
   * nothing.
   */
  public void showTabStats(int position){
    switch (position){
      case 0:
        if (bidingData!=null){
          mTvLeftVal.setText(bidingData.getBid_progress()==null?"0":bidingData.getBid_progress());
          mTvTopVal.setText(bidingData.getFreeze_money()==null?"0":bidingData.getFreeze_money());
          mTvRightVal.setText(bidingData.getBid_count()==null?"0":bidingData.getBid_count());
          mTvLeft.setText("待处理笔数(笔)");
          mTvTop.setText("冻结金额(元)");
          mTvRight.setText("冻结笔数(笔)");
        }
        break;
      case 1:
        if (incomingData!=null){
          mTvLeftVal.setText(incomingData.getIncoming_money()==null?"0":incomingData.getIncoming_money());
          mTvRightVal.setText(incomingData.getIncoming_intrest()==null?"0":incomingData.getIncoming_intrest());
          mTvTopVal.setText(incomingData.getIncoming_sum()==null?"0":incomingData.getIncoming_sum());
          mTvLeft.setText("待收本金(元)");
          mTvRight.setText("待收利息(元)");
          mTvTop.setText("总待收(元)");
        }
        break;
      case 2:
        if (completedData!=null){
          mTvLeftVal.setText(completedData.getSum_invest()==null?"0":completedData.getSum_invest());
          mTvRightVal.setText(completedData.getCount()==null?"0":completedData.getCount());
          mTvTopVal.setText(completedData.getSum_award()==null?"0":completedData.getSum_award());
          mTvLeft.setText("累计出借(元)");
          mTvRight.setText("累计笔数(笔)");
          mTvTop.setText("累计收益(元)");
        }
        break;
    }
  }




}
