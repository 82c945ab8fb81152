/*
 * Lays out the order detail list as one RecyclerView made of two lists joined together: all goods
 * rows first, then all discount-activity rows. getItemViewType picks the row type by comparing the
 * position with the goods list size. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder turns the position into an index in the right list. Goods rows show quantity,
 * prices with an optional struck-through original price, and the spec. Activity rows show a
 * description, a negative discount amount and an icon. Both lists are held by reference and never
 * changed here.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.WOrderDetailResult;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class WOrderDetaiLGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInfalter;
    private List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> mOrderGoodsBeen;
    private List<WOrderDetailResult.WOrderDetailBean.WOrderActivityBean> mOrderActivityBeen;

    /**
     * Values returned by getItemViewType. Any type other than GOODS_ITEM gets the activity layout.
     */
    private static final int GOODS_ITEM = 0x0001;
    private static final int ACTIVITY_ITEM = 0x0002;

    public WOrderDetaiLGoodsListAdapter(Context context,List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> orderGoodsBeen,
                                        List<WOrderDetailResult.WOrderDetailBean.WOrderActivityBean> orderActivityBeen){
        this.mContext = context;
        mInfalter = LayoutInflater.from(context);
        this.mOrderGoodsBeen = orderGoodsBeen;
        this.mOrderActivityBeen = orderActivityBeen;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == GOODS_ITEM){
            View view = mInfalter.inflate(R.layout.item_orderdetail_goods,parent,false);
            holder = new WGoodsListViewHolder(view);
        }else{
            View view = mInfalter.inflate(R.layout.item_orderdetail_activity,parent,false);
            holder = new ActivityViewHolder(view);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // All goods rows come first. For example, with 3 goods and 2 activities, positions 0 to 2
        // are goods and positions 3 and 4 are activities. The goods list must be non-null here,
        // because its size is read without a check.
        if(position < mOrderGoodsBeen.size()){
            viewType = GOODS_ITEM;
        }else{
            viewType = ACTIVITY_ITEM;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof WGoodsListViewHolder){
            final WGoodsListViewHolder wGoodsListViewHolder = (WGoodsListViewHolder) holder;
            // For goods rows, the position is used directly as the goods index, because goods rows
            // come first.
            WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean orderGoodsBean = mOrderGoodsBeen.get(position);

            wGoodsListViewHolder.goodsNameTv.setText(!TextUtils.isEmpty(orderGoodsBean.getGoodsName()) ? orderGoodsBean.getGoodsName() : "");

            // A quantity of "2" is shown as "x2". An empty quantity clears the text.
            wGoodsListViewHolder.goodsNumTv.setText(!TextUtils.isEmpty(orderGoodsBean.getQuantity()) ? "x" + orderGoodsBean.getQuantity():"");;

            // Prices are compared as strings, so "10" and "10.00" count as different and show a
            // discount. The discounted price view then shows price, falling back to 0.00 after the
            // rmb_str prefix, while the original price is struck through.
            if(!TextUtils.isEmpty(orderGoodsBean.getOriginalPrice()) && !orderGoodsBean.getOriginalPrice().equals(orderGoodsBean.getPrice())){
                wGoodsListViewHolder.goodsZheKouPriceTv.setVisibility(View.VISIBLE);
                wGoodsListViewHolder.goodsZheKouPriceTv.setText(!TextUtils.isEmpty(orderGoodsBean.getPrice()) ? mContext.getString(R.string.rmb_str) + orderGoodsBean.getPrice() : mContext.getString(R.string.rmb_str) + "0.00");
                // setFlags replaces every paint flag on the original price view with anti-aliasing
                // plus strike-through. It does not add to the flags that were already there.
                wGoodsListViewHolder.goodsPriceTv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG );
            }else{
                wGoodsListViewHolder.goodsZheKouPriceTv.setVisibility(View.GONE);
                // Clears only the strike-through bit. Without this, a reused goods row with no
                // discount would keep the line drawn for a previous discounted item.
                wGoodsListViewHolder.goodsPriceTv.setPaintFlags(wGoodsListViewHolder.goodsPriceTv.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            }

            // The original price is always shown, with 0.00 after the rmb_str prefix when it is
            // empty. When there is a discount, this is the struck-through value.
            wGoodsListViewHolder.goodsPriceTv.setText(!TextUtils.isEmpty(orderGoodsBean.getOriginalPrice()) ? mContext.getString(R.string.rmb_str) + orderGoodsBean.getOriginalPrice() : mContext.getString(R.string.rmb_str) + "0.00");

            if(!TextUtils.isEmpty(orderGoodsBean.getSpec())){
                wGoodsListViewHolder.goodsDescTv.setVisibility(View.VISIBLE);
                wGoodsListViewHolder.goodsDescTv.setText(orderGoodsBean.getSpec());
            }else{
                wGoodsListViewHolder.goodsDescTv.setVisibility(View.GONE);
            }

        }else if(holder instanceof ActivityViewHolder){
          // Subtracts the goods count to get the activity index. For example, position 4 with 3
          // goods reads the activity at index 1.
          final   int activityPos = position - mOrderGoodsBeen.size();
             final WOrderDetailResult.WOrderDetailBean.WOrderActivityBean orderActivityBean = mOrderActivityBeen.get(activityPos);
            ((ActivityViewHolder)holder).activityDescTv.setText(!TextUtils.isEmpty(orderActivityBean.getDiscountDetails()) ? orderActivityBean.getDiscountDetails() : "");

            // Activity type "4" shows no amount. Every other type shows the amount as a negative
            // value after the rmb_str prefix, for example "-" plus prefix plus "5.00". The
            // activity type must be non-null, or equals throws NullPointerException.
            if(orderActivityBean.getActivityType().equals("4")){
                ((ActivityViewHolder)holder).discountMoneryTv.setText("");

            }else{
                ((ActivityViewHolder)holder).discountMoneryTv.setText(!TextUtils.isEmpty(orderActivityBean.getDiscountAmount()) ? "-" + mContext.getString(R.string.rmb_str) + orderActivityBean.getDiscountAmount() : "-" + mContext.getString(R.string.rmb_str) + "0.00");
            }

            Tools.loadImg(mContext,orderActivityBean.getIcon(),((ActivityViewHolder)holder).activityImg);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the total is the goods count plus the activity
        // count.
        int result = (mOrderGoodsBeen != null ? mOrderGoodsBeen.size() : 0) + (mOrderActivityBeen != null ? mOrderActivityBeen.size() : 0);
        return result;
    }

    class WGoodsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.goods_price_tv)
        TextView goodsPriceTv;
        @BindView(R.id.goods_zhekou_price_tv)
        TextView goodsZheKouPriceTv;
        @BindView(R.id.goods_desc_tv)
        TextView goodsDescTv;


        WGoodsListViewHolder(View itemView) {
            super(itemView);

            // This must run in the constructor, so that the holder's fields are filled before
            // onBindViewHolder reads them.
            ButterKnife.bind(this,itemView);
        }
    }

    class ActivityViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.activity_img)
        ImageView activityImg;
        @BindView(R.id.activity_desc_tv)
        TextView activityDescTv;
        @BindView(R.id.discount_monery_tv)
        TextView discountMoneryTv;


        ActivityViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }
    }
}
