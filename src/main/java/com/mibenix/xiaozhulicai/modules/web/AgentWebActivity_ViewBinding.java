/*
 * Copies the activity's toolbar and swipe-refresh views from the inflated layout into its fields,
 * failing if either id is missing or has the wrong type, and nulls them again in unbind.
 */
package com.mibenix.xiaozhulicai.modules.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class AgentWebActivity_ViewBinding<T extends AgentWebActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AgentWebActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mXzToolbar = Utils.findRequiredViewAsType(source, R.id.xz_toolbar, "field 'mXzToolbar'", XZToolbar.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mXzToolbar = null;
        target.mSwipeRefresh = null;

        this.target = null;
    }
}
