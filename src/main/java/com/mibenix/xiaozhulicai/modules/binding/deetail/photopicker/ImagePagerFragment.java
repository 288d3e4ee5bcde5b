/*
 * Pages through image paths, one per page, on a black ViewPager built in code. setPhotos may run
 * before or after the view exists, because paths and currentItem live in fields that onCreateView
 * applies when it builds the pager.
 */
package com.mibenix.xiaozhulicai.modules.binding.deetail.photopicker;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * DES: 图片浏览的翻页：每页一张图，从 setPhotos 给出的位置开始
 */
public class ImagePagerFragment extends Fragment {

    private final ArrayList<String> paths = new ArrayList<>();
    private int currentItem;
    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(getContext());
        viewPager.setBackgroundColor(Color.BLACK);
        adapter = new PhotoPagerAdapter(Glide.with(this), paths);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        return viewPager;
    }

    /**
     * 显示图片列表，并翻到 currentItem
     */
    public void setPhotos(ArrayList<String> paths, int currentItem) {
        // The list the adapter holds is refilled in place so the adapter sees the new contents.
        // Before the view exists, only the fields change.
        this.paths.clear();
        this.paths.addAll(paths);
        this.currentItem = currentItem;
        if (viewPager != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentItem);
        }
    }
}
