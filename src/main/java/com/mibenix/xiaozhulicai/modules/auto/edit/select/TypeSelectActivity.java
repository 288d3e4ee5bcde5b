/*
 * Lets the user toggle which type ids of an AutoBean are selected, in a two-column grid, and
 * returns the edited bean to the caller. The bean arrives as the serializable "auto" extra, and
 * its type list is copied into selectedTypes. The adapter draws that list and the click listener
 * edits it in place. Each slot holds either the id from AutoTypeManager.getTypeIds() at the same
 * position or 0 for off. submit() runs from the toolbar back arrow, the submit button and the
 * hardware back key, and returns result 1024 only when at least one slot is non-zero.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.base.AbsActivity;
import com.mibenix.xiaozhulicai.bean.AutoBean;
import com.mibenix.xiaozhulicai.modules.auto.AutoTypeManager;
import com.mibenix.xiaozhulicai.view.widget.XZToolbar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectActivity extends AbsActivity {

    @BindView(R.id.xz_toolbar)
    XZToolbar mXzToolbar;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    /**
     * The same list instance the adapter displays, so set() followed by notifyItemChanged is
     * enough to redraw; slot i corresponds to AutoTypeManager.getTypeIds().get(i), so both lists
     * must be at least as long as the grid.
     */
    private List<Integer> selectedTypes;
    private TypeSelectAdapter adapter;
    private AutoBean autoBean;

    @Override
    public void initViews() {
        mXzToolbar.setLeftVisible(true).setCenterVisible(true, getString(R.string.title_activity_type_select))
            .setRightVisible(false).setIvRightVisible(false)
            .setBackListener(view -> submit());

        // Requires an AutoBean under the "auto" extra; neither getExtras() nor the cast result is
        // checked before use.
        autoBean = (AutoBean) getIntent().getExtras().getSerializable("auto");

        selectedTypes = new ArrayList<>();
        selectedTypes.addAll(autoBean.getType());
        adapter = new TypeSelectAdapter(this, R.layout.item_bd_type, selectedTypes);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRvList.setLayoutManager(manager);
        mRvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggle: a non-zero slot becomes 0, and a 0 slot gets back the canonical id for
                // its position, e.g. position 2 with ids [1,2,3] becomes 3.
                if (selectedTypes.get(position) != 0) {
                    selectedTypes.set(position, 0);
                } else {
                    selectedTypes.set(position, AutoTypeManager.getTypeIds().get(position));
                }

                adapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mBtnSubmit.setOnClickListener(view -> submit());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through submit() so the selection is kept; super is not called here, so
        // the screen closes only when submit() calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    private void submit() {

        // Example: selectedTypes [1,0,3] yields selects [1,3] and ints {1,3}, while setType below
        // keeps [1,0,3] with its zero placeholders.
        List<Integer> selects = new ArrayList<>();
        for (int i = 0; i < selectedTypes.size(); i++) {
            if (selectedTypes.get(i) != 0) {
                selects.add(selectedTypes.get(i));
            }
        }

        int[] ints = new int[selects.size()];
        for (int i = 0; i < selects.size(); i++) {
            ints[i] = selects.get(i);
        }

        // Both fields are written before the empty check, so the bean is updated even when the
        // warning is shown and the screen stays open.
        autoBean.setTypes(ints);
        autoBean.setType(selectedTypes);

        if (ints.length == 0) {
            SweetAlertDialog alertDialog = new SweetAlertDialog(this);
            alertDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText(getString(R.string.tip));
            alertDialog.setContentText("最少选择一种标的类型");
            alertDialog.setConfirmText("知道了");
            alertDialog.show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("auto", autoBean);
            intent.putExtras(bundle);
            // The caller receives result code 1024 with the edited bean back under the "auto" key.
            setResult(1024, intent);
            finish();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_select;
    }
}
