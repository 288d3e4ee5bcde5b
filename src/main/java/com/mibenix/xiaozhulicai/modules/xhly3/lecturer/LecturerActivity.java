/*
 * Shows the lecturer home screen and runs the request to become a professor. loadSchoolInfo
 * fetches the user's area and task list, sets the submit button from the server's apply flag, and
 * fills schoolList, which the adapter shares. A click on submit opens a service picker, then a
 * confirm dialog. The user either keeps the address stored in the intent's AcademyBean or picks a
 * new one in CityPickerDialog, and both paths end in submitApply. Each request runs on the io
 * scheduler, delivers on the main thread, and is wrapped by showLoading and hideLoading.
 */
package com.mibenix.xiaozhulicai.modules.xhly3.lecturer;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.CityPickerDialog;
import com.mibenix.xiaozhulicai.modules.xhly3.SchoolBean;
import com.mibenix.xiaozhulicai.modules.xhly3.professor.SchoolTaskAdapter;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.dialog.DialogCommon;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 讲师主页，可申请成为教授
 */
public class LecturerActivity extends AbsActivity {

    private XZToolbar toolbar;

    private TextView submitView;
    private TextView nameView;
    private RecyclerView recyclerView;
    private ImageView logoView;
    private TextView areaView;
    /**
     * The adapter is given this same list instance, so loadSchoolInfo clears and refills it in
     * place rather than replacing it, and then calls notifyDataSetChanged.
     */
    private List<SchoolBean.DataBean> schoolList;
    SchoolTaskAdapter professorAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Read from the intent in initViews. The submit handler uses its service list and its userArea
     * fields.
     */
    private AcademyBean academy;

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
        // The starting intent must carry an AcademyBean under the key "data". The cast fails if
        // another Serializable type is stored there.
        academy = (AcademyBean) getIntent().getSerializableExtra("data");
        toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        submitView = (TextView) findViewById(R.id.tv_submit);
        nameView = (TextView) findViewById(R.id.tv_name);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        areaView = (TextView) findViewById(R.id.tv_area);
        nameView.setText("尊敬的小猪讲师");
        logoView.setImageResource(R.drawable.icon_lecturer);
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
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(professorAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Built once and reused on every submit click. Only its option list and select listener
        // are replaced each time.
        OptionsPickerView<String> servicePicker = new OptionsPickerView<>(this);
        servicePicker.setTitle("请选择客服");
        servicePicker.setSubmitText("下一步");
        servicePicker.setSubmitTextColor(Color.parseColor("#eb0a0a"));
        servicePicker.setTitleColor(Color.parseColor("#eb0a0a"));
        servicePicker.setCancelTextColor(Color.parseColor("#2b2b2b"));
        loadSchoolInfo();
        // throttleFirst lets through only the first click in each one-second window. For example,
        // taps at 0.0 s, 0.4 s and 1.2 s emit at 0.0 s and 1.2 s.
        RxView.clicks(submitView)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(v -> {
                List<String> options2Items = new ArrayList<>();
                // Shuffles the service list in place, so the picker order changes on each click.
                // The names are copied in that same order, so the picked index options1 points
                // back to the matching entry in academy.getService().
                Collections.shuffle(academy.getService());
                Collections.shuffle(academy.getService());
                Collections.shuffle(academy.getService());
                for (int i = 0; i < academy.getService().size(); i++) {
                    options2Items.add(academy.getService().get(i).getName());
                }
                servicePicker.setPicker(options2Items);
                servicePicker.show();
                CityPickerDialog cityDialog = new CityPickerDialog(this);
                // options1 is the index of the chosen service name. It is used later to read
                // service_id from the list in its current shuffled order.
                servicePicker.setOnOptionsSelectListener((options1, option2, options3) -> {
                    servicePicker.dismiss();
                    DialogCommon common = new DialogCommon(this);
                    common.setMessage("继续使用当前地址申请成为教授吗？");
                    common.show();
                    common.setViewClick("继续使用", R.id.tv_submit, (v1) -> {
                        RxView.enabled(v1).call(false);
                        common.dismiss();
                        // Type 2 request that reuses the province, city, area and town already
                        // stored in academy.userArea, plus the chosen service's id and the user's
                        // base parameters.
                        submitApply(new RequestParams().putInt("type", 2)
                            .put("province", academy.userArea.province)
                            .put("city", academy.userArea.city)
                            .put("area", academy.userArea.area)
                            .put("town", academy.userArea.town)
                            .put("service_id", academy.getService().get(options1).getService_id()).buildUserParams(getUserPost()));
                        RxView.enabled(v1).call(true);
                    });
                    common.setViewClick("重新选择", R.id.tv_cancel, (view) -> {
                        common.dismiss();
                        RxView.enabled(view).call(false);
                        cityDialog.show();
                        // "重新选择" sends the address picked in the city dialog instead. Note that
                        // the dialog's street field is sent under the "town" key.
                        cityDialog.setListener(cityBean -> {
                            submitApply(new RequestParams().putInt("type", 2)
                                .put("province", cityBean.province)
                                .put("city", cityBean.city)
                                .put("area", cityBean.area)
                                .put("town", cityBean.street)
                                .put("service_id", academy.getService().get(options1).getService_id())
                                .buildUserParams(getUserPost()));
                        });
                        RxView.enabled(view).call(true);
                    });
                });
            });

        // Rows with an empty or null url do nothing. Other rows open WebActivity with that url.
        professorAdapter.setOnItemClickListener((v, position) -> {
            if (TextUtils.isEmpty(schoolList.get(position).url)) {
                return;
            }
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", schoolList.get(position).url);
            startActivity(intent);
        });
    }


