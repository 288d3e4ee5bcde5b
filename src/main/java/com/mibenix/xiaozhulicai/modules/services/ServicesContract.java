/*
 * Groups the three roles of the service list screen. The view shows rows and dismisses the
 * keyboard, the model returns the list and filtered lists as observables, and the presenter takes
 * calls from the view and drives both.
 */
package com.mibenix.xiaozhulicai.modules.services;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.bean.UserPost;

import java.util.List;

import rx.Observable;

public class ServicesContract {

    public interface ServicesView extends BaseView {

        void hideKeyboard();

        void showServices(ServicesData data);

        void showFilteredServices(List<ServicesData.DataBean> list);
    }

    public interface ServicesModel extends BaseMarker {

        Observable<ServicesData> requestServices(UserPost user);

        /**
         * Returns the entries of services that match filter; with an empty filter the
         * implementation returns the input list itself.
         */
        Observable<List<ServicesData.DataBean>> filterServices(List<ServicesData.DataBean> services, String filter);
    }

    public abstract static class ServicesPresenter extends BasePresenter<ServicesModel, ServicesView> {

        /**
         * The caller computes outside; the presenter uses it together with the event to decide
         * whether to dismiss the keyboard.
         */
        abstract void handleTouch(MotionEvent event, View currentFocus, InputMethodManager inputMethodManager, boolean outside);

        abstract void loadServices(UserPost user);

        abstract void filterServices(List<ServicesData.DataBean> services, String filter);
    }

}
