/*
 * Settings screen. initViews fills in the nickname, cache size, app version and service phone, and
 * wires the cache and phone rows directly. onClick dispatches the about, report and sign-out taps.
 * Signing out asks the server to end the session; only after it replies does the code clear the
 * stored user, post event 9 and close the page.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.UserPost;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.utils.CacheUtils;
import com.mibenix.xiaozhulicai.view.dialog.ReportDialog;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置：昵称、关于、举报、清除缓存、版本、客服电话、退出登录
 */
public class SettingActivity extends AbsActivity {

    /**
     * ButterKnife fills these fields from the layout ids, and its generated binding needs them to
     * be non-private.
     */
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.st_about)
    SettingView mStAbout;
    @BindView(R.id.st_report)
    SettingView mStReport;
    @BindView(R.id.st_clean)
    SettingView mStClean;
    @BindView(R.id.st_version)
    SettingView mStVersion;
    @BindView(R.id.st_phone)
    SettingView mStPhone;
    @BindView(R.id.tv_sign_out)
    TextView mTvSignOut;
    @BindView(R.id.view_parent)
    LinearLayout mViewParent;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_user_nick)
    TextView mTvUserNick;
    @BindView(R.id.rl_user)
    RelativeLayout mRlUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setCenterVisible(true, getString(R.string.title_setting)).setBackListener(this);
        UserPost user = getUserPost();
        // Falls back to the phone number when the user name is empty.
        mTvUserNick.setText(TextUtils.isEmpty(user.getData().getUserName()) ? user.getPhone() : user.getData().getUserName());
        mStClean.setSubTitle(CacheUtils.formatFileSize(CacheUtils.getTotalCacheSize(this)));
        mStClean.setOnClickListener(v -> {
            // The size is read before clearing so the toast reports what was freed. The subtitle
            // is then measured again rather than set to zero, so it shows whatever remains.
            String size = CacheUtils.formatFileSize(CacheUtils.getTotalCacheSize(this));
            CacheUtils.clearAllCache(this);
            showToast("已清除缓存" + size);
            mStClean.setSubTitle(CacheUtils.formatFileSize(CacheUtils.getTotalCacheSize(this)));
        });
        try {
            // Looking up the app's own package normally succeeds; the catch handles the checked
            // exception by leaving an empty subtitle.
            mStVersion.setSubTitle("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            mStVersion.setSubTitle("");
        }
        mStPhone.setSubTitle(getString(R.string.service_phone));
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        mStPhone.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.service_phone)))));
    }

    public void onClick(View view) {
        // Ids other than the three handled here are ignored.
        switch (view.getId()) {
            case R.id.st_about:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", "https://www.finance-app.example/api/h5/about");
                startActivity(intent);
                break;
            case R.id.st_report:
                new ReportDialog(this).show();
                break;
            case R.id.tv_sign_out:
                signOut();
                break;
        }
    }

    /**
     * 退出登录：服务端结束会话后清除本地会话，发出事件 9（各页面回到未登录状态）
     */
    private void signOut() {
        UserPost user = getUserPost();
        ApiClient.getInstance().createService(ApiService.class)
                .logout(user.getPhone(), user.getToken(), RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(common -> {
                    // Runs only when the logout request returns a reply. On a network error the
                    // stored session stays and only the generic toast shows.
                    UserSession.clearSession();
                    Event.postEvent(new Event(9, null));
                    showToast(common.getMsg());
                    finish();
                }, throwable -> showToast(R.string.error_common));
    }
}
