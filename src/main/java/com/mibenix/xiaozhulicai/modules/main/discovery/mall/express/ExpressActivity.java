/*
 * Shows the tracking details for one exchange record. It needs an "id" extra, requests the express
 * data for that id with the user parameters, and appends the returned tracking entries to the
 * list. It then fills the status and order views in one of two ways, one for physical goods and
 * one for virtual goods. An optional "data" extra carries the Exchanges record, which fills the
 * name and image without waiting for the request. The request runs on the io scheduler, and its
 * callbacks update views on the main thread.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.express;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Exchanges;
import com.mibenix.xiaozhulicai.bean.Express;
import com.mibenix.xiaozhulicai.bean.TrackInfo;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.utils.ClipboardUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExpressActivity extends AbsActivity {

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.iv_album)
    RoundedImageView mIvAlbum;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;

    private String expressId;

    private List<TrackInfo> trackInfos;

    LinearLayoutManager layoutManager;
    TrackInfoAdapter trackAdapter;

    @Override
    public void initViews() {

        mXzToolbar.setCenterVisible(true, "物流信息").setLeftVisible(true).setBackListener(this);

        trackInfos = new ArrayList<>();

        trackAdapter = new TrackInfoAdapter(this, R.layout.item_logistical, trackInfos);

        layoutManager = new LinearLayoutManager(this);

        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        mRvList.setFocusable(false);

        mRvList.setLayoutManager(layoutManager);
        mRvList.setAdapter(trackAdapter);
        mRvList.setNestedScrollingEnabled(false);

        // The list is set up first, but no request is made without an id. The activity finishes
        // and initViews returns.
        if (!getIntent().hasExtra("id")) {
            finish();
            return;
        }

        loadTrackInfo();

        // The header comes only from the passed record. Without the "data" extra, the name and
        // image stay empty.
        if (getIntent().hasExtra("data")) {
            Exchanges exchanges = (Exchanges) getIntent().getSerializableExtra("data");

            mTvName.setText(exchanges.name);

            // As in the history adapter, only a relative img is prefixed with the host.
            String url = exchanges.img;
            if (url != null && !url.startsWith("http")) {
                url = "https://www.shop-host.example" + url;
            }

            Glide.with(this).load(url).into(mIvAlbum);
        }

    }

    private void clearState() {

    }

    /**
     * Shows loading and requests express data for the intent's id. onCompleted and onError each
     * hide the loading indicator.
     */
    private void loadTrackInfo() {
        showLoading();
        ApiClient.getInstance()
                .createService(MallApi.class)
                .getExpress(new RequestParams()
                        .put("id", getIntent().getStringExtra("id"))
                        .buildUserParams(getUserPost()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<Express>>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        hideLoading();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseApiResponse<Express> expressBaseApiResponse) {
                        handleResponse(expressBaseApiResponse);
                    }

                    public void handleResponse(BaseApiResponse<Express> expressBaseApiResponse) {

                        if (expressBaseApiResponse.state == 200) {
                            // Entries are appended to trackInfos, which the adapter shares. A null
                            // trackinfo leaves the list empty but still fills the status views.
                            if (expressBaseApiResponse.data.trackinfo != null) {

                                trackInfos.addAll(expressBaseApiResponse.data.trackinfo);
                                trackAdapter.notifyDataSetChanged();
                            }

                            // For physical goods, state 0 shows the awaiting-shipment text and any
                            // other value shows the shipped text. The order number comes from
                            // orders.
                            if (expressBaseApiResponse.data.virtual == 0) {

                                mTvStatus.setText("物流状态：" + (expressBaseApiResponse.data.state == 0 ? "等待发货" : "已发货"));
                                mTvOrderId.setText("订单号：" + expressBaseApiResponse.data.orders);
                            } else {

                                // For virtual goods, the activation code is read from the express
                                // field.
                                String key = expressBaseApiResponse.data.express;

                                if (TextUtils.isEmpty(key)) {
                                    // While the code is empty, no click listener is set, so
                                    // tapping the order view does nothing.
                                    mTvStatus.setText("激活码：" + "生成中");
                                } else {
                                    mTvStatus.setText(Html.fromHtml("<font>激活码：</font>" +
                                            "<font color=#485da7>" + key + "</font>"));


                                    // A tap copies the code, confirms with a toast and opens
                                    // WebActivity on the response's url.
                                    mTvOrderId.setOnClickListener(v -> {
                                        ClipboardUtils.copyToClipboard(ExpressActivity.this, key);
                                        showToast("激活码已复制");
                                        Intent intent = new Intent(ExpressActivity.this, WebActivity.class);
                                        intent.putExtra("url", expressBaseApiResponse.data.url);
                                        startActivity(intent);
                                    });

                                }

                                // The order-id view is reused for both virtual cases. It is
                                // recolored and shows the exchange url in the link color instead
                                // of an order number.
                                mTvOrderId.setTextColor(ContextCompat.getColor(ExpressActivity.this, R.color.colorText));
                                mTvOrderId.setText(Html.fromHtml(
                                        "<font>兑换地址：</font>" +
                                                "<font color=#485da7>" + expressBaseApiResponse.data.url + "</font>"));

                            }
                        } else {

                            // A non-200 state shows the server's msg, and the views keep their
                            // empty or header-only content.
                            showToast(expressBaseApiResponse.msg);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_express;
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }
}
