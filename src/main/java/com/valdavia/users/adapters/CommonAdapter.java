/*
 * Base class for single-layout RecyclerView adapters. Every row is inflated from one layout id and
 * gets click and long-click handlers that report its item and position to one optional listener.
 * The holder and item are then handed to the subclass's convert. setDatas swaps the whole list and
 * redraws every row.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.valdavia.users.ui.OnItemClickListener;
import com.valdavia.users.ui.ViewHolder;

import java.util.List;

/**
 * 通用单布局 RecyclerView Adapter：子类只需实现 convert
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(ViewHolder holder, T t);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share mLayoutId, so viewType is ignored.
        return ViewHolder.createViewHolder(mContext, parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The item is fetched once here and captured by both listeners, so they report the data
        // bound at this moment.
        final T t = mDatas.get(position);
        // 点击事件按绑定时的位置回调（外层可能包了头部 Adapter），convert 里可再覆盖
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, t, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener, the long press is returned as not consumed.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, t, position);
            }
        });
        convert(holder, t);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
