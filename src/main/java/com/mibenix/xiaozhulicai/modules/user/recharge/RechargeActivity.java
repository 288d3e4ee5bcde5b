/*
 * Recharge screen: the trimmed amount is posted with the session phone and token, and the string
 * response goes to openBankPage. The static openBankPage is also used by the withdrawal screen. It
 * treats a response containing both "state" and "msg" as a JSON error and toasts its msg.
 * Otherwise it opens WebActivity with the base URL and the page as a form, posts Event 24, and
 * finishes the calling activity.
 */
package com.mibenix.xiaozhulicai.modules.user.recharge;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Action;
import com.mibenix.xiaozhulicai.bean.Common;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

/**
 * 充值：金额交给服务器，应答是存管银行的页面，在网页里打开；余额页收到事件 24 后重新加载
 */
public class RechargeActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public void initViews() {
        ((XZToolbar) findViewById(R.id.xz_toolbar)).setLeftVisible(true)
                .setCenterVisible(true, getString(R.string.title_recharge))
                .setBackListener(this);
        EditText money = (EditText) findViewById(R.id.edit_money);
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Loading is shown before the request and hidden in both the success path and the
            // error path.
            showLoading();
            // The amount is not checked here; an empty or non-numeric value is left for the server
            // to answer.
            ApiClient.getInstance().recharge(getUserPost().getPhone(), getUserPost().getToken(), money.getText().toString().trim())
                    .compose(bindToLifecycle())
                    .subscribe(this::openBankPage, e -> {
                        hideLoading();
                        showToast(e.getMessage());
                    });
        });
    }

    /**
     * 出错时应答是 {state, msg}，否则是银行页面
     */
    private void openBankPage(String page) {
        hideLoading();
        openBankPage(this, page, Action.ACTION_RECHARGE);
    }

    /**
     * 充值、提现共用：银行页面在网页中打开，余额页随后刷新
     */
    public static void openBankPage(AbsActivity activity, String page, String action) {
        // Example: a response like {"state":500,"msg":"..."} contains both keys and ends here with
        // only a toast, leaving the screen open for another try.
        if (page.contains("state") && page.contains("msg")) {
            activity.showToast(new Gson().fromJson(page, Common.class).getMsg());
            return;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.setAction(action);
        intent.putExtra("url", activity.getString(R.string.base_url));
        intent.putExtra("form", page);
        activity.startActivity(intent);
        Event.postEvent(new Event(24, null));
        activity.finish();
    }
}
