/*
 * Platform statistics page that guests may open. On creation it requests the home index with the
 * common parameters and fills two text views from the reply's total block, suffixing the amount
 * with 亿元 and the day count with 天. The request is bound to the activity lifecycle, and any error
 * only shows the generic toast.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 平台数据：累计出借金额与安全运营天数（首页接口的 total）
 */
public class DataActivity extends AbsActivity {

    @Override
    public void initViews() {
        XZToolbar toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setBackListener(this);
        TextView money = (TextView) findViewById(R.id.tv_data_money);
        TextView day = (TextView) findViewById(R.id.tv_data_day);
        ApiClient.getInstance().createService(HomeMarkApi.class)
                .getHomeIndex(new RequestParams().addCommonParams())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(index -> {
                    // Values are shown exactly as the server sends them; no unit conversion
                    // happens here.
                    money.setText(index.getTotal().getMoney() + "亿元");
                    day.setText(index.getTotal().getDay() + "天");
                }, e -> showToast(R.string.error_common));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_data;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }
}
