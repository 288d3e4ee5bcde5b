/*
 * A frame layout that inflates and scales its own content, a single image. Callers swap the
 * picture through setEmptyImage. Clicks on the image reach onClick, whose body is empty, so they
 * stop there.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mibenix.xiaozhulicai.R;
import com.zhy.autolayout.utils.AutoUtils;

public class EmptyVew extends FrameLayout {
    @BindView(R.id.view_empty)
    ImageView mViewEmpty;

    public EmptyVew(@NonNull Context context) {
        super(context);
        // Attaching to this layout makes this view the root of the inflated content, so bind finds
        // view_empty beneath it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_empty_view, this, true);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return super.generateLayoutParams(p);
    }

    @OnClick(R.id.view_empty)
    public void onClick() {
    }

    /**
     * Takes a drawable resource id and shows it in the bound image.
     */
    public void setEmptyImage(int img) {
        mViewEmpty.setImageResource(img);
    }
}
