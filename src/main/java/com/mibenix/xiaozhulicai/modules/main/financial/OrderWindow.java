/*
 * Builds a full-width dropdown popup for choosing list filters and shows how many records match
 * the current choice. Each OrderButton holds one key/value pair. Toggling a button adds or removes
 * that pair in the shared params map, re-marks the other buttons of the same key, and re-requests
 * the count shown in mTvResult. The search box does the same for the "search" key. Submit hands
 * the same map to the OnSubmitListener and closes the popup, and closing unsubscribes any pending
 * count requests.
 */
package com.mibenix.xiaozhulicai.modules.main.financial;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mibenix.xiaozhulicai.utils.ToastUtils;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.HomeMarkApi;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.bean.MarkCount;
import com.mibenix.xiaozhulicai.model.OrderEvent;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.mibenix.xiaozhulicai.view.widget.OrderButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderWindow extends PopupWindow implements TextWatcher {

    @BindView(R.id.ob_rate1)
    OrderButton mObRate1;
    @BindView(R.id.ob_rate2)
    OrderButton mObRate2;
    @BindView(R.id.ob_rate3)
    OrderButton mObRate3;
    @BindView(R.id.ob_rate4)
    OrderButton mObRate4;
    @BindView(R.id.ob_term1)
    OrderButton mObTerm1;
    @BindView(R.id.ob_term2)
    OrderButton mObTerm2;
    @BindView(R.id.ob_term3)
    OrderButton mObTerm3;
    @BindView(R.id.ob_term4)
    OrderButton mObTerm4;
    @BindView(R.id.ob_term5)
    OrderButton mObTerm5;
    @BindView(R.id.ob_type3)
    OrderButton mObType3;
    @BindView(R.id.ob_type6)
    OrderButton mObType6;
    @BindView(R.id.ob_type4)
    OrderButton mObType4;
    @BindView(R.id.ob_type5)
    OrderButton mObType5;
    @BindView(R.id.ob_type7)
    OrderButton mObType7;
    @BindView(R.id.ob_mh1)
    OrderButton mObMh1;
    @BindView(R.id.ob_mh2)
    OrderButton mObMh2;
    @BindView(R.id.ob_state1)
    OrderButton mObState1;
    @BindView(R.id.ob_state2)
    OrderButton mObState2;
    @BindView(R.id.ob_state3)
    OrderButton mObState3;
    @BindView(R.id.ob_state4)
    OrderButton mObState4;
    @BindView(R.id.ob_time1)
    OrderButton mObTime1;
    @BindView(R.id.ob_time2)
    OrderButton mObTime2;
    @BindView(R.id.ob_time3)
    OrderButton mObTime3;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.constraintLayout)
    RelativeLayout mConstraintLayout;
    @BindView(R.id.tv_reset)
    TextView mTvReset;

    /**
     * Used only as the toast context when the search box becomes empty.
     */
    private Activity activity;
    List<OrderButton> orderButtons;
    private OnSubmitListener listener;
    private View contentView;
    /**
     * The caller's own map object, edited in place, so the caller sees every filter change even
     * without submitting.
     */
    Map<String, String> params;
    /**
     * Holds every count request started by loadCount, so dismiss can unsubscribe them together.
     */
    CompositeSubscription subscriptions;

    /**
     * Receives the live params map, not a copy, including the "key" and "system" entries.
     */
    public interface OnSubmitListener {
        void onSubmit(Map<String, String> params);
    }

    /**
     * The params map must be mutable, because the constructor removes from it and puts into it
     * directly.
     */
    public OrderWindow(Activity mContext, Map<String, String> params) {
        super();
        this.activity = mContext;
        subscriptions = new CompositeSubscription();
        orderButtons = new ArrayList<>();

        // 默认不带search参数，这里移除search
        this.params = params;
        // With no "search" entry, the first count request runs with only the button filters.
        this.params.remove("search");

        // 传递key(密钥)和system(平台标识)
        this.params.put("key", RequestParams.KEY);
        this.params.put("system", RequestParams.SYSTEM);

        // The inflated view has no parent, so the popup's own width and height set below decide
        // its size.
        contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_multi_order, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // Display width in pixels, so the popup spans the whole screen and needs no horizontal
        // anchoring.
        this.setWidth(mContext.getWindowManager().getDefaultDisplay().getWidth());
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets the outside-touch and focus settings above dismiss the popup
        // on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.update();

        // 初始化所有按钮的OrderEvent
        bindOrderEvents();
        // 给所有的按钮绑定状态监听
        bindOrderListeners();
        // 请求一下网络获取记录总数
        loadCount(params);

        // 重置按钮
        mTvReset.setOnClickListener(this::onResetClick);

        // 根据传进来的参数，设置当前的按钮选中状态
        for (Map.Entry<String, String> item : params.entrySet()) {
            // The "key" and "system" entries match no case in syncChoose and are ignored. For
            // example, an entry terms="3" marks mObTerm2 as chosen and the other four term buttons
            // as not chosen.
            syncChoose(item.getKey(), item.getValue());
        }
    }

    // 重置点击
    private void onResetClick(View view) {
        // 先把params清空
        this.params.clear();

        // 重新setParams
        this.params.put("key", RequestParams.KEY);
        this.params.put("system", RequestParams.SYSTEM);
        // 重新请求
        loadCount(params);
        // The buttons are reset only after params has been emptied, so their visual state matches
        // the map.
        resetAll();
    }

    /**
     * Each button's pair is what gets written into params and sent with the request. Values are
     * taken from these pairs, not from button names: for example, mObTerm1 sends terms="2", and
     * mObMh1 sends repmet="2" while mObMh2 sends "1".
     */
    private void bindOrderEvents() {
        mObRate1.setEvent(new OrderEvent("annuals", "1"));
        mObRate2.setEvent(new OrderEvent("annuals", "2"));
        mObRate3.setEvent(new OrderEvent("annuals", "3"));
        mObRate4.setEvent(new OrderEvent("annuals", "4"));
        mObMh1.setEvent(new OrderEvent("repmet", "2"));
        mObMh2.setEvent(new OrderEvent("repmet", "1"));
        mObState1.setEvent(new OrderEvent("state", "1"));
        mObState2.setEvent(new OrderEvent("state", "2"));
        mObState3.setEvent(new OrderEvent("state", "3"));
        mObState4.setEvent(new OrderEvent("state", "4"));
        mObTerm1.setEvent(new OrderEvent("terms", "2"));
        mObTerm2.setEvent(new OrderEvent("terms", "3"));
        mObTerm3.setEvent(new OrderEvent("terms", "4"));
        mObTerm4.setEvent(new OrderEvent("terms", "5"));
        mObTerm5.setEvent(new OrderEvent("terms", "6"));
        mObTime1.setEvent(new OrderEvent("date", "1"));
        mObTime2.setEvent(new OrderEvent("date", "2"));
        mObTime3.setEvent(new OrderEvent("date", "3"));
        mObType6.setEvent(new OrderEvent("type", "6"));
        mObType4.setEvent(new OrderEvent("type", "4"));
        mObType7.setEvent(new OrderEvent("type", "7"));
        mObType3.setEvent(new OrderEvent("type", "3"));
        mObType5.setEvent(new OrderEvent("type", "5"));
    }

    /**
     * All 23 filter buttons share onOrderEventChanged, so a button added to the layout needs an
     * entry here, in bindOrderEvents, in both sync methods and in resetAll.
     */
    private void bindOrderListeners() {
        mObRate1.setOrderEventListener(this::onOrderEventChanged);
        mObRate2.setOrderEventListener(this::onOrderEventChanged);
        mObRate3.setOrderEventListener(this::onOrderEventChanged);
        mObRate4.setOrderEventListener(this::onOrderEventChanged);
        mObMh1.setOrderEventListener(this::onOrderEventChanged);
        mObMh2.setOrderEventListener(this::onOrderEventChanged);
        mObState1.setOrderEventListener(this::onOrderEventChanged);
        mObState2.setOrderEventListener(this::onOrderEventChanged);
        mObState3.setOrderEventListener(this::onOrderEventChanged);
        mObState4.setOrderEventListener(this::onOrderEventChanged);
        // 期限
        mObTerm1.setOrderEventListener(this::onOrderEventChanged);
        mObTerm2.setOrderEventListener(this::onOrderEventChanged);
        mObTerm3.setOrderEventListener(this::onOrderEventChanged);
        mObTerm4.setOrderEventListener(this::onOrderEventChanged);
        mObTerm5.setOrderEventListener(this::onOrderEventChanged);
        mObTime1.setOrderEventListener(this::onOrderEventChanged);
        mObTime2.setOrderEventListener(this::onOrderEventChanged);
        mObTime3.setOrderEventListener(this::onOrderEventChanged);

        mObType7.setOrderEventListener(this::onOrderEventChanged);
        mObType3.setOrderEventListener(this::onOrderEventChanged);
        mObType4.setOrderEventListener(this::onOrderEventChanged);
        mObType5.setOrderEventListener(this::onOrderEventChanged);
        mObType6.setOrderEventListener(this::onOrderEventChanged);
        // 提交事件
        mBtnSubmit.setOnClickListener(view -> {
            // With no listener set, a submit click does nothing and the popup stays open.
            if (listener != null) {
                listener.onSubmit(params);
                dismiss();
            }
        });
        // Every edit of the search text calls afterTextChanged, which starts a new count request.
        mEditSearch.addTextChangedListener(this);
    }

    // 获得事件
    private void onOrderEventChanged(OrderEvent event, boolean isSelect, OrderButton orderButton) {
        if (isSelect) {
            params.put(event.key, event.value);
        } else {
            params.remove(event.key);
        }
        syncChooseFrom(event.key, event.value, orderButton);
        loadCount(params);
    }

    /**
     * Work runs on the io scheduler and results come back on the main thread, which onNext needs
     * because it writes to mTvResult. Each call adds a separate subscription, and none of them
     * cancels an earlier one.
     */
    private void loadCount(Map<String, String> params) {
        subscriptions.add(ApiClient.getInstance().createService(HomeMarkApi.class)
                .getMarkListCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseApiResponse<MarkCount>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are dropped, so the count text keeps its last value.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseApiResponse<MarkCount> markCountBaseApiResponse) {
                        // A state other than 200 also leaves the text unchanged. For example, a
                        // count of 12 displays as "12个".
                        if (markCountBaseApiResponse.state == 200) {
                            mTvResult.setText(String.format("%s个", markCountBaseApiResponse.data.count));
                        }
                    }
                }));
    }

    // 视图同步
    private void syncChooseFrom(String key, String value, OrderButton orderButton) {
        // Within the group for this key, each button is marked chosen only if its own value equals
        // the given value. The triggering button's event is also passed to setChoose. Keys with no
        // case leave every button untouched.
        switch (key) {
            case "annuals":
                mObRate1.setChoose(mObRate1.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObRate2.setChoose(mObRate2.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObRate3.setChoose(mObRate3.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObRate4.setChoose(mObRate4.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                break;
            case "repmet":
                mObMh1.setChoose(mObMh1.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObMh2.setChoose(mObMh2.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                break;
            case "state":
                mObState1.setChoose(mObState1.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObState2.setChoose(mObState2.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObState3.setChoose(mObState3.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObState4.setChoose(mObState4.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                break;
            case "terms":
                mObTerm1.setChoose(mObTerm1.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObTerm2.setChoose(mObTerm2.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObTerm3.setChoose(mObTerm3.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObTerm4.setChoose(mObTerm4.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObTerm5.setChoose(mObTerm5.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                break;
            case "date":
                mObTime1.setChoose(mObTime1.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObTime2.setChoose(mObTime2.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObTime3.setChoose(mObTime3.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                break;
            case "type":
                mObType7.setChoose(mObType7.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObType3.setChoose(mObType3.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObType4.setChoose(mObType4.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObType5.setChoose(mObType5.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                mObType6.setChoose(mObType6.mOrderEvent.value.equals(value), orderButton.mOrderEvent);
                break;
        }
    }

    /**
     * Same matching as syncChooseFrom, but with no triggering button. It is used only to apply the
     * initial params in the constructor.
     */
    private void syncChoose(String key, String value) {
        switch (key) {
            case "annuals":
                mObRate1.setChoose(mObRate1.mOrderEvent.value.equals(value));
                mObRate2.setChoose(mObRate2.mOrderEvent.value.equals(value));
                mObRate3.setChoose(mObRate3.mOrderEvent.value.equals(value));
                mObRate4.setChoose(mObRate4.mOrderEvent.value.equals(value));
                break;
            case "repmet":
                mObMh1.setChoose(mObMh1.mOrderEvent.value.equals(value));
                mObMh2.setChoose(mObMh2.mOrderEvent.value.equals(value));
                break;
            case "state":
                mObState1.setChoose(mObState1.mOrderEvent.value.equals(value));
                mObState2.setChoose(mObState2.mOrderEvent.value.equals(value));
                mObState3.setChoose(mObState3.mOrderEvent.value.equals(value));
                mObState4.setChoose(mObState4.mOrderEvent.value.equals(value));
                break;
            case "terms":
                mObTerm1.setChoose(mObTerm1.mOrderEvent.value.equals(value));
                mObTerm2.setChoose(mObTerm2.mOrderEvent.value.equals(value));
                mObTerm3.setChoose(mObTerm3.mOrderEvent.value.equals(value));
                mObTerm4.setChoose(mObTerm4.mOrderEvent.value.equals(value));
                mObTerm5.setChoose(mObTerm5.mOrderEvent.value.equals(value));
                break;
            case "date":
                mObTime1.setChoose(mObTime1.mOrderEvent.value.equals(value));
                mObTime2.setChoose(mObTime2.mOrderEvent.value.equals(value));
                mObTime3.setChoose(mObTime3.mOrderEvent.value.equals(value));
                break;
            case "type":
                mObType7.setChoose(mObType7.mOrderEvent.value.equals(value));
                mObType3.setChoose(mObType3.mOrderEvent.value.equals(value));
                mObType4.setChoose(mObType4.mOrderEvent.value.equals(value));
                mObType5.setChoose(mObType5.mOrderEvent.value.equals(value));
                mObType6.setChoose(mObType6.mOrderEvent.value.equals(value));
                break;
        }
    }

    /**
     * Affects button state only; the caller has already emptied params.
     */
    private void resetAll() {
        mObType7.reset();
        mObType3.reset();
        mObType4.reset();
        mObType5.reset();
        mObType6.reset();
        mObTerm1.reset();
        mObTerm2.reset();
        mObTerm3.reset();
        mObTerm4.reset();
        mObTerm5.reset();
        mObRate1.reset();
        mObRate2.reset();
        mObRate3.reset();
        mObRate4.reset();
        mObMh1.reset();
        mObMh2.reset();
        mObState1.reset();
        mObState2.reset();
        mObState3.reset();
        mObState4.reset();
        mObTime1.reset();
        mObTime2.reset();
        mObTime3.reset();
    }

    /**
     * Only afterTextChanged acts on edits; this callback and onTextChanged exist because
     * TextWatcher requires them.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty input shows the hint and drops the "search" value an earlier edit put in.
        if (InputValidator.isEmpty(editable)) {
            ToastUtils.showToast(activity, "请输入标的号如：DBD201701010001、20170101、0001");
            params.remove("search");
            loadCount(params);
        } else {
            // The raw text, untrimmed, replaces any earlier "search" value, and a count request
            // follows at once.
            params.put("search", editable.toString());
            loadCount(params);
        }
    }

    /**
     * Must be called before the user submits, or the submit button has no effect.
     */
    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Clearing (not unsubscribing) keeps the CompositeSubscription usable, so requests added
        // by loadCount after the window is shown again with toggleDropDown still update the count.
        super.dismiss();
        // clear() unsubscribes every pending count request, so a late response cannot write into
        // the hidden window's text view.
        if (subscriptions != null)
            subscriptions.clear();
    }

    /**
     * Shows the popup below the anchor if it is hidden, otherwise closes it.
     */
    public void toggleDropDown(View view) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(view);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Only on API 24 is the popup placed with showAtLocation instead. Its y is the anchor's
        // top within the window plus the anchor's height plus yoff; for example, an anchor at
        // y=200 that is 50 high gives 250. NO_GRAVITY makes xoff count from the window's left
        // edge, which matches the full-width popup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same API 24 placement as the three-argument overload, with both offsets set to zero.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
