/*
 * A full-screen report dialog built on BaseDialog with two actions: the left one closes it, and
 * the right one opens the phone dialer prefilled with the service_phone string and then closes it.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.R;

/**
 * 举报投诉：左边取消，右边拨打客服电话
 */
public class ReportDialog extends BaseDialog {

    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    public ReportDialog(AppCompatActivity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_report, null);
        setContentView(view);
        // ButterKnife fills the two fields from the inflated view, so listeners can only be
        // attached after this call.
        ButterKnife.bind(this, view);
        mTvLeft.setOnClickListener(v -> dismiss());
        mTvRight.setOnClickListener(v -> {
            // ACTION_DIAL only fills in the number in the dialer; the user still has to start the
            // call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.getString(R.string.service_phone))));
            dismiss();
        });
    }
}
