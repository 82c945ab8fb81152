/*
 * Draws a divider after each RecyclerView child, using the theme's listDivider drawable or a flat
 * colour when the theme has none. getItemOffsets reserves the gap and onDraw paints into it, both
 * sized by dividerSize so they stay in step. The orientation passed in decides whether the gap
 * lies to the right of or below each item.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 系统 listDivider 样式的分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray must be recycled once read; the drawable taken from it beforehand stays
        // usable.
        a.recycle();
        if (mDivider == null) {
            // A ColorDrawable reports no intrinsic size, so dividerSize falls back to 1 px for it.
            mDivider = new ColorDrawable(0xFFEDEDED);
        }
        mOrientation = orientation;
    }

    private int dividerSize() {
        // Uses width for horizontal lists and height otherwise; zero or negative becomes 1 so the
        // gap never vanishes.
        int size = mOrientation == LinearLayoutManager.HORIZONTAL ? mDivider.getIntrinsicWidth() : mDivider.getIntrinsicHeight();
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, dividerSize(), 0);
        } else {
            outRect.set(0, 0, 0, dividerSize());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        // Every child gets a divider, the last included, placed just past its margin so it lands
        // in the offset reserved above.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                int left = child.getRight() + params.rightMargin;
                mDivider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            } else {
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            }
            mDivider.draw(c);
        }
    }
}
