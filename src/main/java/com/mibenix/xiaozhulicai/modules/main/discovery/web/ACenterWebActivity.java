/*
 * Daily sign-in screen: it loads the user's points from the mall index request, signs in on tap
 * and reloads points after a successful sign-in. Points also reload in onRestart, so returning
 * from the mall screen opened here shows the current balance.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.web;

import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.MallIndex;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.index.MallIndexActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 每日签到：显示我的积分，签到后显示结果；积分商城的入口
 */
public class ACenterWebActivity extends AbsActivity {

    private TextView mTvPoints;
    private TextView mTvResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_acenter_web;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setBackListener(this);
        mTvPoints = findViewById(R.id.tv_points);
        mTvResult = findViewById(R.id.tv_result);
        findViewById(R.id.btn_sign).setOnClickListener(v -> signIn());
        findViewById(R.id.btn_mall).setOnClickListener(v -> openActivity(MallIndexActivity.class));
        loadPoints();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadPoints();
    }

    private void signIn() {
        // Sends the current user's phone and token with the fixed key and system parameters.
        UserPost user = getUserPost();
        ApiClient.getInstance()
                .createService(ApiService.class)
                .signIn(user.getPhone(), user.getToken(), RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(common -> {
                    // The server message goes both to the result text and to a toast, whatever the
                    // outcome. Points reload only when verifyState passes.
                    mTvResult.setText(common.getMsg());
                    showToast(common.getMsg());
                    if (common.verifyState()) {
                        loadPoints();
                    }
                }, e -> showToast("请刷新重试"));
    }

    private void loadPoints() {
        ApiClient.getInstance()
                .createService(MallApi.class)
                .getIndex(new RequestParams().buildUserParams(getUserPost()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((BaseApiResponse<MallIndex> response) -> {
                    // Only integral is read from the mall index. A non-200 state leaves the points
                    // text unchanged and shows no message.
                    if (response.state == 200) {
                        mTvPoints.setText(String.valueOf(response.data.integral));
                    }
                }, e -> showToast("请刷新重试"));
    }
}
