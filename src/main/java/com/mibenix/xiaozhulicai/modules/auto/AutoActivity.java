/*
 * Shows the user's current auto-bidding setting and lets them open the editor or turn auto-bidding
 * off. The setting is fetched in onResume, so it loads on first display and again whenever the
 * user returns, for example from AutoEditActivity; closing also reloads after the server replies.
 * show turns the returned bean into one block of text, or into the not-enabled message.
 */
package com.mibenix.xiaozhulicai.modules.auto;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.AutoBean;
import com.mibenix.xiaozhulicai.modules.auto.edit.AutoEditActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 自动投标（我的页打开，extra "balance" 可用余额）：当前的自动投标设置（user/autoBiding），设置 → AutoEditActivity，
 * 关闭（user/closeAutoBiding）；回到本页时重新加载
 */
public class AutoActivity extends AbsActivity {

    private TextView mTvAuto;
    private TextView mTvClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_auto))
                .setBackListener(this);
        // The balance is optional; without it, the balance line keeps its layout text.
        String balance = getIntent().getStringExtra("balance");
        if (!TextUtils.isEmpty(balance)) {
            ((TextView) findViewById(R.id.tv_balance)).setText("可用余额：" + balance + "元");
        }
        mTvAuto = (TextView) findViewById(R.id.tv_auto);
        mTvClose = (TextView) findViewById(R.id.tv_close);
        findViewById(R.id.tv_edit).setOnClickListener(v -> openActivity(AutoEditActivity.class));
        mTvClose.setOnClickListener(v -> close());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when the activity is already finishing, so no request starts for a page that is
        // closing.
        if (!isFinishing()) {
            load();
        }
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    private void load() {
        api().getAutoBiding(getUserPost().getPhone(), getUserPost().getToken(), RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(auto -> {
                    // A non-200 state keeps the previous text and only toasts the server message.
                    if (auto.getState() != 200) {
                        showToast(auto.getMsg());
                    } else {
                        show(auto.getData());
                    }
                }, e -> showToast(R.string.error_common));
    }

    /**
     * 没有设置时显示"未开启"，否则显示类型、利率、期限、金额与有效期
     */
    private void show(AutoBean auto) {
        // The close button is hidden when data is null, since there is no active setting to close.
        mTvClose.setVisibility(auto == null ? View.GONE : View.VISIBLE);
        if (auto == null) {
            mTvAuto.setText("未开启自动投标");
            return;
        }
        StringBuilder types = new StringBuilder();
        for (int id : auto.getTypes()) {
            // Ids index typeNames at id - 1, so ids [3, 5] give "车贷/信用贷"; no separator is added
            // before the first name.
            types.append(types.length() == 0 ? "" : "/").append(AutoTypeManager.getInstance().getTypeNames().get(id - 1));
        }
        mTvAuto.setText("已开启自动投标"
                + "\n标的类型：" + types
                + "\n年化利率：" + auto.getMinannual() + "%-" + auto.getMaxannual() + "%"
                + "\n出借期限：" + auto.getMintrem() + "-" + auto.getMaxtrem() + "个月"
                + "\n单笔最大金额：" + auto.getMaxmoney() + "元"
                + "\n有效期至：" + auto.getEndtime());
    }

    private void close() {
        showLoading();
        api().closeAutoBidding(getUserPost().getPhone(), getUserPost().getToken(), RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(common -> {
                    hideLoading();
                    showToast(common.getMsg());
                    // Reloads whatever the reply says, so the page shows the server's state even
                    // when closing was refused.
                    load();
                }, e -> {
                    // hideLoading runs on both paths, so the loading view started by showLoading
                    // is always dismissed.
                    hideLoading();
                    showToast(R.string.error_common);
                });
    }
}
