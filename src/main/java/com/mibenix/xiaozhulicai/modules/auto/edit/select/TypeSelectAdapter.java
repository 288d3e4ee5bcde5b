/*
 * Renders each entry of the shared selection list as a type button: 0 means unselected and draws
 * the plain background with subdued text, and any other value draws the active background with
 * white text.
 */
package com.mibenix.xiaozhulicai.modules.auto.edit.select;

import android.content.Context;
import android.widget.TextView;

import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.modules.auto.AutoTypeManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TypeSelectAdapter extends CommonAdapter<Integer> {

    public TypeSelectAdapter(Context context, int layoutId, List<Integer> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(ViewHolder holder, Integer item, int position) {
        TextView typeBtn = (TextView) holder.getView(R.id.tv_type);
        if (item == 0) {
            typeBtn.setBackgroundResource(R.drawable.ic_type_select);
            typeBtn.setTextColor(mContext.getResources().getColor(R.color.colorSubText));
        } else {
            typeBtn.setBackgroundResource(R.drawable.ic_type_select_active);
            typeBtn.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        }

        // The label comes from the position, not the item, so a deselected slot holding 0 still
        // shows its name; the id at that position minus one indexes the names list, e.g. id 3
        // shows getTypeNames().get(2).
        holder.setText(R.id.tv_type, AutoTypeManager.getInstance().getTypeNames().get(AutoTypeManager.getTypeIds().get(position) - 1));
    }
}
