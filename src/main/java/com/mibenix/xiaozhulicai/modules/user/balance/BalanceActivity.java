/*
 * Shows the signed-in user's account balance and offers recharge, withdrawal, a help page and a
 * rate-limited fund sync. On start it asks the presenter for the fund account info and the
 * balance. The presenter answers through setSafe, showBalance, reloadBalance and
 * navigateToBindCard, and the cached mSafe and mBalance decide whether recharge and withdraw may
 * open their screens. The time of the last sync is kept in SpUtils under the key "bs", so the
 * cooldown countdown survives leaving and reopening the screen. Bus events with code 23 or 24
 * reload the balance.
 */
package com.mibenix.xiaozhulicai.modules.user.balance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Balance;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.Safe;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.bank.BindCardActivity;
import com.mibenix.xiaozhulicai.modules.user.capital.CapitalActivity;
import com.mibenix.xiaozhulicai.modules.user.recharge.RechargeActivity;
import com.mibenix.xiaozhulicai.modules.user.safe.SafeActivity;
import com.mibenix.xiaozhulicai.modules.user.take.TakeActivity;
import com.mibenix.xiaozhulicai.utils.CountdownUtils;
import com.mibenix.xiaozhulicai.utils.DateUtils;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceActivity extends BaseMvpActivity<BalancePresenterImpl, BalanceModelImpl> implements BalanceContract.View {

    @BindView(R.id.xz_toolbar)
    XZToolbar mToolbar;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_withdraw)
    TextView mTvWithdraw;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_question)
    TextView mTvQuestion;
    @BindView(R.id.tv_sync)
    TextView mTvSync;

    /**
     * Set by the presenter only when the account has a bound bank, and restored from the saved
     * state on recreation.
     */
    private Safe mSafe;
    /**
     * Latest balance reply. It is not saved with the instance state, so it stays empty until
     * loadBalance answers again.
     */
    private Balance mBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mSafe = (Safe) savedInstanceState.getSerializable("safe");
        }
    }

    protected boolean useCustomTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void initViews() {
        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        loadingDialog.setCanceledOnTouchOutside(false);

        //初始化toolbar
        mToolbar.Translucent()
                .setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_balance))
                .setBackListener(this);
        mToolbar.setRight(R.string.title_balance_detail, view -> openActivity(CapitalActivity.class));

        //请求服务器获取资金账号信息
        presenter.loadSafe(getUserPost());
        //初始化余额
        presenter.loadBalance(getUserPost().getPhone(), getUserPost().getToken());

        //常见问题
        mTvQuestion.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/H5/ulist/type/6");
            startActivity(intent);
        });
        //立即充值
        mTvRecharge.setOnClickListener(view -> {
            // Recharge needs a bound bank; with no Safe loaded yet the user gets the same toast as
            // with no card.
            if (mSafe != null && !TextUtils.isEmpty(mSafe.getData().getBanks())) {
                startActivity(new Intent(this, RechargeActivity.class));
            } else {
                showToast("您可能未绑定银行卡,请先到安全中心进行绑定操作!");
            }
        });
        //立即提现
        mTvWithdraw.setOnClickListener(view -> {
            // Until both the balance and the account info have loaded, a tap does nothing and
            // shows no message.
            if (mBalance != null && mBalance.getData() != null && mSafe != null) {
                if (!TextUtils.isEmpty(mSafe.getData().getBanks())) {
                    Intent intent = new Intent(this, TakeActivity.class);
                    intent.putExtra("bank", mSafe.getData().getBanks());
                    intent.putExtra("balance", mBalance.getData().getBalance());
                    startActivity(intent);
                } else {
                    showToast("您可能未绑定银行卡,请先到安全中心进行绑定操作!");
                }
            }
        });
        //资金同步倒数处理
        long bs = SpUtils.getInstance().getLong("bs");
        // Time since the last sync in ms. Only a positive value below the interval resumes the
        // countdown, for the remaining whole seconds; for example, with a 60000 ms interval and
        // 15000 ms elapsed, start is 45.
        int diff = (int) (System.currentTimeMillis() - bs);
        if ((diff > 0) && (diff < AppConstants.SYNC_INTERVAL_MS)) {
            int start = (AppConstants.SYNC_INTERVAL_MS - diff) / 1000;
            startCountDown(start);
        }
        RxView.clicks(mTvSync)
                .map((v) -> {
                    // Decides whether this tap may sync. If there was never a sync (0), or the
                    // interval has passed, it stores the current time and allows the sync;
                    // otherwise the tap is dropped.
                    long bs2 = SpUtils.getInstance().getLong("bs");
                    if (bs2 == 0) {
                        // The timestamp is written before the request is sent, so the cooldown
                        // starts even if the sync later fails.
                        SpUtils.getInstance().putLong("bs", System.currentTimeMillis());
                        return true;
                    } else {
                        if ((System.currentTimeMillis() - bs2) < AppConstants.SYNC_INTERVAL_MS) {
                            return false;
                        } else {
                            SpUtils.getInstance().putLong("bs", System.currentTimeMillis());
                            return true;
                        }
                    }
                })
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Starts the full cooldown, then sends the sync; the presenter reloads the
                        // balance if the reply verifies.
                        startCountDown(AppConstants.SYNC_INTERVAL_MS / 1000);
                        presenter.syncBalance(getUserPost().getPhone(), getUserPost().getToken());
                    }
                }, throwable -> showToast(R.string.error_common));
    }

    /**
     * Drives the sync button from a countdown of start seconds, which stops when the activity is
     * destroyed. While seconds are above zero, the button is disabled and shows the remaining time
     * as mm:ss on the countdown background. At zero it gets back its label, primary color and
     * normal background, and is enabled again.
     */
    private void startCountDown(int start) {
        CountdownUtils.countdown(start)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(seconds -> {
                    mTvSync.setText((seconds == 0) ? "资金同步" : DateUtils.format("mm:ss", seconds * 1000));
                    mTvSync.setTextColor((seconds == 0) ? ContextCompat.getColor(this, R.color.colorPrimary) : ContextCompat.getColor(this, R.color.colorWhite));
                    mTvSync.setBackgroundResource((seconds > 0) ? R.drawable.ic_new_count_down : R.drawable.ic_sing_out_btn);
                    RxView.enabled(mTvSync).call(seconds == 0);
                });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event message) {
        // Only codes 23 and 24 are handled; any other code is ignored.
        switch (message.getCode()) {
            case 23:
            case 24:
                presenter.loadBalance(getUserPost().getPhone(), getUserPost().getToken());
                break;
        }
    }

    @Override
    public void showBalance(Balance balance) {
        if (balance != null) {
            mBalance = balance;
            // The text is only replaced for a non-empty value, so a reply without data keeps the
            // old figure on screen.
            if (balance.getData() != null && !TextUtils.isEmpty(balance.getData().getBalance())) {
                mTvBalance.setText(balance.getData().getBalance());
            }
            // State 204 removes the push alias keyed by the phone's hash code, while the session
            // still holds the phone, and clears the session. It then opens UserActivity and closes
            // this screen.
            if (balance.getState() == 204) {
                JPushInterface.deleteAlias(this, getUserPost().getPhone().hashCode());
                UserSession.clearSession();
                openActivity(UserActivity.class);
                finish();
            }
        }
    }

    @Override
    public void reloadBalance() {
        presenter.loadBalance(getUserPost().getPhone(), getUserPost().getToken());
    }

    @Override
    public void setSafe(Safe safe) {
        // Called by the presenter only for a state-200 reply with a bound bank.
        mSafe = safe;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore it; initViews still asks the server again.
        if (mSafe != null) {
            outState.putSerializable("safe", mSafe);
        }
    }

    @Override
    public void navigateToBindCard(Safe safe) {
        // With account data, the bind-card screen receives the Safe object; without it, the
        // safety-center screen opens instead.
        if (safe != null && safe.getData() != null) {
            Intent intent = new Intent(this, BindCardActivity.class);
            intent.putExtra("safe", safe);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, SafeActivity.class));
        }
    }
}
