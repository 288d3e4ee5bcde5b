/*
 * Shows activities in two tabs, ongoing and ended, each an ACenterFragment built for its
 * ActivityType, in a ViewPager linked to a TabLayout. initViews looks up the views by id before it
 * calls setupViewPager, which needs them set.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.adapter.ViewPagerAdapter;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

public class ACenterActivity extends AbsActivity {

    ViewPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    ACenterFragment ingFragment;
    ACenterFragment endFragment;

    TabLayout tabLayout;
    XZToolbar toolbar;
    ViewPager viewPager;

    @Override
    public void initViews() {
        viewPager = findViewById(R.id.vp_acenter);
        toolbar = findViewById(R.id.xz_toolbar);
        tabLayout = findViewById(R.id.tab_acenter);

        toolbar.setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_acenter))
                .setBackListener(this);
        setupViewPager();
    }

    private void setupViewPager(){
        // Each fragment gets its type through its arguments, and that type decides which state it
        // requests.
        ingFragment = ACenterFragment.newInstance(ActivityType.ing);
        endFragment = ACenterFragment.newInstance(ActivityType.end);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Fragments and titles are matched by index: the first tab, 进行中 (ongoing), shows
        // ingFragment and the second, 已结束 (ended), shows endFragment.
        fragments.add(ingFragment);
        fragments.add(endFragment);
        titles.add("进行中");
        titles.add("已结束");
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager takes the tab labels from the adapter's page titles, so the adapter
        // must be set before this call.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_acenter;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
