/*
 * Builds and sends the intent that opens PhotoPagerActivity. A Builder collects the photo list,
 * start index and delete flag into a Bundle. Each start method goes through createIntent, which
 * points the intent at PhotoPagerActivity and copies those extras into it. The activity is then
 * started for a result with either the given request code or REQUEST_CODE. PhotoPagerActivity
 * reads back the photos and current-item keys.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * DES:photopicker启动类
 */
public class PhotoPicker {

    /**
     * 跳转到ACTIVITY 的请求码
     */
    public static final int REQUEST_CODE = 666;
    /**
     * 当前选中位置
     */
    public static final String EXTRA_CURRENT_ITEM = "current_item";
    /**
     * 图片地址列表
     */
    public static final String EXTRA_PHOTOS = "photos";
    /**
     * 是否展示加号或者删除图标
     */
    public static final String EXTRA_SHOW_DELETE = "show_delete";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Bundle extras;
        /**
         * The same Intent object is reused, so calling createIntent repeatedly returns one
         * instance, each time with the class set again and the extras merged in again.
         */
        private Intent intent;

        public Builder() {
            extras = new Bundle();
            intent = new Intent();
        }

        public void startForResult(@NonNull Activity activity, int requestCode) {
            activity.startActivityForResult(createIntent(activity), requestCode);
        }

        /**
         * The context is used only to resolve the target class; the result is delivered to the
         * fragment's onActivityResult.
         */
        public void startFromFragmentForResult(@NonNull Context context, @NonNull Fragment fragment, int requestCode) {
            fragment.startActivityForResult(createIntent(context), requestCode);
        }

        /**
         * This still starts the activity for a result, always with REQUEST_CODE, so the fragment
         * receives the result under that code.
         */
        public void startFromFragment(@NonNull Context context, @NonNull Fragment fragment) {
            fragment.startActivityForResult(createIntent(context), REQUEST_CODE);
        }

        public void start(@NonNull Activity activity) {
            startForResult(activity, REQUEST_CODE);
        }

        /**
         * putExtras copies the bundle's current entries, so setter calls made after this method
         * only reach the intent once createIntent is called again.
         */
        public Intent createIntent(@NonNull Context context) {
            intent.setClass(context, PhotoPagerActivity.class);
            intent.putExtras(extras);
            return intent;
        }

        /**
         * 设置图片地址列表list
         */
        public Builder setPhotos(ArrayList<String> photos) {
            // If this is never called, PhotoPagerActivity gets null from getStringArrayListExtra.
            extras.putStringArrayList(EXTRA_PHOTOS, photos);
            return this;
        }

        /**
         * 设置当前item 即默认选中
         */
        public Builder setCurrentItem(int currentItem) {
            extras.putInt(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        /**
         * @param showDelete 是否显示删除 + 号
         */
        public Builder setShowDelete(boolean showDelete) {
            // PhotoPagerActivity does not read this flag.
            extras.putBoolean(EXTRA_SHOW_DELETE, showDelete);
            return this;
        }

    }
}
