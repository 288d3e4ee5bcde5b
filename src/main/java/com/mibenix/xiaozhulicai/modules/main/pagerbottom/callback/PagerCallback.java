/*
 * Callback contract telling a listener that an item was added at, or removed from, a position.
 */
package com.mibenix.xiaozhulicai.modules.main.pagerbottom.callback;

public interface PagerCallback {
    void onItemAdded(int pos, Object item);

    void onItemRemoved(int pos, Object item);
}
