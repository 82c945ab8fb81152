/*
 * Fills a RecyclerView with shop cards from a list of GroupListBean. Each card shows a logo, name,
 * rating, average price, distance, trading area, description and an expandable list of group-buy
 * goods. onBindViewHolder writes every view of a recycled ShopListViewHolder from the bean at its
 * position, resetting or rebuilding any field that could still hold a previous shop's content.
 * loadMore appends to the same list and refreshes every row. Taps on a card go to the
 * ShopItemClickListener set through setShopItemClickListener, which is read at tap time.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class GroupShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Shared with the caller and changed by loadMore, so it must be a non-null list that supports
     * add.
     */
    private List<GroupListBean> mShopList;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The only view type: getItemViewType always returns it, so every holder is a
     * ShopListViewHolder.
     */
    private static final int NORMAL_SHOP = 2;
    private ShopItemClickListener shopItemClickListener;

    public GroupShopListAdapter(Context context, List<GroupListBean> shoplist) {
        mContext = context;
        mShopList = shoplist;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
        RecyclerView.ViewHolder holder = new GroupShopListAdapter.ShopListViewHolder(cell);
        return holder;
    }

    /**
     * Adds each new bean to the end of mShopList, then redraws all rows because no inserted range
     * is reported.
     */
    public void loadMore(List<GroupListBean> orderListBeen) {
        for (GroupListBean orderListBean : orderListBeen) {
            mShopList.add(orderListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GroupShopListAdapter.ShopListViewHolder) {
            final GroupShopListAdapter.ShopListViewHolder shopListViewHolder = (GroupShopListAdapter.ShopListViewHolder) holder;
            final GroupListBean shopListBean = mShopList.get(position);
            Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            // An empty value or the exact string "0.00" hides the price. INVISIBLE keeps the
            // view's space, so the row layout does not shift.
            if(TextUtils.isEmpty(shopListBean.getAvgPrice()) || "0.00".equals(shopListBean.getAvgPrice())){
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            }else {
                shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
            }
            // Cleared first because holders are recycled; with no distance, the previous shop's
            // text would otherwise remain.
            shopListViewHolder.distanceTv.setText("");
            if (shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())) {
                // The distance is parsed as meters; a non-numeric string makes parseDouble throw.
                double distance = Double.parseDouble(shopListBean.getDistince());
                // Above 1000 m the distance is shown in km with one decimal, capped at 99 km; 1000
                // m or less is shown as whole meters.
                if (distance > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    // For example, 150000 gives 150 km, which is over 99, so the label is capped
                    // to 99+km.
                    if(distance/1000 > 99){
                        shopListViewHolder.distanceTv.setText("99+km");
                    }else {
                        String distanceStr = df.format(distance / 1000);
                        // Splitting on a dot or a comma covers locales where DecimalFormat uses a
                        // decimal comma. A zero decimal is dropped: 2000 formats as 2.0 and shows
                        // 2km, 1500 shows 1.5km, and 1049 rounds to 1.0 and shows 1km.
                        String[] strs = distanceStr.split("[.,]");
                        if("0".equals(strs[1])){
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(new StringBuilder().append(distanceStr).append("km").toString());
                    }

                } else {
                    // The cast truncates, so 356.7 shows 356m and exactly 1000 shows 1000m.
                    shopListViewHolder.distanceTv.setText((int) distance + "m");
                }
            }
            // Reset for the same recycling reason as the distance.
            shopListViewHolder.tradingAreaTv.setText("");
            if (shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
                shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
            }
            shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());
            // An empty score falls back to 4.8 stars; a non-numeric score makes parseFloat throw.
            if(!TextUtils.isEmpty(shopListBean.getAvgScore())){
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgScore()));
            }else {
                shopListViewHolder.scoreRb.setRating(4.8f);
            }

            List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
            // The goods are rebuilt from scratch on each bind, so a recycled card never keeps
            // another shop's items.
            shopListViewHolder.activityContentLl.removeAllViews();
            if (goodList != null && goodList.size() > 0) {
                // On expand, the arrow turns from 0 to 180 degrees and moreLayout and moreFg are
                // hidden. On collapse, the arrow turns from -180 to 0 and both views return.
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0.0F, 180.0F).start();
                            shopListViewHolder.moreFg.setVisibility(View.GONE);
                            shopListViewHolder.moreLayout.setVisibility(View.GONE);

                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180.0F, 0.0F).start();
                            shopListViewHolder.moreFg.setVisibility(View.VISIBLE);
                            shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });

                shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the more bar toggles the expandable layout, which then reports
                        // the change through the state listener above.
                        shopListViewHolder.activityContentLl.toggle();

                    }
                });
                for (GroupListBean.GoodInfoBean goodInfoBean : goodList) {
                    // Inflated without a parent; addItem attaches it to the expandable layout.
                    View shopItemView = mInflater.inflate(R.layout.item_shop_ticket, null);
                    RoundedImageView mealIcon = (RoundedImageView)shopItemView.findViewById(R.id.meal_icon);
                    TextView priceTv = (TextView) shopItemView.findViewById(R.id.price_tv);
                    TextView oldPriceTv = (TextView)shopItemView.findViewById(R.id.old_price_tv);
                    TextView descTv = (TextView) shopItemView.findViewById(R.id.desc_tv);
                    Tools.loadRoundImg(mContext, goodInfoBean.getPicture(), mealIcon);
                    priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                    // The face value is prefixed with the rmb_str string even when it is empty, so
                    // an empty value still shows that prefix alone.
                    oldPriceTv.setText(new StringBuilder().append(mContext.getString(R.string.rmb_str)).append(TextUtils.isEmpty(goodInfoBean.getFaceValue())? "" :goodInfoBean.getFaceValue()).toString());
                    // Setting the flags replaces the paint's existing flags, leaving only
                    // strike-through and anti-aliasing on.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
                    descTv.setText(TextUtils.isEmpty(goodInfoBean.getDesc()) ? "" : goodInfoBean.getDesc());
                    shopListViewHolder.activityContentLl.addItem(shopItemView);
                }
            }


            // The more bar appears only when there are more than two goods, and it counts the
            // rest: 5 goods give 3. With two or fewer goods it is hidden.
            if (goodList != null && goodList.size() > 2) {
                Integer commodityCount = Integer.valueOf(goodList.size());
                int viewNum = commodityCount.intValue() - 2;
                shopListViewHolder.moreFg.setVisibility(View.VISIBLE);
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.goodsNumTv.setText(new StringBuilder().append("查看其它").append(viewNum).append("个团购").toString());
            } else {
                shopListViewHolder.moreFg.setVisibility(View.GONE);
                shopListViewHolder.moreLayout.setVisibility(View.GONE);

            }

            // The listener is looked up on each tap, so one set after binding still receives the
            // clicked shop. With no listener set, the tap does nothing.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The fields are package-private so the ViewBinding class can assign and clear them.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.distance_tv)
        TextView distanceTv;

        ShopListViewHolder(View view) {
            super(view);
            // Fills every @BindView field from view, throwing if a view is missing or has the
            // wrong type.
            ButterKnife.bind(this, view);
        }
    }


    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    /**
     * Receives the bean of the tapped card, not its position.
     */
    public interface ShopItemClickListener {
        void onClick(GroupListBean shop);
    }
}
