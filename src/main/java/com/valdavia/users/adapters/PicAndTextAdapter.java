/*
 * Shows a growing list of pictures, one row per PicBean, using a row layout resource chosen by the
 * caller. The adapter keeps its own copy of the list, and loadMore appends to that copy before
 * refreshing every row. One click handler is shared by all rows: each bind stores the row's
 * position as the view tag, and onClick passes that tag to the registered listener.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdavia.users.R;
import com.valdavia.users.beans.PicBean;
import com.valdavia.users.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购商品图文详情：逐张显示图片
 */
public class PicAndTextAdapter extends RecyclerView.Adapter<PicAndTextAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private int src;
    private List<PicBean> picBeans;
    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public PicAndTextAdapter(Context context, int src, List<PicBean> picBeans) {
        this.context = context;
        this.src = src;
        // Copies the given list so later changes to the caller's list do not reach the adapter; a
        // null list leaves it empty.
        this.picBeans = new ArrayList<>();
        if (picBeans != null) {
            this.picBeans.addAll(picBeans);
        }
    }

    /**
     * Appending null changes nothing but still triggers a full refresh.
     */
    public void loadMore(List<PicBean> list) {
        if (list != null) {
            picBeans.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(src, parent, false);
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Tools.loadImg(context, Tools.getPngUrl(picBeans.get(position).getPic()), holder.picIv);
        // onClick reads this tag back to know which row was tapped.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return picBeans.size();
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when no listener is set or the view carries no Integer tag.
        if (mOnItemClickListener != null && v.getTag() instanceof Integer) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView picIv;

        private MyViewHolder(View itemView) {
            super(itemView);
            picIv = (ImageView) itemView.findViewById(R.id.pic_iv);
        }
    }
}
