/*
 * Hosts the four main tabs as fragments that are added once and then only shown or hidden, so each
 * keeps its state between switches. initViews adds them hidden, hooks the bottom bar to showTab,
 * checks the home tab and asks the server whether a newer build exists. A newer build is kept in
 * the update field so that onActivityResult can find the downloaded package when the
 * install-permission screen returns. An event with code 21 switches to the finance tab by checking
 * its button.
 */
package com.mibenix.xiaozhulicai.modules.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.ApiService;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.modules.main.discovery.DiscoveryFragment;
import com.mibenix.xiaozhulicai.bean.Update;
import com.mibenix.xiaozhulicai.model.ApkInstaller;
import com.mibenix.xiaozhulicai.view.dialog.TipUpdateDialog;
import com.mibenix.xiaozhulicai.modules.main.home.IndexFragment;
import com.mibenix.xiaozhulicai.modules.main.financial.FinancialFragment;
import com.mibenix.xiaozhulicai.modules.main.userspace.UserFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页：底部四个标签（首页、理财、发现、我的），各自的 Fragment 常驻，切换时只显示/隐藏
 */
public class MainActivity extends AbsActivity {

    /**
     * 标签顺序：首页、理财、发现、我的
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_finance, R.id.tab_discovery, R.id.tab_my};

    /**
     * Indexed in the same order as TABS; showTab pairs the two by position, so both must keep the
     * same order and length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private RadioGroup bottomBar;
    /**
     * 当前版本 2.9.0 的 versionCode
     */
    private static final int VERSION_CODE = 106;
    private Update update;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }

    @Override
    public void initViews() {
        fragments.add(new IndexFragment());
        fragments.add(new FinancialFragment());
        fragments.add(new DiscoveryFragment());
        fragments.add(new UserFragment());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.main_content, fragment).hide(fragment);
        }
        // commitNow runs synchronously, so all four fragments exist before the check below
        // triggers the first showTab.
        transaction.commitNow();
        bottomBar = findViewById(R.id.main_bottom_bar);
        bottomBar.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        // The listener is set first, so this initial check shows the home fragment and hides the
        // rest.
        bottomBar.check(R.id.tab_home);
        checkUpdate();
    }

    /**
     * 有新版本时提示；立即下载由 AppUpdater 下载并提供安装
     */
    private void checkUpdate() {
        ApiClient.getInstance().createService(ApiService.class)
                .checkApp(RequestParams.KEY, RequestParams.SYSTEM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(update -> {
                    // Only a server code above VERSION_CODE prompts: 107 shows the dialog, while
                    // 106 does nothing. Request failures are ignored silently.
                    if (update.code > VERSION_CODE) {
                        this.update = update;
                        TipUpdateDialog dialog = new TipUpdateDialog(this, update);
                        dialog.setSubmitClick(v -> {
                            dialog.dismiss();
                            AppUpdater.download(update.getUrl(), this);
                        });
                        dialog.show();
                    }
                }, e -> {
                });
    }

    /**
     * AppUpdater 打开的"未知来源"设置返回：已允许安装则接着安装下载好的安装包
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppUpdater.REQUEST_INSTALL_CODE && update != null && getPackageManager().canRequestPackageInstalls()) {
            // Looks for the package in the cache directory under the last path segment of the
            // download URL. It installs only when an update was stored and package installs are
            // now allowed.
            ApkInstaller.install(new File(getCacheDir(), Uri.parse(update.getUrl()).getLastPathSegment()), this);
        }
    }

    /**
     * Shows the fragment whose TABS entry equals tabId and hides every other one, all in one
     * transaction.
     */
    private void showTab(int tabId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (TABS[i] == tabId) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * 21：打开理财列表
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.getCode() == 21) {
            bottomBar.check(R.id.tab_finance);
        }
    }
}
