/*
 * Static help page that guests may open: only the toolbar title and back action are set up, and
 * all question-and-answer text comes from the layout.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 帮助中心：常见问题与解答（文字在布局里）
 */
public class HelpActivity extends AbsActivity {

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setLeftVisible(true).setCenterVisible(true, "帮助中心").setBackListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }
}
