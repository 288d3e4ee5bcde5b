/*
 * Shows an update prompt built from an Update. Its content text is displayed, and tapping the
 * parent layout outside the card closes the dialog. The submit view posts an event, starts a
 * download through VersionUpdateService with the update's url and total, and then closes. The
 * constructor inflates, scales and binds the layout before any bound field is touched, and that
 * order must hold.
 */
package com.mibenix.xiaozhulicai.view.dialog;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.Update;
import com.mibenix.xiaozhulicai.service.VersionUpdateService;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class TipUpdateDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_title)
    TextView mTvDialogTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.v_divider)
    View mVDivider;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.v_divider2)
    View mVDivider2;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.card_content)
    CardView mCardContent;
    @BindView(R.id.view_parent)
    AutoRelativeLayout mViewParent;
    AppCompatActivity mActivity;
    private Update mUpdate;

    public TipUpdateDialog(AppCompatActivity activity, Update update) {
        super(activity);
        this.mActivity = activity;
        this.mUpdate = update;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip_update, null);
        setContentView(view);
        AutoUtils.auto(view);
        // The bound fields stay null until this call, so the listener and text setup below must
        // come after it.
        ButterKnife.bind(this, view);
        // Giving the card its own listener stops a tap on the card from reaching the parent
        // layout, which would dismiss the dialog.
        mCardContent.setOnClickListener(v -> {
            // consume clicks on the card so they don't reach the parent's dismiss handler
        });
        mViewParent.setOnClickListener(view1 -> dismiss());
        // Turns literal backslash-n pairs in the content into real line breaks; for example the
        // text a\nb shows on two lines. A null content throws here.
        mTvContent.setText(update.getContent().replace("\\n", "\n"));
        mTvSubmit.setText("立即下载");
        mTvCancel.setText("取消");
    }

    @OnClick({R.id.tv_cancel, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_submit:
                // Posts an Event with code 17 and no payload before the download starts.
                Event.postEvent(new Event(17, null));
                VersionUpdateService.startDownload(mActivity, "示例应用",
                        mUpdate.getUrl(),
                        R.drawable.ic_statusbar, mUpdate.total);
                dismiss();
                break;
        }
    }

    public View getView() {
        return mTvSubmit;
    }

    public Update getUpdate() {
        return mUpdate;
    }

    /**
     * A non-null listener replaces the debounced click listener set by the binding, so submit taps
     * no longer reach onClick's download path. Passing null leaves the current behaviour in place.
     */
    public void setSubmitClick(View.OnClickListener listener) {
        if (listener != null) {
            mTvSubmit.setOnClickListener(listener);
        }
    }
}
