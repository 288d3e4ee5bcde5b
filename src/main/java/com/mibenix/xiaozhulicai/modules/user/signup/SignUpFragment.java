/*
 * Drives the phone, password and SMS-code form with RxBinding streams set up once in initViews:
 * text changes recolour the submit and verify buttons, a valid phone triggers a membership check
 * on the presenter, and clicks on the two buttons run validation before acting. The shared SignUp
 * object is filled from the fields on each relevant event and is what travels to the next screen.
 * The presenter answers through onMemberChecked, which updates the accountExists flag that both
 * click handlers consult first. Colours are only cues; the click handlers re-check their rules
 * themselves.
 */
package com.mibenix.xiaozhulicai.modules.user.signup;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpFragment;
import com.mibenix.xiaozhulicai.bean.SignUp;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.DeviceUtils;
import com.mibenix.xiaozhulicai.utils.InputValidator;

import rx.Observable;

/**
 * First sign-up step: phone number, password and SMS code.
 * Valid input continues in SignUpNextActivity.
 */
public class SignUpFragment extends BaseMvpFragment<SignUpPresenter, SignUpModel> implements SignUpContract.View{

    @BindView(R.id.iv_phone)
    ImageView mIvPhone;
    @BindView(R.id.rr_user)
    ConstraintLayout mRrUser;
    @BindView(R.id.iv_password)
    ImageView mIvPassword;
    @BindView(R.id.rr_password)
    ConstraintLayout mRrPassword;
    @BindView(R.id.tv_submit_sing_up)
    TextView mTvSubmit;
    @BindView(R.id.iv_icon_safe)
    ImageView mIvIconSafe;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.edit_password)
    EditText mEditPassword;
    @BindView(R.id.tv_verify)
    TextView mTvVerify;
    @BindView(R.id.edit_verify)
    EditText mEditVerify;
    @BindView(R.id.rr_verify)
    ConstraintLayout mRrVerify;
    /**
     * Built in initViews and filled in place by the streams; the next screen reads it back with
     * getSerializableExtra, so SignUp must be Serializable.
     */
    private SignUp signUp;

    /**
     * Set only by onMemberChecked, and it keeps the last answer until another check returns; since
     * checks run only for valid phones, editing to an invalid number does not clear it.
     */
    private boolean accountExists = false;

    @Override
    public void loadData() {

    }

    @Override
    public void initViews() {
        signUp = new SignUp();
        // Kept in a variable because two subscriptions, the submit colour and the verify-button
        // logic, both listen to the phone field.
        final Observable<CharSequence> phoneObservable = RxTextView.textChanges(mEditPhone);
                // combineLatest emits only after each of the three fields has emitted once;
                // textChanges emits the current text on subscribe, so the submit colour is set
                // right away.
                Observable.combineLatest(
                phoneObservable,
                RxTextView.textChanges(mEditPassword),
                RxTextView.textChanges(mEditVerify),
                (phone, pass, code) -> {
                    // Colour rule: the code needs more than 3 characters, as submit does.
                    return isValidPhone(phone.toString()) && isValidPassword(pass.toString()) && code.length() > 3;
                }).subscribe(aBoolean ->
                            mTvSubmit.setBackgroundColor(aBoolean
                                    ? getResources().getColor(R.color.colorAccent)
                                    : getResources().getColor(R.color.colorDisabled))
                );

        // Each field swaps its container's background between the active and idle drawables as it
        // gains or loses focus.
        mEditPhone.setOnFocusChangeListener((v, b) ->
                mRrUser.setBackgroundResource(b ? R.drawable.ic_input_active : R.drawable.ic_input));
        mEditVerify.setOnFocusChangeListener((v, b) ->
                mRrVerify.setBackgroundResource(b ? R.drawable.ic_input_active : R.drawable.ic_input));
        mEditPassword.setOnFocusChangeListener((v, b) ->
                mRrPassword.setBackgroundResource(b ? R.drawable.ic_input_active : R.drawable.ic_input));

        // Bound to the fragment lifecycle; the map ignores the emitted text, reads the EditText
        // again and stores it in signUp before validating.
        final Observable<Boolean> buttonObservable =
                phoneObservable
                        .compose(bindToLifecycle())
                .map(charSequence -> {
                    signUp.setPhone(mEditPhone.getText().toString());
                    return isValidPhone(signUp.getPhone());
                });

        buttonObservable.subscribe(b -> {
            //check account if phone number is ready.
            if (b){
                // Every change that leaves a valid phone fires a fresh checkMember call, and each
                // reply arrives later through onMemberChecked.
                presenter.checkMember(signUp.getPhone());
            }
            mTvVerify.setBackgroundColor(b ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.colorDisabled));
        });

        RxView.clicks(mTvVerify)
                .map(click -> {
                    signUp.setPhone(mEditPhone.getText().toString());
                    // The existing-account check comes first, so a registered number is refused
                    // with that message even when its format is valid.
                    if (accountExists) {
                        showToast("当前账号不可用");
                        return false;
                    } else if (!isValidPhone(signUp.getPhone())) {
                        showToast("请输入正确的手机号码");
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribe(
                        (Boolean isAllow) -> {
                            if (isAllow) {
                                // The code request and the countdown start together; the countdown
                                // is bound to DESTROY so it stops with the fragment.
                                presenter.sendSmsCode(signUp.getPhone());
                                CountdownUtils.countdown(AppConstants.INTERVAL_SECONDS)
                                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                        .subscribe(seconds -> {
                                            // For values above 1 the label shows the resend text
                                            // plus the seconds on a disabled colour, at 1 or below
                                            // it returns to the default label and accent colour,
                                            // and the view is enabled only once the value is below
                                            // 1, so at exactly 1 the label has reset but the view
                                            // is still disabled.
                                            mTvVerify.setText(seconds > 1 ? "重新发送" + String.valueOf(seconds) : "获取验证码");
                                            mTvVerify.setBackgroundColor(seconds > 1 ? getResources().getColor(R.color.colorDisabled) : getResources().getColor(R.color.colorAccent));
                                            RxView.enabled(mTvVerify).call(seconds < 1);
                                        });
                            }
                        });

        RxView.clicks(mTvSubmit)
                .map(click -> {
                    // All four values, the device id included, are copied in before validation so
                    // the SignUp is complete if it passes.
                    signUp.setPassword(mEditPassword.getText().toString());
                    signUp.setPhone(mEditPhone.getText().toString());
                    signUp.setCode(mEditVerify.getText().toString());
                    signUp.setDevice(DeviceUtils.getDeviceId(getContext()));

                    // Checks stop at the first failure in this order: account, code length, phone,
                    // empty password, length bounds, then InputValidator's password rule; for
                    // example a valid 8-character password with a 3-character code fails on the
                    // code.
                    if (accountExists) {
                        showToast("当前账号已被注册，请检查当前输入账号是否正确！");
                        return false;
                    } else if (mEditVerify.getText().length() <= 3) {
                        showToast("请检查验证码");
                        return false;
                    } else if (!isValidPhone(signUp.getPhone())) {
                        showToast("请输入正确的手机号");
                        return false;
                    } else if (TextUtils.isEmpty(signUp.getPassword())) {
                        showToast("请输入密码");
                        return false;
                    } else if (signUp.getPassword().length() < 8) {
                        showToast("密码不得少于8位");
                        return false;
                    } else if (signUp.getPassword().length() > 16){
                        showToast("密码不得大于16位");
                        return false;
                    } else if (!InputValidator.isValidPassword(signUp.getPassword())) {
                        showToast("请检查输入的密码");
                        return false;
                    } else {
                        return true;
                    }
                })
                .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // The filled SignUp travels as the signup extra that
                                // SignUpNextActivity reads back, and
                                // overridePendingTransition(0,0) drops the switch animation.
                                Intent intent = new Intent(getContext(), SignUpNextActivity.class);
                                intent.putExtra("signup", signUp);
                                getActivity().startActivity(intent);
                                getActivity().overridePendingTransition(0,0);
                            }
                        },
                        throwable -> {
                            // An error thrown in the map step ends here as a toast, and after
                            // onError this click stream is finished, so later submit clicks get no
                            // response.
                            showToast(throwable.getMessage());
                        });

    }

    private boolean isValidPhone(String phone) {
        return InputValidator.isValidPhone(phone);
    }

    private boolean isValidPassword(String password) {
        // Length bounds match submit, 8 to 16 inclusive, so 7 characters fail and 16 pass;
        // InputValidator's password rule is not applied here, so the colour can show ready while
        // submit still refuses.
        return !TextUtils.isEmpty(password) && password.length() >= 8 && password.length() <= 16;
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onMemberChecked(boolean isMember) {
        accountExists = isMember;
        if (accountExists) {
            showToast("当前账号已被注册，请检查当前输入账号是否正确！");
        }
        mTvVerify.setBackgroundColor(!accountExists ? getResources().getColor(R.color.colorAccent) : getResources().getColor(R.color.colorDisabled));
    }

    @Override
    public void onSignUpSuccess(UserPost userPost) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up;
    }
}
