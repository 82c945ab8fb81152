/*
 * Equal pixel spacing between grid cells for a fixed span count; the offset maths lives in
 * setOffsets, which GridItemDecoration also calls.
 */
package com.valdavia.users.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格等间距（px）
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        mSpanCount = spanCount;
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        setOffsets(outRect, position, mSpanCount, mSpacing, mIncludeEdge);
    }

    /**
     * Each column gives part of a gap to its left side and part to its right so all cells end up
     * equally wide. With edges, spanCount 3 and spacing 30, columns get left 30/20/10 and right
     * 10/20/30, so inner gaps and outer edges are all 30; without edges, left 0/10/20 and right
     * 20/10/0. Integer division can lose a pixel when spacing is not a multiple of spanCount.
     */
    static void setOffsets(Rect outRect, int position, int spanCount, int spacing, boolean includeEdge) {
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // With edges only the first row gets top space and every row gets bottom space;
            // without edges every row but the first gets top space.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
