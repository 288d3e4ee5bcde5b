/*
 * Confirms a new gesture pattern by having the user draw it again. The launching Intent supplies
 * the first pattern as "g" and the previous password as "old". Once layout settles, that pattern
 * is replayed on a small preview lock that takes no touches. The cell ids the user touches are
 * joined into a string. When a draw ends, an exact string match sends updateGesture with the phone
 * and token from getUserPost. A successful response stores the encoded pattern under "GEST" and
 * closes the screen. Every finished draw clears the collected string, so each attempt starts
 * empty.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture.reset;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.adapter.GestureAdapter;
import com.mibenix.xiaozhulicai.view.adapter.SubGestureLockViewAdapter;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.GestureLockView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Third step of the gesture reset: the user redraws the pattern passed in as "g", and only a
 * match is sent to the server.
 */
public class ResetGestureActivity3 extends AbsActivity implements GestureLock.OnGestureEventListener {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lock_view_sub)
    GestureLock mLockViewSub;
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.lock_view)
    GestureLock mLockView;
    /**
     * The pattern from extra "g". It is compared with inputGesture by plain string equality, so
     * both must use the same concatenated cell-id form.
     */
    private String gesturePassword = "";
    private String oldPassword = "";
    /**
     * Grows by one cell id per onBlockSelected call and is reset to empty at the end of each
     * onGestureEvent.
     */
    private String inputGesture = "";
    private GestureAdapter adapter;
    /**
     * Starts as four cell ids for the main lock's GestureAdapter. The replay listener later
     * reassigns it to the nodes decoded from gesturePassword.
     */
    private int[] gestureNodes;
    private  boolean isEnabled = true;
    /**
     * Held in a field so the lambda can unregister itself from inside its own body.
     */
    private ViewTreeObserver.OnGlobalLayoutListener replayListener;
    public ResetGestureActivity3() {
        this.gestureNodes = new int[]{
                1,
                2,
                3,
                4
        };
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        gesturePassword = intent.getStringExtra("g");
        oldPassword = intent.getStringExtra("old");
        mXzToolbar.setLeftVisible(true).setBackListener(this);
        mTvTitle.setText("请再次绘制手势密码");
        adapter = new GestureAdapter(gestureNodes);
        mLockView.setAdapter(adapter);
        // This local adapter shadows the field, so the field keeps the GestureAdapter used by the
        // main lock.
        SubGestureLockViewAdapter adapter = new SubGestureLockViewAdapter();
        mLockViewSub.setAdapter(adapter);
        mLockViewSub.setTouchable(false);
        mLockView.setOnGestureEventListener(this);
        // Replays the first drawn gesture on the small preview lock, once, on the first layout
        mLockViewSub.getViewTreeObserver().addOnGlobalLayoutListener(replayListener = () -> {
            // Removed before replaying, so later layout passes do not start the animation again.
            mLockViewSub.getViewTreeObserver().removeOnGlobalLayoutListener(replayListener);
            gestureNodes = GestureUtils.toNodeArray(gesturePassword);
            // Animates an index across the decoded nodes over 500 ms; for a four-node pattern the
            // values run from 0 to 3.
            ValueAnimator animator =  ValueAnimator.ofInt(0, gestureNodes.length - 1);
            animator.addUpdateListener(animation -> {
                int checkedIndex = (int)animation.getAnimatedValue();
                // The node value is used directly as the child index within the preview lock.
                GestureLockView gestureLockView = (GestureLockView)mLockViewSub.getChildAt(gestureNodes[checkedIndex]);
                int lockHeight = gestureLockView.getHeight();
                int lockWidth = gestureLockView.getWidth();
                gestureLockView.setLockerState(GestureLockView.LockerState.LOCKER_STATE_ERROR);
                // Marks the cell as checked using its centre point, which is its position plus
                // half its width and height.
                mLockViewSub.setChecked(gestureLockView.getX() + lockWidth /2, gestureLockView.getY() + lockHeight /2);
            });
            animator.setDuration(500);
            animator.start();
        });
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
        // Ids arrive in touch order; touching cells 1, 5 and 9 yields "159".
        inputGesture += String.valueOf(cId);
    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes ,int maxTimes) {
        // The matched flag from the widget is ignored; only the accumulated string decides. A
        // match is cleared once sent, so a later draw starts from an empty string.
        if (gesturePassword.equals(inputGesture)) {
            // The response reaches handleVerifyResult through onNext; errors only show a toast
            // with the exception message.
            ApiClient.getInstance().updateGesture(getUserPost().getPhone(), getUserPost().getToken(), inputGesture, oldPassword, new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    showToast(e.getMessage());
                }

                @Override
                public void onNext(Object o) {
                    handleResponse((Common) o);
                }

                public void handleResponse(Common response) {
                    handleVerifyResult(response);
                }
            });
            // Cleared as soon as the request is issued, without waiting for the response.
            inputGesture = "";
        }else{
            inputGesture ="";
        }
    }

    @Override
    public void onUnmatchedExceedBoundary() {

    }

    /**
     * On a positive verifyState, the encoded first pattern is saved under "GEST" and the activity
     * finishes; otherwise the server's message is shown and the screen stays open.
     */
    public void handleVerifyResult(Common result) {
        if (result.verifyState()) {
            SpUtils.getInstance().putString("GEST", GestureUtils.encode(gesturePassword));
            finish();
        } else {
            showToast(result.getMsg());
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

    }
}
