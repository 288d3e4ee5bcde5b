/*
 * Sets each grid item's offsets so every gap between columns equals spacing, optionally with
 * spacing on the outer edges too. Each gap is split between its two neighbours in proportion to
 * the column index.
 */
package com.mibenix.xiaozhulicai.modules.main.discovery;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right of 30/10,
            // 20/20 and 10/30, so each inner gap is 10+20=30.
            outRect.left = spacing - spacing * column / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top space, since every row gets bottom space.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example with spanCount 3 and spacing 30: columns get left/right of 0/20, 10/10 and
            // 20/0, with no space at the outer edges.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }

        }
    }
}
