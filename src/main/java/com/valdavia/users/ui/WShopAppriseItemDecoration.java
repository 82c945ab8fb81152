/*
 * Leaves a gap below each item and paints it: no gap after the last item, a 1 px line between
 * neighbours of the same view type, and a 10 dp band where the view type changes. getItemOffsets
 * and onDraw share gapOf, so the space reserved and the space painted always agree. The size of
 * the gap decides which paint is used.
 */
package com.valdavia.users.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 商家评价列表：评分头部下留灰色间隔，评价之间画细线
 */
public class WShopAppriseItemDecoration extends RecyclerView.ItemDecoration {

    private Paint mLinePaint;
    private Paint mGapPaint;

    public WShopAppriseItemDecoration() {
        mLinePaint = new Paint();
        mLinePaint.setColor(0xFFEDEDED);
        mGapPaint = new Paint();
        mGapPaint.setColor(0xFFF2F2F2);
    }

    private int gapOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Covers the last item, which needs no gap, and rows with no adapter position, such as
        // rows being removed.
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1) {
            return 0;
        }
        if (adapter.getItemViewType(position) != adapter.getItemViewType(position + 1)) {
            // 头部与评价之间
            return Math.round(10 * view.getResources().getDisplayMetrics().density);
        }
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gapOf(view, parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Recomputed per visible child from adapter positions, so the painted gaps follow the
            // same rules as the reserved offsets.
            int gap = gapOf(child, parent);
            if (gap == 0) {
                continue;
            }
            // Paints inside the offset reserved below the child, from its bottom edge down by gap
            // pixels, within the horizontal padding.
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + gap,
                    gap > 1 ? mGapPaint : mLinePaint);
        }
    }
}
