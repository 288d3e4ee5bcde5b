/*
 * Binds the two text views of a ReportDialog from an inflated view and clears them again in
 * unbind. Build it once per source view and call unbind at most once.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
    protected T target;

    @UiThread
    public ReportDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails at once rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvLeft = null;
        target.mTvRight = null;

        this.target = null;
    }
}
