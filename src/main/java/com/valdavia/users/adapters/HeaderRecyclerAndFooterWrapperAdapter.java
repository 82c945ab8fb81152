/*
 * Puts header rows ahead of an inner adapter's rows. Positions below the header count are headers,
 * and the rest map to the inner position minus that count. Header layout ids double as view types,
 * which lets creation tell headers from inner rows. Each header's data goes to the subclass's
 * onBindHeaderHolder, and any change in the inner adapter triggers a full refresh here.
 */
package com.valdavia.users.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valdavia.users.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 给任意 RecyclerView.Adapter 包上头部布局；头部以布局 id 区分，数据由 onBindHeaderHolder 绑定
 */
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecyclerView.Adapter mInnerAdapter;
    private List<Integer> mHeaderLayouts = new ArrayList<>();
    private List<Object> mHeaderDatas = new ArrayList<>();

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        // Inner positions are offset from outer ones by the header count, so each inner change is
        // re-announced as a full data-set change.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    protected abstract void onBindHeaderHolder(ViewHolder holder, int headerPos, int layoutId, Object o);

    /**
     * 设置头部：同一布局已存在则替换数据，否则加到已有头部之后
     */
    public void setHeaderView(int layoutId, Object data) {
        // Example: setting layouts A then B gives headers [A, B], and setting A again replaces A's
        // data while keeping it at position 0.
        int index = mHeaderLayouts.indexOf(layoutId);
        if (index >= 0) {
            mHeaderDatas.set(index, data);
        } else {
            mHeaderLayouts.add(layoutId);
            mHeaderDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return mHeaderLayouts.size();
    }

    private boolean isHeaderPos(int position) {
        return position < getHeaderViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPos(position)) {
            // A header's view type is its layout id, which onCreateViewHolder later inflates
            // directly.
            return mHeaderLayouts.get(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types found among the header layout ids are inflated as headers, and any other type
        // goes to the inner adapter.
        if (mHeaderLayouts.contains(viewType)) {
            return ViewHolder.createViewHolder(parent.getContext(), parent, viewType);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPos(position)) {
            onBindHeaderHolder((ViewHolder) holder, position, mHeaderLayouts.get(position), mHeaderDatas.get(position));
            return;
        }
        // Example: with 2 headers, outer position 5 binds inner position 3.
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