    /**
     * Called once from initViews. The response is used only when state is 200; other states leave
     * the screen as it is, with no message.
     */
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
                        schoolList.clear();
                        areaView.setText(response.data.area);
                        // When apply is 1, an application is pending, so the button is disabled
                        // with pending text and the disabled background. Any other value enables
                        // it with the apply text.
                        if (response.data.apply == 1) {
                            RxView.enabled(submitView).call(false);
                            submitView.setText("教授申请中");
                            submitView.setBackgroundResource(R.drawable.ic_button_disabled);
                        } else {
                            RxView.enabled(submitView).call(true);
                            submitView.setText("申请成为小猪教授");
                            submitView.setBackgroundResource(R.drawable.ic_background_button);
                        }
                        // A user_count of "0人", "0", null or empty counts as empty: the iv_empty
                        // image is shown and the list is hidden. For a value such as "3人", the
                        // list is shown and filled from data.lists.
                        if ("0人".equals(response.data.user_count) || "0".equals(response.data.user_count) || TextUtils.isEmpty(response.data.user_count)) {
                            findViewById(R.id.iv_empty).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.iv_empty).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            schoolList.addAll(response.data.lists);
                            professorAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    // RxJava ends a subscription with either onCompleted or onError, so the
                    // loading indicator is hidden on both paths.
                    hideLoading();
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    showToast(R.string.error_common);
                }
            });
    }

    /**
     * Sends the application and always toasts the server's msg. A state of 200 locks the button in
     * the same pending style that loadSchoolInfo uses for apply == 1. The order of observeOn and
     * subscribeOn does not matter here: the request still runs on io and the callbacks run on the
     * main thread.
     */
    private void submitApply(Map<String, String> params) {
        showLoading();
        ApiClient.getInstance()
            .createService(AcademyApi.class)
            .applyAcademy(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<BaseApiResponse>() {
                @Override
                public void onNext(BaseApiResponse response) {
                    showToast(response.msg);
                    if (response.state == 200) {
                        RxView.enabled(submitView).call(false);
                        submitView.setText("教授申请中");
                        submitView.setBackgroundResource(R.drawable.ic_button_disabled);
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
