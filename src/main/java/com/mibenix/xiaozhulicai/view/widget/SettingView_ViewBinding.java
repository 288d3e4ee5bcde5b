/*
 * Binds and unbinds four views of a SettingView. The constructor looks each view up by id in the
 * source view and stores it in a field of the target. unbind sets those fields back to null and
 * drops the target.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class SettingView_ViewBinding<T extends SettingView> implements Unbinder {
    protected T target;

    @UiThread
    public SettingView_ViewBinding(T target) {
        // The target itself is the view searched for the ids.
        this(target, target);
    }

    @UiThread
    public SettingView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has another type, naming
        // the field in the message.
        target.mTvSettingDesc = Utils.findRequiredViewAsType(source, R.id.tv_setting_desc, "field 'mTvSettingDesc'", TextView.class);
        target.mIvSettingIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_icon, "field 'mIvSettingIcon'", ImageView.class);
        target.mTvSettingSubDesc = Utils.findRequiredViewAsType(source, R.id.tv_sub_setting_desc, "field 'mTvSettingSubDesc'", TextView.class);
        target.mIvSettingSubIcon = Utils.findRequiredViewAsType(source, R.id.iv_setting_sub_icon, "field 'mIvSettingSubIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvSettingDesc = null;
        target.mIvSettingIcon = null;
        target.mTvSettingSubDesc = null;
        target.mIvSettingSubIcon = null;

        // Clearing target marks the binding as finished for the check above.
        this.target = null;
    }
}
