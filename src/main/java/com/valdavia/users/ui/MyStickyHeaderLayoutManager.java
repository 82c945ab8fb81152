/*
 * Lays out the list vertically and, while attached to a RecyclerView, installs a decoration that
 * draws a copy of the current section's header over the top of the list. As the next section's
 * header scrolls up, it pushes the copy upward. The decoration creates its own view holder from
 * the SectioningAdapter, separate from the list rows. It caches that holder by view type and
 * section; a change of adapter clears the cache, and any item change forces a rebind. When the
 * stuck section changes, the registered callback is posted to run after the current draw.
 */
package com.valdavia.users.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.zakariya.stickyheaders.SectioningAdapter;

/**
 * 配合 SectioningAdapter 的纵向列表布局：当前分组的头部吸附在列表顶部，
 * 下一组头部上来时把它顶上去；吸附的分组变化时回调 HeaderPositionChangedCallback
 */
public class MyStickyHeaderLayoutManager extends LinearLayoutManager {

    public enum HeaderPosition {
        NONE,
        NATURAL,
        STICKY,
        TRAILING
    }

    /**
     * header is the decoration's own detached header view, not the row inside the list; it may be
     * null when sticking ends because no header could be drawn.
     */
    public interface HeaderPositionChangedCallback {
        void onHeaderPositionChanged(int sectionIndex, View header, HeaderPosition oldPosition, HeaderPosition newPosition);
    }

    private HeaderPositionChangedCallback headerPositionChangedCallback;
    private RecyclerView recyclerView;
    private final StickyHeaderDecoration decoration = new StickyHeaderDecoration();

    /**
     * The cast selects the (Context, int, boolean) constructor; orientation is fixed to vertical
     * and the layout is not reversed.
     */
    public MyStickyHeaderLayoutManager() {
        super((Context) null, VERTICAL, false);
    }

    public void setHeaderPositionChangedCallback(HeaderPositionChangedCallback headerPositionChangedCallback) {
        this.headerPositionChangedCallback = headerPositionChangedCallback;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Removing first keeps the decoration from being registered twice if the manager is
        // attached again.
        view.removeItemDecoration(decoration);
        view.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(decoration);
        // Clearing the reference makes notifyHeaderPosition drop callbacks while detached.
        recyclerView = null;
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        // The cached holder and view type came from the old adapter, so the whole cache is dropped
        // rather than just rebound.
        decoration.reset();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        // Item changes keep the holder but force a rebind on the next draw; bindHeader still
        // rechecks the view type.
        decoration.invalidateHeader();
    }

