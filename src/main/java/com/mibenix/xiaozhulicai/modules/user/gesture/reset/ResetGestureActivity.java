/*
 * Runs the first step of changing the gesture pattern. The user draws a pattern, and it is sent
 * with the user's phone and token to LoginModel.login. The widget calls onBlockSelected for each
 * cell and onGestureEvent when it reports a gesture. The reply reaches onResult through the
 * Subscriber's onNext. On state 200, the drawn pattern goes as the "old" extra to
 * ResetGestureActivity2 and this screen finishes. Otherwise the pattern is reset and the reply's
 * message is shown.
 */
package com.mibenix.xiaozhulicai.modules.user.gesture.reset;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.LoginModel;
import com.mibenix.xiaozhulicai.view.adapter.GestureAdapter;
import com.mibenix.xiaozhulicai.view.adapter.SubGestureLockViewAdapter;
import com.mibenix.xiaozhulicai.view.widget.GestureLock;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ResetGestureActivity extends AbsActivity implements GestureLock.OnGestureEventListener {

    @BindView(R.id.lock_view)
    GestureLock mLockView;
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.lock_view_sub)
    GestureLock mLockViewSub;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Cell ids joined in touch order, for example "1254". It is cleared on a call error or a
     * rejected reply so the next drawing starts empty.
     */
    private String pattern = "";//接收用户手势密码
    private String oldPattern = "";
    private GestureAdapter gestureAdapter;
    private boolean isSettingNew = false;
    /**
     * Holds this activity so it can be passed to LoginModel.login from inside the anonymous
     * Subscriber, where this refers to the subscriber.
     */
    private AbsActivity hostActivity;
    private int[] defaultPattern = new int[]{1, 2, 3, 4};//默认图案


    @Override
    public void initViews() {
        hostActivity = this;
        // On this step the small preview grid is hidden and set non-touchable, so only mLockView
        // takes input.
        mLockViewSub.setVisibility(View.GONE);
        mXzToolbar.setLeftVisible(true).setBackListener(this);
        mTvTitle.setText("\u6821\u9a8c\u624b\u52bf\u5bc6\u7801");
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
    }

    @Override
    public void onGestureEvent(boolean matched, int tryTimes, int maxTimes) {

        // The widget's matched, tryTimes and maxTimes arguments are ignored; only the reply's
        // state decides the outcome.
        LoginModel loginModel = new LoginModel();
        loginModel.login(getUserPost().getPhone(), getUserPost().getToken(), pattern, hostActivity, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A call error resets pattern but leaves the widget's drawing as it is.
                pattern = "";
                showToast(R.string.error_common);
            }

            @Override
            public void onNext(Object o) {
                onResult((UserPost) o);
            }

            // Not part of the Subscriber interface; onNext casts each emitted item to UserPost and
            // passes it here.
            public void onResult(UserPost post) {
                if (post.getState() == 200) {
                    Intent intent = new Intent(getApplicationContext(), ResetGestureActivity2.class);
                    // The verified drawing is handed on as "old", which ResetGestureActivity2
                    // compares new drawings against.
                    intent.putExtra("old", pattern);
                    startActivity(intent);
                    finish();
                } else {
                    pattern = "";
                    showToast(post.getMsg());
                }
            }
        });

    }


    @Override
    public void onUnmatchedExceedBoundary() {

    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {

    }
}
