/*
 * A full-screen popup for the first step of password recovery, where the user enters a phone
 * number and a verification code. Clicks on the verify and next views go to listeners the caller
 * registers. The exit view posts an event and closes the popup. Two text-change streams colour the
 * buttons. The verify view turns to the accent colour once the phone number is valid. The next
 * view turns to the accent colour once the number is valid and the trimmed code also has more than
 * three characters.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import rx.Observable;

public class FindPassword extends PopupWindow {

    /**
     * Null until setOnVerifyClicklistener is called; verify clicks made before then are ignored.
     */
    private onVerifyClickListener mOnVerifyClickListener;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;

    @BindView(R.id.edit_verify_code)
    EditText mEditVerifyCode;

    @BindView(R.id.tv_submit_next)
    TextView mTvSubmitNext;

    @BindView(R.id.view_exit)
    View mViewExit;

    @BindView(R.id.tv_verify)
    TextView mTvVerify;

    @BindView(R.id.iv_phone)
    ImageView mIvPhone;

    @BindView(R.id.rr_user)
    AutoRelativeLayout mRrUser;

    @BindView(R.id.iv_password)
    ImageView mIvPassword;

    @BindView(R.id.rr_password)
    AutoRelativeLayout mRrPassword;


    /**
     * Set through onNext; while it is null, clicks on the next view do nothing.
     */
    private onNextListener mOnNextListener;

    private AppCompatActivity mBaseActivity;

    public interface onNextListener {
        void onNext(View v);
    }

    public FindPassword(AppCompatActivity activity) {
        mBaseActivity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_fogot_password, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        // Uses the display size, so the popup covers the whole screen.
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        int h = activity.getWindowManager().getDefaultDisplay().getHeight();
        AutoUtils.autoSize(view);
        setWidth(w);
        setHeight(h);
        setFocusable(true);
        update();
        setAnimationStyle(R.style.popwindow_anim_style);
        mTvSubmitNext.setOnClickListener(v -> {
            if (mOnNextListener != null) {
                mOnNextListener.onNext(v);
            }

        });
        mViewExit.setOnClickListener(v -> {
            // Posts an Event with code 6 and no payload, then dismisses the popup.
            Event.postEvent(new Event(6, null));
            dismiss();
        });

        mTvVerify.setOnClickListener(v -> {
            if (mOnVerifyClickListener != null) {
                mOnVerifyClickListener.onClick(v);
            }
        });

        // RxTextView emits the field's current text on subscribe, so both colours are set as soon
        // as the subscriptions below are made.
        Observable<CharSequence> phoneChanges = RxTextView.textChanges(mEditPhone);
        Observable<CharSequence> verifyChanges = RxTextView.textChanges(mEditVerifyCode);
        phoneChanges.subscribe(charSequence -> {
            // Only the colour depends on the phone field. The verify view stays clickable and
            // still forwards clicks while the number is invalid.
            int color = InputValidator.isValidPhone(charSequence) ? mBaseActivity.getResources().getColor(R.color.colorAccent) : mBaseActivity.getResources().getColor(R.color.colorDisabled);
            mTvVerify.setBackgroundColor(color);
        });
        // combineLatest emits once both fields have emitted, then again on every change to either
        // field. With a valid number, a code of 1234 enables the colour, while 123 or " 123 " does
        // not.
        Observable.combineLatest(phoneChanges, verifyChanges, (charSequence, charSequence2) -> {
            return InputValidator.isValidPhone(charSequence.toString()) && charSequence2.toString().trim().length() > 3;
        }).subscribe(aBoolean -> {
            int color = aBoolean ? mBaseActivity.getResources().getColor(R.color.colorAccent) : mBaseActivity.getResources().getColor(R.color.colorDisabled);
            mTvSubmitNext.setBackgroundColor(color);
        });
        setAnimationStyle(R.style.popwindow_anim_style);
    }

    /**
     * Registers the handler for clicks on the next view; each call replaces the previous handler.
     */
    public void onNext(onNextListener onNextListener) {
        this.mOnNextListener = onNextListener;
    }

    public void setOnVerifyClicklistener(onVerifyClickListener onVerifyClicklistener) {
        this.mOnVerifyClickListener = onVerifyClicklistener;
    }

    public EditText getEditPhone() {
        return mEditPhone;
    }

    /**
     * Replaces the stored reference only. The text streams set up in the constructor keep watching
     * the originally bound field.
     */
    public void setEditPhone(EditText editPhone) {
        mEditPhone = editPhone;
    }

    public EditText getEditVerifyCode() {
        return mEditVerifyCode;
    }

    public void setEditVerifyCode(EditText editVerifyCode) {
        mEditVerifyCode = editVerifyCode;
    }

    public TextView getTvSubmitNext() {
        return mTvSubmitNext;
    }

    public void setTvSubmitNext(TextView tvSubmitNext) {
        mTvSubmitNext = tvSubmitNext;
    }

    public View getViewExit() {
        return mViewExit;
    }

    public void setViewExit(View viewExit) {
        mViewExit = viewExit;
    }

    public TextView getTvVerify() {
        return mTvVerify;
    }

    public void setTvVerify(TextView tvVerify) {
        mTvVerify = tvVerify;
    }

    public interface onVerifyClickListener {
        void onClick(View view);
    }
}
