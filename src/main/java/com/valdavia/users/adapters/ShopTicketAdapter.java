/*
 * Lists the GoodInfoBean entries of a GroupListBean as RecyclerView rows from item_shop_ticket:
 * picture, current price, description and face value, with both prices prefixed by the yuan sign.
 * The constructor keeps the caller's list reference rather than a copy, so the row count and
 * contents always reflect that list. Changes made to the list later only appear after the caller
 * notifies the adapter.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class ShopTicketAdapter extends RecyclerView.Adapter<ShopTicketAdapter.MyViewHolder> {
    private Context context;
    private List<GroupListBean.GoodInfoBean> goodInfoBeen;


    public ShopTicketAdapter(Context context, List<GroupListBean.GoodInfoBean> goodInfoBeen) {
        this.context = context;
        this.goodInfoBeen = goodInfoBeen;
    }

    @Override
    public ShopTicketAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the constructor's and is used by Tools.loadImg in each
        // bind.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_ticket, parent, false);
        return new ShopTicketAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ShopTicketAdapter.MyViewHolder holder, int position) {
        holder.itemView.setTag(position);
        Tools.loadImg(context, goodInfoBeen.get(position).getPicture(), holder.mealIcon);
        holder.priceTv.setText("￥" + goodInfoBeen.get(position).getPrice());
        holder.mealDescTv.setText(goodInfoBeen.get(position).getDesc());
        // The face value goes to old_price_tv without the strike-through that SimpleTShopAdapter
        // applies to the same field of this layout.
        holder.oldPrice.setText("￥" + goodInfoBeen.get(position).getFaceValue());
    }

    @Override
    public int getItemCount() {
        return goodInfoBeen.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView priceTv, oldPrice ,mealDescTv;
        RoundedImageView mealIcon;
        private MyViewHolder(View itemView) {
            super(itemView);
            mealIcon = (RoundedImageView) itemView.findViewById(R.id.meal_icon);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            oldPrice = (TextView) itemView.findViewById(R.id.old_price_tv);
            mealDescTv = (TextView) itemView.findViewById(R.id.desc_tv);
        }
    }
}
