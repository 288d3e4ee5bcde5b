package com.mibenix.xiaozhulicai.base;

import java.lang.ref.WeakReference;

import rx.subscriptions.CompositeSubscription;

/**
 * @param <M> Model 类型
 * @param <V> View 类型
 */
public abstract class BasePresenter<M, V> {

    protected CompositeSubscription subscriptions;
    public M model;
    public V view;

    /**
     * 使用弱引用持有View
     */
    public WeakReference<V> viewRef;

    /**
     * 建立连接
     * @param m -- 参数为 Model
     * @param v -- 参数为 View
     */
    public void attach(M m, V v) {
        // Each attach starts a fresh subscription set; subscriptions made before a previous detach
        // are not carried over.
        subscriptions = new CompositeSubscription();
        viewRef = new WeakReference<V>(v);
        this.model = m;
        // view holds a strong reference until detach, alongside the weak viewRef.
        this.view = getView();
    }

    /**
     * 获取当前的View
     * @return View
     */
    public V getView() {
        return isViewAttached() ? viewRef.get() : null;
    }

    /**
     * 是否与View建立连接
     * @return true：建立连接
     */
    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 解除连接
     */
    public void detach() {
        // Nothing happens if attach was never called; detach clears the view and unsubscribes
        // everything in the set.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
            subscriptions.unsubscribe();
            view = null;
        }
    }

}
