/*
 * A popup window that inflates the order list layout, scales it with AutoUtils, and spans the full
 * display width with a height that wraps its content. It takes focus and accepts touches outside
 * its area.
 */
package com.mibenix.xiaozhulicai.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.mibenix.xiaozhulicai.R;
import com.zhy.autolayout.utils.AutoUtils;

public class OrderView extends PopupWindow {
    private FrameLayout mContentView;
    private Context mContext;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    public OrderView(Activity context) {
        mContext = context;
        mContentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_order_list, null);
        // The default display's width in pixels, read through the Activity's window manager; this
        // is why the constructor takes an Activity.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        //设置繪製的根視圖
        setContentView(mContentView);
        //給根視圖加載自適應
        AutoUtils.autoSize(mContentView);

        mRecyclerView = mContentView.findViewById(R.id.rv_order);

        setWidth(w);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty drawable, so the popup has a background set, which outside-touch dismissal
        // relies on.
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }

}
