/*
 * A bottom sheet dialog that makes the status bar translucent over its window on KitKat and later.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetDialog;
import android.view.WindowManager;

public class TranslucentBottomSheetDialog extends BottomSheetDialog {

    public TranslucentBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public TranslucentBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is added after super.onCreate, and getWindow is checked first because it may
        // return null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
