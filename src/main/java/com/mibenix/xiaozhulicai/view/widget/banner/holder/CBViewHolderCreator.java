/*
 * Called by the banner for a fresh Holder each time it builds a page.
 */
package com.mibenix.xiaozhulicai.view.widget.banner.holder;

/**
 * 为每一页创建一个 Holder
 */
public interface CBViewHolderCreator {

    Holder createHolder();
}
