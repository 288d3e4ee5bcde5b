/*
 * Binds the single dismiss text view of an UpdateMsgDialog and clears it in unbind. A second
 * unbind throws, since the first one nulls the target.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class UpdateMsgDialog_ViewBinding<T extends UpdateMsgDialog> implements Unbinder {
    protected T target;

    @UiThread
    public UpdateMsgDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no tv_dismiss or that view is not a TextView.
        target.mTvDismiss = Utils.findRequiredViewAsType(source, R.id.tv_dismiss, "field 'mTvDismiss'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvDismiss = null;

        this.target = null;
    }
}
