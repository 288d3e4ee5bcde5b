/*
 * Builds a full-width dialog on the TransparentDialog style whose layout shows a count. The
 * constructor sizes the window and inflates the layout; after that, callers set the count text and
 * attach click handlers to child views by id.
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;

public class MemberCountDialog extends Dialog {

    private View         contentView;
    private TextView     countView;
    private TextView     messageView;
    private TextView     titleView;

    public MemberCountDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        Window window = this.getWindow();
        // Clearing the decor view's padding lets the MATCH_PARENT width below reach the window
        // edges instead of being inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams); // 生效

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_member_count, null);

        this.setContentView(contentView);
        countView = contentView.findViewById(R.id.tv_count);
    }

    public void setViewOnClickListener(int id, View.OnClickListener listener) {
        if(contentView != null){
            // The id must belong to dialog_member_count; for an id outside that layout,
            // findViewById returns null here.
            contentView.findViewById(id).setOnClickListener(listener);
        }
    }

    public void setCountText(String msg){
        countView.setText(msg);
    }
}
