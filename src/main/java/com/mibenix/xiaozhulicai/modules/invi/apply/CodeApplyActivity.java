/*
 * Submits a lecturer application; guests are not allowed in. initViews keeps the AcademyBean from
 * the "data" extra, and the submit button calls apply. apply sends type 1 and the four area fields
 * from that bean along with the user's parameters.
 */
package com.mibenix.xiaozhulicai.modules.invi.apply;

import android.content.Intent;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 讲师码申请：以学院首页带来的地区提交申请，成功后返回 RESULT_OK 与 "apply"
 */
public class CodeApplyActivity extends AbsActivity {

    private AcademyBean academy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_apply;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public void initViews() {
        // Must be a non-null AcademyBean with userArea set, because apply reads its fields when
        // the button is tapped.
        academy = (AcademyBean) getIntent().getSerializableExtra("data");
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setLeftVisible(true)
            .setCenterVisible(true, "申请讲师")
            .setBackListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(v -> apply());
    }

    private void apply() {
        showLoading();
        ApiClient.getInstance()
            .createService(AcademyApi.class)
            .applyAcademy(new RequestParams().putInt("type", 1)
                .put("province", academy.userArea.province)
                .put("city", academy.userArea.city)
                .put("area", academy.userArea.area)
                .put("town", academy.userArea.town)
                .buildUserParams(getUserPost()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                // The loading indicator is hidden on both outcomes. The server message is shown
                // for any state, but only 200 ends the screen, so other states leave it open for
                // another try.
                hideLoading();
                showToast(response.msg);
                if (response.state == 200) {
                    setResult(RESULT_OK, new Intent().putExtra("apply", true));
                    finish();
                }
            }, throwable -> {
                hideLoading();
                showToast(R.string.error_common);
            });
    }
}
