/*
 * Entry screen that waits 500 ms, then opens the intro screen when the stored boolean under a
 * fixed key is not set, or SplashActivity otherwise. It fades over and finishes, so going back
 * does not return here.
 */
package com.mibenix.xiaozhulicai.modules.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.mibenix.xiaozhulicai.modules.intro.IntroActivity;
import com.mibenix.xiaozhulicai.utils.SpUtils;

public class WelComeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new Handler().postDelayed(() -> {
            if (!SpUtils.getInstance().getBoolean("2.9.0")) {
                startActivity(new Intent(this, IntroActivity.class));
            } else {
                startActivity(new Intent(this, SplashActivity.class));
            }
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            finish();
        }, 500);

    }


}
