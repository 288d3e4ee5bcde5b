/*
 * Fills the toolbar's view fields: the constructor looks up each child of source by its layout id
 * and casts it to the field's type, and unbind clears them again. ButterKnife.bind in
 * XZToolbar.init leads here, with the toolbar as both target and source. The field names are
 * passed only to build the error message when a required view is absent or of the wrong type,
 * which makes the lookup throw.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;

public class XZToolbar_ViewBinding<T extends XZToolbar> implements Unbinder {
    /**
     * Held only until unbind; null afterward marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public XZToolbar_ViewBinding(T target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_menu_back, "field 'mBack'", ImageView.class);
        target.mRight = Utils.findRequiredViewAsType(source, R.id.tv_menu_right, "field 'mRight'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mCenter = Utils.findRequiredViewAsType(source, R.id.tv_menu_center, "field 'mCenter'", TextView.class);
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_content, "field 'mRelativeLayout'", ConstraintLayout.class);
        target.mTvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'mTvMenuTitle'", TextView.class);
        target.mTvMenuSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_sub_title, "field 'mTvMenuSubTitle'", TextView.class);
        target.mIvMenuRight = Utils.findRequiredViewAsType(source, R.id.iv_menu_right, "field 'mIvMenuRight'", ImageView.class);
        // The message tip is bound as a plain View, so no cast is checked for it.
        target.mTvMessageTip = Utils.findRequiredView(source, R.id.view_message_tip, "field 'mTvMessageTip'");
        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.iv_menu_back_layout, "field 'mBackLayout'", FrameLayout.class);
        target.mRightLayout = Utils.findRequiredViewAsType(source, R.id.iv_menu_right_layout, "field 'mRightLayout'", FrameLayout.class);
    }

    /**
     * A subclass binding that overrides this must call super so these fields are cleared as well.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the toolbar's references to its children; any XZToolbar setter
        // called after this would meet a null field.
        target.mBack = null;
        target.mRight = null;
        target.mToolbar = null;
        target.mCenter = null;
        target.mRelativeLayout = null;
        target.mTvMenuTitle = null;
        target.mTvMenuSubTitle = null;
        target.mIvMenuRight = null;
        target.mTvMessageTip = null;
        target.mBackLayout = null;
        target.mRightLayout = null;

        this.target = null;
    }
}
