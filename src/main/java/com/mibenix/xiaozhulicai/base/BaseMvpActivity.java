/*
 * Base activity that wires up MVP from its subclass's generic type arguments. It builds the
 * presenter (first argument) and the model (second argument) by reflection, using their no-arg
 * constructors. It then attaches the model and this view to the presenter before the parent
 * onCreate runs, and detaches the presenter in onDestroy. The loading and toast methods forward to
 * AbsActivity to satisfy BaseView.
 */
package com.mibenix.xiaozhulicai.base;

import android.os.Bundle;
import android.support.annotation.StringRes;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * MVP 基类 Activity：按类型参数创建 Presenter 与 Model 并建立连接
 */
public abstract class BaseMvpActivity<P extends BasePresenter, M> extends AbsActivity implements BaseView {

    public P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Works only when the runtime class directly extends this class with concrete type
        // arguments; otherwise the superclass is not a ParameterizedType and the cast fails.
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        presenter = newInstance(types[0]);
        presenter.attach(newInstance(types[1]), this);
        // The presenter is attached before the parent onCreate, so anything called from there
        // already finds it ready.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    static <T> T newInstance(Type type) {
        try {
            return ((Class<T>) type).newInstance();
        } catch (Exception e) {
            // A missing public no-arg constructor, or an abstract or interface type, surfaces as
            // IllegalStateException wrapping the cause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showToast(@StringRes int res) {
        super.showToast(res);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }
}
