/*
 * Requests tasks and hands the list from a response with state 200 to the view. No loading
 * indicator is shown, errors are only logged, and any other state leaves the current list
 * unchanged.
 */
package com.mibenix.xiaozhulicai.modules.invi.task;

import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;

import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class TaskPresenter extends TaskContract.TaskBasePresenter {
    @Override
    void fetchTasks(Map<String, String> params) {
        subscriptions.add(model.fetchTasks(params)
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only goes to the log; the view is not told and keeps its
                        // current rows.
                        Logger.e(e.getMessage());

                    }

                    @Override
                    public void onNext(Object o) {
                           handleResponse((BaseApiResponse<List<TaskBean>>)o);
                    }
                    void handleResponse(BaseApiResponse<List<TaskBean>> apiResponse)
                    {
                        // Only state 200 reaches showTasks. Responses with any other state are
                        // dropped without touching the list.
                        if (apiResponse.state==200)
                        {
                            view.showTasks(apiResponse.data);
                        }
                    }
                }));
    }
}
