/*
 * Shows the bound bank card passed in as a Safe extra and lets the user unbind it. The card number
 * from that extra is formatted for display and also sent to the quota lookup. On state 200 the
 * lookup fills in the bank name and the single and daily limits; otherwise it shows the server
 * message. Unbinding calls the server and closes the screen only when verifyState() is true.
 */
package com.mibenix.xiaozhulicai.modules.user.bank;

import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 已绑定的银行卡（extra "safe"）：卡号、银行和限额，可解绑
 */
public class BankActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank;
    }

    @Override
    public void initViews() {
        XZToolbar toolbar = findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setCenterVisible(true, "银行卡").setBackListener(this);
        // The caller must put a Safe under the "safe" extra; its banks value is both shown and
        // used as the lookup key.
        String banks = ((Safe) getIntent().getSerializableExtra("safe")).getData().getBanks();
        TextView tvBankNum = findViewById(R.id.tv_bank_num);
        TextView tvBankName = findViewById(R.id.tv_bank_name);
        TextView tvBankRule = findViewById(R.id.tv_bank_rule);
        tvBankNum.setText(GestureUtils.formatCardNumber(banks));
        ApiClient.getInstance().fetchBankQuota(getUserPost().getPhone(), getUserPost().getToken(), banks)
                .compose(bindToLifecycle())
                .subscribe(quota -> {
                    if (quota.getState() == 200) {
                        tvBankName.setText(quota.getData().getBank_name());
                        // bank_rule is formatted with the single-transaction limit first and the
                        // daily limit second.
                        tvBankRule.setText(getString(R.string.bank_rule, quota.getData().getSingle(), quota.getData().getDay()));
                    } else
                        showToast(quota.getMsg());
                }, e -> showToast(R.string.error_common));
        findViewById(R.id.tv_unbind).setOnClickListener(v -> unbind());
    }

    private void unbind() {
        ApiClient.getInstance().unbindCard(getUserPost().getPhone(), getUserPost().getToken())
                .compose(bindToLifecycle())
                .subscribe(common -> {
                    // The message is shown on both outcomes; on failure the screen stays open so
                    // the user can try again.
                    showToast(common.getMsg());
                    if (common.verifyState())
                        finish();
                }, e -> showToast(R.string.error_common));
    }
}
