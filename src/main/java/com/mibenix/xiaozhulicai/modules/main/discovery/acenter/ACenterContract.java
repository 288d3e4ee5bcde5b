/*
 * Declares the three roles for the ACenter list screen: a model that returns the list as an RxJava
 * Observable of BaseApiResponse, a view that receives the list through showList, and an abstract
 * presenter typed on both. The presenter loads pages, and starts or stops a countdown over the
 * adapter's rows.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.acenter;

import android.support.v7.widget.LinearLayoutManager;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class ACenterContract {
    public interface ACenterModel extends BaseMarker {
        Observable<BaseApiResponse<List<ACenter>>> fetchList(Map<String, String> map);
    }

    public interface ACenterView extends BaseView {
        void showList(List<ACenter> list);
    }

    public static abstract class ACenterPresenter extends BasePresenter<ACenterModel, ACenterView> {
        abstract void loadList(Map<String, String> map);

        abstract void startCountDown(ACenterAdapter adapter, LinearLayoutManager layoutManager, List<ACenter> aCenterList);

        abstract void stopCountDown();
    }
}
