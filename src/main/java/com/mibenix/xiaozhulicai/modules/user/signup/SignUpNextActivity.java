/*
 * Finishes registration from the SignUp passed in the signup extra: the user picks an address in a
 * city picker, ticks two agreement boxes whose bracketed titles open web pages, may enter an
 * invite code, and submits. Submit checks agreements, address and device id, adds the push
 * registration id and invite code, disables the button and calls presenter.signUp. The reply comes
 * back through onSignUpSuccess, which stores the user and closes on state 200 and re-enables
 * submit either way. All setup sits inside the check for the extra, so without it no listeners are
 * attached.
 */
package com.mibenix.xiaozhulicai.modules.user.signup;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.SignUp;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.CityPickerDialog;
import com.zhy.autolayout.AutoRelativeLayout;

public class SignUpNextActivity extends BaseMvpActivity<SignUpPresenter, SignUpModel> implements SignUpContract.View {


    @BindView(R.id.edit_address)
    TextView mEditAddress;
    @BindView(R.id.rr_address)
    AutoRelativeLayout mRrAddress;
    @BindView(R.id.edit_invite_code)
    EditText mEditInviteCode;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.rr_edit_invite_code)
    AutoRelativeLayout mRrEditInviteCode;
    @BindView(R.id.cb_checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.cb_checkbox2)
    CheckBox mCheckBox2;

    /**
     * Received from the first step; the picker and submit handlers add to it in place.
     */
    SignUp signUp;

    private CityPickerDialog addressDialog;

    @Override
    public void initViews() {

        Intent intent = this.getIntent();
        if (intent.hasExtra("signup")) {
            signUp = (SignUp) intent.getSerializableExtra("signup");

            addressDialog = new CityPickerDialog(this);
            // The picker callback writes the four region ids as strings and shows the four names
            // separated by spaces; it is the only place province is set, which the submit check
            // relies on.
            addressDialog.setListener(cityBean -> {
                signUp.setProvince(String.valueOf(cityBean.province));
                signUp.setCity(String.valueOf(cityBean.city));
                signUp.setArea(String.valueOf(cityBean.area));
                signUp.setStreet(String.valueOf(cityBean.street));

                mEditAddress.setText(cityBean.provinceName + " " + cityBean.cityName + " " + cityBean.areaName + " " + cityBean.streetName);
                // Only recolours submit once an address is chosen; the other conditions are still
                // checked on click.
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.colorAccent));

            });

            mRrAddress.setOnClickListener(v -> addressDialog.show());

            SpannableString spanText = new SpannableString(mCheckBox.getText());
            // The span runs from the last 《 up to and including the last 》, since the end is
            // lastIndexOf plus 1; tapping it also ticks the box before opening the web page.
            spanText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mCheckBox.setChecked(true);
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("url", "https://www.platform.example/api/H5/license/type/7");
                    startActivity(intent);
                }
            }, mCheckBox.getText().toString().lastIndexOf("《"), mCheckBox.getText().toString().lastIndexOf("》")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorDarkBlue)), mCheckBox.getText().toString().lastIndexOf("《"), mCheckBox.getText().toString().lastIndexOf("》")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCheckBox.setText(spanText);
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside the checkbox
            // text.
            mCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

            SpannableString spannableString = new SpannableString(mCheckBox2.getText());
            String checkText = mCheckBox2.getText().toString();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mCheckBox2.setChecked(true);
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("url", "https://www.platform.example/api/H5/license/type/13");
                    startActivity(intent);
                }
            };
            // Here the range uses the first occurrences and the end is the 》 index itself, so the
            // closing bracket is left out: with 《 at 4 and 》 at 10 the span covers 4 to 9.
            spannableString.setSpan(clickableSpan, indexOfSubstring(checkText, "《"),indexOfSubstring(checkText, "》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorDarkBlue)),indexOfSubstring(checkText, "《"),indexOfSubstring(checkText, "》"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mCheckBox2.setText(spannableString);
            mCheckBox2.setMovementMethod(LinkMovementMethod.getInstance());

            RxView.clicks(mTvSubmit)
                    .map(click -> {
                        // Checks stop at the first failure in order: first box, second box,
                        // address, device id; a null province means no address was confirmed in
                        // the picker.
                        if (!mCheckBox.isChecked()) {
                            showToast("您没有同意《示例平台'网站服务协议'》");
                            return false;
                        }
                        if (!mCheckBox2.isChecked()) {
                            showToast("您没有同意《风险提示及承诺》");
                            return false;
                        }
                        if (signUp.getProvince() == null) {
                            showToast("未选择注册地址");
                            return false;
                        }
                        if (TextUtils.isEmpty(signUp.getDevice())) {
                            showToast("没有设备号");
                            return false;
                        }
                        return true;
                    })
                    .subscribe(aBoolean ->  {
                            if (!aBoolean) return;

                            // TextUtils.isEmpty covers null as well, so a null or empty
                            // registration id becomes the empty string.
                            String rId = TextUtils.isEmpty(JPushInterface.getRegistrationID(this)) ? "" : JPushInterface.getRegistrationID(this);
                            signUp.setRid(rId);
                            // Disabling before the request blocks repeated submits until
                            // onSignUpSuccess re-enables the button.
                            RxView.enabled(mTvSubmit).call(false);
                            signUp.setRecommend(mEditInviteCode.getText().toString());
                            presenter.signUp(signUp);

                    });
        }
    }

    /**
     * Returns the first index of findValue, or -1 if it does not occur.
     */
    private int indexOfSubstring(String text, String findValue){
        return text.indexOf(findValue);
    }


    @Override
    protected boolean allowGuest() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_signup_next;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the address picker first when it is showing and otherwise goes through
        // onBackPressed; both branches return false after handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (addressDialog.isShowing()) {
                addressDialog.dismiss();
                return false;
            } else {
                onBackPressed();
                return false;
            }

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onMemberChecked(boolean isMember) {

    }

    @Override
    public void onSignUpSuccess(UserPost userPost) {
        // Only state 200 saves the session, posts event 25 and finishes; the msg toast and
        // re-enabling submit happen for every reply, success included.
        if (userPost.getState() == 200) {
            UserSession.saveUser(userPost);
            Event.postEvent(new Event(25,null));
            finish();
            this.overridePendingTransition(0,0);
        }
        showToast(userPost.getMsg());
        RxView.enabled(mTvSubmit).call(true);
    }
}
