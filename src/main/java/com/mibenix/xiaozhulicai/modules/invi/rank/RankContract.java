/*
 * Declares the three MVP roles for the rank screen. The model returns an Observable of the wrapped
 * response, the view receives the unwrapped RankData, and the presenter base binds both types to
 * BasePresenter.
 */
package com.mibenix.xiaozhulicai.modules.invi.rank;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;

import java.util.Map;

import rx.Observable;

public class RankContract {
    public interface RankModel extends BaseMarker {
        Observable<BaseApiResponse<RankData>> fetchRank(Map<String, String> params);
    }

    public interface RankView extends BaseView {
        void showRank(RankData data);
    }

    public static abstract class RankBasePresenter extends BasePresenter<RankModel, RankView> {
        abstract void fetchRank(Map<String, String> params);
    }
}
