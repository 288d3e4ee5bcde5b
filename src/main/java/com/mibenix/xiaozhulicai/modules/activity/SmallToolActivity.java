/*
 * Shows a small-tools menu with two entries, a calculator and an interest-difference screen, each
 * opening its own activity. initViews looks the views up by id, sets the toolbar title and back
 * action, and attaches lambdas that call openActivity. allowGuest returns true, and getLayoutId
 * supplies the layout.
 */
package com.mibenix.xiaozhulicai.modules.activity;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class SmallToolActivity extends AbsActivity {

    @Override
    public void initViews() {

        // These views are found with findViewById and cast, not through bound fields, so a wrong
        // id fails here with a cast or null error.
        XZToolbar toolbar = (XZToolbar) findViewById(R.id.xz_toolbar);
        //计算器
        SettingView calcul = (SettingView) findViewById(R.id.st_calculate);
        //利息差额
        SettingView differ = (SettingView) findViewById(R.id.st_diffrence);

        toolbar.setLeftVisible(true).setCenterVisible(true,"小工具").setBackListener(this);

        calcul.setOnClickListener(v -> openActivity(CalculateActivity.class));
        differ.setOnClickListener(v -> openActivity(DifferentActivity.class));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_small_tool;
    }

    @Override
    protected boolean allowGuest() {
        return true;
    }


}
