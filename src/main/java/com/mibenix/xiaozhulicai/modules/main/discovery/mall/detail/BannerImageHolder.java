/*
 * Supplies a rounded, center-cropped image view as one banner page and loads that page's image URL
 * into it with Glide.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery.mall.detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mibenix.xiaozhulicai.view.widget.banner.holder.Holder;

public class BannerImageHolder implements Holder {

    private RoundedImageView mImage;
    private Context mContext;

    /**
     * createView must run first: it sets mImage and mContext, and loadImage uses those rather than
     * the context it is passed.
     */
    @Override
    public void UpdateUI(Context context, int position, Object data) {
        String imgUrl = (String) data;
        loadImage(context, position, imgUrl);
    }

    @Override
    public View createView(Context context) {
        mImage = new RoundedImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mContext = context;
        return mImage;
    }

    public void loadImage(Context context, int position, String imgUrl) {
        // A relative path gets a fixed host prefixed to it, and a URL that already starts with
        // http is used as is.
        if (!imgUrl.startsWith("http")) {
            imgUrl = "https://www.mall.example" + imgUrl;
        }
        Glide.with(mContext).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImage);
    }
}
