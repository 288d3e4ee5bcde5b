/*
 * Finds the image view of an EmptyVew and stores it in the view's field. It forwards clicks on the
 * image to the target's no-argument onClick through a debouncing listener. unbind nulls the field,
 * removes the listener and drops the target, so it can run only once.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class EmptyVew_ViewBinding<T extends EmptyVew> implements Unbinder {
    protected T target;

    /**
     * Held separately so unbind can still remove the click listener after the target's field is
     * cleared.
     */
    private View viewEmpty;

    @UiThread
    public EmptyVew_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty' and method 'onClick'");
        target.mViewEmpty = Utils.castView(view, R.id.view_empty, "field 'mViewEmpty'", ImageView.class);
        viewEmpty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped here because the target's onClick takes no argument.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewEmpty = null;

        viewEmpty.setOnClickListener(null);
        viewEmpty = null;

        this.target = null;
    }
}
