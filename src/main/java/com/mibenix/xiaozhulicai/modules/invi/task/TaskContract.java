/*
 * Declares the MVP roles for the task screen. The model returns an Observable of the wrapped task
 * list, the view takes the unwrapped list, and the presenter base ties both types to
 * BasePresenter.
 */
package com.mibenix.xiaozhulicai.modules.invi.task;

import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.base.BaseMarker;
import com.mibenix.xiaozhulicai.base.BasePresenter;
import com.mibenix.xiaozhulicai.base.BaseView;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class TaskContract {
    public interface TaskModel extends BaseMarker {
        Observable<BaseApiResponse<List<TaskBean>>> fetchTasks(Map<String, String> params);
    }

    public interface TaskView extends BaseView {
        void showTasks(List<TaskBean> list);
    }

    public static abstract class TaskBasePresenter extends BasePresenter<TaskModel, TaskView> {
        abstract void fetchTasks(Map<String, String> params);
    }
}
