/*
 * Account dashboard fragment: when a session exists it asks the presenter for the user, the
 * academy data and a sync, and the presenter answers through the view callbacks here. Amounts are
 * either drawn from the cached User or replaced by a mask. The showAmounts flag and the cached
 * user survive recreation through the saved-instance bundle. Clicks route to other screens by
 * login state, account opening and cached data, and load the missing data instead of navigating
 * when it is absent. EventBus events and onResume keep the view in step with session changes, and
 * showUser may raise an area picker that queries and applies for an area through AcademyApi.
 */
package com.mibenix.xiaozhulicai.modules.main.userspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jakewharton.rxbinding.view.RxView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.AcademyApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpFragment;
import com.mibenix.xiaozhulicai.bean.AcademyBean;
import com.mibenix.xiaozhulicai.bean.CityBean;
import com.mibenix.xiaozhulicai.bean.Event;
import com.mibenix.xiaozhulicai.bean.User;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.activity.SettingActivity;
import com.mibenix.xiaozhulicai.modules.activity.TotalAssetsActivity;
import com.mibenix.xiaozhulicai.modules.activity.WebActivity;
import com.mibenix.xiaozhulicai.modules.auto.AutoActivity;
import com.mibenix.xiaozhulicai.modules.invi.apply.CodeApplyActivity;
import com.mibenix.xiaozhulicai.modules.invi.xhly.InviActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.modules.user.acount.OpenAccountActivity;
import com.mibenix.xiaozhulicai.modules.user.balance.BalanceActivity;
import com.mibenix.xiaozhulicai.modules.user.message.list.MessageListActivity;
import com.mibenix.xiaozhulicai.modules.user.project.ProjectActivity;
import com.mibenix.xiaozhulicai.modules.user.safe.SafeActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.CityPickerDialog;
import com.mibenix.xiaozhulicai.modules.xhly3.lecturer.LecturerActivity;
import com.mibenix.xiaozhulicai.modules.xhly3.professor.ProfessorActivity;
import com.mibenix.xiaozhulicai.utils.SpUtils;
import com.mibenix.xiaozhulicai.view.widget.SettingView;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFragment extends BaseMvpFragment<UserPresenterImpl, UserModelImpl> implements UserContract.UserView {
    @BindView(R.id.my_toolbar)
    XZToolbar mXZToolbar;
    @BindView(R.id.tv_yesterday_income)
    TextView mTvYesterdayIncome;
    @BindView(R.id.tv_total_income)
    TextView mTvTotalIncome;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.st_setting)
    SettingView mStSetting;
    @BindView(R.id.iv_mine_top_circle)
    ImageView mImageView;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_completed)
    TextView mTvCompleted;
    @BindView(R.id.tv_biding)
    TextView mTvBiding;
    @BindView(R.id.tv_incoming)
    TextView mTvIncoming;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rr_balance)
    ViewGroup mBalance;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.fr_parent)
    ViewGroup mParent;
    @BindView(R.id.st_yq)
    SettingView mStYq;
    @BindView(R.id.tv_no_user)
    TextView mTvNoUser;
    @BindView(R.id.st_safe)
    SettingView mStSafe;
    @BindView(R.id.st_xy)
    SettingView mStxy;
    @BindView(R.id.layout_review)
    LinearLayout mLayoutReview;
    @BindView(R.id.st_auto)
    SettingView mStAuto;
    @BindView(R.id.tv_total_title)
    TextView mTvTotalTitle;
    /**
     * True while real figures are on screen; showUser and maskAmounts set it, and the eye toggle
     * reads it.
     */
    private boolean showAmounts = true;
    private String maskText = "***";
    /**
     * Last user received from the presenter; null until loaded or after event code 9, and several
     * click handlers only navigate when it is set.
     */
    private User user;
    private User.DataBean userData;
    SweetAlertDialog dialog;
    /**
     * Set by showAcademy; while it is null the academy row click reloads it instead of navigating.
     */
    private AcademyBean academy;
    /**
     * Sent with the code-apply screen launch; its result reaches the presenter through
     * onActivityResult.
     */
    private int requestCode = 1080;
    /**
     * Created lazily in showAreaDialog and reused across calls; event code 9 dismisses it.
     */
    private CityPickerDialog areaPickerDialog;
    /**
     * In-memory copy of the flag persisted under areaDialogKey, reloaded from SpUtils on every
     * showAreaDialog call.
     */
    private boolean areaDialogShown = false;
    private final String areaDialogKey = "area_dialog";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "show" and "user" must match the ones read in onViewStateRestored; the user is
        // stored as a Serializable.
        outState.putBoolean("show", showAmounts);
        outState.putSerializable("user", user);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            user = (User) savedInstanceState.getSerializable("user");
            showAmounts = savedInstanceState.getBoolean("show", true);
            // A restored user with showAmounts true is redrawn; a missing user or a masked state
            // both end masked, so figures never appear without data.
            if (user != null && showAmounts) {
                showUser(user);
            } else {
                maskAmounts();
            }
        }
    }

    @Override
    public void loadData() {
        // Logged out: no requests are made, only the masked layout with the no-user label.
        if (isLoggedIn()) {
            presenter.loadAcademy(getUser());
            presenter.loadUser(getUser());
            presenter.syncData(getUser());
        } else {
            maskAmounts();
        }
    }

    @Override
    public void showLoading() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initViews() {
        mXZToolbar.Translucent()
                .setLeftVisible(true)
                .setLeftIcon(R.drawable.ic_action_message)
                .setIvRightVisible(true)
                .setMessageTip(SpUtils.getInstance().getBoolean("push"))
                .setIvRightIcon(R.drawable.ic_action_show);
        setRefreshColors(mSwipeRefreshLayout);
        mStYq.setVisibility(View.GONE);
        mXZToolbar.setBackListener(v -> openActivity(MessageListActivity.class));
        // The eye icon toggles masking: it reveals only when a user is cached, logged in and
        // currently masked; every other case masks. showUser and maskAmounts already set
        // showAmounts, so the final assignment just restates it.
        RxView.clicks(mXZToolbar.getView(R.id.iv_menu_right_layout))
                .map(aVoid -> user != null && isLoggedIn() && !showAmounts)
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        showUser(user);
                    } else {
                        maskAmounts();
                    }
                    showAmounts = aBoolean;
                });
        // The spinner is cleared right after the requests are issued, not when they finish. A
        // logged-out pull goes to onLoadFailed, which clears the session and opens the login
        // screen.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (isLoggedIn()) {
                presenter.loadAcademy(getUser());
                presenter.loadUser(getUser());
                presenter.syncData(getUser());
            } else {
                onLoadFailed();
            }
            mSwipeRefreshLayout.setRefreshing(false);
        });
        mStSafe.setOnClickListener(v -> openActivity(SafeActivity.class));
        // Checked in order: login, opened account, cached user. With no cached user the click only
        // reloads it, and an empty newCode does nothing. The row starts hidden and showUser shows
        // it only when newCode is present.
        mStYq.setOnClickListener(v -> {
            if (!isLoggedIn()) {
                openActivity(UserActivity.class);
            } else if (!hasAccounts()) {
                openActivity(OpenAccountActivity.class);
            } else if (user == null) {
                presenter.loadUser(getUser());
            } else if (!TextUtils.isEmpty(user.getData().newCode)) {
                startActivity(new Intent(getContext(), InviActivity.class));
            }

        });
        mStxy.setOnClickListener(v -> {
            if (!isLoggedIn()) {
                openActivity(UserActivity.class);
            } else if (academy == null) {
                presenter.loadAcademy(getUser());
            } else if (academy.getState() == 200) {
                if (academy.getOfficer() == 0 || academy.getOfficer() == 1) {
                    Intent intent = new Intent(getContext(), CodeApplyActivity.class);
                    intent.putExtra("data", academy);
                    startActivityForResult(intent, requestCode);
                }
                if (academy.getOfficer() == 2) {
                    openActivity(ProfessorActivity.class);
                }
                if (academy.getOfficer() == 3) {
                    Intent intent = new Intent(getContext(), LecturerActivity.class);
                    intent.putExtra("data", academy);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void maskAmounts() {
        mTvYesterdayIncome.setText(maskText);
        mTvTotalIncome.setText(maskText);
        mTvBalance.setText(maskText);
        mTvTotal.setText(maskText);
        mTvCompleted.setText(maskText);
        mTvBiding.setText(maskText);
        mTvIncoming.setText(maskText);
        // Visibility follows login, so the same mask serves both the logged-out view and a
        // logged-in user who hid the figures.
        mTvNoUser.setVisibility(isLoggedIn() ? View.GONE : View.VISIBLE);
        mTvTotal.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        mTvTotalTitle.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        mXZToolbar.setIvRightIcon(R.drawable.ic_action_hide);
        showAmounts = false;
    }

    @Override
    public void showUser(User user) {
        this.user = user;
        userData = user.getData();
        mTvYesterdayIncome.setText(userData.getYesterday_award());
        mTvTotalIncome.setText(userData.getSum_award());
        // Only the balance gets the currency suffix; the other figures are shown as the server
        // sent them.
        mTvBalance.setText(userData.getBalance() + "元");
        mTvNoUser.setVisibility(View.GONE);
        mTvTotal.setText(userData.getTotal());
        mTvCompleted.setText(userData.getCompleted());
        mTvBiding.setText(userData.getBiding());
        mTvIncoming.setText(userData.getIncoming());
        mTvTotalTitle.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        mTvTotal.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        mXZToolbar.setIvRightIcon(R.drawable.ic_action_show);
        showAmounts = true;
        // The invite row is visible only when the user carries a newCode, which the row's click
        // handler also requires.
        mStYq.setVisibility(TextUtils.isEmpty(userData.newCode) ? View.GONE : View.VISIBLE);
        // Each successful user load may raise the area picker; showAreaDialog decides from the
        // persisted flag and the officer value.
        showAreaDialog();
    }

    @Override
    public void onLoadFailed() {
        // The session is cleared before navigating, so isLoggedIn() is false once the login screen
        // opens.
        UserSession.clearSession();
        openActivity(UserActivity.class);
    }

    @Override
    public void showUserDetail(User user) {
        // Only caches the user; no views are updated, so the figures stay as they were until
        // showUser runs.
        this.user = user;
    }

    @Override
    public void showAppraisalDialog() {
        // The dialog is reused while it is open; the dismiss listener nulls the field, so the next
        // call builds a fresh one.
        if (dialog == null){
            dialog = new SweetAlertDialog(getContext());
        }
        dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("温馨提示")
                .setContentText("根据《网络借贷信息中介机构业务活动管理暂行办法》，您需通过以下测评，方可进行下步操作，谢谢配合！")
                .setCancelText("取消")
                .setConfirmText("确认");
        // Calling again while the dialog is shown only updates its texts and listeners rather than
        // showing it twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialog.setConfirmClickListener(sweetAlertDialog -> {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/h5/appraisal");
            startActivity(intent);
            sweetAlertDialog.dismiss();
        });
        dialog.setOnDismissListener(dialog -> this.dialog = null);
    }

    @Override
    public void showNotAppraised(){
        mLayoutReview.setVisibility(View.VISIBLE);
        // Each call replaces the click listener; tapping opens the appraisal page in WebActivity.
        mLayoutReview.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "https://www.finance-app.example/api/h5/appraisal");
            startActivity(intent);
        });
    }

    @Override
    public void showAppraised(){
        mLayoutReview.setVisibility(View.GONE);
    }

    @Override
    public void showAcademy(AcademyBean data) {
        this.academy = data;
    }

    @OnClick({2131296543, 2131297069, 2131297070, 2131297043, 2131297044})
    public void onClick() {
        startActivity(new Intent(getContext(), TotalAssetsActivity.class));
    }

    @OnClick(R.id.btn_my_project)
    public void onBtnMyProject() {
        openActivity(ProjectActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including the one from the code-apply screen, goes to the presenter
        // together with the cached user, which may be null.
        presenter.onActivityResult(requestCode, resultCode, data, user);
    }

    @OnClick(R.id.st_auto)
    public void onAutoClick() {
        // Only a logged-in user without accounts is sent to account opening; a logged-out user
        // still reaches AutoActivity, just without the balance extra.
        if (isLoggedIn() && !hasAccounts()) {
            openActivity(OpenAccountActivity.class);
        } else {
            Intent intent = new Intent(getContext(), AutoActivity.class);
            if(isLoggedIn() && user != null) {
                intent.putExtra("balance", user.getData().getBalance());
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.st_setting)
    public void onSettingClick() {
        openActivity(SettingActivity.class);
    }

    @OnClick(R.id.rr_balance)
    public void onBalanceClick() {
        // A logged-in user with accounts but no cached user data gets no response from this click.
        if (!isLoggedIn()) {
            openActivity(UserActivity.class);
        } else if (!hasAccounts()) {
            SweetAlertDialog dialogNoOpenAccount = new SweetAlertDialog(getContext());
            dialogNoOpenAccount.setTitleText(getString(R.string.tip))
                    .setContentText("您目前没有开户，无法进行其他操作，进入开户？")
                    .setConfirmText("去开户")
                    .setCancelText("再看看")
                    .setConfirmClickListener(sweetAlertDialog -> {
                        openActivity(OpenAccountActivity.class);
                        sweetAlertDialog.dismiss();
                    })
                    .changeAlertType(SweetAlertDialog.WARNING_TYPE);
            dialogNoOpenAccount.show();
        } else if (user != null && user.getData() != null) {
            Intent intent = new Intent(getContext(), BalanceActivity.class);
            intent.putExtra("balance", user.getData().getBalance());
            startActivity(intent);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Runs on the main thread. Code 9 clears cached data and closes the picker, 8 and 23
        // reload the user and academy without syncData, and 32 refreshes the message dot from the
        // push flag; other codes are ignored. This fragment posts 23 itself after a successful
        // area application.
        switch (event.getCode()) {
            case 9:
                user = null;
                academy = null;
                maskAmounts();
                if (areaPickerDialog != null) {
                    areaPickerDialog.dismiss();
                }
                break;
            case 8:
            case 23:
                presenter.loadUser(getUser());
                presenter.loadAcademy(getUser());
                break;
            case 32:
                mXZToolbar.setMessageTip(SpUtils.getInstance().getBoolean("push"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logout that happened while away is shown as masked on return; the message dot is
        // refreshed on every resume.
        if (!isLoggedIn()) {
            mXZToolbar.setIvRightIcon(R.drawable.ic_action_show);
            maskAmounts();
        }
        mXZToolbar.setMessageTip(SpUtils.getInstance().getBoolean("push"));
    }

    private void showAreaDialog() {
        // The persisted flag is written only by the skip button, so closing the picker any other
        // way leaves it unset and later showUser calls can show the picker again.
        areaDialogShown = SpUtils.getInstance().getBoolean(areaDialogKey);
        if (user != null && !areaDialogShown) {
            areaDialogShown = true;
            // Shared between the picker listener, which copies the selected location into it, and
            // the submit button, which sends those fields.
            CityBean bean = new CityBean();
            // An open picker is closed before being reconfigured; the picker instance itself is
            // kept across calls.
            if (areaPickerDialog != null && areaPickerDialog.isShowing()) {
                areaPickerDialog.dismiss();
            }
            if (areaPickerDialog == null) {
                areaPickerDialog = new CityPickerDialog(getContext());
            }
            areaPickerDialog.setCancelVisible(true);
            areaPickerDialog.setCanceledOnTouchOutside(false);
            areaPickerDialog.setDismissOnSelect(false);
            // Relies on the picker layout containing tv_cancel; that view becomes the skip button,
            // which persists the flag and closes the picker.
            TextView mTvCancel = areaPickerDialog.findViewById(R.id.tv_cancel);
            mTvCancel.setText("跳过");
            mTvCancel.setOnClickListener(v -> {
                SpUtils.getInstance().putBoolean(areaDialogKey, areaDialogShown);
                areaPickerDialog.dismiss();
            });
            // A new member-count dialog is built on each call; its cancel closes only itself and
            // leaves the picker up.
            MemberCountDialog memberCountDialog = new MemberCountDialog(getContext());
            memberCountDialog.setViewOnClickListener(R.id.tv_cancel, v -> memberCountDialog.dismiss());
            // Each selection opens the member-count dialog and queries the area count: a non-200
            // state shows 0, and a network error shows a toast and leaves the text unchanged.
            areaPickerDialog.setListener(cityBean -> {
                memberCountDialog.show();
                bean.city = cityBean.city;
                bean.province = cityBean.province;
                bean.area = cityBean.area;
                bean.street = cityBean.street;
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so the dialog text can be set directly.
                ApiClient.getInstance().createService(AcademyApi.class)
                        .fetchAreaNum(new RequestParams()
                                .put("province", bean.province)
                                .put("city", bean.city)
                                .put("area", bean.area)
                                .put("town", bean.street)
                                .buildUserParams(getUser()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> {
                            if (response.state == 200) {
                                memberCountDialog.setCountText(response.data);
                            } else {
                                memberCountDialog.setCountText("0");
                            }
                        }, throwable -> {
                            showToast(R.string.error_common);
                        });
            });
            // The area picker is only shown to users without an officer role
            if (user.getData().officer == 0) {
                if (!areaPickerDialog.isShowing()) {
                    areaPickerDialog.show();
                }
            } else {
                // For a non-zero officer value an already open picker is closed rather than shown.
                if (areaPickerDialog.isShowing()) {
                    areaPickerDialog.dismiss();
                }
            }
            // Submit sends the location last chosen in the picker; the button is only reachable
            // after a selection has opened this dialog.
            memberCountDialog.setViewOnClickListener(R.id.tv_submit, v -> {
                ApiClient
                        .getInstance()
                        .createService(AcademyApi.class)
                        .applyAcademyArea(new RequestParams()
                                .put("province", bean.province)
                                .put("city", bean.city)
                                .put("area", bean.area)
                                .put("town", bean.street)
                                .buildUserParams(getUser()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseApiResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network failure both dialogs stay open, so the user can
                                // submit again.
                                showToast(R.string.error_common);
                            }

                            @Override
                            public void onNext(BaseApiResponse response) {
                                handleResponse(response);
                            }

                            // Every response message is toasted. On state 200, code 23 is posted,
                            // which reloads the user and academy through onMessageEvent, and both
                            // dialogs close.
                            public void handleResponse(BaseApiResponse data) {
                                showToast(data.msg);
                                if (data.state == 200) {
                                    Event.postEvent(new Event(23, null));
                                    memberCountDialog.dismiss();
                                    areaPickerDialog.dismiss();
                                }
                            }
                        });
            });

        }
    }
}
