/* Stand-in for sticky-layoutmanager (com.jay.widget, not served): a vertical LinearLayoutManager that keeps a copy of
   the nearest sticky row above the first visible row pinned at the top (the next sticky row pushes it up). */
package com.jay.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The pinned row is an extra child, marked ignored so that the recycler leaves it alone; it is detached while
 * LinearLayoutManager lays out, scrolls or looks for visible rows, so they see only the list's own rows.
 */
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends LinearLayoutManager {

    private RecyclerView recyclerView;
    private View stickyView;
    private int stickyPosition = RecyclerView.NO_POSITION;

    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        if (stickyView != null) {
            stopIgnoringView(stickyView);
            removeView(stickyView);
            stickyView = null;
            stickyPosition = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // the data may have changed: rebuild the pinned row from the adapter
        dropSticky(recycler);
        super.onLayoutChildren(recycler, state);
        if (!state.isPreLayout()) updateSticky(recycler);
    }

    /**
     * Only vertical scrolling is handled here, while the library also pins headers in horizontal
     * lists.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachSticky();
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        attachSticky();
        updateSticky(recycler);
        return scrolled;
    }

    @Override
    public int findFirstVisibleItemPosition() {
        detachSticky();
        int position = super.findFirstVisibleItemPosition();
        attachSticky();
        return position;
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        detachSticky();
        int position = super.findFirstCompletelyVisibleItemPosition();
        attachSticky();
        return position;
    }

    @Override
    public int findLastVisibleItemPosition() {
        detachSticky();
        int position = super.findLastVisibleItemPosition();
        attachSticky();
        return position;
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        detachSticky();
        int position = super.findLastCompletelyVisibleItemPosition();
        attachSticky();
        return position;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        detachSticky();
        int value = super.computeVerticalScrollOffset(state);
        attachSticky();
        return value;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        detachSticky();
        int value = super.computeVerticalScrollExtent(state);
        attachSticky();
        return value;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        detachSticky();
        int value = super.computeVerticalScrollRange(state);
        attachSticky();
        return value;
    }

    private void detachSticky() {
        if (stickyView != null) detachView(stickyView);
    }

    private void attachSticky() {
        if (stickyView != null) attachView(stickyView);
    }

    private void dropSticky(RecyclerView.Recycler recycler) {
        if (stickyView != null) {
            stopIgnoringView(stickyView);
            removeAndRecycleView(stickyView, recycler);
            stickyView = null;
            stickyPosition = RecyclerView.NO_POSITION;
        }
    }

    /** Called with the sticky view attached (or absent). */
    private void updateSticky(RecyclerView.Recycler recycler) {
        RecyclerView.Adapter adapter = recyclerView != null ? recyclerView.getAdapter() : null;
        detachSticky();
        int first = super.findFirstVisibleItemPosition();
        int headerPos = RecyclerView.NO_POSITION;
        if (adapter instanceof StickyHeaders && first != RecyclerView.NO_POSITION) {
            for (int i = Math.min(first, adapter.getItemCount() - 1); i >= 0; i--) {
                if (((StickyHeaders) adapter).isStickyHeader(i)) {
                    headerPos = i;
                    break;
                }
            }
        }
        // the row itself is on screen and not scrolled under the top edge: nothing to pin
        View own = headerPos == RecyclerView.NO_POSITION ? null : findViewByPosition(headerPos);
        boolean pin = headerPos != RecyclerView.NO_POSITION && (own == null || getDecoratedTop(own) < getPaddingTop());
        int nextTop = Integer.MAX_VALUE;
        if (pin) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int position = getPosition(child);
                if (position > headerPos && ((StickyHeaders) adapter).isStickyHeader(position)) {
                    nextTop = Math.min(nextTop, getDecoratedTop(child));
                }
            }
        }
        attachSticky();
        if (!pin) {
            dropSticky(recycler);
            return;
        }
        if (stickyPosition != headerPos) {
            dropSticky(recycler);
            // The library also lets an adapter that implements StickyHeaders.ViewSetup prepare and
            // restore the pinned view, and this stub makes no such call.
            stickyView = recycler.getViewForPosition(headerPos);
            addView(stickyView);
            measureChildWithMargins(stickyView, 0, 0);
            ignoreView(stickyView);
            stickyPosition = headerPos;
        }
        int height = getDecoratedMeasuredHeight(stickyView);
        int top = Math.min(getPaddingTop(), nextTop - height);
        layoutDecoratedWithMargins(stickyView, getPaddingLeft(), top,
                getPaddingLeft() + getDecoratedMeasuredWidth(stickyView), top + height);
    }
}
