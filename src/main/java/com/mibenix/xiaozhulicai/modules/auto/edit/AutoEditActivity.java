/*
 * Form for creating an auto-bidding setting. Every choice is written straight into one AutoBean,
 * which goes to TypeSelectActivity for the type choice and to the presenter on submit. Rate, term
 * and validity come from fixed dialog lists, and the submit button stays disabled until both
 * agreement boxes are checked. Requesting the SMS code stores the returned authorisation code and
 * starts a countdown on the button. A reply that is not {state, msg} is handed to WebActivity as a
 * form page, and this screen closes.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.AutoBean;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.auto.AutoTypeManager;
import com.mibenix.xiaozhulicai.modules.auto.edit.select.TypeSelectActivity;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 设置自动投标：标的类型（TypeSelectActivity，结果码 1024）、年化利率、出借期限、单笔最大金额、有效期、
 * 存管短信验证码和两个协议；提交后应答是存管银行的页面，在网页里打开（Action.ACTION_AUTO_EDIT）
 */
public class AutoEditActivity extends BaseMvpActivity<AutoEditPresenterImpl, AutoEditModelImpl> implements AutoEditContract.AutoEditView {

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.edit_min_money)
    EditText mEditMinMoney;
    @BindView(R.id.edit_max_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_unit)
    TextView mTvUnit1;
    @BindView(R.id.bd_chose)
    ViewGroup mBdChose;
    @BindView(R.id.rate_chose)
    ViewGroup mRateChose;
    @BindView(R.id.fr_btn)
    ViewGroup mFrBtn;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_end)
    TextView mTvTermSelect;
    @BindView(R.id.cb_checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.cb_checkbox2)
    CheckBox mCheckBox2;
    @BindView(R.id.edit_verify)
    EditText mEditVerify;
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    @BindView(R.id.view_shader)
    View mShader;

    /** 年化利率范围（%）、出借期限范围（月）、有效期（从今天起的月数）及其选项 */
    private static final String[][] RATES = {{"7", "9"}, {"9", "11"}, {"11", "13"}, {"7", "13"}};
    /**
     * Each label array runs parallel to its value array, so the index a dialog reports picks both
     * the text and the numbers.
     */
    private static final String[] RATE_ITEMS = {"7%-9%", "9%-11%", "11%-13%", "7%-13%"};
    /**
     * For example, which = 1 sets mintrem 3 and maxtrem 6 and shows "3-6个月".
     */
    private static final int[][] TERMS = {{1, 3}, {3, 6}, {6, 12}, {1, 12}};
    private static final String[] TERM_ITEMS = {"1-3个月", "3-6个月", "6-12个月", "1-12个月"};
    private static final int[] END_MONTHS = {1, 3, 6, 12};
    private static final String[] END_ITEMS = {"1个月", "3个月", "6个月", "12个月"};

    private AutoBean autoBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_edit;
    }

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setCenterVisible(true, getString(R.string.title_auto_edit)).setBackListener(this);
        // 每种类型一格，0 = 未选
        List<Integer> type = new ArrayList<>();
        for (int i = 0; i < AutoTypeManager.getTypeIds().size(); i++) {
            type.add(0);
        }
        autoBean = new AutoBean().setType(type).setPhone(getUserPost().getPhone()).setToken(getUserPost().getToken());
        mTvTermSelect.setOnClickListener(v -> choose(TERM_ITEMS, (d, which) -> {
            autoBean.setMintrem(TERMS[which][0]).setMaxtrem(TERMS[which][1]);
            mTvTermSelect.setText(TERM_ITEMS[which]);
        }));
        mTvEndTime.setOnClickListener(v -> choose(END_ITEMS, (d, which) -> {
            Calendar calendar = Calendar.getInstance();
            // Validity counts from today: which = 2 adds 6 months, and the date is stored as
            // yyyy-MM-dd text, the same string shown on the button.
            calendar.add(Calendar.MONTH, END_MONTHS[which]);
            autoBean.setEndtime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime()));
            mTvEndTime.setText(autoBean.getEndtime());
        }));
        // 两个协议都勾选后才能提交
        CompoundButton.OnCheckedChangeListener agree = (button, checked) -> {
            // The shared listener rechecks both boxes on every change, so unchecking either one
            // shows the shader again and disables submit.
            boolean agreed = mCheckBox.isChecked() && mCheckBox2.isChecked();
            mShader.setVisibility(agreed ? View.GONE : View.VISIBLE);
            mTvSubmit.setEnabled(agreed);
        };
        mCheckBox.setOnCheckedChangeListener(agree);
        mCheckBox2.setOnCheckedChangeListener(agree);
        // Checked-change listeners fire only on changes, so the initial disabled state must be set
        // here.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setOnClickListener(v -> {
            // Amount and SMS code are read and trimmed at submit time, into the same bean that
            // already holds the earlier choices.
            autoBean.setMaxmoney(mEditMinMoney.getText().toString().trim())
                    .setSms(mEditVerify.getText().toString().trim());
            presenter.submitAutoEdit(autoBean, true);
        });
    }

    private void choose(String[] items, DialogInterface.OnClickListener listener) {
        // The dialog passes the tapped row's index as which, and the callers use it to index their
        // parallel arrays.
        new AlertDialog.Builder(this).setItems(items, listener).show();
    }

    @OnClick(R.id.bd_chose)
    void onBdChoseClick() {
        Intent intent = new Intent(this, TypeSelectActivity.class);
        intent.putExtra("auto", autoBean);
        // 1024 is the request code here, and onActivityResult checks for it as the result code.
        startActivityForResult(intent, 1024);
    }

    @OnClick(R.id.rate_chose)
    void onRateChoseClick() {
        choose(RATE_ITEMS, (d, which) -> {
            autoBean.setMinannual(RATES[which][0]).setMaxannual(RATES[which][1]);
            showRate(RATE_ITEMS[which]);
        });
    }

    @OnClick(R.id.tv_verify)
    void sendMessage() {
        // Asks for the depository SMS code for the auto-bid authorisation, using the logged-in
        // user's phone and token.
        presenter.requestVerifyCode(getUserPost().getPhone(), getUserPost().getToken(), "autoBidAuthPlus");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is matched, and only the type fields of the returned bean are
        // copied back, so phone, token and the other choices already in autoBean are kept.
        if (resultCode == 1024 && data != null) {
            AutoBean selected = (AutoBean) data.getSerializableExtra("auto");
            autoBean.setTypes(selected.getTypes()).setType(selected.getType());
            presenter.showSelectedTypes(autoBean);
        }
    }

    @Override
    public void showRate(String rate) {
        mTvRate.setText(rate);
    }

    @Override
    public void showTypes(String type) {
        mTvType.setText(type);
    }

    /**
     * 存管短信已发出：记下授权码，按钮倒计时
     */
    @Override
    public void fillVerifyCode(String smsCode) {
        // The code returned with the SMS is kept in srv so that it goes out with the bean on
        // submit.
        autoBean.setSrv(smsCode);
        CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS)
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    // Each non-zero tick shows the remaining seconds and keeps the button
                    // disabled; at 0 the label is restored and the button enabled again.
                    mTvVerify.setText(s == 0 ? getString(R.string.get_verify_code) : s + "s");
                    mTvVerify.setEnabled(s == 0);
                });
    }

    /**
     * 不是 {state, msg} 的应答是存管银行的页面
     */
    @Override
    public void showError(String msg) {
        // WebActivity renders the reply through its "form" extra against base_url, and this screen
        // finishes so that Back does not return to the form.
        Intent intent = new Intent(this, WebActivity.class);
        intent.setAction(Action.ACTION_AUTO_EDIT);
        intent.putExtra("url", getString(R.string.base_url));
        intent.putExtra("form", msg);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSubmitSuccess() {
        finish();
    }

    // 签章与签约状态这个页面不查询（presenter 的 checkSignature / checkBindState 未调用）
    @Override
    public void showSigned() {
    }

    @Override
    public void showUnsigned() {
    }

    @Override
    public void showSignState(boolean hasSign) {
    }

    @Override
    public void resetForm() {
    }
}
