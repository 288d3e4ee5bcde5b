/*
 * Extends the calculator to compare two annual rates for the same amount and term. It reuses the
 * parent's views, validation and request builder, sends both profit requests together, and shows
 * each result plus their absolute difference.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.math.BigDecimal;
import java.util.Arrays;

import rx.Observable;

/**
 * 利息差额：同一笔金额、同一期限在两个年化利率下的收益及其差额（输入与计算同计算器）
 */
public class DifferentActivity extends CalculateActivity {

    @Override
    public void initViews() {
        // The parent first sets up the shared views and a single-rate listener; the listener set
        // below replaces it on the same button.
        super.initViews();
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setCenterVisible(true, "利息差额");
        EditText annual2 = (EditText) findViewById(R.id.edit_annual2);
        TextView result2 = (TextView) findViewById(R.id.tv_result2);
        TextView difference = (TextView) findViewById(R.id.tv_difference);
        findViewById(R.id.btn_calculate).setOnClickListener(v -> {
            if (isInputValid(annual, annual2)) {
                // zip waits for both replies and packs them as [first rate, second rate]. A
                // failure in either request goes to the generic error toast.
                Observable.zip(profit(annual.getText().toString()), profit(annual2.getText().toString()), Arrays::asList)
                        .subscribe(both -> {
                            BaseApiResponse<String> a = both.get(0), b = both.get(1);
                            if (a.state != 200 || b.state != 200) {
                                showToast(a.state != 200 ? a.msg : b.msg);
                                return;
                            }
                            result.setText("利率一收益：" + a.data + "元");
                            result2.setText("利率二收益：" + b.data + "元");
                            // BigDecimal keeps the decimal strings exact; for example, "12.50" and
                            // "10.25" give 2.25.
                            difference.setText("利息差额：" + new BigDecimal(b.data).subtract(new BigDecimal(a.data)).abs().toPlainString() + "元");
                        }, e -> showToast(R.string.error_common));
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must also hold every view that CalculateActivity.initViews looks up.
        return R.layout.activity_different;
    }
}
