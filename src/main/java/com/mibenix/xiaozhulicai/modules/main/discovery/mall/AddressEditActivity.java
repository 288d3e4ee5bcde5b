/*
 * Collects a receiver's name, phone, region, postcode and detailed address, checks them in a fixed
 * order and posts them with MallApi.addAddress. The region comes from a CityPickerView: its
 * three-part callback fills the province, city and area request fields, and its single-string
 * callback shows the region and stores it on the result Address. On state 200 the region plus the
 * detail text is returned as an Address extra with RESULT_OK, and the screen finishes. An incoming
 * address extra prefills only name and phone.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airsaid.pickerviewlibrary.CityPickerView;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Address;
import com.mibenix.xiaozhulicai.utils.InputValidator;
import com.mibenix.xiaozhulicai.view.widget.ClearableEditText;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressEditActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.edit_name)
    ClearableEditText mEditName;
    @BindView(R.id.edit_phone)
    ClearableEditText mEditPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.edit_code)
    ClearableEditText mEditCode;
    @BindView(R.id.edit_desc)
    ClearableEditText mEditDesc;
    @BindView(R.id.view_shader)
    View mViewShader;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private CityPickerView pickerView;
    /**
     * Request fields gathered across the picker callback and submitAddress. It is created once in
     * initViews and reused for every submit.
     */
    private RequestParams params;
    /**
     * The Address returned to the caller. It is filled piecewise by the picker, the prefill and a
     * successful submit.
     */
    private Address address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void initViews() {
        mXzToolbar.setTranslucentDecor()
                .setLeftVisible(true)
                .setCenterVisible(true, "地址管理")
                .setBackListener(this);
        params = new RequestParams();
        address = new Address();
        //初始化地区选择框
        pickerView = new CityPickerView(AddressEditActivity.this);
        findViewById(R.id.address_btn)
                .setOnClickListener(view -> pickerView.show()
                );
        pickerView.setOnCitySelectListener(new com.airsaid.pickerviewlibrary.listener.OnCitySelectListener() {
            @Override
            public void onCitySelect(String optionA, String optionB, String optionC) {
                params.put("province", optionA)
                        .put("city", optionB)
                        .put("area", optionC);
            }

            @Override
            public void onCitySelect(String address) {
                // Written through AddressEditActivity.this because the parameter named address
                // shadows the field.
                mTvAddress.setText(address);
                AddressEditActivity.this.address.address = address;
            }
        });
        mTvSubmit.setOnClickListener(o -> submitAddress());
        // Region, postcode and detail are not prefilled, so the region must be picked again before
        // submitAddress lets the request through.
        if (getIntent().hasExtra("address")) {
            Address address = (Address) getIntent().getSerializableExtra("address");
            mEditName.setText(address.name);
            mEditPhone.setText(address.phone);
            this.address.phone = address.phone;
            this.address.name = address.name;
        }
    }

    /**
     * Checks run top to bottom, and the first failure only shows its toast. The request is sent
     * only when every check passes.
     */
    private void submitAddress() {
        if (TextUtils.isEmpty(mEditName.getText())) {
            showToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(mEditPhone.getText()) || !InputValidator.isValidPhone(mEditPhone.getText())) {
            showToast("请输入手机号码");
        } else if (params.params != null && !params.params.containsKey("province")) {
            showToast("请选择收获地址");
        } else if (TextUtils.isEmpty(mEditCode.getText()) || !(mEditCode.getText().length() == 6)) {
            showToast("邮编格式不正确");
        } else if (TextUtils.isEmpty(mEditDesc.getText())) {
            showToast("请输入详细地址");
        } else {
            address.name = mEditName.getText().toString();
            address.phone = mEditPhone.getText().toString();
            ApiClient.getInstance()
                    .createService(MallApi.class)
                    .addAddress(params.put("postcode", mEditCode.getText().toString())
                            .put("phones", mEditPhone.getText().toString())
                            .put("name", mEditName.getText().toString().trim())
                            .put("address", mEditDesc.getText().toString().trim())
                            .buildUserParams(this.getUserPost()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseApiResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onNext(BaseApiResponse response) {
                            handleResponse(response);
                        }

                        public void handleResponse(BaseApiResponse response) {
                            if (response.state == 200) {
                                Intent intent = new Intent();
                                // Appends the detail text directly after the region string stored
                                // by the picker, with no separator.
                                address.address += mEditDesc.getText().toString().trim();
                                intent.putExtra("address", address);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            // The server message is shown for success and failure alike.
                            showToast(response.msg);
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // address is assigned in initViews, so the null branch is skipped once the screen is set
        // up. Finishing without setResult delivers the platform default RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (address == null) {
                setResult(RESULT_CANCELED);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
