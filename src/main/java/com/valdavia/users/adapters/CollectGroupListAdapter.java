/*
 * Shows a list of shops in a RecyclerView, one row per bean in the list passed to the constructor.
 * onCreateViewHolder inflates one row layout and ShopListViewHolder binds its views through
 * ButterKnife. onBindViewHolder then fills the row from its bean: logo, name, average price,
 * distance, trading area, score, and an expandable block of coupon rows that is rebuilt on every
 * bind. loadMore appends to that same list and redraws everything. A row tap is forwarded to
 * whatever ShopItemClickListener is set at the moment of the tap.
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
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class CollectGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Same list object the caller passed in, so loadMore's additions also change the caller's
     * list.
     */
    private List<MyGroupCollectBean.ResultBean.ListBean> mShopList;
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * The only view type getItemViewType ever returns.
     */
    private static final int NORMAL_SHOP = 2;
    private ShopItemClickListener shopItemClickListener;


    /**
     * The inflater is created once from the context and reused for row and coupon views.
     */
    public CollectGroupListAdapter(Context context, List<MyGroupCollectBean.ResultBean.ListBean> shoplist) {
        this.mContext = context;

        this.mShopList = shoplist;
        this.mInflater = LayoutInflater.from(mContext);
    }


    /**
     * viewType is ignored, because every row uses item_group_shop_list. The view is inflated with
     * the parent for layout params but not attached, as RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell;
        RecyclerView.ViewHolder holder = null;
        cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
        holder = new ShopListViewHolder(cell);
        return holder;
    }

    /**
     * Adds each new bean to the end of mShopList, then calls notifyDataSetChanged, which rebinds
     * all rows rather than only the new ones.
     */
    public void loadMore(List<MyGroupCollectBean.ResultBean.ListBean> orderListBeen) {
        for (MyGroupCollectBean.ResultBean.ListBean orderListBean : orderListBeen) {
            mShopList.add(orderListBean);
        }
        notifyDataSetChanged();
    }


    /**
     * Always 2, so every position is treated as the same kind of row.
     */
    @Override
    public int getItemViewType(int position) {
        return NORMAL_SHOP;
    }

    /**
     * Non-static inner class, so it holds a reference to its adapter. Its annotated fields are
     * filled by the generated ViewBinding class.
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

        ShopListViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Rows are recycled, so every view touched here is set on each branch, either filled or
     * cleared, to avoid showing leftovers from an earlier shop.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holders, final int position) {

        if (holders instanceof CollectGroupListAdapter.ShopListViewHolder) {
            final ShopListViewHolder holder = (CollectGroupListAdapter.ShopListViewHolder) holders;
            final int pos = position;
            final MyGroupCollectBean.ResultBean.ListBean shopListBean = mShopList.get(pos);
            Tools.loadRoundImg(mContext, shopListBean.getLogo(), holder.roundedImageView);
            holder.nameTv.setText(shopListBean.getShopName());

            // An empty price or the exact string "0.00" hides the price with INVISIBLE, which
            // keeps its space in the layout. Any other value is shown as the rmb_str resource +
            // price + "/人".
            if (TextUtils.isEmpty(shopListBean.getAvgPrice()) || "0.00".equals(shopListBean.getAvgPrice())) {
                holder.avgTv.setVisibility(View.INVISIBLE);
            } else {
                holder.avgTv.setVisibility(View.VISIBLE);
                holder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
            }

            // Distance is in metres. Above 1000 it is shown in km with at most one decimal. For
            // example, 1500 becomes "1.5km", 120000 (120 km) becomes "99+km", 850.7 becomes
            // "850m", and exactly 1000 stays "1000m".
            if (shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())) {
                double distance = Double.parseDouble(shopListBean.getDistince());
                if (distance > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    if (distance / 1000 > 99) {
                        holder.distanceTv.setText("99+km");
                    } else {
                        String distanceStr = df.format(distance / 1000);
                        // The split accepts either '.' or ',' because DecimalFormat uses the
                        // default locale's decimal separator. A trailing ".0" is dropped, so 2000
                        // gives "2.0" and is shown as "2km".
                        String[] strs = distanceStr.split("[.,]");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        holder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    // The int cast truncates rather than rounds, so 999.9 shows as "999m".
                    holder.distanceTv.setText((int) distance + "m");
                }
            } else {
                holder.distanceTv.setText("");
            }

            if (shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
                holder.tradingAreaTv.setText(shopListBean.getTradingArea());
            } else {
                holder.tradingAreaTv.setText("");
            }
            holder.specialDescTv.setText(shopListBean.getSpecialDesc());
            // An empty score falls back to a rating of 4.0. Otherwise the string is parsed as a
            // float.
            if (!TextUtils.isEmpty(shopListBean.getAvgShopScore())) {
                holder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            } else {
                holder.scoreRb.setRating(4.0f);
            }


            final List<MyGroupCollectBean.ResultBean.ListBean.CashCouponListBean> goodList = shopListBean.getCashCouponList();
            // Clears the coupon rows added when this recycled holder was last bound, before adding
            // this shop's rows.
            holder.activityContentLl.removeAllViews();

            if (goodList != null && goodList.size() > 0) {
                // When the block is expanded, the arrow turns from 0 to 180 degrees and the "more"
                // row and moreFg are hidden. When it collapses, the arrow turns back and both are
                // shown again.
                holder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            ObjectAnimator.ofFloat(holder.arrowImg, "rotation", 0f, 180f).start();
                            holder.moreFg.setVisibility(View.GONE);
                            holder.moreLayout.setVisibility(View.GONE);
                        } else {
                            ObjectAnimator.ofFloat(holder.arrowImg, "rotation", -180f, 0f).start();
                            holder.moreFg.setVisibility(View.VISIBLE);
                            holder.moreLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Tapping the "more" row flips the expandable block between its expanded and
                // collapsed states.
                holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.activityContentLl.toggle();
                    }
                });
                for (MyGroupCollectBean.ResultBean.ListBean.CashCouponListBean goodInfoBean : goodList) {
                    // A fresh coupon view is inflated for each coupon on every bind, with no
                    // parent passed.
                    View shopItemView = mInflater.inflate(R.layout.item_shop_ticket, null);
                    RoundedImageView mealIcon = (RoundedImageView) shopItemView.findViewById(R.id.meal_icon);
                    TextView priceTv = shopItemView.findViewById(R.id.price_tv);
                    TextView oldPriceTv = shopItemView.findViewById(R.id.old_price_tv);
                    TextView descTv = shopItemView.findViewById(R.id.desc_tv);
                    TextView discountTv = shopItemView.findViewById(R.id.discount_tv);
                    TextView rmbTv = shopItemView.findViewById(R.id.rmb_tv);
                    // Type "3" coupons show only the description text in discountTv with the fixed
                    // mai drawable. Every other type shows price, old price and goods name, and
                    // loads its own icon.
                    if (goodInfoBean.getType().equals("3")) {
                        rmbTv.setVisibility(View.GONE);
                        priceTv.setVisibility(View.GONE);
                        oldPriceTv.setVisibility(View.GONE);
                        descTv.setVisibility(View.GONE);
                        discountTv.setVisibility(View.VISIBLE);
                        discountTv.setText(goodInfoBean.getDesc());
                        mealIcon.setImageResource(R.drawable.mai);
                    } else {
                        rmbTv.setVisibility(View.VISIBLE);
                        priceTv.setVisibility(View.VISIBLE);
                        oldPriceTv.setVisibility(View.VISIBLE);
                        discountTv.setVisibility(View.GONE);
                        Tools.loadRoundImg(mContext, goodInfoBean.getIcon(), mealIcon);
                        priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                        oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getOldPrice()) ? "" : goodInfoBean.getOldPrice()));
                        // Replaces the paint flags with strike-through plus anti-aliasing, so the
                        // old price is drawn crossed out.
                        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        descTv.setText(TextUtils.isEmpty(goodInfoBean.getGoodsName()) ? "" : goodInfoBean.getGoodsName());
                    }

                    holder.activityContentLl.addItem(shopItemView);
                }
            }
            // With more than two coupons the "more" row is shown with the count of the rest: for 5
            // coupons, viewNum is 3. With two or fewer, the row is hidden.
            if (goodList != null && goodList.size() > 2) {
                int goodsCount = goodList.size();
                // the first two coupons are shown without expanding
                int viewNum = goodsCount - 2;
                holder.moreFg.setVisibility(View.VISIBLE);
                holder.moreLayout.setVisibility(View.VISIBLE);
                holder.goodsNumTv.setText("查看其它" + viewNum + "个团购");
            } else {
                holder.moreFg.setVisibility(View.GONE);
                holder.moreLayout.setVisibility(View.GONE);
            }
            // The click listener captures this position's bean. It reads the adapter's listener
            // only when tapped, so a listener set after binding is still used.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public void onClick(View view) {

    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    /**
     * Callback for a row tap, given the tapped shop's bean.
     */
    public interface ShopItemClickListener {
        void onClick(MyGroupCollectBean.ResultBean.ListBean shopListBean);
    }


}
