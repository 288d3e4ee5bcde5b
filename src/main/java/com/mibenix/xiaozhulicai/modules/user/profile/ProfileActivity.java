/*
 * Profile editor. initViews binds six text fields, fetches the current profile with the session
 * phone and token, and fills the fields through showProfile when the response state is 200. The
 * submit button sends the current text of all six fields to saveProfile and toasts the server msg.
 * Both requests are bound to the activity lifecycle, and their errors toast the exception message.
 */
package com.mibenix.xiaozhulicai.modules.user.profile;

import android.widget.EditText;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 个人资料（安全中心）：地址、QQ、微信、邮箱、紧急联系人、姓名，可修改并保存
 */
public class ProfileActivity extends AbsActivity {

    private EditText mEditAddress, mEditQq, mEditWeixin, mEditEmail, mEditEmergency, mEditUserName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void initViews() {
        XZToolbar toolbar = findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setCenterVisible(true, "个人资料").setBackListener(this);
        mEditAddress = findViewById(R.id.edit_address);
        mEditQq = findViewById(R.id.edit_qq);
        mEditWeixin = findViewById(R.id.edit_weixin);
        mEditEmail = findViewById(R.id.edit_email);
        mEditEmergency = findViewById(R.id.edit_emergency);
        mEditUserName = findViewById(R.id.edit_user_name);

        ApiClient.getInstance().fetchProfile(getUserPost().getPhone(), getUserPost().getToken())
                .compose(bindToLifecycle())
                .subscribe(this::showProfile, e -> showToast(e.getMessage()));

        // Every field is sent on each save, including unchanged or empty ones, so the request
        // always carries the whole form as it stands.
        findViewById(R.id.tv_submit).setOnClickListener(v ->
                ApiClient.getInstance().saveProfile(getUserPost().getPhone(), getUserPost().getToken(),
                        mEditAddress.getText().toString(), mEditQq.getText().toString(),
                        mEditWeixin.getText().toString(), mEditEmail.getText().toString(),
                        mEditEmergency.getText().toString(), mEditUserName.getText().toString())
                        .compose(bindToLifecycle())
                        .subscribe(common -> showToast(common.getMsg()), e -> showToast(e.getMessage())));
    }

    private void showProfile(Profile profile) {
        // On a non-200 state the fields are left as they are and only the msg is shown.
        if (profile.getState() != 200) {
            showToast(profile.getMsg());
            return;
        }
        // data is taken to be present whenever state is 200.
        Profile.DataBean data = profile.getData();
        mEditAddress.setText(data.getAddress());
        mEditQq.setText(data.getQq());
        mEditWeixin.setText(data.getWeixin());
        mEditEmail.setText(data.getEmail());
        mEditEmergency.setText(data.getEmergency());
        mEditUserName.setText(data.getUser_name());
    }
}
