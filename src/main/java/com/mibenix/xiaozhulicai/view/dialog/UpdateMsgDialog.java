/*
 * Shows a fixed update message whose only control, the dismiss text view, closes the dialog.
 * Touches outside the window leave it open.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.R;
import com.zhy.autolayout.utils.AutoUtils;

public class UpdateMsgDialog extends BaseDialog {

    @BindView(R.id.tv_dismiss)
    TextView mTvDismiss;

    public UpdateMsgDialog(AppCompatActivity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
        mTvDismiss.setOnClickListener(view1 -> dismiss());
        // This only stops taps outside the window from cancelling; the back button can still
        // cancel the dialog.
        setCanceledOnTouchOutside(false);
    }
}
