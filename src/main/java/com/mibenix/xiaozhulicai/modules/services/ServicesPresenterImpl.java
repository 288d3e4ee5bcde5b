/*
 * Carries the screen's logic: loading the list with a loading indicator, filtering on each search
 * change, and dismissing the keyboard on outside touches. Load and filter results travel from the
 * model's observables through the shared subscriptions collection and back to the view's show
 * methods. filterSubscription holds the latest filter run, so the next call can drop it before
 * starting another.
 */
package com.mibenix.xiaozhulicai.modules.services;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.bean.UserPost;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class ServicesPresenterImpl extends ServicesContract.ServicesPresenter {

    private Subscription filterSubscription;

    @Override
    void handleTouch(MotionEvent event, View currentFocus, InputMethodManager inputMethodManager, boolean outside) {
        // Only the press that starts a gesture counts, so one outside tap hides the keyboard once
        // rather than on every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (outside) {
                // The window token comes from the focused view, and then the view runs its own
                // hide step as well.
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                view.hideKeyboard();
            }
        }
    }

    @Override
    void loadServices(UserPost user) {
        // showLoading is paired with hideLoading on both completion and error.
        view.showLoading();
        subscriptions.add(model.requestServices(user)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(R.string.error_common);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleServices((ServicesData) o);
                    }

                    public void handleServices(ServicesData data) {
                        // A state of 200 shows the list; any other state shows the response's msg
                        // as a toast and leaves the rows unchanged.
                        if (data.getState() == 200) {
                            view.showServices(data);
                        } else {
                            view.showToast(data.getMsg());
                        }
                    }
                }));
    }

    @Override
    void filterServices(List<ServicesData.DataBean> services, String filter) {
        // Each keystroke cancels the previous filter run, so a stale result never lands last.
        if (filterSubscription != null) {
            subscriptions.remove(filterSubscription);
        }
        subscriptions.add(filterSubscription = model.filterServices(services, filter)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed filter only shows the error as a toast, and the rows stay as
                        // they were.
                        view.showToast(e.getMessage());

                    }

                    @Override
                    public void onNext(Object o) {
                        handleFiltered((List<ServicesData.DataBean>) o);
                    }

                    public void handleFiltered(List<ServicesData.DataBean> list) {
                        view.showFilteredServices(list);
                    }
                }));
    }
}
