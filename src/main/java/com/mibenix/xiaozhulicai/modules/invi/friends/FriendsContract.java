/*
 * Declares the friends screen roles: the model returns an Observable of a wrapped Members, the
 * presenter requests it with a parameter map, and the view shows the summary fields and the member
 * rows as two separate calls.
 */
package com.mibenix.xiaozhulicai.modules.invi.friends;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;
import com.mibenix.xiaozhulicai.bean.Members;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Contract between view, presenter and model of the friends screen.
 */

public class FriendsContract {

    public static abstract class FriendsPresenterBase extends BasePresenter<FriendsModel, FriendsView> {
        /**
         * Package-private and abstract, so only a presenter in this package can implement it.
         */
        abstract void requestMembers(Map<String, String> params);
    }


    public interface FriendsModel extends BaseMarker {
        Observable<BaseApiResponse<Members>> fetchMembers(Map<String, String> params);
    }


    public interface FriendsView extends BaseView {
        void showSummary(Members members);
        void showMembers(List<Members.MemberSList> list);
    }

}
