/*
 * Shows one goods item and lets the user request an exchange through a bottom sheet. initViews
 * checks the "sid" extra, sets up the list and the sheet, and asks the presenter for the detail.
 * The presenter replies through the GoodsDetailView callbacks, which fill the page, the sheet, the
 * banner and the address. The sheet's plus and minus buttons send the remaining stock and the
 * current count to changeCount, and the new count comes back through showNumber. Address screens
 * are started for a result, and every result is forwarded to the presenter.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mibenix.xiaozhulicai.AppConstants;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.Address;
import com.mibenix.xiaozhulicai.bean.Introduce;
import com.mibenix.xiaozhulicai.bean.MallDetail;
import com.mibenix.xiaozhulicai.model.UserSession;
import com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker.PhotoPicker;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.AddressEditActivity;
import com.mibenix.xiaozhulicai.modules.main.discovery.mall.AddressManagerActivity;
import com.mibenix.xiaozhulicai.modules.user.UserActivity;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.mibenix.xiaozhulicai.view.widget.banner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseMvpActivity<MallDetailPresenter, MallDetailModel> implements
        GoodsDetailContract.GoodsDetailView {


    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.banner)
    ConvenientBanner mBanner;
    @BindView(R.id.rv_introduce)
    RecyclerView mRvIntroduce;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    /**
     * Shared with mIntroduceAdapter, so showIntroduces refills it in place.
     */
    private List<Introduce> mIntroduces;
    private IntroduceAdapter mIntroduceAdapter;
    private LinearLayoutManager mLayoutManager;
    private String mSid;
    private RequestParams mParams;
    @BindView(R.id.tv_bottom_name)
    TextView mTvBottomName;
    @BindView(R.id.tv_price_sell_off)
    TextView mTvDiscount;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_log)
    TextView mTvLog;
    @BindView(R.id.tv_rule)
    TextView mTvRule;
    private MallDetail mDetail;
    /**
     * The sheet and its view are created once in initViews and reused each time the submit text is
     * tapped.
     */
    private TranslucentBottomSheetDialog mSheet;
    private View mSheetView;
    private TextView mTvPopupBalance;
    private TextView mTvPopupBp;
    private TextView mTvPopupDiscount;
    private ImageView mIvDecr;
    private ImageView mIvAdd;
    private TextView mTvNumber;
    /**
     * Count sent with an exchange. It starts at 1 and changes only through showNumber.
     */
    private int mNumber = 1;
    private Button mBtnSubmit;
    private TextView mTvUserNick;
    private TextView mTvAddress;
    private View mAddressContainer;
    private TextView mTvAddressEmpty;
    /**
     * Null until showAddress supplies one. It also decides which address screen a tap opens.
     */
    private Address mAddress;
    /**
     * Stock left, taken from the detail. It stays 0 until showDetail runs.
     */
    private int mRemain = 0;
    private RoundedImageView mIvAlbum;
    /**
     * Request code used for both address screens.
     */
    private int mRequestCode = 2044;

    @Override
    public void initViews() {
        // Without an item id the screen shows a toast and closes before any view setup or request.
        if (!getIntent().hasExtra("sid")) {
            showToast("没有商品ID");
            finish();
            return;
        }
        StatusBarHelper.getInstance().setStatusBarColor(this, Color.TRANSPARENT);
        mXzToolbar.Translucent()
                .setLeftVisible(true)
                .setCenterVisible(true, "商品详情")
                .setBackListener(this);
        mIntroduces = new ArrayList<>();
        mParams = new RequestParams();

        mIntroduceAdapter = new IntroduceAdapter(this, R.layout.item_introduce, mIntroduces);
        mLayoutManager = new LinearLayoutManager(this);
        mSid = getIntent().getStringExtra("sid");

        mSheet = new TranslucentBottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        mSheetView = View.inflate(this, R.layout.layout_mall_submit, null);
        mSheet.setContentView(mSheetView);

        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mRvIntroduce.setLayoutManager(mLayoutManager);
        mRvIntroduce.setLayoutManager(mLayoutManager);
        mRvIntroduce.setNestedScrollingEnabled(false);
        mRvIntroduce.setAdapter(mIntroduceAdapter);
        initSheetViews();
        findViewById(R.id.tv_submit).setOnClickListener(view -> showSubmitSheet());
        // The request carries the item id. showDetail writes into sheet views, so initSheetViews
        // has to run before this.
        presenter.fetchDetail(mParams.put("id", mSid).buildUserParams(getUserPost()));
    }

    /**
     * Looks up the sheet's views inside mSheetView and starts the sheet in the no-address state.
     */
    private void initSheetViews() {
        mTvAddress = mSheetView.findViewById(R.id.tv_address);
        mTvUserNick = mSheetView.findViewById(R.id.tv_user_nick);
        mTvAddressEmpty = mSheetView.findViewById(R.id.tv_address_empty);
        mAddressContainer = mSheetView.findViewById(R.id.address_container);
        mIvAlbum = mSheetView.findViewById(R.id.iv_album);
        mIvAdd = mSheetView.findViewById(R.id.iv_add);
        mIvDecr = mSheetView.findViewById(R.id.iv_decr);
        mTvNumber = mSheetView.findViewById(R.id.tv_number);
        mTvPopupBp = mSheetView.findViewById(R.id.tv_bp);
        mTvPopupBalance = mSheetView.findViewById(R.id.tv_balance);
        mTvPopupDiscount = mSheetView.findViewById(R.id.tv_discount);
        mBtnSubmit = mSheetView.findViewById(R.id.btn_submit);
        mAddressContainer.setVisibility(View.GONE);
        mTvAddressEmpty.setVisibility(View.VISIBLE);

        // mDetail and mAddress are passed as they stand, and either may still be null if the
        // detail or the address has not arrived.
        mBtnSubmit.setOnClickListener(view -> presenter.exchange(mDetail, getUserPost(), mNumber, mAddress));
    }

    private void showSubmitSheet() {
        // The address tap listener is set again on every show.
        if (mSheet.isShowing()) mSheet.dismiss();
        mSheetView.findViewById(R.id.layout_address).setOnClickListener(view -> {
            // When an address is already shown, the manager screen opens with it. Otherwise the
            // edit screen opens so one can be created.
            if (mAddress != null && mAddressContainer.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(GoodsDetailActivity.this, AddressManagerActivity.class);
                intent.putExtra("address", mAddress);
                startActivityForResult(intent, mRequestCode);
            } else {
                startActivityForResult(new Intent(GoodsDetailActivity.this, AddressEditActivity.class), mRequestCode);
            }
        });
        mSheet.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void showIntroduces(List<Introduce> rules) {
        mIntroduces.clear();
        mIntroduces.addAll(rules);
        mIntroduceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showBanner(List<String> images) {
        // Each banner page gets a new BannerImageHolder.
        mBanner.setPages(BannerImageHolder::new, images)
                .setPageIndicator(new int[]{R.drawable.banner_indicator, R.drawable.banner_indicator_active})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mBanner.notifyDataSetChanged();
        // A tap opens the photo viewer at that page. The cast requires the given list to be an
        // ArrayList, and overridePendingTransition(0, 0) turns off the switch animation.
        if (images.size() > 0) {
            mBanner.setOnItemClickListener(position -> {
                PhotoPicker.builder().setPhotos((ArrayList<String>) images).setCurrentItem(position)
                        .start(GoodsDetailActivity.this);
                overridePendingTransition(0, 0);
            });
        }
        mBanner.startTurning(AppConstants.BANNER_INTERVAL);
    }

    @Override
    public void showExchangeSuccess(String msg) {
        if (mSheet != null) {
            mSheet.dismiss();
        }
        SweetAlertDialog success = new SweetAlertDialog(this);
        success.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        success.setContentText(msg);
        success.setTitleText("兑换成功");
        success.setConfirmText("我知道了");
        success.show();
    }

    @Override
    public void showExchangeFailure(String msg) {
        if (mSheet != null) {
            mSheet.dismiss();
        }
        SweetAlertDialog error = new SweetAlertDialog(this);
        error.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        error.setContentText(msg);
        error.setTitleText("兑换失败");
        error.setConfirmText("我知道了");
        error.show();
    }

    @Override
    public void showDetail(MallDetail detail) {
        this.mDetail = detail;
        // mRemain bounds the count buttons that are wired at the end of this method.
        this.mRemain = detail.remain;
        mTvGoodsName.setText(detail.name);
        mTvBottomName.setText(detail.name);
        mTvPrice.setText("原价：" + detail.integral);
        mTvDiscount.setText(detail.discount + "");
        mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvBalance.setText("剩余：" + detail.remain);
        mTvCount.setText("已兑：" + detail.cashed);
        // The rules text holds literal backslash-n pairs, and these become real line breaks.
        mTvRule.setText(detail.rules.replace("\\n", "\n"));
        mTvPopupBalance.setText(String.format(getString(R.string.mall_unit_jian), detail.remain));
        mTvPopupDiscount.setText(detail.discount + "");
        mTvPopupBp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTvPopupBp.setText("原价：" + detail.integral);
        // A relative image path gets the same host prefix the banner holder uses, and detail.img
        // is changed in place.
        if (!detail.img.startsWith("http")) {
            detail.img = "https://www.mall.example" + detail.img;
        }
        Glide.with(this)
                .load(detail.img)
                .into(mIvAlbum);
        // The count buttons do nothing until the detail has arrived. The plus button sends mode 1
        // and the minus button mode 2, each with the current count, and the new count returns
        // through showNumber.
        mIvAdd.setOnClickListener(view -> presenter.changeCount(mRemain, 1, mNumber));
        mIvDecr.setOnClickListener(view -> presenter.changeCount(mRemain, 2, mNumber));
    }

    @Override
    public void showAddress(Address address) {
        // Showing the container and hiding the empty hint also makes the next address tap open the
        // manager screen.
        this.mAddress = address;
        mTvAddress.setText(address.address);
        mTvUserNick.setText("收件人：" + address.name + "　" + address.phone);
        mAddressContainer.setVisibility(View.VISIBLE);
        mTvAddressEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showNumber(String number) {
        // The count arrives as text, and Integer.valueOf throws on anything that is not a number.
        mNumber = Integer.valueOf(number);
        mTvNumber.setText(number);
    }

    @Override
    public void goToLogin() {
        // The stored session is cleared before the login screen opens.
        UserSession.clearSession();
        openActivity(UserActivity.class);
    }

    @Override
    public void enableSubmit() {
        // Only the colour changes, and the click listener stays attached in both states.
        mBtnSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAccent));
    }

    @Override
    public void disableSubmit() {
        mBtnSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorDisabled));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, together with its request code.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }
}
