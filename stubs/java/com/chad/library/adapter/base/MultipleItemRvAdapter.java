/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (chad, not served): a BaseQuickAdapter whose view type comes from
   getViewType(item). The app's only subclass registers no item provider, so its rows are left empty. */
package com.chad.library.adapter.base;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T t);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Rows get an empty View, not a provider's layout.
        return createBaseViewHolder(new View(parent.getContext()));
    }

    @Override
    protected void convert(V helper, T item) {
    }
}
