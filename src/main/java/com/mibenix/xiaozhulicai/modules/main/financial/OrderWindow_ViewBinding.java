/*
 * Fills each view field of an OrderWindow by looking up its id in the inflated layout and casting
 * it to the field's declared type, and clears those fields again on unbind. It writes the fields
 * directly, so the @BindView fields in OrderWindow must stay non-private and in this package. A
 * missing view or a wrong type fails at bind time, and the quoted field description names the
 * field in the error.
 */
package com.mibenix.xiaozhulicai.modules.main.financial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.view.widget.OrderButton;

public class OrderWindow_ViewBinding<T extends OrderWindow> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what the second-unbind check reads.
     */
    protected T target;

    /**
     * Must run on the UI thread because it looks up views in the layout.
     */
    @UiThread
    public OrderWindow_ViewBinding(T target, View source) {
        this.target = target;

        // The ids and field types here must match the @BindView declarations and the layout one
        // for one, or binding throws before the constructor of OrderWindow continues.
        target.mObRate1 = Utils.findRequiredViewAsType(source, R.id.ob_rate1, "field 'mObRate1'", OrderButton.class);
        target.mObRate2 = Utils.findRequiredViewAsType(source, R.id.ob_rate2, "field 'mObRate2'", OrderButton.class);
        target.mObRate3 = Utils.findRequiredViewAsType(source, R.id.ob_rate3, "field 'mObRate3'", OrderButton.class);
        target.mObRate4 = Utils.findRequiredViewAsType(source, R.id.ob_rate4, "field 'mObRate4'", OrderButton.class);
        target.mObTerm1 = Utils.findRequiredViewAsType(source, R.id.ob_term1, "field 'mObTerm1'", OrderButton.class);
        target.mObTerm2 = Utils.findRequiredViewAsType(source, R.id.ob_term2, "field 'mObTerm2'", OrderButton.class);
        target.mObTerm3 = Utils.findRequiredViewAsType(source, R.id.ob_term3, "field 'mObTerm3'", OrderButton.class);
        target.mObTerm4 = Utils.findRequiredViewAsType(source, R.id.ob_term4, "field 'mObTerm4'", OrderButton.class);
        target.mObTerm5 = Utils.findRequiredViewAsType(source, R.id.ob_term5, "field 'mObTerm5'", OrderButton.class);
        target.mObType3 = Utils.findRequiredViewAsType(source, R.id.ob_type3, "field 'mObType3'", OrderButton.class);
        target.mObType6 = Utils.findRequiredViewAsType(source, R.id.ob_type6, "field 'mObType6'", OrderButton.class);
        target.mObType4 = Utils.findRequiredViewAsType(source, R.id.ob_type4, "field 'mObType4'", OrderButton.class);
        target.mObType5 = Utils.findRequiredViewAsType(source, R.id.ob_type5, "field 'mObType5'", OrderButton.class);
        target.mObType7 = Utils.findRequiredViewAsType(source, R.id.ob_type7, "field 'mObType7'", OrderButton.class);
        target.mObMh1 = Utils.findRequiredViewAsType(source, R.id.ob_mh1, "field 'mObMh1'", OrderButton.class);
        target.mObMh2 = Utils.findRequiredViewAsType(source, R.id.ob_mh2, "field 'mObMh2'", OrderButton.class);
        target.mObState1 = Utils.findRequiredViewAsType(source, R.id.ob_state1, "field 'mObState1'", OrderButton.class);
        target.mObState2 = Utils.findRequiredViewAsType(source, R.id.ob_state2, "field 'mObState2'", OrderButton.class);
        target.mObState3 = Utils.findRequiredViewAsType(source, R.id.ob_state3, "field 'mObState3'", OrderButton.class);
        target.mObState4 = Utils.findRequiredViewAsType(source, R.id.ob_state4, "field 'mObState4'", OrderButton.class);
        target.mObTime1 = Utils.findRequiredViewAsType(source, R.id.ob_time1, "field 'mObTime1'", OrderButton.class);
        target.mObTime2 = Utils.findRequiredViewAsType(source, R.id.ob_time2, "field 'mObTime2'", OrderButton.class);
        target.mObTime3 = Utils.findRequiredViewAsType(source, R.id.ob_time3, "field 'mObTime3'", OrderButton.class);
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
        target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'mConstraintLayout'", RelativeLayout.class);
        target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'mTvReset'", TextView.class);
    }

    /**
     * Subclasses that override this must call super so the target's fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target reference has already been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field releases the views, so code that touches a field afterwards gets a
        // NullPointerException rather than a stale view.
        target.mObRate1 = null;
        target.mObRate2 = null;
        target.mObRate3 = null;
        target.mObRate4 = null;
        target.mObTerm1 = null;
        target.mObTerm2 = null;
        target.mObTerm3 = null;
        target.mObTerm4 = null;
        target.mObTerm5 = null;
        target.mObType3 = null;
        target.mObType6 = null;
        target.mObType4 = null;
        target.mObType5 = null;
        target.mObType7 = null;
        target.mObMh1 = null;
        target.mObMh2 = null;
        target.mObState1 = null;
        target.mObState2 = null;
        target.mObState3 = null;
        target.mObState4 = null;
        target.mObTime1 = null;
        target.mObTime2 = null;
        target.mObTime3 = null;
        target.mEditSearch = null;
        target.mBtnSubmit = null;
        target.mTvResult = null;
        target.mConstraintLayout = null;
        target.mTvReset = null;

        // Dropping the target both releases the window and arms the check above for any later
        // call.
        this.target = null;
    }
}
