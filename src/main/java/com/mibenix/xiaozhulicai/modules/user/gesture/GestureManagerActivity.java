/*
 * Security-centre screen for when a gesture lock is already set. One row opens
 * ResetGestureActivity to change the gesture. The other opens FindGestureLockActivity with the
 * action "close", which tells that screen it is turning the lock off.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.content.Intent;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.reset.ResetGestureActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 手势密码管理（安全中心，已设置手势时）：修改（ResetGestureActivity 三步）或关闭（验证登录密码）
 */
public class GestureManagerActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_manager;
    }

    @Override
    public void initViews() {
        XZToolbar toolbar = findViewById(R.id.xz_toolbar);
        toolbar.setLeftVisible(true).setBackListener(this);
        findViewById(R.id.tv_gesture_change).setOnClickListener(v -> openActivity(ResetGestureActivity.class));
        findViewById(R.id.tv_gesture_close).setOnClickListener(v -> {
            Intent intent = new Intent(this, FindGestureLockActivity.class);
            intent.setAction("close");
            startActivity(intent);
            // Finishing here means backing out of the next screen skips this manager page.
            finish();
        });
    }
}
