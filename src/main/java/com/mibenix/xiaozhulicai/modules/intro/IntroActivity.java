/*
 * Shows a pager of intro texts and, when the start button is tapped, stores true under the key
 * "2.9.0" and moves on. Each string in the intro_pages array becomes one centred TextView page. If
 * the launching intent carries a "pushBean" extra, start hands it to PushIntentFactory; otherwise
 * it opens SplashActivity. Either way this activity fades out and finishes.
 */
package com.mibenix.xiaozhulicai.modules.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.PushBean;
import com.mibenix.xiaozhulicai.modules.splash.SplashActivity;
import com.mibenix.xiaozhulicai.receiver.PushIntentFactory;
import com.mibenix.xiaozhulicai.utils.SpUtils;

/**
 * 引导页：仅首次启动显示，看完后记下 "2.9.0"，再进入启动页或推送的目标页
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        String[] pages = getResources().getStringArray(R.array.intro_pages);
        ViewPager pager = findViewById(R.id.vp_intro);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(pages[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the same TextView that instantiateItem added, so it can be removed
                // directly.
                container.removeView((View) object);
            }
        });
        findViewById(R.id.tv_intro_start).setOnClickListener(v -> start());
    }

    private void start() {
        SpUtils.getInstance().putBoolean("2.9.0", true);
        PushBean pushBean = (PushBean) getIntent().getSerializableExtra("pushBean");
        if (pushBean != null) {
            PushIntentFactory.getInstance().dispatch(this, pushBean);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
        }
        // The fade is set after the next screen is started and before finish, so it applies to
        // this switch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }
}