    @Override
    public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsAdded(recyclerView, positionStart, itemCount);
        decoration.invalidateHeader();
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        decoration.invalidateHeader();
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        decoration.invalidateHeader();
    }

    @Override
    public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {
        super.onItemsMoved(recyclerView, from, to, itemCount);
        decoration.invalidateHeader();
    }

    private void notifyHeaderPosition(final int sectionIndex, final View header, final HeaderPosition oldPosition, final HeaderPosition newPosition) {
        // Copies the callback into a local, so the posted runnable uses the callback that was set
        // when the change happened.
        final HeaderPositionChangedCallback callback = headerPositionChangedCallback;
        if (callback == null || recyclerView == null) {
            return;
        }
        // 绘制过程中不直接改其他列表，放到下一帧
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                callback.onHeaderPositionChanged(sectionIndex, header, oldPosition, newPosition);
            }
        });
    }

    /**
     * 把当前分组的头部绘制在列表顶部
     */
    private class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

        /**
         * Section last reported as STICKY, or -1 when none; updateSticky compares against it to
         * report only transitions.
         */
        private int stickySection = -1;
        /**
         * Section whose data is bound into headerHolder; -1 forces the next bindHeader call to
         * rebind.
         */
        private int boundSection = -1;
        private int boundViewType = -1;
        private RecyclerView.ViewHolder headerHolder;

        void reset() {
            stickySection = -1;
            boundSection = -1;
            boundViewType = -1;
            headerHolder = null;
        }

        void invalidateHeader() {
            boundSection = -1;
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // With no sectioning adapter or an empty list nothing is drawn, and any stuck section
            // is reported as released.
            if (!(parent.getAdapter() instanceof SectioningAdapter) || parent.getChildCount() == 0) {
                updateSticky(-1, null);
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            // Calls the enclosing layout manager's method, which is why this decoration is an
            // inner class.
            int firstPosition = findFirstVisibleItemPosition();
            if (firstPosition == RecyclerView.NO_POSITION) {
                updateSticky(-1, null);
                return;
            }

            // 找到首个可见项所在的分组，以及下一个有头部的分组
            int section = -1;
            int nextHeaderPosition = -1;
            int sections = adapter.getNumberOfSections();
            // Expects header positions to rise with section index. With headers at 0, 5 and 12 and
            // first visible item 7, section becomes 1 and nextHeaderPosition becomes 12. Sections
            // without headers are skipped on both counts.
            for (int s = 0; s < sections; s++) {
                if (!adapter.doesSectionHaveHeader(s)) {
                    continue;
                }
                int headerPosition = adapter.getAdapterPositionForSectionHeader(s);
                if (headerPosition <= firstPosition) {
                    section = s;
                } else {
                    nextHeaderPosition = headerPosition;
                    break;
                }
            }
            // No header sits at or above the first visible item, for example rows that come before
            // any header, so nothing sticks.
            if (section == -1) {
                updateSticky(-1, null);
                return;
            }

            int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
            View header = bindHeader(parent, adapter, section, headerPosition);
            if (header == null) {
                updateSticky(-1, null);
                return;
            }

            int top = parent.getPaddingTop();
            // Push-up effect: with top padding 0, header height 40 and the next header's top at
            // 25, top becomes -15, so the copy is drawn 15 px above the edge.
            if (nextHeaderPosition != -1) {
                View next = findViewByPosition(nextHeaderPosition);
                if (next != null && next.getTop() < top + header.getHeight()) {
                    top = next.getTop() - header.getHeight();
                }
            }
            View natural = findViewByPosition(headerPosition);
            // Counts as stuck once the real header row is off screen or has moved above the top
            // padding; otherwise the copy sits over the real row and counts as natural.
            boolean isSticky = natural == null || natural.getTop() < parent.getPaddingTop();

            c.save();
            // The clip keeps the copy inside the left, top and right padding, so a pushed-up
            // header is cut off at the padding line.
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getHeight());
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();

            // The header can be drawn and still be reported as not stuck, which releases the
            // previous stuck section.
            updateSticky(isSticky ? section : -1, header);
        }

        private View bindHeader(RecyclerView parent, SectioningAdapter adapter, int section, int headerPosition) {
            int viewType = adapter.getItemViewType(headerPosition);
            // A new view type needs a new holder, and resetting boundSection makes sure it gets
            // bound below.
            if (headerHolder == null || boundViewType != viewType) {
                headerHolder = adapter.createViewHolder(parent, viewType);
                boundViewType = viewType;
                boundSection = -1;
            }
            View header = headerHolder.itemView;
            if (boundSection != section) {
                ((RecyclerView.Adapter) adapter).bindViewHolder(headerHolder, headerPosition);
                boundSection = section;
            }
            // The header is never attached to the RecyclerView, so it is measured and laid out
            // here by hand. Width is the list width minus horizontal padding. Height is exact when
            // the layout params give a positive height; otherwise it is unspecified and the
            // content decides.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            return header;
        }

        /**
         * Both notifications carry the same header view. For example, a switch from section 1 to
         * section 2 posts (1, STICKY to NATURAL) and then (2, NATURAL to STICKY).
         */
        private void updateSticky(int section, View header) {
            if (section == stickySection) {
                return;
            }
            int old = stickySection;
            stickySection = section;
            if (old != -1) {
                notifyHeaderPosition(old, header, HeaderPosition.STICKY, HeaderPosition.NATURAL);
            }
            if (section != -1) {
                notifyHeaderPosition(section, header, HeaderPosition.NATURAL, HeaderPosition.STICKY);
            }
        }
    }
}
