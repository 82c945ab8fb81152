/*
 * Shows a list of GroupTipBean hints in a RecyclerView, one row per bean, each with the bean's
 * name and an icon chosen by its type. Every row is inflated from one layout and bound by
 * position. Tapping a row passes that row's bean to the TypeClickListener set on the adapter, if
 * there is one. The list given to the constructor is stored as is and read directly when rows are
 * bound.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.GroupTipBean;

import java.util.List;

public class InputHintListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements
        View.OnClickListener {

    private List<GroupTipBean> mMealGoodsBeen;

    private Context mContext;
    private LayoutInflater mInfalter;

    public InputHintListAdapter(Context context, List<GroupTipBean> mealGoodsBeen) {
        this.mMealGoodsBeen = mealGoodsBeen;
        mContext = context;
        mInfalter = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mealGoodsView = mInfalter.inflate(R.layout.item_input_hint, parent, false);
        return new MealGoodsListViewHolder(mealGoodsView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MealGoodsListViewHolder) {
            final MealGoodsListViewHolder mealGoodsListViewHolder = (MealGoodsListViewHolder) holder;
            final GroupTipBean mealGoodsBean = mMealGoodsBeen.get(position);

            // Type "2" gets the ss_ej icon and every other type gets the search icon. Both
            // branches set the image, so a reused holder never keeps the icon of its previous row.
            if (mealGoodsBean.getType().equals("2")) {
                mealGoodsListViewHolder.typeIv.setImageResource(R.drawable.ss_ej);
            }else {
                mealGoodsListViewHolder.typeIv.setImageResource(R.drawable.ic_search);
            }
            mealGoodsListViewHolder.goodsnameTv.setText(mealGoodsBean.getName());

            mealGoodsListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, not when the row is bound, so a
                    // listener set after binding still receives the click.
                    if (getTypeClickListener() != null) {
                        getTypeClickListener().onClick(mealGoodsBean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mMealGoodsBeen != null ? mMealGoodsBeen.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }


    class MealGoodsListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.goodsname_tv)
        TextView goodsnameTv;
        @BindView(R.id.type_iv)
        ImageView typeIv;

        MealGoodsListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public TypeClickListener getTypeClickListener() {
        return typeClickListener;
    }

    public void setTypeClickListener(TypeClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }

    private TypeClickListener typeClickListener;

    public interface TypeClickListener {
        void onClick(GroupTipBean shopBean);
    }
}
