/*
 * Adapter for lists in which every row uses the single layout from getLayoutId. Each row is an
 * RBaseViewHolder wrapping the inflated view and is bound through the abstract typed
 * onBindViewHolder. The row count is the size of mDatas, which subclasses fill, and RecyclerView
 * only sees changes after the usual notify calls.
 */
package com.zt.lib.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出条目布局 getLayoutId()，在 onBindViewHolder(RBaseViewHolder, int) 中绑定数据
 */
public abstract class RBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is final, so subclasses change its contents rather than replace it.
     */
    protected final List<Object> mDatas = new ArrayList<>();

    public abstract int getLayoutId();

    public abstract void onBindViewHolder(RBaseViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every row uses the one layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return new RBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes rows to the subclass; holders created by onCreateViewHolder above are always
        // RBaseViewHolder.
        if (holder instanceof RBaseViewHolder) {
            onBindViewHolder((RBaseViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Plain holder with no cached views; subclasses look up children from itemView.
     */
    public static class RBaseViewHolder extends RecyclerView.ViewHolder {

        public RBaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
