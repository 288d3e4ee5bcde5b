/*
 * Shows the user's current address and lets it be changed through AddressEditActivity. The editor
 * is started with request code 2048, either when the address row is tapped or at once when no
 * address was passed in. A returned address becomes this screen's own RESULT_OK data; returning
 * with none while no address is held closes the screen. With the exchange action, a submit button
 * is shown that sends the id extra to MallApi.convert, or opens the editor first if there is still
 * no address.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.api.ApiClient;
import com.mibenix.xiaozhulicai.api.BaseApiResponse;
import com.mibenix.xiaozhulicai.api.MallApi;
import com.mibenix.xiaozhulicai.api.RequestParams;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.Address;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddressManagerActivity extends AbsActivity {
    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.item)
    RelativeLayout mItem;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.fr_btn)
    View mBtnLayout;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Intent action that turns on the submit button; it is compared with equals against the
     * launching intent's action.
     */
    public static String EXCHANGE_ACTION = "exchange";
    private Address address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    public void initViews() {
        mXzToolbar
                .setLeftVisible(true)
                .setCenterVisible(true, "地址管理")
                .setBackListener(this);
        // The emptiness check covers a null action before equals is called.
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().equals(EXCHANGE_ACTION)) {
            mBtnLayout.setVisibility(View.VISIBLE);
            String id = getIntent().getStringExtra("id");
            mTvSubmit.setOnClickListener(view -> {
                // address is read at click time, so an address returned later from the editor
                // enables the convert request.
                if (address != null) {
                    submitAddressId(id);
                } else {
                    openAddressEdit();
                }
            });
        } else {
            mBtnLayout.setVisibility(View.GONE);
        }
        if (getIntent().hasExtra("address")) {
            address = (Address) getIntent().getSerializableExtra("address");
            showAddress(address);
        } else {
            // With no address extra, the editor opens while the screen is still being set up.
            openAddressEdit();
        }
        mItem.setOnClickListener(view -> {
            Intent intent = new Intent(this, AddressEditActivity.class);
            if (address != null) {
                intent.putExtra("address", address);
            }
            // Both launches use request code 2048, and onActivityResult does not look at the
            // request code.
            startActivityForResult(intent, 2048);});
    }

    private void openAddressEdit() {
        Intent intent = new Intent(this, AddressEditActivity.class);
        startActivityForResult(intent, 2048);
        showToast("请先添加地址");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returned address replaces the held one and is also set as this screen's result, so the
        // caller receives it when this screen closes.
        if (resultCode == Activity.RESULT_OK) {
            address = (Address) data.getSerializableExtra("address");
            if (address != null) {
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(Activity.RESULT_OK, intent);
                showAddress(address);
            } else {
                showToast("您没有添加地址");
                finish();
            }
        }
        // A cancel closes the screen only when no address was ever held; cancelling an edit of an
        // existing address keeps it open.
        if (resultCode == Activity.RESULT_CANCELED && address == null) {
            showToast("您没有添加地址");
            finish();
        }

    }

    /**
     * Sends only the id and the user params. On state 200 it finishes with RESULT_OK and no data,
     * and the server message is shown either way.
     */
    private void submitAddressId(String id) {
        ApiClient.getInstance()
                .createService(MallApi.class)
                .convert(new RequestParams()
                        .put("id", id)
                        .buildUserParams(getUserPost()))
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
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                        showToast(response.msg);
                    }
                });
    }

    private void showAddress(Address address) {
        mTvName.setText(address.name);
        mTvAddress.setText(address.address);
        mTvPhone.setText(address.phone);

    }
}
