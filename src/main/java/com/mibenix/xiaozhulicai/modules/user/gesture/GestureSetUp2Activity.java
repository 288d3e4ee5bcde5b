/*
 * Second step of setting a gesture. The first pattern comes in the "g" extra and is drawn
 * read-only on the small preview lock, and the user draws it again on the main lock.
 * onBlockSelected appends each node id to pattern, and onGestureEvent compares that string with
 * the first one. A match is sent through ApiClient.updateGesture, and only a successful response
 * stores the encoded gesture under "GEST", marks the saved user as having a gesture, and calls
 * leave. The intent action is passed through both redraw and leave, so the sign-up flow still ends
 * on MainActivity.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.adapter.GestureAdapter;
import com.mibenix.xiaozhulicai.view.adapter.SubGestureLockViewAdapter;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.GestureLockView;

import rx.Subscriber;

/**
 * 设置手势密码第二步：再画一次（"g" 为第一次的手势，预览图上显示），一致则提交
 * （Login/intercalateGesture），保存到 SP "GEST" 并记下用户已设置手势
 */
public class GestureSetUp2Activity extends AbsActivity implements GestureLock.OnGestureEventListener {

    @BindView(R.id.lock_view)
    GestureLock mLockView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lock_view_sub)
    GestureLock mLockViewSub;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_right)
    TextView mTvRight;

    private String gesture;//第一次绘制的手势
    /**
     * Built up node by node while drawing and emptied at the end of every gesture, so each attempt
     * starts from nothing.
     */
    private String pattern = "";//接收用户手势密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_set_up;
    }

    @Override
    public void initViews() {
        gesture = getIntent().getStringExtra("g");
        mTvTitle.setText("请再次绘制解锁图案");
        mLockViewSub.setAdapter(new SubGestureLockViewAdapter());
        // The preview only mirrors the first gesture, so it must not react to touches.
        mLockViewSub.setTouchable(false);
        for (int node : GestureUtils.toNodeArray(gesture)) {
            ((GestureLockView) mLockViewSub.getChildAt(node)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_SELECTED);
        }
        mLockView.setAdapter(new GestureAdapter(new int[0]));
        mLockView.setOnGestureEventListener(this);
        mTvLeft.setText("重新绘制");
        mTvLeft.setOnClickListener(v -> {
            Intent intent = new Intent(this, GestureLockActivity.class);
            // Passing the same action on keeps the flow, for example SIGN_UP_SUCCESS, across the
            // redraw, so leave still knows where to go afterwards.
            intent.setAction(getIntent().getAction());
            startActivity(intent);
            finish();
        });
        mTvRight.setText("跳过");
        mTvRight.setOnClickListener(v -> leave(this));
    }

    @Override
    public void onBlockSelected(int cId) {
        pattern += cId;
    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes, int maxTimes) {
        // pattern is copied and cleared before the comparison, so neither a mismatched nor a
        // submitted attempt carries into the next drawing.
        String input = pattern;
        pattern = "";
        if (!input.equals(gesture)) {
            mTvTitle.setText("与上次绘制不一致，请重新绘制");
            mLockView.clear();
            return;
        }
        ApiClient.getInstance().updateGesture(getUserPost().getPhone(), getUserPost().getToken(), input, null, new Subscriber<Common>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showToast(e.getMessage());
            }

            @Override
            public void onNext(Common common) {
                if (common.verifyState()) {
                    // Written only after the server accepts the gesture, and in GestureUtils'
                    // encoded form rather than as the raw node string.
                    SpUtils.getInstance().putString("GEST", GestureUtils.encode(input));
                    UserPost user = getUserPost();
                    user.setGesture(1);
                    UserSession.saveUser(user);
                    leave(GestureSetUp2Activity.this);
                } else {
                    showToast(common.getMsg());
                }
            }
        });
    }

    @Override
    public void onUnmatchedExceedBoundary() {

    }

    /**
     * 设置完成或跳过：注册/登录后进入主页，安全中心则回到原页面
     */
    static void leave(Activity activity) {
        // Only the sign-up flow carries this action; from any other entry point the activity just
        // closes and the caller's screen shows again.
        if ("SIGN_UP_SUCCESS".equals(activity.getIntent().getAction())) {
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
        activity.finish();
    }
}
