/*
 * Adds caller-driven behaviour to the base web page. A non-empty "form" extra is rendered as HTML,
 * using the "url" extra as its base address, and a "share" action adds a share button to the
 * toolbar.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import android.text.TextUtils;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.modules.web.AgentWebActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 网页：就是 AgentWebActivity（同一个页面、同一个 JS 桥），另外处理调用方带来的参数：
 * "form" 是服务器返回的表单页面（存管密码、出借等），以 "url" 为基地址显示，页面里的表单由它自己提交；
 * action 为 "share" 时标题栏右侧可分享
 */
public class WebActivity extends AgentWebActivity {

    @Override
    public void initViews() {
        super.initViews();
        // The base initViews may already have finished the activity, in which case nothing more is
        // loaded.
        if (isFinishing()) {
            return;
        }
        String form = getIntent().getStringExtra("form");
        if (!TextUtils.isEmpty(form)) {
            getWebView().loadDataWithBaseURL(getIntent().getStringExtra("url"), form, "text/html", "utf-8", null);
        }
        if ("share".equals(getIntent().getAction())) {
            XZToolbar toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
            toolbar.setRightVisible(true, "分享").setRight(v -> shareApp());
        }
    }

    /**
     * 协议、广告等页面游客也能打开
     */
    @Override
    protected boolean allowGuest() {
        return true;
    }
}
