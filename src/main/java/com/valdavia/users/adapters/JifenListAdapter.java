/*
 * Lists JifenBean records in a RecyclerView, one row per record, showing its description, its
 * time, and its sign and value together. The list given to the constructor is held and shown
 * directly. loadMore appends further records into that same list and redraws every row. Each row
 * hides its divider when it is the last one. A tap passes the row's bean to the
 * ShopItemClickListener, if one has been set.
 */
package com.valdavia.users.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdavia.users.R;
import com.valdavia.users.beans.JifenBean;

import java.util.List;

public class JifenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements
        View.OnClickListener {


    private final int TYPE_JIFEN = 0;
    private final int NO_MORE = 1;

    private List<JifenBean> mShopList;
    private boolean hasMore = true;
    private Context mContext;
    private LayoutInflater mInflater;

    public JifenListAdapter(Context context, List<JifenBean> shoplist) {
        mContext = context;
        mShopList = shoplist;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell;
        RecyclerView.ViewHolder holder;
        // Every view type gets the same item layout and holder.
        cell = mInflater.inflate(R.layout.item_jifen, parent, false);
        holder = new ShopListViewHolder(cell);
        return holder;
    }

    /**
     * Items are added to the list the constructor received, so the caller's list grows too.
     * notifyDataSetChanged redraws all rows, not only the new ones. This also lets the old last
     * row show its divider again.
     */
    public void loadMore(List<JifenBean> orderListBeen) {
        for (JifenBean orderListBean : orderListBeen) {
            mShopList.add(orderListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            final JifenBean shopListBean = mShopList.get(position);
            shopListViewHolder.jifenDesc.setText(shopListBean.getDescription());
            shopListViewHolder.addTime.setText(shopListBean.getAddTime());
            shopListViewHolder.jifenNum.setText(shopListBean.getSign() + shopListBean.getValue());

            // Only the final row hides its divider. With five records, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE. Both cases are set because holders are reused.
            if (null != mShopList && position == mShopList.size() - 1) {
                shopListViewHolder.line.setVisibility(View.GONE);
            } else {
                shopListViewHolder.line.setVisibility(View.VISIBLE);
            }
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still applies.
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }


    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.jifen_desc)
        TextView jifenDesc;
        @BindView(R.id.add_time)
        TextView addTime;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.jifen_num)
        TextView jifenNum;
        @BindView(R.id.line)
        View line;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    private ShopItemClickListener shopItemClickListener;

    public interface ShopItemClickListener {
        void onClick(JifenBean shopBean);
    }
}
