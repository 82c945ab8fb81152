/*
 * Shows the groups of a meal order, one row per MealDescsBean, each with its title and a nested
 * list of that group's goods. Binding a row builds a new MealGoodsListAdapter for that group. When
 * the group has no goods, the nested list and its divider are hidden. A divider above the row
 * shows on every row except the first.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.MealOrderDetailResult;

import java.util.List;

public class MealDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MealOrderDetailResult.MealBean.MealDescsBean> mMealDescBean;

    private Context mContext;
    private LayoutInflater mInfalter;

    public MealDetailAdapter(Context context, List<MealOrderDetailResult.MealBean.MealDescsBean> mealDescsBean) {
        mContext = context;
        mMealDescBean = mealDescsBean;
        mInfalter = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mealGoodsItemView = mInfalter.inflate(R.layout.item_meal_goods, parent, false);
        return new MealDetailViewHolder(mealGoodsItemView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MealDetailViewHolder) {
            MealOrderDetailResult.MealBean.MealDescsBean mealDescsBean = mMealDescBean.get(position);
            MealDetailViewHolder mealDetailViewHolder = (MealDetailViewHolder) holder;
            // With three groups, positions 1 and 2 show the top divider and position 0 hides it. A
            // single group never shows it.
            if (getItemCount() > 1 && position != 0) {
                mealDetailViewHolder.goodsLine.setVisibility(View.VISIBLE);
            } else {
                mealDetailViewHolder.goodsLine.setVisibility(View.GONE);
            }

            // A null or empty list name is shown as empty text.
            mealDetailViewHolder.mealGroupTv.setText(TextUtils.isEmpty(mealDescsBean.getListName()) ? "" : mealDescsBean.getListName());
            // A new layout manager and adapter are created on every bind, so a reused holder
            // always shows the goods of its current group.
            mealDetailViewHolder.goodsRv.setLayoutManager(new LinearLayoutManager(mContext));
            // Turns off nested scrolling, so the inner list does not take part in the outer list's
            // scrolling.
            mealDetailViewHolder.goodsRv.setNestedScrollingEnabled(false);
            MealGoodsListAdapter mealGoodsListAdapter=new MealGoodsListAdapter(mContext, mealDescsBean.getMealGoods());
            mealDetailViewHolder.goodsRv.setAdapter(mealGoodsListAdapter);

            // The count comes from the new adapter, so a null goods list counts as zero and also
            // hides the list.
            mealDetailViewHolder.goodsRv.setVisibility(mealGoodsListAdapter.getItemCount()== 0 ? View.GONE : View.VISIBLE);
            // This must run after the line above, because it copies the list's visibility onto the
            // divider under it.
            mealDetailViewHolder.goodsRvLine.setVisibility(mealDetailViewHolder.goodsRv.getVisibility());

        }

    }

    @Override
    public int getItemCount() {
        return mMealDescBean != null ? mMealDescBean.size() : 0;
    }


    class MealDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goods_line)
        View goodsLine;
        @BindView(R.id.meal_group_tv)
        TextView mealGroupTv;
        @BindView(R.id.goods_rv)
        RecyclerView goodsRv;
        @BindView(R.id.goods_rv_line)
        View goodsRvLine;

        MealDetailViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
