/*
 * Points mall home screen: it loads one index response and fills points, banner pages, category
 * rows and recent exchanges from it. The banner is bound once in initViews to the banners list,
 * which showIndex refills before notifying the banner. The same load runs again in onRestart.
 * Banner turning starts in initViews and stops in onDestroy. Category rows open MallListActivity
 * with their ShopType, and banner pages open GoodsDetailActivity by sid.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.index;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.MallBanner;
import com.mibenix.xiaozhulicai.bean.MallIndex;
import com.mibenix.xiaozhulicai.bean.ShopType;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.BpHistoryActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.MallListActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail.GoodsDetailActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.exchistory.ExcHistoryActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.mibenix.xiaozhulicai.view.widget.banner.ConvenientBanner;
import com.mibenix.xiaozhulicai.view.widget.banner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 积分商城首页：我的积分、轮播图、商品分类、最新兑换，积分记录与兑换记录的入口
 */
public class MallIndexActivity extends AbsActivity {

    private TextView mTvPoints;
    private TextView mTvExchanges;
    private LinearLayout mLlTypes;
    private ConvenientBanner mBanner;
    /**
     * Handed to the banner once, so it is changed in place and never replaced; that keeps the
     * banner reading current data.
     */
    private final List<MallBanner> banners = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mall_index;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setBackListener(this);
        mTvPoints = findViewById(R.id.tv_points);
        mTvExchanges = findViewById(R.id.tv_exchanges);
        mLlTypes = findViewById(R.id.ll_types);
        mBanner = findViewById(R.id.banner);
        // Bound while the list is still empty; pages appear only after showIndex fills banners and
        // calls notifyDataSetChanged.
        mBanner.setPages(BannerHolder::new, banners)
                .setPageIndicator(new int[]{R.drawable.banner_indicator, R.drawable.banner_indicator_active})
                .startTurning(AppConstants.BANNER_INTERVAL);
        findViewById(R.id.tv_bp_history).setOnClickListener(v -> openActivity(BpHistoryActivity.class));
        findViewById(R.id.tv_exc_history).setOnClickListener(v -> openActivity(ExcHistoryActivity.class));
        loadIndex();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 兑换后回到首页，积分与最新兑换随之更新
        loadIndex();
    }

    @Override
    protected void onDestroy() {
        // Stops the auto-turning started in initViews before the activity is torn down.
        mBanner.stopTurning();
        super.onDestroy();
    }

    private void loadIndex() {
        // Fetches the mall index with the user's parameters. On failure only a toast appears and
        // the screen keeps its current content.
        ApiClient.getInstance()
                .createService(MallApi.class)
                .getIndex(new RequestParams().buildUserParams(getUserPost()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showIndex, e -> showToast("请刷新重试"));
    }

    private void showIndex(BaseApiResponse<MallIndex> response) {
        // Non-200 responses show the server message and return before any view is touched.
        if (response.state != 200) {
            showToast(response.msg);
            return;
        }
        MallIndex index = response.data;
        mTvPoints.setText(String.valueOf(index.integral));
        banners.clear();
        banners.addAll(index.img);
        mBanner.notifyDataSetChanged();
        // Old category rows are removed before new ones are inflated, so a reload from onRestart
        // does not duplicate them.
        mLlTypes.removeAllViews();
        for (ShopType type : index.shopType) {
            View item = LayoutInflater.from(this).inflate(R.layout.item_mall_type, mLlTypes, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(type.name);
            Glide.with(this).load(type.img).into((ImageView) item.findViewById(R.id.iv_icon));
            item.setOnClickListener(v -> {
                Intent intent = new Intent(this, MallListActivity.class);
                // Each row's listener captures its own ShopType and passes the whole object under
                // "type".
                intent.putExtra("type", type);
                startActivity(intent);
            });
            mLlTypes.addView(item);
        }
        // Exchange records are joined one per line, so two entries give two lines; an empty list
        // shows the placeholder text instead.
        mTvExchanges.setText(index.exchange.isEmpty() ? "暂无兑换" : TextUtils.join("\n", index.exchange));
    }

    /**
     * 轮播图的一页：图片，点击打开对应商品
     */
    static class BannerHolder implements Holder<MallBanner> {

        /**
         * One view per holder: createView makes it and UpdateUI reuses it, so createView must run
         * first.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, MallBanner data) {
            Glide.with(context).load(data.img).into(imageView);
            imageView.setOnClickListener(v -> {
                // A banner whose sid is null or empty still shows its image but does nothing when
                // tapped.
                if (!TextUtils.isEmpty(data.sid)) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("sid", data.sid);
                    context.startActivity(intent);
                }
            });
        }
    }
}
