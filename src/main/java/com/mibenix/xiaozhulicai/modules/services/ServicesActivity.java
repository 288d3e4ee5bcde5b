/*
 * Shows a list of service staff with their scores, lets the user narrow it with a search box, and
 * updates one row after a scoring screen returns. initViews asks the presenter to load the list,
 * and showServices fills both an unfiltered copy and the list the adapter draws from. Each change
 * to the search text sends the unfiltered copy to the presenter, whose result comes back through
 * showFilteredServices and replaces only the displayed rows. Touches pass through the presenter so
 * the keyboard can be dismissed, and onActivityResult writes the edited entry back into both lists
 * by id.
 */
package com.mibenix.xiaozhulicai.modules.services;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.BaseMvpActivity;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.utils.StatusBarHelper;
import com.mibenix.xiaozhulicai.view.widget.SearchEditText;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ServicesActivity extends BaseMvpActivity<ServicesPresenterImpl, ServicesModelImpl> implements ServicesContract.ServicesView {

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.edit_key)
    SearchEditText mSearchEditText;

    /**
     * The list object the adapter was given; it is refilled in place and never reassigned, so the
     * adapter always draws the current rows.
     */
    private List<ServicesData.DataBean> displayedServices;
    /**
     * The full list from the last load; searches always filter this one, so narrowing and then
     * widening the text brings rows back.
     */
    private List<ServicesData.DataBean> allServices;

    private LinearLayoutManager layoutManager;
    private ServicesAdapter adapter;

    @Override
    public void initViews() {
        StatusBarHelper.getInstance().setStatusBarColor(this, 0);
        mXzToolbar
                .Translucent()
                .setLeftVisible(true)
                .setCenterVisible(true, "客服评分")
                .setBackListener(this);

        displayedServices = new ArrayList<>();
        allServices = new ArrayList<>();

        layoutManager = new LinearLayoutManager(this);
        mRvService.setLayoutManager(layoutManager);
        adapter = new ServicesAdapter(this, displayedServices);
        mRvService.setAdapter(adapter);

        // The load starts only after both lists and the adapter exist, since showServices writes
        // straight into them.
        presenter.loadServices(getUserPost());

        // The subscription ends on DESTROY, so text events stop reaching the presenter once the
        // screen is gone.
        RxTextView.afterTextChangeEvents(mSearchEditText)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(onSearchTextChangeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_services;
    }

    @Override
    protected boolean allowGuest() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The focus and the outside flag are read here and handed to the presenter, which acts
        // only on ACTION_DOWN; super is always called so the touch still reaches the views.
        final boolean isOutside = isShouldHideInput(getCurrentFocus(), event);
        presenter.handleTouch(event, getCurrentFocus(), inputMethodManager, isOutside);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void hideKeyboard() {
        mSearchEditText.hideImm();
    }

    @Override
    public void showServices(ServicesData servicesData) {
        // Both lists get the same entries: the displayed one for the adapter, and the full one as
        // the source of later searches.
        displayedServices.clear();
        displayedServices.addAll(servicesData.getData());
        allServices.clear();
        allServices.addAll(servicesData.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFilteredServices(List<ServicesData.DataBean> list) {
        // allServices is left as is; with empty search text the model hands back that full list
        // itself, so every row shows again.
        displayedServices.clear();
        displayedServices.addAll(list);
        adapter.notifyDataSetChanged();
    }

    // Filters the full list whenever the search text changes
    private Action1<TextViewAfterTextChangeEvent> onSearchTextChangeListener = new Action1<TextViewAfterTextChangeEvent>() {
        @Override
        public void call(TextViewAfterTextChangeEvent event) {
            presenter.filterServices(allServices, event.editable().toString());
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK carries an edited entry; its "data" extra is matched against the list
        // entries by getId.
        if (RESULT_OK == resultCode) {
            Bundle bundle = data.getExtras();
            ServicesData.DataBean bean = (ServicesData.DataBean) bundle.getSerializable("data");
            // The entry is replaced by id in the full list too, so a later search keeps the new
            // score, and in the displayed rows, so a filter changed meanwhile replaces no other row.
            for (int i = 0; i < allServices.size(); i++) {
                if (bean.getId().equals(allServices.get(i).getId())) {
                    allServices.set(i, bean);
                }
            }
            for (int position = 0; position < displayedServices.size(); position++) {
                if (bean.getId().equals(displayedServices.get(position).getId())) {
                    displayedServices.set(position, bean);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
