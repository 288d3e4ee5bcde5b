/*
 * Checks the login password with the server to remove the gesture lock. submit rejects an empty
 * password, then sends it. handleResult branches on the response. State 204 clears the session and
 * opens UserActivity with tag "w". When verifyState() is true, the "GEST" preference is cleared,
 * the user's gesture flag is set to 0 and the user is saved. The intent action then decides the
 * follow-up: "close" just finishes, while any other action opens GestureLockActivity with
 * "SIGN_UP_SUCCESS" so a new pattern can be drawn.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 验证登录密码后取消手势密码（login/removeGestures）。
 * 忘记手势（GestureStartActivity）时接着重新设置；action "close"（GestureManagerActivity 关闭手势）时直接返回
 */
public class FindGestureLockActivity extends AbsActivity {

    private EditText mEditPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_gesture;
    }

    @Override
    public void initViews() {
        XZToolbar toolbar = findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setBackListener(this);
        // The title comes from the same action check that later decides whether a new pattern is
        // drawn.
        toolbar.setCenterVisible(true, isClosing() ? "关闭手势密码" : "忘记手势密码");
        TextView tvPhone = findViewById(R.id.tv_phone);
        tvPhone.setText(GestureUtils.formatPhone(getUserPost().getPhone()));
        mEditPassword = findViewById(R.id.edit_password);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
    }

    private boolean isClosing() {
        return "close".equals(getIntent().getAction());
    }

    private void submit() {
        String password = mEditPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showToast("请输入登录密码");
            return;
        }
        ApiClient.getInstance().removeGestures(getUserPost().getPhone(), getUserPost().getToken(), password)
                .compose(bindToLifecycle())
                .subscribe(this::handleResult, e -> showToast(e.getMessage()));
    }

    private void handleResult(Common common) {
        showToast(common.getMsg());
        // 204 is tested first, so it takes this path whatever verifyState() would return. Any
        // state matching neither branch only shows the message, and the screen stays open.
        if (common.getState() == 204) {
            UserSession.clearSession();
            Intent intent = new Intent(this, UserActivity.class);
            intent.putExtra("tag", "w");
            startActivity(intent);
            finish();
        } else if (common.verifyState()) {
            // The "GEST" value and the saved user's gesture flag are cleared together, so both
            // record that no gesture is set.
            SpUtils.getInstance().putString("GEST", null);
            UserPost user = getUserPost();
            user.setGesture(0);
            UserSession.saveUser(user);
            if (!isClosing()) {
                Intent intent = new Intent(this, GestureLockActivity.class);
                intent.setAction("SIGN_UP_SUCCESS");
                startActivity(intent);
            }
            finish();
        }
    }
}
