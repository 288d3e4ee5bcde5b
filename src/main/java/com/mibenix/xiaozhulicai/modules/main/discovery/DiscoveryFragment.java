/*
 * Builds the discovery tab: a toolbar showing only a centered title, a banner image loaded from
 * the network, and a column of setting rows that each open another screen. The banner and the
 * st_more, st_show_data, st_activity and st_past rows get lambda listeners in initViews. The
 * st_services, st_join and st_help rows reach onClick through the ButterKnife binding, so each
 * clickable row has one click path. Several entries open WebActivity and pass the page address in
 * the "url" extra.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsFragment;
import com.mibenix.xiaozhulicai.modules.activity.HelpActivity;
import com.mibenix.xiaozhulicai.modules.activity.SmallToolActivity;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.acenter.ACenterActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.web.ACenterWebActivity;
import com.mibenix.xiaozhulicai.modules.services.ServicesActivity;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class DiscoveryFragment extends AbsFragment {

    @BindView(R.id.my_toolbar)
    XZToolbar mXZToolbar;
    @BindView(R.id.iv_discovery_banner)
    ImageView mBanner;
    /**
     * Bound to R.id.st_past; a click opens ACenterWebActivity with a fade transition.
     */
    @BindView(R.id.st_past)
    SettingView mStSign;
    @BindView(R.id.st_join)
    SettingView mStJoin;
    @BindView(R.id.st_more)
    SettingView mStMore;
    @BindView(R.id.st_help)
    SettingView mStHelp;
    @BindView(R.id.st_services)
    SettingView mServicesView;
    @BindView(R.id.st_activity)
    SettingView mStAcenter;
    @BindView(R.id.st_show_data)
    SettingView mStShowData;

    /**
     * Nothing is loaded here; all setup happens in initViews.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        // Of the toolbar items, only the centered title is shown on this tab.
        mXZToolbar.setLeftVisible(false)
                .Translucent()
                .setRightVisible(false)
                .setCenterVisible(true, getString(R.string.tab_discovery));

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_sign);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mXZToolbar.getRightTextView().setCompoundDrawables(drawable, null, null, null);

        // Disk caching is off, so Glide does not serve the banner from its disk cache and loads it
        // again.
        Glide.with(getContext())
                .load("https://www.app-portal.example/public/api/discovery.jpg?v=106")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mBanner);
        mBanner.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebActivity.class);
            // Of the entries here, only the banner sets an intent action ("share") in addition to
            // the url extra.
            intent.setAction("share");
            intent.putExtra("url", "https://www.app-portal.example/api/h5/inviation?v=2.9.0&c=106&sys=ad");
            startActivity(intent);
        });
        // Rows that open native screens need no extras.
        mStMore.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), SmallToolActivity.class));
        });
        mStShowData.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "https://www.app-portal.example/api/h5/aboutUs");
            startActivity(intent);
        });
        // openActivity comes from AbsFragment and starts the given activity class.
        mStAcenter.setOnClickListener(v -> openActivity(ACenterActivity.class));
        mStSign.setOnClickListener(v -> {
            openActivity(ACenterWebActivity.class);
            // Called right after the launch so the fade replaces the default animation for that
            // transition.
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery;
    }

    /**
     * Only these three ids reach onClick, through the generated binding. The other rows get
     * listeners in initViews.
     */
    @OnClick({R.id.st_services, R.id.st_join, R.id.st_help})
    public void onClick(View view) {
        // Each case matches one id listed in @OnClick; any other id does nothing.
        switch (view.getId()) {
            case R.id.st_services:
                openActivity(ServicesActivity.class);
                break;
            case R.id.st_join:
            {
                // Unlike the services and help rows, join opens a web page through WebActivity's
                // url extra.
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("url", "https://www.app-portal.example/api/H5/products");
                startActivity(intent);
                break;
            }
            case R.id.st_help:
                startActivity(new Intent(getContext(), HelpActivity.class));
                break;
        }
    }
}
