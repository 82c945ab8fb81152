/*
 * Shows the category column of a shop's goods page: each row holds a category name and, while the
 * shop is open, a badge with that category's count. selectedPosition marks the one highlighted
 * row. It changes through a row click or when chooseType is called from outside, and both paths
 * redraw just the old and new rows. A click calls chooseType first and then notifies the
 * OnTypeClickListener with the clicked position.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdavia.users.R;
import com.valdavia.users.beans.QueryGoodsListResult;

import java.util.List;

/**
 * 外卖店铺商品页左侧分类列表：分类名 + 该分类已加入购物车的数量，选中项高亮
 */
public class ShopLeftRecyclerAdapter extends RecyclerView.Adapter<ShopLeftRecyclerAdapter.TypeHolder> {
    private Context mContext;
    private List<QueryGoodsListResult.TypeBean> types;
    private int selectedPosition = 0;
    private boolean isShopClosed = false;
    private OnTypeClickListener mListener;

    public ShopLeftRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the list by reference and does not refresh the view itself. The selection falls back
     * to 0 when the new list is null or too short; e.g. selection 5 with three types becomes 0.
     */
    public void setTypes(List<QueryGoodsListResult.TypeBean> types) {
        this.types = types;
        if (types == null || selectedPosition >= types.size()) {
            selectedPosition = 0;
        }
    }

    /**
     * This only affects rows bound after the call, because nothing is redrawn here.
     */
    public void setIsShopClosed(boolean isClosed) {
        this.isShopClosed = isClosed;
    }

    public void setOnTypeClickListener(OnTypeClickListener l) {
        this.mListener = l;
    }

    /**
     * 选中某个分类（右侧列表滚动到该分类时调用）
     */
    public void chooseType(int position) {
        // Returns without redrawing when the position is already selected, no list is set, or the
        // index is out of range.
        if (position == selectedPosition || types == null || position < 0 || position >= types.size()) {
            return;
        }
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_left_recycler, parent, false);
        return new TypeHolder(v);
    }

    @Override
    public void onBindViewHolder(final TypeHolder holder, int position) {
        QueryGoodsListResult.TypeBean t = types.get(position);
        holder.typeNameTv.setText(t.getName());
        boolean selected = position == selectedPosition;
        holder.itemView.setBackgroundColor(selected ? 0xFFFFFFFF : 0xFFF5F5F5);
        holder.typeNameTv.setTextColor(selected ? ContextCompat.getColor(mContext, R.color.color_333333)
                : ContextCompat.getColor(mContext, R.color.color_606060));
        // Counts above 99 show as "99+", e.g. 120 becomes "99+" and 7 stays "7"; a closed shop, or
        // a count of 0 or less, hides the badge.
        if (!isShopClosed && t.getCount() > 0) {
            holder.typeCountTv.setVisibility(View.VISIBLE);
            holder.typeCountTv.setText(t.getCount() > 99 ? "99+" : String.valueOf(t.getCount()));
        } else {
            holder.typeCountTv.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                chooseType(pos);
                if (mListener != null) {
                    mListener.onTypeClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        TextView typeNameTv;
        TextView typeCountTv;

        TypeHolder(View itemView) {
            super(itemView);
            typeNameTv = itemView.findViewById(R.id.type_name_tv);
            typeCountTv = itemView.findViewById(R.id.type_count_tv);
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(View v, int position);
    }
}
