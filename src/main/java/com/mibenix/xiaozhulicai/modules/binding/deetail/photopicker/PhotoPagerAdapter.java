/*
 * Pager adapter that shows one image per path, inflating a page view for each position and loading
 * the image with the supplied Glide RequestManager. Paths that start with http have that host's
 * http prefix rewritten to https. Any other path is treated as relative and prefixed with the
 * https host. Tapping an image backs out of the hosting activity with no animation. Destroyed
 * pages are removed and their Glide requests cleared.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.orhanobut.logger.Logger;
import com.mibenix.xiaozhulicai.R;

import java.util.ArrayList;
import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this initial list with the caller's list without copying it, so the
     * caller's later edits show up after notifyDataSetChanged; the list must not be null, because
     * getCount calls size on it.
     */
    private List<String> urls = new ArrayList<>();
    private RequestManager requestManager;

    PhotoPagerAdapter(RequestManager requestManager, List<String> paths) {
        this.urls = paths;
        this.requestManager = requestManager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context mContext = container.getContext();
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.picker_picker_item_pager, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pager);
        Uri uri = Uri.parse(urls.get(position));
        //由于activity未存活 导致的崩溃
        if (ActivityUtils.isAlive(mContext)) {
            String url = "";
            if (uri.toString().startsWith("http")) {
                url = uri.toString().replace("http://www.app.example", "https://www.app.example");
            } else {
                url = "https://www.app.example" + uri.toString();
            }
            Logger.d("url-->" + url);
            requestManager.load(url)
                    .override(800, 800)
                    .into(imageView);

        }
        imageView.setOnClickListener(v -> {
            // The finishing check prevents a second tap from calling onBackPressed on an activity
            // that is already closing.
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                ((Activity) mContext).onBackPressed();
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the request after removal stops any load still in flight and releases its
        // resources for this page.
        Glide.clear((ImageView) ((View) object).findViewById(R.id.iv_pager));
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a
        // changed url list is shown again from scratch.
        return POSITION_NONE;
    }
}
