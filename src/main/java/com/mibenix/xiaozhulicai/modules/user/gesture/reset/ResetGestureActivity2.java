/*
 * Runs the second step of changing the gesture pattern. It receives the verified pattern as the
 * "old" extra and asks for a new one. Each selected cell is appended to pattern and also marked on
 * the small non-touchable preview grid. When the widget reports the gesture, a pattern that
 * differs from the old one is sent on as "g", together with "old", to ResetGestureActivity3. A
 * pattern equal to the old one is rejected, and both grids are cleared.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture.reset;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.view.adapter.GestureAdapter;
import com.mibenix.xiaozhulicai.view.adapter.SubGestureLockViewAdapter;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.GestureLockView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResetGestureActivity2 extends AbsActivity implements GestureLock.OnGestureEventListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lock_view_sub)
    GestureLock mLockViewSub;
    @BindView(R.id.lock_view)
    GestureLock mLockView;
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;


    private GestureAdapter gestureAdapter;

    private String pattern = "";//接收用户手势密码
    private String oldPattern = "";//用户原来的手势密码
    private boolean isFirstStep = true;
    private int[] defaultPattern = new int[]{1, 2, 3, 4};//默认图案

    @Override
    public void initViews() {

        // The launching screen must supply the "old" extra, because onGestureEvent calls equals on
        // this value.
        oldPattern = getIntent().getStringExtra("old");
        mXzToolbar.setLeftVisible(true).setBackListener(this);
        mTvTitle.setText("\u7ed8\u5236\u624b\u52bf\u5bc6\u7801");
        gestureAdapter = new GestureAdapter(defaultPattern);
        mLockView.setAdapter(gestureAdapter);
        SubGestureLockViewAdapter subGestureLockViewAdapter = new SubGestureLockViewAdapter();
        mLockViewSub.setAdapter(subGestureLockViewAdapter);
        mLockViewSub.setTouchable(false);
        mLockView.setOnGestureEventListener(this);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_rest_gesture;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }


    @Override
    public void onBlockSelected(int cId) {
        pattern += String.valueOf(cId);
        // cId is used directly as a child index into mLockViewSub, so cell ids must match the
        // preview grid's child positions.
        GestureLockView gestureLockView = (GestureLockView) mLockViewSub.getChildAt(cId);
        int lockHeight = gestureLockView.getHeight();
        int lockWidth = gestureLockView.getWidth();
        gestureLockView
                .setLockerState(GestureLockView.LockerState.LOCKER_STATE_ERROR);
        mLockViewSub.getChildAt(cId).invalidate();
        // Marks the preview cell at its centre point. For example, a child at x 100 with width 60
        // gives 100 + 30 = 130.
        mLockViewSub.setChecked(gestureLockView.getX() + lockWidth / 2, gestureLockView.getY() + lockHeight / 2);

    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes, int maxTimes) {
        // A new pattern that differs from the old one, such as "1235" against "1254", moves on. An
        // identical one shows a fixed message and starts over with empty grids and an empty
        // pattern.
        if (!oldPattern.equals(pattern)) {
            isFirstStep = false;
            Intent intent = new Intent(ResetGestureActivity2.this, ResetGestureActivity3.class);
            intent.putExtra("g", pattern);
            intent.putExtra("old", oldPattern);
            startActivity(intent);
            finish();
        } else {
            showToast("\u4e0d\u80fd\u548c\u539f\u624b\u52bf\u5bc6\u7801\u4e00\u81f4");
            mLockView.clear();
            mLockViewSub.clear();
            pattern = "";
        }
    }


    @Override
    public void onUnmatchedExceedBoundary() {

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

    }
}
