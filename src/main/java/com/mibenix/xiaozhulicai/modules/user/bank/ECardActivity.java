/*
 * Shows a read-only card screen that guests cannot open. initViews gives the toolbar a back
 * button, which goes back to this activity, and a centred title. If the user's account string is
 * non-empty, the screen shows it through a formatting helper and loads a bank icon from a fixed
 * remote image.
 */
package com.mibenix.xiaozhulicai.modules.user.bank;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.utils.GestureUtils;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

public class ECardActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.iv_bank_icon)
    ImageView mIvBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R.id.tv_bank_type)
    TextView mTvBankType;
    @BindView(R.id.tv_bank_num)
    TextView mTvBankNum;

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setCenterVisible(true, "存管子账户").setBackListener(this);
        // Only show the custody account and bank icon once the user has one
        if(!TextUtils.isEmpty(getUserPost().getData().getAccounts())){
            mTvBankNum.setText(GestureUtils.formatCardNumber(getUserPost().getData().getAccounts()));
            // The same image address is used whatever the account holds; Glide loads it in the
            // background into mIvBankIcon.
            Glide.with(this).load("https://www.app.example/themes/simplebootx/Public/images/banks/new/NCB.png").into(mIvBankIcon);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ecard;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }
}
