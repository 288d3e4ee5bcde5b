/*
 * Collects real name, ID card, bank card and an SMS code to open a custodial account, then
 * refreshes the stored user. requestCode asks for an auth code under "accountOpenPlus", keeps the
 * returned srvAuthCode and starts a countdown that disables the code button. submit sends the form
 * together with that srvAuthCode. On success, onOpened fetches the user again, copies its accounts
 * into the session user, saves it and moves on to OpenAccountSuccessActivity. Every request is
 * tied to the activity lifecycle through bindToLifecycle.
 */
package com.mibenix.xiaozhulicai.modules.user.acount;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 开通存管账户：实名、身份证、银行卡和存管短信验证码（user/openAccount），成功后刷新用户的存管账户
 */
public class OpenAccountActivity extends AbsActivity {

    private EditText mEditRealName;
    private EditText mEditIdCard;
    private EditText mEditBank;
    private EditText mEditVerify;
    private TextView mTvVerify;
    /**
     * Holds the server-issued code from requestCode. It stays null until a code request succeeds,
     * and submit sends whatever it holds.
     */
    private String srvAuthCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_account;
    }

    @Override
    public void initViews() {
        XZToolbar toolbar = findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setCenterVisible(true, "开通存管账户").setBackListener(this);
        mEditRealName = findViewById(R.id.edit_real_name);
        mEditIdCard = findViewById(R.id.edit_id_card);
        mEditBank = findViewById(R.id.edit_bank);
        mEditVerify = findViewById(R.id.edit_verify);
        mTvVerify = findViewById(R.id.tv_verify);
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText(GestureUtils.formatPhone(getUserPost().getPhone()));
        mTvVerify.setOnClickListener(v -> requestCode());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private void requestCode() {
        ApiClient.getInstance().requestSrvAuthCode(getUserPost().getPhone(), getUserPost().getToken(), "accountOpenPlus")
                .compose(bindToLifecycle())
                .subscribe(common -> {
                    // The server message is shown whatever the outcome; only when verifyState() is
                    // true is the code stored and the countdown started.
                    showToast(common.getMsg());
                    if (common.verifyState()) {
                        srvAuthCode = common.getData().getSrvAuthCode();
                        countdown();
                    }
                }, e -> showToast(R.string.error_common));
    }

    private void countdown() {
        mTvVerify.setEnabled(false);
        // Each emitted value s is the text of the button, such as "42s", and the button stays
        // disabled. At 0 the label returns to the get-code string and the button is enabled again
        // for a resend.
        CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS)
                .compose(bindToLifecycle())
                .subscribe(s -> {
                    mTvVerify.setText(s == 0 ? getString(R.string.get_verify_code) : s + "s");
                    mTvVerify.setEnabled(s == 0);
                });
    }

    private void submit() {
        OpenAccount account = new OpenAccount()
                .setPhone(getUserPost().getPhone())
                .setToken(getUserPost().getToken())
                .setRealName(mEditRealName.getText().toString().trim())
                .setCarded(mEditIdCard.getText().toString().trim())
                .setBanks(mEditBank.getText().toString().trim())
                .setSrvAuthCode(srvAuthCode)
                .setSmsCode(mEditVerify.getText().toString().trim());
        // Name, ID card, bank card and SMS code must each be non-empty after trimming; otherwise a
        // toast is shown and nothing is sent.
        if (TextUtils.isEmpty(account.getRealName()) || TextUtils.isEmpty(account.getCarded())
                || TextUtils.isEmpty(account.getBanks()) || TextUtils.isEmpty(account.getSmsCode())) {
            showToast(R.string.error_info_complete);
            return;
        }
        // The loading view stays up across both the open request and the user refresh. Each exit
        // path (failed state, either error, success) hides it.
        showLoading();
        ApiClient.getInstance().openAccount(account.getPhone(), account.getToken(), account.getCarded(),
                account.getBanks(), account.getRealName(), account.getSrvAuthCode(), account.getSmsCode())
                .compose(bindToLifecycle())
                .subscribe(this::onOpened, e -> {
                    hideLoading();
                    showToast(R.string.error_common);
                });
    }

    private void onOpened(Common common) {
        if (!common.verifyState()) {
            hideLoading();
            showToast(common.getMsg());
            return;
        }
        // 开户成功：取回用户信息，保存新的存管账户
        ApiClient.getInstance().fetchUserPost(getUserPost().getPhone(), getUserPost().getToken(), null)
                .compose(bindToLifecycle())
                .subscribe(post -> {
                    hideLoading();
                    UserPost user = getUserPost();
                    // Only the accounts field is taken from the fresh response; everything else in
                    // the stored user is kept, then saved through UserSession.
                    user.getData().setAccounts(post.getData().getAccounts());
                    UserSession.saveUser(user);
                    openActivity(OpenAccountSuccessActivity.class);
                    // Finishing after opening the success screen means back from there does not
                    // return to this form.
                    finish();
                }, e -> {
                    hideLoading();
                    showToast(R.string.error_common);
                });
    }
}
