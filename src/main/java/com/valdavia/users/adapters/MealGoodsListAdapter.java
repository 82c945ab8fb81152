/*
 * Lists the goods of one meal group, one row per MealGoodsBean, showing the name, the line total,
 * and the quantity with its unit. MealDetailAdapter creates one of these for each group row it
 * binds.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.MealOrderDetailResult;
import com.valdavia.users.tools.Arith;
import com.valdavia.users.tools.Tools;

import java.util.List;

public class MealGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private List<MealOrderDetailResult.MealBean.MealDescsBean.MealGoodsBean> mMealGoodsBeen;

    private Context mContext;
    private LayoutInflater mInfalter;
    public MealGoodsListAdapter(Context context, List<MealOrderDetailResult.MealBean.MealDescsBean.MealGoodsBean> mealGoodsBeen) {
        mMealGoodsBeen = mealGoodsBeen;
        mContext=context;
        mInfalter=LayoutInflater.from(mContext);

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mealGoodsView = mInfalter.inflate(R.layout.item_meal_goods_detail, parent, false);
        return new MealGoodsListViewHolder(mealGoodsView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MealGoodsListViewHolder) {
            MealGoodsListViewHolder mealGoodsListViewHolder = (MealGoodsListViewHolder) holder;
            MealOrderDetailResult.MealBean.MealDescsBean.MealGoodsBean mealGoodsBean=mMealGoodsBeen.get(position);
            mealGoodsListViewHolder.goodsnameTv.setText(mealGoodsBean.getGoodName());
            // The price passes through Tools.getNoEmptyStr with "0" as the second argument before
            // it is parsed. The quantity gets no such step, so it must parse as a number, or
            // Double.parseDouble throws NumberFormatException.
            String price= Tools.getNoEmptyStr(mealGoodsBean.getGoodPrice(),"0");
            // The shown amount is the quantity times the unit price, not the unit price alone. For
            // example, quantity "2" and price "3.5" are parsed to 2.0 and 3.5 and multiplied by
            // Arith.mul, and the result is placed after the rmb_str text.
            mealGoodsListViewHolder.goodspriceTv.setText(mContext.getString(R.string.rmb_str)+Arith.mul(Double.parseDouble(mealGoodsBean.getGoodNumber()),Double.parseDouble(price)));
            // Quantity and unit are joined with no space between them.
            mealGoodsListViewHolder.goodsnumTv.setText(mealGoodsBean.getGoodNumber()+mealGoodsBean.getGoodUnit());

        }
    }

    @Override
    public int getItemCount() {
        // A null goods list gives zero rows.
        return mMealGoodsBeen!=null?mMealGoodsBeen.size():0;
    }
    class MealGoodsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.goodsprice_tv)
        TextView goodspriceTv;
        @BindView(R.id.goodsnum_tv)
        TextView goodsnumTv;

        MealGoodsListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
