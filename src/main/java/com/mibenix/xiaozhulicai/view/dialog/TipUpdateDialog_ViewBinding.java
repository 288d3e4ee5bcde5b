/*
 * Looks up each view TipUpdateDialog declares by id and stores it in the dialog's fields. It
 * routes clicks on the cancel and submit views to the dialog's onClick. unbind reverses this: it
 * nulls every field, detaches both click listeners and drops the target. A second unbind throws.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TipUpdateDialog_ViewBinding<T extends TipUpdateDialog> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can still remove the click listeners after the dialog's own fields are
     * nulled.
     */
    private View viewTvCancel;
    private View viewTvSubmit;

    @UiThread
    public TipUpdateDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTvDialogTitle'", TextView.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The dividers are stored as plain Views, so no cast is needed.
        target.mVDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'mVDivider'");
        target.mVDivider2 = Utils.findRequiredView(source, R.id.v_divider2, "field 'mVDivider2'");
        target.mCardContent = Utils.findRequiredViewAsType(source, R.id.card_content, "field 'mCardContent'", CardView.class);
        target.mViewParent = Utils.findRequiredViewAsType(source, R.id.view_parent, "field 'mViewParent'", AutoRelativeLayout.class);
        View view;
        // The description names both the field and the method, so the failure for a missing
        // tv_cancel covers both uses.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener drops a click that follows another too closely. A quick double
        // tap on cancel or submit therefore calls onClick once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDialogTitle = null;
        target.mTvContent = null;
        target.mVDivider = null;
        target.mVDivider2 = null;
        target.mCardContent = null;
        target.mViewParent = null;
        target.mTvCancel = null;
        target.mTvSubmit = null;

        // The listeners are removed through the saved views, because the target's fields were
        // already cleared above.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;

        this.target = null;
    }
}
