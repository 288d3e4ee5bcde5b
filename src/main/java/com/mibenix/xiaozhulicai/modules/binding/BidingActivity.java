/*
 * Shows one bid for investing: it reads the bid id from the intent, asks the presenter to load the
 * bid and the signing status, and fills the screen in showBidInfo once the bid arrives. The amount
 * field and two agreement checkboxes drive three things: an expected-gains request to the API, the
 * active look of the submit button, and validation through presenter.validateBidInput. Submitting
 * disables the button and hands the amount to the presenter, which answers through the
 * BidingContract.View callbacks such as openPasswordPage, showErrorDialog and hideLoading. Actions
 * that need the bid are skipped until bid is set.
 */
package com.mibenix.xiaozhulicai.modules.binding;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.Bid;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.recharge.RechargeActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BidingActivity extends BaseMvpActivity<BindingPresenter, BidRepository> implements BidingContract.View {

    @BindView(R.id.my_actionbar)
    XZToolbar mToolbar;
    //投资金额
    @BindView(R.id.edit_money)
    EditText mEditText;
    //全投
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.cb_checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.cb_checkbox2)
    CheckBox mCheckBox2;
    //年化利率
    @BindView(R.id.tv_rate)
    TextView mTvRate;
    //项目期限
    @BindView(R.id.term)
    TextView mTerm;
    //可竞价金额
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    //起投金额
    @BindView(R.id.tv_start)
    TextView mTvStart;
    //立刻投资
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    //可用余额
    @BindView(R.id.tv_balance_title)
    TextView mBalance;
    //预期收益
    @BindView(R.id.tv_gains)
    TextView mTvGains;
    @BindView(R.id.view_shader)
    View mShader;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;

    /**
     * Remaining amount open for investment, set in showBidInfo; it stays 0 until the bid loads and
     * is passed to validateBidInput on every check.
     */
    private int availableMoney = 0;
    /**
     * Null until showBidInfo runs; the fill-all button and the gains query do nothing while it is
     * null.
     */
    private Bid bid;
    private String bidId;
    /**
     * dialog is the appraisal prompt, reset to null on dismiss; alertDialog is the single reused
     * error dialog.
     */
    SweetAlertDialog dialog;
    SweetAlertDialog alertDialog;

    @Override
    public void initViews() {
        // Without an "id" extra there is nothing to load, so the screen closes at once.
        if (!getIntent().hasExtra("id")) {

            finish();

        } else {

            bidId = getIntent().getStringExtra("id");
            presenter.loadBidInfo(getUserPost(), bidId);// load bid info
            presenter.loadSignStatus(getUserPost());

            mToolbar.setLeftVisible(true).setBackListener(this);

            initAgreementSpans();

            // 预期收益监听 简单防抖处理
            Observable<TextViewAfterTextChangeEvent> afterTextChangeEvents = RxTextView.afterTextChangeEvents(mEditText)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY));
            // Empty text is mapped to "0" so the gains request always gets a number;
            // throttleLast(500 ms) forwards only the latest value in each half-second window, and
            // an error in the stream triggers one query with "0".
            afterTextChangeEvents
                    .map(textViewAfterTextChangeEvent -> TextUtils.isEmpty(textViewAfterTextChangeEvent.editable()) ? "0" : String
                        .valueOf(textViewAfterTextChangeEvent.editable()))
                    .throttleLast(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::queryExpectedGains, throwable -> queryExpectedGains("0")); // 收益查询

            // The button looks active, and mShader is shown, only when the amount validates
            // silently (showError false) and both agreements are checked.
            RxTextView
                    .textChanges(mEditText)
                    .map(text -> isInputValid(text.toString(), false) && mCheckBox.isChecked() && mCheckBox2.isChecked())
                    .subscribe(aBoolean -> {
                        mShader.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                        mTvSubmit.setBackgroundResource(aBoolean ? R.drawable.ic_background_button : R.drawable.ic_button_disabled);
                    });
            // Checkbox changes do not pass through the text stream, so each listener repeats the
            // same check itself.
            mCheckBox2.setOnCheckedChangeListener((compoundButton, b) -> {
                boolean submitable = isInputValid(mEditText.getText().toString(), false) && mCheckBox2.isChecked() && mCheckBox.isChecked();

                mShader.setVisibility(submitable ? View.VISIBLE : View.GONE);

                mTvSubmit.setBackgroundResource(submitable ? R.drawable.ic_background_button : R.drawable.ic_button_disabled);

            });
            mCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {

                boolean submitable = isInputValid(mEditText.getText().toString(), false) && mCheckBox2.isChecked() && mCheckBox.isChecked();

                mShader.setVisibility(submitable ? View.VISIBLE : View.GONE);

                mTvSubmit.setBackgroundResource(submitable ? R.drawable.ic_background_button : R.drawable.ic_button_disabled);
            });

            mTvRecharge.setOnClickListener(v -> startActivity(new Intent(BidingActivity.this, RechargeActivity.class)));

            // On click, validation runs with showError true so the presenter can report the
            // problem; the button is disabled before the request and re-enabled in hideLoading,
            // which blocks a second submit while one is pending.
            RxView.clicks(mTvSubmit)
                    .map(s -> isInputValid(mEditText.getText().toString(), true))
                    .subscribe(valid -> {
                        if (valid) {
                            RxView.enabled(mTvSubmit).call(false);
                            presenter.submitBidOrder(getUserPost(), mEditText.getText().toString(), bidId);
                        }
                    });

            mTvAll.setOnClickListener(v -> {
                if (bid == null) {
                    return;
                }
                // Fill-all picks the largest amount the user can enter: the open amount left =
                // money - hcmoney capped by limit, or, when the balance is lower, the balance
                // rounded down to whole hundreds, again capped by limit.
                float balance = Float.parseFloat(bid.getData().getBalance());
                float left = Float.valueOf(bid.getData().getMoney()) - Float.valueOf(bid.getData().getHcmoney());
                String money;
                if (balance >= left) { // 余额大于剩余的投资
                    if (left > bid.getData().getLimit()) {
                        money = String.valueOf((int) bid.getData().getLimit());
                    } else {
                        money = String.valueOf((int) left);
                    }
                } else { // 余额小于剩余投资
                    // The (int) cast binds before %, so balance 1234.5 with left 5000 and limit
                    // 2000 gives remainder 34 and amount 1200; balance 10000 with left 3000.7 and
                    // limit 2000 takes the first branch and gives "2000".
                    int remainder = (int) balance % 100;
                    if (((int) balance - remainder) > bid.getData().getLimit()) {
                        money = String.valueOf((int) bid.getData().getLimit());
                    } else {
                        money = String.valueOf((int) balance - remainder);
                    }
                }
                // Writing only a changed value avoids re-firing the text watchers, and
                // setSelection moves the cursor after the new digits.
                if (!money.equals(mEditText.getText().toString())) {
                    mEditText.setText(money);
                    mEditText.setSelection(mEditText.getText().length());
                }
            });
        }
    }

    /**
     * Makes characters 7 to 18 of the first label and 7 to 16 of the second clickable and dark
     * blue; a tap opens the related agreement page in WebActivity and ticks that box.
     * LinkMovementMethod is what lets the ClickableSpan receive taps.
     */
    private void initAgreementSpans() {
        //初始化
        SpannableString spannedString = new SpannableString(mCheckBox.getText());
        // 设置点击事件的地方和文字的起始位置
        spannedString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("url", "https://www.lending-platform.example/api/H5/license/type/1");
                startActivity(intent);
                mCheckBox.setChecked(true);
            }
        }, 7, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        spannedString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorDarkBlue)), 7, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCheckBox.setText(spannedString);
        mCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannedString2 = new SpannableString(mCheckBox2.getText());
        // 设置点击事件的地方和文字的起始位置
        spannedString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                intent.putExtra("url", "https://www.lending-platform.example/api/H5/license/type/12");
                startActivity(intent);
                mCheckBox2.setChecked(true);
            }
        }, 7, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        spannedString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorDarkBlue)), 7, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCheckBox2.setText(spannedString2);
        mCheckBox2.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onSubmitStateChanged(boolean submitable) {

    }

    /**
     * Passes the form HTML from the presenter to WebActivity with ACTION_BID, then closes this
     * screen.
     */
    @Override
    public void openPasswordPage(String formHtml) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.setAction(Action.ACTION_BID);
        intent.putExtra("url", "https://www.lending-platform.example/api/H5/bankpsd");
        intent.putExtra("form", formHtml);
        startActivity(intent);
        finish();
    }

    @Override
    public void navigateToUserCenter() {
        // The session is cleared before the user screen opens.
        UserSession.clearSession();
        openActivity(UserActivity.class);
    }

    @Override
    public void showErrorDialog(String message) {
        // One error dialog is reused; if it is already showing it is dismissed and shown again so
        // the new message appears.
        if (alertDialog == null) {
            alertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE);
        }

        alertDialog.setTitleText(getString(R.string.tip));
        alertDialog.setContentText(message);
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        } else {
            alertDialog.dismiss();
            alertDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs after each presenter request ends and re-enables the submit button that was
        // disabled at click time.
        RxView.enabled(mTvSubmit).call(true);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        switch (event.getCode()) {
            // Event code 8 reloads the bid while an id is known and the user is logged in;
            // otherwise the screen closes.
            case 8:
                if (!TextUtils.isEmpty(bidId) && isLoggedIn()) {
                    presenter.loadBidInfo(getUserPost(), bidId);
                } else {
                    finish();
                }
                break;
        }
    }

    public boolean isInputValid(String input, boolean showError) {
        // availableMoney widens from int to the presenter's double parameter.
        return presenter.validateBidInput(input, mCheckBox, mCheckBox2, bid, availableMoney, showError);
    }

    /**
     * 收益计算
     *
     * @param amount 投资金额
     */
    private void queryExpectedGains(String amount) {
        if (bid != null) {
            // The term unit is read from the text: "30天" gives type "day" and date "30", while a
            // term without 天 is treated as months with 个月 stripped, e.g. "6个月" gives "month" and
            // "6".
            int type = 0;
            String unit = "天";
            if (!bid.getData().getTerm().contains(unit)) {
                type = 1;
                unit = "个月";
            }
            String annual = String.valueOf(bid.getData().getAnnual());
            String term = bid.getData().getTerm().replace(unit, "");
            String term_unit = type == 0 ? "day" : "month";
            // The request runs on the io scheduler and is bound to the activity lifecycle;
            // mTvGains changes only when state is 200, and failures are only logged.
            ApiClient.getInstance().createService(ApiService.class)
                    .getInterestProfit(new RequestParams()
                            .put("money", amount)
                            .put("annual", annual)
                            .put("type", term_unit)
                            .put("date", term)
                            .addCommonParams())
                    .compose(bindToLifecycle())
                    .throttleLast(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        if (s.state == 200) {
                            mTvGains.setText("预期收益：" + s.data + "元");
                        }
                    }, throwable -> {
                        Logger.e(throwable.getMessage());
                    });
        }
    }

    @Override
    public void showBidInfo(Bid bid) {
        this.bid = bid;

        // The start amount always shows 100, whatever the bid.
        mTvStart.setText("100");
        mBalance.setText("可用余额:" + this.bid.getData().getBalance() + "元");
        mTvRate.setText(Html.fromHtml("<font>" + bid.getData().getAnnual() + "</font><small>%</small>"));
        mTerm.setText(bid.getData().getTerm().replace("", ""));
        //设置投资金额 剩余投资金额
        int left = (int) (Float.valueOf(bid.getData().getMoney()) - Float.valueOf(bid.getData().getHcmoney()));
        availableMoney = left;
        mTvMoney.setText(String.valueOf(left));
        mToolbar.setDbTitle(true, bid.getData().getName(), "[" + bid.getData().getNumber() + "]");

    }

    /**
     * 投资评测
     */
    @Override
    public void showAppraisalDialog() {
        // The dialog is reused while it exists; the dismiss listener below resets the field so the
        // next call builds a new one.
        if (dialog == null) {
            dialog = new SweetAlertDialog(this);
        }
        dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("温馨提示")
                .setContentText("根据《网络借贷信息中介机构业务活动管理暂行办法》，您需通过以下测评，方可进行下步操作，谢谢配合！")
                .setCancelText("取消").setConfirmText("确认");
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Confirm opens the appraisal page in WebActivity and then dismisses the prompt.
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            Intent intent = new Intent(BidingActivity.this, WebActivity.class);
                intent.putExtra("url", "https://www.lending-platform.example/api/h5/appraisal");
            startActivity(intent);
            sweetAlertDialog.dismiss();
        });
        dialog.setOnDismissListener(dialog -> BidingActivity.this.dialog = null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
