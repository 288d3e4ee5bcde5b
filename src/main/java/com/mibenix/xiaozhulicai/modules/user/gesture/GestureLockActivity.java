/*
 * First step of drawing a new gesture pattern. Each selected block appends its id to pattern and
 * lights the matching dot on the small preview lock. When a gesture ends, a pattern shorter than
 * four characters resets both locks; otherwise the pattern and the incoming action go to
 * GestureSetUp2Activity and this screen closes. The skip button hands off to
 * GestureSetUp2Activity.leave.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.adapter.GestureAdapter;
import com.mibenix.xiaozhulicai.view.adapter.SubGestureLockViewAdapter;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.GestureLockView;

/**
 * 设置手势密码第一步：绘制（注册/登录后 action "SIGN_UP_SUCCESS"，安全中心 "GestureSet"），
 * 至少连接 4 个点，再到 GestureSetUp2Activity 确认
 */
public class GestureLockActivity extends AbsActivity implements GestureLock.OnGestureEventListener {

    private GestureLock mLockView;
    private GestureLock mLockViewSub;
    private TextView mTvTitle;
    /**
     * Built up by onBlockSelected and reset whenever a gesture is rejected as too short.
     */
    private String pattern = "";//接收用户手势密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_set_up;
    }

    @Override
    public void initViews() {
        mLockView = findViewById(R.id.lock_view);
        mLockViewSub = findViewById(R.id.lock_view_sub);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("绘制解锁图案");
        mLockViewSub.setAdapter(new SubGestureLockViewAdapter());
        // The small lock only mirrors the drawing; with touch off, input comes from mLockView
        // alone.
        mLockViewSub.setTouchable(false);
        mLockView.setAdapter(new GestureAdapter(new int[0]));
        mLockView.setOnGestureEventListener(this);
        findViewById(R.id.tv_left).setVisibility(View.INVISIBLE);
        TextView tvRight = findViewById(R.id.tv_right);
        tvRight.setText("跳过");
        tvRight.setOnClickListener(v -> GestureSetUp2Activity.leave(this));
    }

    @Override
    public void onBlockSelected(int cId) {
        // Ids are joined as decimal text, so blocks 0, 4 and 8 give "048". The child at index cId
        // of the preview lock is lit.
        pattern += cId;
        ((GestureLockView) mLockViewSub.getChildAt(cId)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_SELECTED);
    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes, int maxTimes) {
        // The check counts characters of pattern: "048" has length 3 and is rejected, clearing the
        // text and both locks for another try.
        if (pattern.length() < 4) {
            mTvTitle.setText("至少连接4个点，请重新绘制");
            pattern = "";
            mLockView.clear();
            mLockViewSub.clear();
            return;
        }
        Intent intent = new Intent(this, GestureSetUp2Activity.class);
        // The incoming action is passed on, so the confirm screen sees the same entry point, such
        // as "SIGN_UP_SUCCESS" or "GestureSet".
        intent.setAction(getIntent().getAction());
        intent.putExtra("g", pattern);
        startActivity(intent);
        finish();
    }

    @Override
    public void onUnmatchedExceedBoundary() {

    }
}
