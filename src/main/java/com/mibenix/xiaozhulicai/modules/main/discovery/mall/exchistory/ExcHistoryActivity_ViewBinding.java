/*
 * Binds the exchange history screen's toolbar and list views to the activity fields and clears
 * them again on unbind.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.exchistory;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ExcHistoryActivity_ViewBinding<T extends ExcHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ExcHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or the view is of
        // another type. The string names the field in that error.
        target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was nulled by the first. The fields are nulled so
        // the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mXzToolbar = null;
        target.mRvList = null;

        this.target = null;
    }
}
