/*
 * Declares the three roles of the friend detail screen: the model returns an Observable of a
 * wrapped Detail, the presenter requests it with a parameter map, and the view receives the
 * unwrapped Detail to display.
 */
package com.mibenix.xiaozhulicai.modules.invi.detail;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;

import java.util.Map;

import rx.Observable;

/**
 * Contract between view, presenter and model of the friend detail screen.
 */

public class DetailContract {

    public static abstract class DetailPresenterBase extends BasePresenter<DetailModel, DetailView> {
        /**
         * Package-private and abstract, so only a presenter in this package can implement it.
         */
        abstract void requestDetail(Map<String, String> params);
    }


    public interface DetailModel extends BaseMarker {
        Observable<BaseApiResponse<Detail>> fetchDetail(Map<String, String> params);
    }


    public interface DetailView extends BaseView {
        void showDetail(Detail detail);
    }

}
