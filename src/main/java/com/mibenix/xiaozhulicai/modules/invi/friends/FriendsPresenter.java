package com.mibenix.xiaozhulicai.modules.invi.friends;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.bean.Members;

import java.util.Map;

import rx.Subscriber;

/**
 * Controller implementation.
 */

public class FriendsPresenter extends FriendsContract.FriendsPresenterBase {


    @Override
    void requestMembers(Map<String, String> params) {
        subscriptions.add(model.fetchMembers(params)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged before the generic toast so the cause isn't lost.
                        Logger.e(e.getMessage());
                        view.showToast(R.string.error_common);
                    }

                    @Override
                    public void onNext(Object response) {
                        handleResponse((BaseApiResponse<Members>) response);
                    }

                    public void handleResponse(BaseApiResponse<Members> response) {
                        if (response.state == 200) {
                            // The summary is always shown on success, before the list.
                            view.showSummary(response.data);
                            // An empty list is shown too, so a refresh that returns no members
                            // clears the rows from the previous load.
                            view.showMembers(response.data.list);
                        } else {
                            // A failed state shows the server's message.
                            view.showToast(response.msg);
                        }
                    }
                }));
    }

}
