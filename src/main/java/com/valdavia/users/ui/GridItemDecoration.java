/*
 * Grid spacing given in dp: it is converted to pixels once, the span count is read from the list's
 * layout manager on each call, and the offset maths is handed to
 * GridSpacingItemDecoration.setOffsets.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 网格间距（dp），includeEdge 为 true 时四周也留间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpacing;
    private boolean mIncludeEdge;

    public GridItemDecoration(Context context, int dividerInDp) {
        this(context, dividerInDp, false);
    }

    public GridItemDecoration(Context context, int dividerInDp, boolean includeEdge) {
        // Rounded rather than truncated; e.g. 5 dp at density 2.75 is 13.75, giving 14 px.
        mSpacing = Math.round(dividerInDp * context.getResources().getDisplayMetrics().density);
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, get their offsets left
        // unchanged.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any layout manager other than the two grid types is treated as a single column.
        int spanCount = 1;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) lm).getSpanCount();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
        }
        GridSpacingItemDecoration.setOffsets(outRect, position, spanCount, mSpacing, mIncludeEdge);
    }
}
