/*
 * Builds the InviteApi service and returns its task request. Network work and unsubscription run
 * on the io scheduler, and results are delivered on the Android main thread. This lets presenter
 * callbacks update the task views directly.
 */
package com.mibenix.xiaozhulicai.modules.invi.task;

import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.InviteApi;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskModelImpl implements TaskContract.TaskModel {
    @Override
    public Observable<BaseApiResponse<List<TaskBean>>> fetchTasks(Map<String, String> params) {
        return ApiClient.getInstance().createService(InviteApi.class)
                .getTasks(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
