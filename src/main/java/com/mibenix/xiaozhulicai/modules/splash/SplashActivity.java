/*
 * Shows a cached splash ad image with a skip button and a countdown, then routes the user onward.
 * initViews starts SplashService to refresh the ad image and jump address for a later launch,
 * loads whatever image the cache already holds, and calls navigate. navigate picks the main
 * screen, gesture unlock, or a background login through the presenter, whose result calls back
 * into goToMain or goToUserActivity. goToMain and goToGesture share the countdown: unless
 * skipRequested is set, they subscribe to a countdown of countdownSeconds and open their target
 * when it reaches zero; otherwise they open it at once.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.main.MainActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.gesture.GestureStartActivity;
import com.mibenix.xiaozhulicai.utils.NetworkUtils;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;

import java.io.File;

import rx.Subscription;

/**
 * Splash Activity
 * <p>内部调用Service拉起启动页</p>
 */

public class SplashActivity extends BaseMvpActivity<SplashPresenterImpl, SplashModelImpl> implements SplashContract.SplashView {
    /**
     * 是否被手动忽略
     */
    private boolean skipRequested = false;
    /**
     * 是否点击了广告
     */
    private boolean adClicked = false;
    /**
     * 倒计时
     */
    private int countdownSeconds = 3;
    /**
     * 广告图片地址与跳转地址的存储键
     */
    private final String imageKey = "adimage";
    /**
     * Must match the key SplashService writes the jump address under, since adUrl is read from it.
     */
    private final String urlKey = "adurl";
    /**
     * 广告跳转地址
     */
    private String adUrl;
    /**
     * 广告图片
     */
    private ImageView adImage;
    /**
     * 跳过按钮
     */
    private TextView skipButton;
    /**
     * 倒计时订阅
     */
    private Subscription countdownSubscription;

    @Override
    public void initViews() {

        //获取缓存过的图片

        File file = new File(getApplication().getCacheDir().getAbsolutePath() + File.separator + "splash" + ".png");

        startSplashService();


        adImage = findViewById(R.id.iv_splash);
        skipButton = findViewById(R.id.tv_skip);

        adUrl = SpUtils.getInstance().getString(urlKey);


        //如果没有图片缓存，则不启动倒计时
        if (!file.exists()) {
            // With zero seconds, updateCountdown ignores every tick, so the skip button never
            // appears when there is no image.
            countdownSeconds = 0;
        }

        Glide.with(this).load(file).into(adImage);


        // Tapping the image does anything only when a jump address was stored.
        if (!TextUtils.isEmpty(adUrl))
            adImage.setOnClickListener(view -> {

                if (NetworkUtils.isNetworkUnavailable(this)) {
                    showToast(getString(R.string.error_network));
                    return;
                }


                // With gesture lock on, the ad address is carried through gesture unlock instead
                // of opened directly: the running countdown is dropped and both flags are set, so
                // navigate reaches goToGesture, which starts GestureStartActivity at once with the
                // url extra. Otherwise WebActivity opens the address directly and the splash
                // closes.
                if (isLoggedIn() && getUserPost().getGesture() == 1) {
                    if (countdownSubscription != null) {
                        countdownSubscription.unsubscribe();
                        countdownSubscription = null;
                    }

                    skipRequested = true;
                    adClicked = true;

                    navigate();

                } else {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("url", adUrl);
                    startActivity(intent);
                    finish();
                }
            });

        StatusBarHelper.getInstance().setStatusBarColor(this, 0);

        // Starts routing at once; the countdown subscribed inside goToMain or goToGesture decides
        // when the next screen actually opens.
        navigate();

        skipButton.setOnClickListener(view -> {
            // Set before navigate so goToMain or goToGesture open their target immediately instead
            // of starting a countdown.
            skipRequested = true;
            navigate();
        });


    }

    /**
     * Offline, the session is cleared and main opens. Logged in with gesture 1 goes to gesture
     * unlock; logged in with gesture 0 asks the presenter to refresh the user, and the presenter
     * then calls goToMain or goToUserActivity; not logged in goes to main.
     */
    private void navigate() {
        if (NetworkUtils.isNetworkUnavailable(this)) {
            goToMain();
            UserSession.clearSession();
            showToast(getString(R.string.error_network));
            return;
        }

        if (isLoggedIn() && getUserPost().getGesture() == 1) {
            goToGesture();
        } else {
            //已登录且未开启手势密码时刷新用户信息
            if (isLoggedIn() && getUserPost().getGesture() == 0 && getUserPost() != null) presenter.login(getUserPost());
            if (!isLoggedIn()) goToMain();

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }


    @Override
    public void goToMain() {
        if (!skipRequested) {
            // With countdownSeconds 3, each tick updates the skip button text, and the tick
            // carrying 0 opens MainActivity with a fade and finishes the splash.
            countdownSubscription = CountdownUtils.countdown(countdownSeconds).subscribe(integer -> {
                updateCountdown(integer);
                if (integer == 0) {
                    openActivity(MainActivity.class);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }
            });
        } else {
            openActivity(MainActivity.class);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void goToUserActivity(String tag) {
        // The session is cleared before the user screen opens; the tag extra is passed through
        // unchanged, and the presenter sends "w".
        UserSession.clearSession();

        Intent intent = new Intent(SplashActivity.this, UserActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
        finish();
    }

    @Override
    public void goToGesture() {
        //点击过广告时带上跳转地址
        Intent intent = new Intent(SplashActivity.this, GestureStartActivity.class);

        // The url extra is added only after the ad was tapped, so gesture unlock knows to open it.
        if (adClicked)
            intent.putExtra("url", adUrl);


        if (!skipRequested) {
            countdownSubscription = CountdownUtils.countdown(countdownSeconds).subscribe(integer -> {
                updateCountdown(integer);
                if (integer == 0) {
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    finish();
                }

            });
        } else {
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing keeps a pending countdown from opening a screen after this activity is
        // gone.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }


    @Override
    public void showBanner(String url) {

    }

    @Override
    public void updateCountdown(int seconds) {
        // The skip button is made visible on the first tick and then shows "跳过" followed by the
        // seconds left.
        if (countdownSeconds == 0) return;
        if (skipButton.getVisibility() != View.VISIBLE) skipButton.setVisibility(View.VISIBLE);
        skipButton.setText("跳过" + seconds);
    }

    private void startSplashService() {
        // The service runs on its own; its results reach this screen only on a later launch,
        // through the cached file and stored keys.
        startService(new Intent(SplashActivity.this, SplashService.class));
    }
}
