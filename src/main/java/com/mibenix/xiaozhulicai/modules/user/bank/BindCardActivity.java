/*
 * Binds a bank card to the custodial account of the holder given by a Safe extra. Typing a card
 * number of at least CARD_MIN_LENGTH characters triggers a quota lookup that names the bank and
 * its limits. A combined stream of card, code and agreement checkbox enables the submit button and
 * hides the shader. requestCode obtains an srvAuthCode for "cardBindPlus" tied to the typed card
 * and starts the resend countdown. submit sends that code with the SMS code and card number and
 * closes the screen when verifyState() is true.
 */
package com.mibenix.xiaozhulicai.modules.user.bank;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.Observable;

/**
 * 绑定银行卡（extra "safe"）：卡号、存管短信验证码（user/srvAuthCode, cardBindPlus）、协议，提交 user/cardBind
 */
public class BindCardActivity extends AbsActivity {
    /** 卡号至少这么长才查询银行 */
    private static final int CARD_MIN_LENGTH = 16;

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.tv_master)
    TextView mTvMaster;
    @BindView(R.id.layout_input_need)
    FrameLayout mLayoutInputNeed;
    @BindView(R.id.tv_carded)
    TextView mTvCarded;
    @BindView(R.id.edit_verify)
    EditText mEditVerify;
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    @BindView(R.id.edit_bank)
    EditText mEditBank;
    @BindView(R.id.iv_bank_icon)
    ImageView mIvBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_rule)
    TextView mTvBankRule;
    @BindView(R.id.ll_group)
    LinearLayout mLlGroup;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_tip_more)
    RelativeLayout mTvTipMore;
    @BindView(R.id.cb_checkbox)
    CheckBox mCbCheckbox;
    @BindView(R.id.view_shader)
    View mViewShader;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.fr_btn_layout_top)
    FrameLayout mFrBtnLayoutTop;
    @BindView(R.id.textView4)
    TextView mTextView4;
    @BindView(R.id.fr_bank)
    ConstraintLayout mFrBank;

    /**
     * Set by requestCode when verifyState() is true; submit sends it as it stands.
     */
    private String srvAuthCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setCenterVisible(true, "绑定银行卡").setBackListener(this);
        Safe safe = (Safe) getIntent().getSerializableExtra("safe");
        mTvMaster.setText(safe.getData().getReal_name());
        mTvCarded.setText(safe.getData().getCarded());
        // Fires on every text change at or past 16 characters. Typing a 19-digit card therefore
        // sends lookups at 16, 17, 18 and 19 digits, each updating the same two views.
        RxTextView.textChanges(mEditBank)
                .filter(card -> card.length() >= CARD_MIN_LENGTH)
                .compose(bindToLifecycle())
                .subscribe(card -> fetchQuota(card.toString()));
        // 卡号、验证码已填并同意协议时才能提交；不能提交时遮罩盖住按钮
        Observable.combineLatest(RxTextView.textChanges(mEditBank), RxTextView.textChanges(mEditVerify),
                RxCompoundButton.checkedChanges(mCbCheckbox),
                (card, code, agreed) -> card.length() >= CARD_MIN_LENGTH && code.length() > 0 && agreed)
                .compose(bindToLifecycle())
                .subscribe(ready -> {
                    mViewShader.setVisibility(ready ? View.GONE : View.VISIBLE);
                    mTvSubmit.setEnabled(ready);
                });
        mTvVerify.setOnClickListener(v -> requestCode());
        mTvSubmit.setOnClickListener(v -> submit());
    }

    private void fetchQuota(String cardNo) {
        ApiClient.getInstance().fetchBankQuota(getUserPost().getPhone(), getUserPost().getToken(), cardNo)
                .compose(bindToLifecycle())
                .subscribe(quota -> {
                    if (quota.getState() == 200) {
                        mTvBankName.setText(quota.getData().getBank_name());
                        mTvBankRule.setText(getString(R.string.bank_rule, quota.getData().getSingle(), quota.getData().getDay()));
                    } else {
                        // On a state other than 200 the server message takes the bank-name slot
                        // and the limit line is cleared, so details from an earlier card number do
                        // not linger.
                        mTvBankName.setText(quota.getMsg());
                        mTvBankRule.setText(null);
                    }
                }, e -> showToast(R.string.error_common));
    }

    private void requestCode() {
        // Uses the same 16-character minimum as the lookup, counted on the field's current text.
        if (mEditBank.length() < CARD_MIN_LENGTH) {
            showToast("请输入银行卡号");
            return;
        }
        // The typed card number goes with the code request, so the code is issued for that card.
        ApiClient.getInstance().requestCardSrvAuthCode(getUserPost().getPhone(), getUserPost().getToken(),
                "cardBindPlus", mEditBank.getText().toString())
                .compose(bindToLifecycle())
                .subscribe(common -> {
                    showToast(common.getMsg());
                    if (common.verifyState()) {
                        srvAuthCode = common.getData().getSrvAuthCode();
                        countdown();
                    }
                }, e -> showToast(R.string.error_common));
    }

    private void countdown() {
        mTvVerify.setEnabled(false);
        // Same countdown as when opening an account: a label of remaining seconds, with the button
        // re-enabled at 0.
        CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS)
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    mTvVerify.setText(s == 0 ? getString(R.string.get_verify_code) : s + "s");
                    mTvVerify.setEnabled(s == 0);
                });
    }

    private void submit() {
        // No local checks are made here; the combined stream in initViews is what keeps this
        // button disabled until card, code and agreement are all set.
        ApiClient.getInstance().bindCard(getUserPost().getPhone(), getUserPost().getToken(), srvAuthCode,
                mEditVerify.getText().toString(), mEditBank.getText().toString())
                .compose(bindToLifecycle())
                .subscribe(common -> {
                    showToast(common.getMsg());
                    if (common.verifyState())
                        finish();
                }, e -> showToast(R.string.error_common));
    }
}
