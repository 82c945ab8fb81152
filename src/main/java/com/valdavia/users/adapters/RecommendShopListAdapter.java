/*
 * Feeds a RecyclerView with shop rows. When the shop list has at least ten entries and exactly six
 * hot search words were supplied, it inserts one extra row of those words at adapter position 10.
 * getItemCount and onBindViewHolder test that condition directly. getItemViewType tests it only at
 * position 10, which exists only when the list is long enough, so positions after the hot row read
 * shop index position - 1. Shop rows show cart count, logo, delivery terms, sales, rating,
 * distance, opening state and an expandable activity list. A tap on a shop row goes to the
 * ShopItemClickListener with the shop bean, a tap on a hot word goes through the adapter's own
 * onClick to the HotWordsItemClickListener, and loadMore appends shops and redraws every row.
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
import com.valdavia.users.beans.WaimaiShopListResult;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class RecommendShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * This is the same list object the caller passed in, so loadMore's appends also grow the
     * caller's list.
     */
    private List<ShopListBean> mShopList;
    /**
     * Used only when it holds exactly six entries; null or any other size leaves the adapter with
     * shop rows only.
     */
    private List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs;
    private LayoutInflater mInflater;
    private ShopItemClickListener shopItemClickListener;
    private HotWordsItemClickListener hotWordsItemClickListener;
    private static final int HOT_SEARCH_STR = 1;
    private static final int NORMAL_SHOP = 2;
    /**
     * Adapter position of the hot search row; the literal 10 in getItemCount and onBindViewHolder
     * must stay equal to this value.
     */
    private static final int HOTWORDS_SHOW_POS = 10;

    public RecommendShopListAdapter(Context mContext, List<ShopListBean> shoplist, List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        this.mContext = mContext;
        this.mShopList = shoplist;
        this.hotSearchStrs = hotSearchStrs;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HOT_SEARCH_STR) {
            View hotSearchView = mInflater.inflate(R.layout.include_waimai_hotsearch_layout, parent, false);
            holder = new HotSearchView(hotSearchView);
        } else {
            View cell = mInflater.inflate(R.layout.item_recommend_shop_list, parent, false);
            holder = new ShopListViewHolder(cell);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with six hot words, position 10 is the hot row; with five hot words, or at
        // position 9, it is a shop. getItemCount decides whether position 10 exists at all, so the
        // ten-shop test is not repeated here.
        return position == HOTWORDS_SHOW_POS && hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6 ? HOT_SEARCH_STR : NORMAL_SHOP;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            int pos = position;
            // Items after the hot search row are shifted by one
            if (mShopList.size() >= 10 && hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6 && position > HOTWORDS_SHOW_POS) {
                pos = position - 1;
            }
            final ShopListBean shopListBean = mShopList.get(pos);
            // The cart count comes from the ShopCar singleton at bind time, so the badge changes
            // only when the row is rebound. Counts above 99 show as 99, and zero hides the badge
            // while keeping its space.
            int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
            shopListViewHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
            shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum > 99 ? 99 : shopCartNum));
            Tools.loadRoundImg(mContext, shopListBean.getLogo(), shopListViewHolder.roundedImageView);

            shopListViewHolder.nameTv.setText(shopListBean.getShopName());
            String deliveryStr = "";
            // Only delivery type "1" adds the extra delivery label; any other value leaves the
            // suffix empty.
            if (shopListBean.getDeliveryType().equals("1")) {
                deliveryStr = " | " + mContext.getString(R.string.ptwl_str);
            }

            String feightStr = "免配送费";
            // An empty freight or the string "0" keeps the fixed free-delivery text. Otherwise the
            // label shows the currency string followed by the freight value as given.
            if (!TextUtils.isEmpty(shopListBean.getFreight()) && !"0".equals(shopListBean.getFreight())) {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
            }
            // The service line reads start price, freight text and the optional delivery suffix,
            // separated by " | ".
            shopListViewHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr + deliveryStr);

            shopListViewHolder.saleNumTv.setText("销售" + shopListBean.getSellCount() + "单");
            shopListViewHolder.ratingTv.setText(shopListBean.getAvgShopScore());

            if (!TextUtils.isEmpty(shopListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                // The parsed distance is shown in metres up to 1000 and in kilometres above that.
                double distanceValue = Double.parseDouble(shopListBean.getDistince());
                if (distanceValue > 1000) {
                    // Locale.US fixes the decimal separator to '.', which the split below depends
                    // on.
                    DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                    // Example: 10500 gives 10.5, which is above 9.9, so the text is capped at
                    // 9.9+km; 9900 gives exactly 9.9 and takes the formatted branch.
                    if (distanceValue / 1000 > 9.9) {
                        shopListViewHolder.distanceTv.setText("9.9+km");

                    } else {
                        String distanceStr = df.format(distanceValue/1000);
                        // Drops a zero fraction: 3000 formats as "3.0" and shows "3km", while 2500
                        // shows "2.5km".
                        String[] strs = distanceStr.split("\\.");
                        if("0".equals(strs[1])){
                            distanceStr = strs[0];
                        }

                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }

                } else {
                    // The cast truncates, so 850.7 shows "850m"; exactly 1000 also stays in
                    // metres.
                    shopListViewHolder.distanceTv.setText((int)distanceValue + "m");
                }
            } else {
                shopListViewHolder.distanceTv.setVisibility(View.INVISIBLE);
            }


            if (!TextUtils.isEmpty(shopListBean.getAvgShopScore())) {
                // The rating bar is set only when the score string is non-empty, and that string
                // must parse as a float.
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            }
            //判断营业状态
            if (shopListBean.getBusinessStatus().equals("0")) {
                // Status "0" takes precedence over every other flag: the closed text is shown and
                // the area and hours checks are skipped.
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
            } else {
                // For an open shop, an empty in-area flag hides the label and "0" shows fixed
                // out-of-range text. Otherwise an isInBusiness of "0" shows the shop's startSend
                // text, and any other value hides the label with GONE.
                if (!TextUtils.isEmpty(shopListBean.getIsInArea())) {
                    if (shopListBean.getIsInArea().equals("0")) {
                        shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                        shopListViewHolder.businessStateTv.setText("不在配送范围内");
                    } else {
                        if (shopListBean.getIsInBusiness().equals("0")) {
                            shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                            shopListViewHolder.businessStateTv.setText(shopListBean.getStartSend());
                        } else {
                            shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    shopListViewHolder.businessStateTv.setVisibility(View.GONE);

                }

            }


            final List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
            // More than two activities shows the count and an expand toggle; with two or fewer the
            // toggle is INVISIBLE, so the row keeps its height.
            if (iconList != null && iconList.size() > 2) {
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.activityNumTv.setText(iconList.size() + "个活动");
                //监听箭头动画
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            // Expanding turns the arrow from 0 to 180 degrees, and collapsing from
                            // -180 (the same visual angle as 180) back to 0.
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0f, 180f).start();
                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180f, 0f).start();
                        }
                    }
                });
                //监听展开more按钮
                shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the more area flips the expanded state of the activity list.
                        shopListViewHolder.activityContentLl.toggle();
                    }
                });
            } else {
                shopListViewHolder.moreLayout.setVisibility(View.INVISIBLE);
            }


            if (iconList != null && iconList.size() > 0) {
                shopListViewHolder.activityLl.setVisibility(View.VISIBLE);
                //添加商家活动列表
                shopListViewHolder.activityContentLl.removeAllViews();
                // Holders are recycled, so the old items are removed before this loop; without
                // that, each rebind would append another copy of the activities.
                for (int i = 0; i < iconList.size(); i++) {
                    ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                    // Inflated without a parent, so the root's layout attributes are not applied;
                    // addItem places the view in the expandable list.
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
            // The listener is fetched through the getter at tap time, so one set after binding
            // still receives taps; the final shopListBean ties the tap to this row's shop.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
        } else if (holder instanceof HotSearchView) {
            final HotSearchView hsv = (HotSearchView) holder;
            // Indices 0 to 5 exist because this holder is created only when getItemViewType saw
            // exactly six hot words.
            hsv.leftTopTv.setText(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setText(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setText(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setText(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setText(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setText(hotSearchStrs.get(5).getName());

            // Each word is also stored as its view's tag, which onClick reads back as the keyword.
            hsv.leftTopTv.setTag(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setTag(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setTag(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setTag(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setTag(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setTag(hotSearchStrs.get(5).getName());
            // The adapter itself handles all six taps rather than one listener per word.
            hsv.leftTopTv.setOnClickListener(this);
            hsv.centerTopTv.setOnClickListener(this);
            hsv.rightTopTv.setOnClickListener(this);
            hsv.leftBottomTv.setOnClickListener(this);
            hsv.centerBottomTv.setOnClickListener(this);
            hsv.rightBottomTv.setOnClickListener(this);

        }
    }

    @Override
    public int getItemCount() {
        // Example: 9 shops give 9 rows whatever the hot words; 12 shops with six hot words give
        // 13; 12 shops with any other word count give 12.
        return mShopList.size() < 10 ?
                mShopList.size() : hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6 ?
                mShopList.size() + 1 : mShopList.size();
    }

    @Override
    public void onClick(View view) {
        // The tag is the word stored in onBindViewHolder, and the cast expects it to be a String.
        String keyWords = (String) view.getTag();
        if (getHotWordsItemClickListener() != null) {
            getHotWordsItemClickListener().onClick(keyWords);
        }
    }

    /**
     * Row holder for one shop; ButterKnife.bind fills the annotated fields from the inflated item,
     * so they are usable once the constructor returns.
     */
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

    /**
     * Holder for the hot search row: words 0 to 2 go to the top fields and words 3 to 5 to the
     * bottom fields.
     */
    class HotSearchView extends RecyclerView.ViewHolder {

        @BindView(R.id.left_top_tv)
        TextView leftTopTv;
        @BindView(R.id.center_top_tv)
        TextView centerTopTv;
        @BindView(R.id.right_top_tv)
        TextView rightTopTv;
        @BindView(R.id.left_bottom_tv)
        TextView leftBottomTv;
        @BindView(R.id.center_bottom_tv)
        TextView centerBottomTv;
        @BindView(R.id.right_bottom_tv)
        TextView rightBottomTv;

        public HotSearchView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    public interface ShopItemClickListener {
        void onClick(ShopListBean shopListBean);
    }

    public interface HotWordsItemClickListener {
        void onClick(String keyWords);
    }

    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public HotWordsItemClickListener getHotWordsItemClickListener() {
        return hotWordsItemClickListener;
    }

    public void setHotWordsItemClickListener(HotWordsItemClickListener hotWordsItemClickListener) {
        this.hotWordsItemClickListener = hotWordsItemClickListener;
    }

    public void loadMore(List<ShopListBean> shoplist) {
        // Appending can bring the list to ten or more shops, at which point getItemCount adds the
        // hot row. notifyDataSetChanged rebinds every row so the new position mapping takes
        // effect.
        mShopList.addAll(shoplist);
        notifyDataSetChanged();
    }
}
