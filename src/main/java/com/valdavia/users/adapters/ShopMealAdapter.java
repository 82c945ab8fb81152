/*
 * Binds a list of CashMealBean items into RecyclerView rows inflated from item_group_meal, showing
 * picture, name, price and special description, plus a struck-through old price only when the
 * constructor flag is 1. The adapter registers itself as the click listener of every row it
 * creates. Each bind stores the row's position in the row's tag, and onClick reads that tag back
 * and passes it to the listener given to setOnItemClickListener. Clicks are dropped until that
 * listener is set.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.beans.CashMealBean;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class ShopMealAdapter extends RecyclerView.Adapter<ShopMealAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private List<CashMealBean> mealBeans;
    private ShopMealAdapter.OnItemClickListener onItemClickListener = null;
    /**
     * Display mode fixed at construction: 1 shows the old price and any other value hides it.
     */
    private int flag=0;

    public ShopMealAdapter(Context context, List<CashMealBean> mealBeans, int flag) {
        this.context = context;
        this.mealBeans = mealBeans;
        this.flag=flag;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ShopMealAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, and that is the context later
        // passed to Tools.loadImg.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_meal, parent, false);
        // One listener serves all rows, so the clicked position has to come from the view tag
        // rather than from the holder.
        itemView.setOnClickListener(this);
        return new ShopMealAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShopMealAdapter.MyViewHolder holder, int position) {
        // The tag must be an Integer because onClick casts it with (int). It is rewritten on every
        // bind, so a recycled row reports its new position.
        holder.itemView.setTag(position);
        Tools.loadImg(context, Tools.getPngUrl(mealBeans.get(position).getPic()), holder.mealIcon);
        holder.nameTv.setText(mealBeans.get(position).getGoodsName());
        holder.priceTv.setText(mealBeans.get(position).getPrice());
        holder.mealDescTv.setText(mealBeans.get(position).getSpecialDesc());
        if(flag==1) {
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setText("\u00A5" + mealBeans.get(position).getOldPrice());
            // The strike-through is set on the TextView's own paint and stays on a recycled row;
            // the other mode hides the view instead of clearing the flag.
            holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }else{
            holder.oldPrice.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The position passed on is the one stored at the row's last bind, so it follows the
            // list order at that moment.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ShopMealAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mealBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView priceTv, nameTv,mealDescTv,oldPrice;
        RoundedImageView mealIcon;
        private MyViewHolder(View itemView) {
            super(itemView);
            mealIcon = (RoundedImageView) itemView.findViewById(R.id.meal_icon);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            nameTv = (TextView) itemView.findViewById(R.id.meal_name_tv);
            mealDescTv = (TextView) itemView.findViewById(R.id.meal_desc_tv);
            oldPrice = (TextView) itemView.findViewById(R.id.old_price_tv);
        }
    }
}
