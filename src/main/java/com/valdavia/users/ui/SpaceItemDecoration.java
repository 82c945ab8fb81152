/*
 * Reserves mSpace pixels to the right of and below every item, including items in the last row or
 * column; nothing is drawn, so the parent's background shows through.
 */
package com.valdavia.users.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每项右侧和底部留出固定间距（px）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public SpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = mSpace;
        outRect.bottom = mSpace;
    }
}
