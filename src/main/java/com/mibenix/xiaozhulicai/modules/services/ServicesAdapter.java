/*
 * Draws one row per service entry, with avatar, name, job number and either a star score or a
 * right-side icon, and opens the scoring screen when a row is tapped. The list is the one the
 * activity refills in place, so getItemCount and bindItem read its current contents after each
 * notify call. onCreateViewHolder and onBindViewHolder delegate to createItemHolder and bindItem.
 * The click sends the tapped entry for a result that the hosting activity receives.
 */
package com.mibenix.xiaozhulicai.modules.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mibenix.xiaozhulicai.R;
import com.mibenix.xiaozhulicai.bean.ServicesData;
import com.mibenix.xiaozhulicai.modules.services.score.ScoreActivity;
import com.mibenix.xiaozhulicai.utils.CircleCropTransformation;
import com.mibenix.xiaozhulicai.view.widget.StarBar;

import java.util.List;

public class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the same list the activity clears and refills, not a copy.
     */
    private List<ServicesData.DataBean> services;
    private Context context;

    public ServicesAdapter(Context context, List<ServicesData.DataBean> services) {
        this.context = context;
        this.services = services;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only source of holders.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @NonNull
    public ItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_services, parent, false);
        return new ItemViewHolder(rootView);
    }

    public void bindItem(@NonNull ItemViewHolder holder, final int position) {
        // position must be below services.size(); the recycler only asks for positions under
        // getItemCount.
        final ServicesData.DataBean bean = services.get(position);

        // The avatar address is a fixed host prefix plus the entry's thumb path, and the image is
        // cropped to a circle.
        Glide.with(context)
                .load("https://www.wealthapp.example" + bean.getThumb())
                .asBitmap()
                .transform(new CircleCropTransformation(context))
                .into(holder.avatar);

        holder.nickView.setText(bean.getName());
        holder.numberView.setText("工号：" + bean.getJob_number());
        // An empty or null score counts as "0". For example, "4.5" shows 4.5 stars and hides
        // rightIcon, while "" hides the star bar and shows rightIcon. Both visibilities are set in
        // each branch because holders are reused.
        float score = Float.valueOf(TextUtils.isEmpty(bean.getScore()) ? "0" : bean.getScore());
        if (score != 0) {
            holder.starBar.setStarMark(score);
            holder.starBar.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.GONE);
        } else {
            holder.starBar.setVisibility(View.GONE);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }
        // Touch is turned off in both branches, so the stars only display the score.
        holder.starBar.setCanTouch(false);

        // The context is cast to Activity, so the adapter must be built with an Activity, as
        // ServicesActivity does.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("resId", "https://www.wealthapp.example" + bean.getThumb());
            bundle.putSerializable("data", bean);
            // The adapter position at bind time; the activity replaces the row by the entry's id.
            bundle.putInt("position", position);
            intent.putExtras(bundle);
            // Both branches start for a result with request code 10086; only a thumb gets the
            // shared-element transition.
            if (!TextUtils.isEmpty(bean.getThumb())) {
                // Shared-element transition on the avatar
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.avatar, "image");
                // The result comes back to the hosting activity's onActivityResult, which reads
                // the "data" entry from the returned intent.
                ActivityCompat.startActivityForResult((Activity) context, intent, 10086, options.toBundle());
            } else {
                ((Activity) context).startActivityForResult(intent, 10086);
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView avatar;
        TextView nickView;
        TextView numberView;
        StarBar starBar;
        ImageView rightIcon;

        /**
         * Looks up the five row views once per inflated row, so rebinding does not search the
         * hierarchy again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            starBar = (StarBar) itemView.findViewById(R.id.starBar);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
        }
    }
}
