/*
 * Profit calculator screen. Tapping calculate checks that amount, rate and term are filled, then
 * sends them with the chosen day or month unit to the server's interest-profit endpoint and shows
 * the returned figure. The input check and the request builder are package-private, so
 * DifferentActivity can reuse them with a second rate.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 计算器：金额按年化利率、期限（天或月）计算的预期收益，由服务器的收益接口算出
 */
public class CalculateActivity extends AbsActivity {

    /**
     * Package-visible so that DifferentActivity can read the same inputs and write result after
     * calling super.initViews.
     */
    EditText money, annual, date;
    RadioGroup unit;
    TextView result;

    @Override
    public void initViews() {
        XZToolbar toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setCenterVisible(true, "计算器").setBackListener(this);
        money = (EditText) findViewById(R.id.edit_money);
        annual = (EditText) findViewById(R.id.edit_annual);
        date = (EditText) findViewById(R.id.edit_date);
        unit = (RadioGroup) findViewById(R.id.rg_unit);
        result = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.btn_calculate).setOnClickListener(v -> {
            if (isInputValid(annual)) {
                profit(annual.getText().toString()).subscribe(s -> {
                    // A reply whose state is not 200 still arrives here, so its msg is toasted;
                    // only request failures reach the error lambda, which shows the generic
                    // message.
                    if (s.state == 200) {
                        result.setText("预期收益：" + s.data + "元");
                    } else {
                        showToast(s.msg);
                    }
                }, e -> showToast(R.string.error_common));
            }
        });
    }

    /**
     * 金额为空、利率或期限为空时提示
     */
    boolean isInputValid(EditText... rates) {
        // The amount is checked once, before any rate. Each rate given is then checked together
        // with the term, and the first empty one stops with a toast; for example, a filled amount
        // with an empty annual gives error_rate_empty.
        if (TextUtils.isEmpty(money.getText())) {
            showToast(R.string.error_money_empty);
            return false;
        }
        for (EditText rate : rates) {
            if (TextUtils.isEmpty(rate.getText()) || TextUtils.isEmpty(date.getText())) {
                showToast(R.string.error_rate_empty);
                return false;
            }
        }
        return true;
    }

    /**
     * 本金在该年化利率下的收益（期限单位：天 day / 月 month）
     */
    Observable<BaseApiResponse<String>> profit(String rate) {
        // The unit is "day" only when rb_day is checked; any other id, including -1 when nothing
        // is checked, sends "month". bindToLifecycle ends the request together with the activity.
        return ApiClient.getInstance().createService(ApiService.class)
                .getInterestProfit(new RequestParams()
                        .put("money", money.getText().toString())
                        .put("annual", rate)
                        .put("type", unit.getCheckedRadioButtonId() == R.id.rb_day ? "day" : "month")
                        .put("date", date.getText().toString())
                        .addCommonParams())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calculate;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }
}
