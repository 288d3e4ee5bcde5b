/*
 * Withdrawal screen: it shows the bank card and available balance from the intent extras and
 * checks the entered amount against that balance. A passing amount is posted with the session
 * phone and token. The response string goes through RechargeActivity.openBankPage with the
 * withdrawal action, which either toasts a JSON error or opens the bank page and closes this
 * screen.
 */
package com.mibenix.xiaozhulicai.modules.user.take;

import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.modules.user.recharge.RechargeActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 提现（extras "bank" 银行卡、"balance" 可用余额）：超过可用余额的金额不发出；
 * 应答是存管银行的页面，在网页里打开；余额页收到事件 24 后重新加载
 */
public class TakeActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_take;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_take))
                .setBackListener(this);
        String balance = getIntent().getStringExtra("balance");
        ((TextView) findViewById(R.id.tv_bank)).setText("到账银行卡：" + getIntent().getStringExtra("bank"));
        ((TextView) findViewById(R.id.tv_balance)).setText("可用余额：" + balance + "元");
        EditText money = (EditText) findViewById(R.id.edit_money);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String m = money.getText().toString().trim();
            // Both sides go through amount: "500" against a balance of "300.50" is refused, while
            // an empty or non-numeric input counts as 0 and passes.
            if (amount(m) > amount(balance)) {
                showToast("提现金额不能大于可用余额");
                return;
            }
            showLoading();
            ApiClient.getInstance().withdraw(getUserPost().getPhone(), getUserPost().getToken(), m)
                    .compose(bindToLifecycle())
                    .subscribe(this::openBankPage, e -> {
                        hideLoading();
                        showToast(e.getMessage());
                    });
        });
    }

    /**
     * 不是数字的金额算作 0，交给服务器回答
     */
    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void openBankPage(String page) {
        hideLoading();
        RechargeActivity.openBankPage(this, page, Action.ACTION_WDC);
    }
}
