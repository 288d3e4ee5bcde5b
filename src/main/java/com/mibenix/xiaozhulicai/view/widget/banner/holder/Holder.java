/*
 * The banner calls createView and then UpdateUI on the same instance, once per page it
 * instantiates, passing that page's position and list item.
 */
package com.mibenix.xiaozhulicai.view.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 滚动图的一页：先 createView，再 UpdateUI 填入该页的数据
 */
public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
