/*
 * Shows the newly opened custodial account and leads on to setting a trade password. Views are
 * injected through ButterKnife bindings. initViews formats the stored account number, then fetches
 * safety info to fill in the holder's real name. It also wires cancel to close the screen and next
 * to open WebActivity with the set-password action.
 */
package com.mibenix.xiaozhulicai.modules.user.acount;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * 开户成功：显示存管子账户，下一步去设置交易密码
 */
public class OpenAccountSuccessActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.iv_bank_icon)
    ImageView mIvBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_type)
    TextView mTvBankType;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;
    @BindView(R.id.tv_bank_cancel)
    TextView mTvBankCancel;
    @BindView(R.id.view_shader)
    View mViewShader;
    @BindView(R.id.tv_next_btn)
    TextView mTvNextBtn;
    @BindView(R.id.fr_btn_layout_top)
    AutoFrameLayout mFrBtnLayoutTop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_account_success;
    }

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setCenterVisible(true, "开户成功").setBackListener(this);
        // The number is read from the session user's accounts, which OpenAccountActivity saves
        // before opening this screen, and is formatted by GestureUtils.formatCardNumber.
        mTvBankNum.setText(GestureUtils.formatCardNumber(getUserPost().getData().getAccounts()));
        ApiClient.getInstance().fetchSafe(getUserPost().getPhone(), getUserPost().getToken())
                .compose(bindToLifecycle())
                .subscribe(safe -> {
                    // Only a state of 200 fills in the name; any other state leaves the view as it
                    // is, without a message.
                    if (safe.getState() == 200)
                        mTvBankName.setText(safe.getData().getReal_name());
                }, e -> showToast(R.string.error_common));
        mTvBankCancel.setOnClickListener(v -> finish());
        mTvNextBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/H5/bankpsd");
            // The intent carries both the url extra and the ACTION_SET_PSD action. Finishing right
            // after means back from the web page skips this screen.
            intent.setAction(Action.ACTION_SET_PSD);
            startActivity(intent);
            finish();
        });
    }
}
