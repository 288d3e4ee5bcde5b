/*
 * Fragment counterpart of the MVP base activity. Unlike the activity, it calls the parent onCreate
 * first, then reads the subclass's two type arguments. It creates the presenter and model through
 * BaseMvpActivity.newInstance and attaches them with this fragment as the view. onDestroy detaches
 * the presenter.
 */
package com.mibenix.xiaozhulicai.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.lang.reflect.ParameterizedType;

/**
 * MVP 基类 Fragment：按类型参数创建 Presenter 与 Model 并建立连接
 */
public abstract class BaseMvpFragment<P extends BasePresenter, M> extends AbsFragment implements BaseView {

    public P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Type[] types = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        presenter = BaseMvpActivity.newInstance(types[0]);
        presenter.attach(BaseMvpActivity.newInstance(types[1]), this);
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
