/*
 * Runs the rank request and shows a loading indicator until the stream completes or fails. A
 * response with state 200 passes its data to the view; any other state shows its message as a
 * toast.
 */
package com.mibenix.xiaozhulicai.modules.invi.rank;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;

import java.util.Map;

import rx.Subscriber;

public class RankPresenter extends RankContract.RankBasePresenter {
    @Override
    void fetchRank(Map<String, String> params) {
        view.showLoading();
        subscriptions.add(model.fetchRank(params)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading indicator is hidden, and no message reaches
                        // the view.
                        view.hideLoading();

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseApiResponse<RankData>)o);
                    }

                    void handleResponse(BaseApiResponse<RankData> apiResponse) {
                        // 200 is the success state here. Every other state sends apiResponse.msg
                        // to the view instead of data.
                        if (apiResponse.state==200)
                        {
                            view.showRank(apiResponse.data);
                        }else {
                            view.showToast(apiResponse.msg);
                        }
                    }
                }));
    }
}
