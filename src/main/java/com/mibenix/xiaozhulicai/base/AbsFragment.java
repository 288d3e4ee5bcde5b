/*
 * Base fragment whose hooks follow the view's lifecycle. onCreateView inflates getLayoutId() and
 * binds views; onViewCreated registers with EventBus and calls initViews, then loadData;
 * onDestroyView unregisters and unbinds. Bindings and event delivery therefore last only while the
 * view exists. User helpers read UserSession on every call. The loading helpers use the host
 * activity's dialog, so the host must be an AbsActivity.
 */
package com.mibenix.xiaozhulicai.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.utils.ToastUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基类 Fragment：布局、ButterKnife、EventBus、登录状态与常用方法
 */
public abstract class AbsFragment extends RxFragment {

    protected View emptyView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can release the view references when the view is destroyed while
        // the fragment lives on, for example on the back stack.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews runs before loadData, so views are ready before data is requested.
        initViews();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Not guarded: it relies on the registration made in onViewCreated for this same view.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public void initViews() { }

    public void loadData() { }

    /**
     * Empty default so EventBus accepts register for subclasses that handle no events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) { }

    /**
     * 当前用户；游客时为空的 UserPost
     */
    public UserPost getUser() {
        UserPost user = UserSession.loadUser();
        return user != null ? user : new UserPost();
    }

    public boolean isLoggedIn() {
        return UserSession.loadUser() != null;
    }

    public boolean hasAccounts() {
        return isLoggedIn() && !TextUtils.isEmpty(getUser().getData().getAccounts());
    }

    public boolean hasRecharged() {
        // As in hasAccounts, the login check runs first so the placeholder user's data is never
        // read for a guest.
        return isLoggedIn() && getUser().getData().isRechargeFlag();
    }

    public boolean isNewUser() {
        return isLoggedIn() && getUser().getData().isNewFlag();
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void showToast(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    public void showToast(@StringRes int res) {
        ToastUtils.showToastRes(getContext(), res);
    }

    /**
     * Requires the host activity to be an AbsActivity, otherwise the cast fails.
     */
    public void showLoading() {
        ((AbsActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        ((AbsActivity) getActivity()).hideLoading();
    }

    public void setRefreshColors(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }
}
