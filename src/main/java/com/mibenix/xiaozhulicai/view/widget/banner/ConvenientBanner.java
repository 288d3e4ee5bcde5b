/*
 * Hosts a ViewPager over the list from setPages, with a bottom row of dot images that follows the
 * selected page. Each page view is built by a fresh Holder from the creator and filled with the
 * item at its position. setPageIndicator builds one dot per current item, so it must come after
 * setPages, and it is rerun by notifyDataSetChanged when the list changes. startTurning posts a
 * self-reposting task that advances one page per interval and wraps to the first; stopTurning
 * cancels it.
 */
package com.mibenix.xiaozhulicai.view.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mibenix.xiaozhulicai.view.widget.banner.holder.CBViewHolderCreator;
import com.mibenix.xiaozhulicai.view.widget.banner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动图：ViewPager 的每一页由 Holder 生成，底部圆点指示当前页，startTurning 后按间隔自动翻页
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        /**
         * The only alignment offered. Applying it also drops the default horizontal centring.
         */
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT);

        private final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<ImageView> points = new ArrayList<>();
    /**
     * Held by reference, and PageAdapter reads it directly, so changes to the caller's list appear
     * after notifyDataSetChanged.
     */
    private List<?> datas = new ArrayList<>();
    private CBViewHolderCreator creator;
    /**
     * Index 0 is the unselected dot image, index 1 the selected one.
     */
    private int[] indicatorRes;
    private long interval;
    /**
     * Checked inside the task, so a run already taken off the queue after stopTurning neither
     * turns nor reposts.
     */
    private boolean turning;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && datas.size() > 1) {
                // Wraps past the last page: with 3 items, page 2 goes to 0. With one or no items
                // the page stays put, but the task keeps rescheduling while turning.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % datas.size());
            }
            if (turning) {
                postDelayed(this, interval);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicator, lp);
        // One listener keeps the dots in step with both swipes and auto-turning.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<?> datas) {
        this.creator = creator;
        this.datas = datas;
        // Dots are not rebuilt here; setPageIndicator or notifyDataSetChanged must follow for
        // their count to match.
        viewPager.setAdapter(new PageAdapter());
        return this;
    }

    /**
     * @param res 两张图：未选中、选中
     */
    public ConvenientBanner setPageIndicator(int[] res) {
        indicatorRes = res;
        indicator.removeAllViews();
        points.clear();
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        // One dot per item, so an empty list leaves the row empty.
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(gap, 0, gap, 0);
            points.add(point);
            indicator.addView(point);
        }
        // Marks the current page's dot now, since no page-selected event fires for it.
        selectPoint(viewPager.getCurrentItem());
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        // A value of 0 removes CENTER_HORIZONTAL first; otherwise RelativeLayout would apply it
        // together with the new rule.
        lp.addRule(CENTER_HORIZONTAL, 0);
        lp.addRule(align.rule);
        indicator.setLayoutParams(lp);
        return this;
    }

    /**
     * 点击某一页时回调该页的位置
     */
    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public void setPointViewVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    public void notifyDataSetChanged() {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
        if (indicatorRes != null) {
            // Rebuilds the dots so their count matches the new list size.
            setPageIndicator(indicatorRes);
        }
    }

    /**
     * 开始自动翻页，已在翻页时按新的间隔重新开始
     */
    public ConvenientBanner startTurning(long interval) {
        // Clearing any pending task first ensures only one chain of posts runs, even when called
        // twice.
        stopTurning();
        this.interval = interval;
        turning = true;
        // The first turn happens one interval after starting, not immediately.
        postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private void selectPoint(int position) {
        for (int i = 0; i < points.size(); i++) {
            // Does nothing until setPageIndicator has filled points. If no dot matches the
            // position, every dot shows the unselected image.
            points.get(i).setImageResource(indicatorRes[i == position ? 1 : 0]);
        }
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Holder holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), position, datas.get(position));
            // The listener is read when the page is created, so one set later reaches only pages
            // instantiated afterwards. Each page's lambda keeps its own position.
            if (onItemClickListener != null) {
                view.setOnClickListener(v -> onItemClickListener.onItemClick(position));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object that instantiateItem returns.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so edited items get redrawn.
            return POSITION_NONE;
        }
    }
}
