/*
 * Shows the professor home screen using the same layout as the lecturer screen, with the submit
 * button hidden. loadSchoolInfo calls the same endpoint and fills the shared schoolList for
 * SchoolTaskAdapter. It gives the first three entries fixed icons and colors and copies top-level
 * statistics from the response into them. A non-200 state shows the server message; a failed
 * request shows a generic error toast.
 */
package com.mibenix.xiaozhulicai.modules.xhly3.professor;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.SchoolBean;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教授主页
 */
public class ProfessorActivity extends AbsActivity {

    private XZToolbar toolbar;

    private TextView submitView;
    private RecyclerView recyclerView;
    private TextView areaView;
    private List<SchoolBean.DataBean> schoolList;
    SchoolTaskAdapter professorAdapter;
    LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_professor;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public void initViews() {
        toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        submitView = (TextView) findViewById(R.id.tv_submit);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        // The shared layout includes the apply button, which has no use on this screen.
        submitView.setVisibility(View.GONE);
        areaView = (TextView) findViewById(R.id.tv_area);
        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        toolbar
            .Translucent()
            .setIvRightVisible(true)
            .setIvRightIcon(R.drawable.icon_share)
            .setBackListener(this);
        toolbar.setRight((v -> shareApp()));
        schoolList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        professorAdapter = new SchoolTaskAdapter(this, R.layout.item_xhly_rw, schoolList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(professorAdapter);
        loadSchoolInfo();
    }

    private void loadSchoolInfo() {
        showLoading();
        ApiClient.getInstance()
            .createService(AcademyApi.class)
            .fetchOfficer(new RequestParams().buildUserParams(getUserPost()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BaseApiResponse<SchoolBean>>() {
                @Override
                public void onNext(BaseApiResponse<SchoolBean> response) {
                    if (response.state == 200) {
                        areaView.setText(response.data.area);
                        schoolList.clear();
                        // Same empty test as the lecturer screen: "0人", "0", null or empty
                        // user_count shows iv_empty and hides the list.
                        if ("0人".equals(response.data.user_count) || "0".equals(response.data.user_count) || TextUtils.isEmpty(response.data.user_count)) {
                            findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.iv_empty).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            schoolList.addAll(response.data.lists);
                            // Assumes data.lists holds at least three entries; with fewer, these
                            // index reads throw IndexOutOfBoundsException. Each slot is fixed:
                            // entry 0 gets user_count, entry 1 gets reply and pre_profit, and
                            // entry 2 gets profit.
                            schoolList.get(0).iconId = R.drawable.icon_school_task1;
                            schoolList.get(1).iconId = R.drawable.icon_school_task2;
                            schoolList.get(2).iconId = R.drawable.icon_school_task3;
                            // Each of the three slots gets its own accent color, matching its icon
                            // above.
                            schoolList.get(0).colorId = Color.parseColor("#45c8ff");
                            schoolList.get(1).colorId = Color.parseColor("#f75555");
                            schoolList.get(2).colorId = Color.parseColor("#ffbf2c");
                            schoolList.get(0).user_count = response.data.user_count;
                            schoolList.get(1).reply = response.data.reply;
                            schoolList.get(1).pre_profit = response.data.pre_profit;
                            schoolList.get(2).profit = response.data.profit;
                            professorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Non-200 responses show the server's own message rather than the generic
                        // error.
                        showToast(response.msg);
                    }
                }

                @Override
                public void onCompleted() {
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    showToast(R.string.error_common);
                }
            });
    }
}
