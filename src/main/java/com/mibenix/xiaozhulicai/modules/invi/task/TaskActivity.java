/*
 * Shows a task list with pull-to-refresh. initViews connects the adapter to taskList, requests
 * tasks at once, and requests them again on each refresh. showTasks replaces the list contents in
 * place and then notifies the adapter, which holds the same list instance.
 */
package com.mibenix.xiaozhulicai.modules.invi.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseMvpActivity<TaskPresenter, TaskModelImpl> implements TaskContract.TaskView {

    private XZToolbar toolbar;
    private RecyclerView recyclerView;
    private TaskAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<TaskBean> taskList;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void initViews() {
        toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh);
        setRefreshColors(refreshLayout);
        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        toolbar.Translucent().setBackListener(this);

        taskList=new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        adapter = new TaskAdapter(this, R.layout.item_task,taskList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter is given the drawable it uses for its empty state before any data arrives.
        adapter.showEmptyImage(R.drawable.ic_interest_null);

       presenter.fetchTasks(new RequestParams().buildUserParams(getUserPost()));
        // Each pull builds fresh parameters from getUserPost() and sends a new request through the
        // same presenter path as the first load.
        refreshLayout.setOnRefreshListener(() -> {
            presenter.fetchTasks(new RequestParams().buildUserParams(getUserPost()));
            // The spinner is stopped as soon as the request is started, not when it returns, so
            // the indicator disappears before the data arrives.
            refreshLayout.setRefreshing(false);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    @Override
    protected boolean allowGuest() {
        // Guests may open this screen, so getUserPost() must be usable without a logged-in user.
        return true;
    }

    @Override
    public void showTasks(List<TaskBean> list) {
        // Clearing first makes each response replace the rows rather than add to them. A null list
        // would make addAll throw a NullPointerException.
        taskList.clear();
        taskList.addAll(list);
        adapter.notifyDataSetChanged();

    }
}
