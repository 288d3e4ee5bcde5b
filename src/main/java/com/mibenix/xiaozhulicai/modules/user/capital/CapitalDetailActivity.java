/*
 * Shows one capital record, passed in by CapitalAdapter, as a read-only summary. initViews reads
 * the record from the "data" intent extra and gives the DashView a list of label and value pairs:
 * type, amount, balance and formatted time.
 */
package com.mibenix.xiaozhulicai.modules.user.capital;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.FinanceDetail;
import com.mibenix.xiaozhulicai.utils.DateUtils;
import com.mibenix.xiaozhulicai.view.widget.DashView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.Arrays;

public class CapitalDetailActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mToolbar;
    private FinanceDetail.DataBean detailData;

    @Override
    public void initViews() {
        mToolbar.setTranslucentDecor()
                .setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_capital_detail))
                .setBackListener(this);
        // The key and Serializable cast must match how CapitalAdapter starts this screen; the time
        // is scaled from seconds to milliseconds the same way as in the list rows, so both screens
        // show the same date.
        detailData = (FinanceDetail.DataBean) getIntent().getSerializableExtra("data");
        ((DashView) findViewById(R.id.dash_view)).setList(Arrays.asList(
                Arrays.asList("类型", detailData.getType()),
                Arrays.asList("金额", detailData.getMoney()),
                Arrays.asList("余额", detailData.getBalance()),
                Arrays.asList("时间", DateUtils.format(Long.valueOf(detailData.getTime()) * 1000))));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_capital_detail;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }
}
