/*
 * Shows recommended shops as rows, at most two. Each row is filled from a ShopListBean: logo,
 * name, a cart badge from the ShopCar singleton, a service line, sales, rating, distance, business
 * state and an expandable activity list. Each row's click listener sends its bean to the
 * ShopItemClickListener. loadMore appends to the same list, but getItemCount still caps the rows
 * at two.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RecommendShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Held by reference and appended to by loadMore.
     */
    private List<ShopListBean> mShopList;
    /**
     * Built from the constructor's context and used to inflate the activity rows.
     */
    private LayoutInflater mInflater;
    private static final int NORMAL_SHOP = 2;
    private ShopItemClickListener shopItemClickListener;
    private final int TYPE_BUTTON = 3;

    public RecommendShopAdapter(Context context, List<ShopListBean> shoplist) {
        mContext = context;
        mShopList = shoplist;
        mInflater = LayoutInflater.from(mContext);
    }

    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.rating_tv)
        TextView ratingTv;
        @BindView(R.id.sale_num_tv)
        TextView saleNumTv;
        @BindView(R.id.service_desc_tv)
        TextView serviceDescTv;
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.activity_num_tv)
        TextView activityNumTv;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shopItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_shop_list, parent, false);
        // This listener is replaced in onBindViewHolder by one that reports the bound shop.
        shopItem.setOnClickListener(this);
        return new ShopListViewHolder(shopItem);
    }


    /**
     * Size of the whole list, unlike getItemCount, which stops at two.
     */
    public int getShopSize() {
        return mShopList != null ? mShopList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            final ShopListBean shopListBean = mShopList.get(position);
            // Per-shop cart count. The badge turns invisible at zero but keeps its space, and
            // counts above 99 show as 99, so 150 displays "99".
            int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
            shopListViewHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
            shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum > 99 ? 99 : shopCartNum));
            Tools.loadRoundImg(mContext, shopListBean.getLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());

            String deliveryStr;
            String feightStr;
            // A delivery type of "1" adds a separator and a delivery-mode label to the service
            // line; any other value adds nothing.
            if (shopListBean.getDeliveryType().equals("1")) {
                deliveryStr = " | " + mContext.getString(R.string.ptwl_str);
            } else {
                deliveryStr = "";
            }
            // Empty or "0" freight shows a fixed free-delivery text. Otherwise the text shows the
            // currency label and the freight amount as given.
            if (TextUtils.isEmpty(shopListBean.getFreight()) || "0".equals(shopListBean.getFreight())) {
                feightStr = "免配送费";
            } else {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
            }



            // The line is the start-price text, then " | " and the freight part, then the delivery
            // part, which carries its own leading " | " when present.
            shopListViewHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr + deliveryStr);
            shopListViewHolder.saleNumTv.setText("销售" + shopListBean.getSellCount() + "单");
            shopListViewHolder.ratingTv.setText(shopListBean.getAvgShopScore());
            // Distance arrives as a string in metres. An empty value makes the text invisible
            // while keeping its space.
            if (!TextUtils.isEmpty(shopListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                double distanceValue = Double.parseDouble(shopListBean.getDistince());

                // Up to 1000 metres shows whole metres, so 999.7 becomes "999m" and 1000 itself
                // "1000m". Larger values switch to kilometres.
                if (distanceValue > 1000) {

                    // US symbols make the decimal separator a dot, which the split below relies
                    // on.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    // Anything over 9.9 km shows as "9.9+km", including 9940 metres, since 9.94 >
                    // 9.9.
                    if (distanceValue / 1000 > 9.9) {
                        shopListViewHolder.distanceTv.setText("9.9+km");
                    } else {
                        String distanceStr = df.format(distanceValue / 1000);
                        String[] strs = distanceStr.split("\\.");
                        // A zero decimal is dropped: 2000 metres formats as "2.0" and shows "2km",
                        // while 1500 shows "1.5km".
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    shopListViewHolder.distanceTv.setText((int) distanceValue + "m");
                }
            } else {
                shopListViewHolder.distanceTv.setVisibility(View.INVISIBLE);
            }


            // The score text is parsed as a float for the stars only when it is not empty.
            if (!TextUtils.isEmpty(shopListBean.getAvgShopScore()))
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));

            // Checks run in order. A business status of "0" shows the not-open string. Otherwise,
            // when the in-area flag is present, "0" shows the out-of-range text, and an
            // in-business flag of "0" shows the bean's start-send text. Every other case hides the
            // label.
            if (shopListBean.getBusinessStatus().equals("0")
                    ) {
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
            } else if (!TextUtils.isEmpty(shopListBean.getIsInArea())) {
                if (shopListBean.getIsInArea().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText("不在配送范围内");
                } else if (shopListBean.getIsInBusiness().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(shopListBean.getStartSend());
                } else {
                    shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                }

            } else {
                shopListViewHolder.businessStateTv.setVisibility(View.GONE);
            }

            final List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
            // More than two activities reveal a count and a tap target that toggles the expandable
            // list; three activities show "3" with the activity word.
            if (iconList != null && iconList.size() > 2) {
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.activityNumTv.setText(iconList.size() + "个活动");
                // The arrow turns from 0 to 180 degrees on expand and from -180 back to 0 on
                // collapse.
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0, 180).start();
                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180, 0).start();
                        }
                    }
                });
                shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shopListViewHolder.activityContentLl.toggle();
                    }
                });
            } else {
                shopListViewHolder.moreLayout.setVisibility(View.INVISIBLE);
            }


            // The list is emptied first because recycled rows still hold the previous shop's
            // items. Each activity then gets a row with its text and icon.
            if (iconList != null && iconList.size() > 0) {
                shopListViewHolder.activityLl.setVisibility(View.VISIBLE);
                shopListViewHolder.activityContentLl.removeAllViews();
                for (int i = 0; i < iconList.size(); i++) {
                    ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                    // Inflated without a parent, since the expandable layout adds the row itself
                    // through addItem.
                    View activityItemView = mInflater.inflate(R.layout.include_activity_list_item, null);
                    TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                    ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                    activityDescTv.setText(activityListBean.getContent());
                    Tools.loadImg(mContext, activityListBean.getIcon(), activityImg);
                    shopListViewHolder.activityContentLl.addItem(activityItemView);
                }
            } else {
                shopListViewHolder.activityLl.setVisibility(View.GONE);
            }

            // The bean is captured at bind time, so a tap reports the shop this row was last bound
            // to.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getShopItemClickListener() != null)
                        getShopItemClickListener().onClick(shopListBean);
                }
            });
        }
    }


    /**
     * With five shops the count is still 2, and loadMore does not raise it.
     */
    @Override
    public int getItemCount() {
        // at most two recommended shops are shown
        return mShopList.size() > 2 ? 2 : mShopList.size();
    }

    @Override
    public void onClick(View v) {

    }

    public interface ShopItemClickListener {
        void onClick(ShopListBean shopListBean);
    }


    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    /**
     * Adds to the list given at construction and refreshes every row. Both that list and the
     * argument must be non-null for addAll.
     */
    public void loadMore(List<ShopListBean> shoplist) {
        mShopList.addAll(shoplist);
        notifyDataSetChanged();
    }
}
