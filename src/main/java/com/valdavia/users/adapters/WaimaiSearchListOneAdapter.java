/*
 * Feeds a RecyclerView with shop search results in a fixed order. First come shops that carry a
 * goods list, each with an expandable goods section. Then come plain shop rows, and last one row
 * that stacks every recommended shop; when both result lists are empty, a placeholder row takes
 * position 0. getCount writes the total into the size field, and getItemViewType reads that field
 * to place the recommendation row last, so the two must stay in step. onBindViewHolder fills each
 * holder from its list and rebuilds child rows on every bind; a tap on any shop opens the shop
 * screen, but only when an address is chosen.
 */
package com.valdavia.users.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.nineoldandroids.animation.ObjectAnimator;
import com.valdavia.users.R;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.WaimaiSearchResult;
import com.valdavia.users.fragments.WaimaiMainFragment1;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索列出的第一个模块
 */
public class WaimaiSearchListOneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes shared by getItemViewType, onCreateViewHolder and the instanceof checks in
     * onBindViewHolder; each code maps to one layout and one holder class.
     */
    private static final int RECOMMEND_TYPE_FLAG = 1;
    private static final int SHOP_TYPE_FLAG = 2;
    private static final int OUT_RANGE_FLAG = 3;
    private static final int EMPTY_FLAG = 4;
    private static final int SHOPINFO_FLAG = 5;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Plain shop results, shown after the goods-shop rows; an adapter position minus
     * shopInfoBeen.size() indexes into it.
     */
    private List<ShopListBean> listBeen;
    /**
     * Recommended shops; however many there are, they take a single row at the end, built into one
     * vertical container.
     */
    private List<ShopListBean> recommendListBeen;
    /**
     * Shops that carry a goods list; they occupy adapter positions 0 up to shopInfoBeen.size() -
     * 1.
     */
    private List<WaimaiSearchResult.ResultBean.TwoListBean> shopInfoBeen;
    /**
     * Search keyword, coloured inside shop and goods names and placed into the out-of-range text.
     */
    private String mSearchKey;
    /**
     * Count and logo read only when binding the out-of-range row.
     */
    private int mOutCount = 0;
    private String mOutLogo;
    /**
     * One LayoutParams instance, full width with an 8dp top margin, set on every activity row
     * added to plain shop rows; the recommendation block does not use it.
     */
    private LinearLayout.LayoutParams activityLp;

    /**
     * Stores the given lists by reference, so loadMore later appends into the caller's own list
     * objects.
     */
    public WaimaiSearchListOneAdapter(Context context, String searchKey, List<ShopListBean> listBeen,
                                      List<WaimaiSearchResult.ResultBean.TwoListBean> shopInfoBeen,
                                      List<ShopListBean> recommendListBeen, int outCount, String outLogo) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listBeen = listBeen;
        this.recommendListBeen = recommendListBeen;
        this.shopInfoBeen = shopInfoBeen;
        mOutCount = outCount;
        this.mSearchKey = searchKey;
        mOutLogo = outLogo;
        activityLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activityLp.setMargins(0, Tools.dp2px(mContext, 8), 0, 0);
        // Null lists become empty ones, so the size arithmetic here and in the bind code treats
        // them as zero results.
        if (this.listBeen == null) {
            this.listBeen = new ArrayList<>();
        }
        if (this.shopInfoBeen == null) {
            this.shopInfoBeen = new ArrayList<>();
        }
        if (this.recommendListBeen == null) {
            this.recommendListBeen = new ArrayList<>();
        }
        // Computes size now, because getItemViewType compares positions against the field rather
        // than calling getCount itself.
        getCount();
    }

    /**
     * Total row count last computed by getCount; refreshed on every getItemCount call and read by
     * getItemViewType to find the last position.
     */
    private int size = 0;

    /**
     * Appends another page to both result lists; tempList and twoListBeans must be non-null
     * because they are iterated directly. New goods shops land before all plain shop rows and
     * shift their positions, so the whole list is redrawn instead of a range being inserted.
     * Example: 2 goods shops and 3 plain shops, plus 1 of each loaded, give goods shops at 0–2 and
     * plain shops at 3–6.
     */
    public void loadMore(List<ShopListBean> tempList, List<WaimaiSearchResult.ResultBean.TwoListBean> twoListBeans) {
        for (ShopListBean oneListBean : tempList) {
            listBeen.add(oneListBean);
        }
        for (WaimaiSearchResult.ResultBean.TwoListBean twoListBean : twoListBeans) {
            shopInfoBeen.add(twoListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case RECOMMEND_TYPE_FLAG:
                View recommendView = mInflater.inflate(R.layout.item_wntj_layout, parent, false);
                holder = new RecommendViewHolder(recommendView);
                break;
            case SHOP_TYPE_FLAG:
                View shopView = mInflater.inflate(R.layout.item_recommend_shop_list, parent, false);
                holder = new ShopListViewHolder(shopView);
                break;
            case OUT_RANGE_FLAG:
                View outRangeView = mInflater.inflate(R.layout.item_out_range, parent, false);
                holder = new OutRangeViewHolder(outRangeView);
                break;
            case EMPTY_FLAG:
                View emptyView = mInflater.inflate(R.layout.item_search_empty, parent, false);
                holder = new EmptyViewHolder(emptyView);
                break;
            case SHOPINFO_FLAG:
                View view = mInflater.inflate(R.layout.item_shop_goods_list, parent, false);
                holder = new ShopGoodsViewHolder(view);
                break;
        }
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // shop list entries follow the shop-with-goods entries
            int i = position - shopInfoBeen.size();
            // Returns without binding for a position past the plain list. Example: position 5 with
            // 2 goods shops reads listBeen index 3.
            if (listBeen != null && listBeen.size() <= i) {
                return;
            }
            final ShopListBean oneListBean = listBeen.get(i);

            Tools.loadRoundImg(mContext, oneListBean.getLogo(), shopListViewHolder.roundedImageView);
            int shopCartNum;
            // The cart badge caps at 99 and is INVISIBLE rather than GONE at zero, so it keeps its
            // space in the layout.
            if (ShopCar.getInstance().getGoodsCountInShop(oneListBean.getShopId()) > 99) {
                shopCartNum = 99;
            } else {
                shopCartNum = ShopCar.getInstance().getGoodsCountInShop(oneListBean.getShopId());
            }
            shopListViewHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
            shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum));

            // Shop name with the search keyword coloured by Tools.matcherKeyWord; recommended
            // shops further down set the name without highlighting.
            shopListViewHolder.nameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422), oneListBean.getShopName(), mSearchKey));

            // Delivery type "1" appends a separator and the ptwl_str label after the fee text.
            // getDeliveryType, getBusinessStatus and getIsInBusiness are compared with equals
            // directly, so each bean is expected to carry non-null values for them.
            String deliveryStr = "";
            if (oneListBean.getDeliveryType().equals("1")) {
                deliveryStr = " | " + mContext.getString(R.string.ptwl_str);
            }
            String feightStr;
            // An empty or "0" freight shows a zero-fee wording that depends on whether delivery
            // type is "1"; any other freight is shown with the currency string, e.g. "5" becomes
            // 配送 + rmb_str + 5 + 起.
            if (TextUtils.isEmpty(oneListBean.getFreight()) || "0".equals(oneListBean.getFreight())) {
                if (oneListBean.getDeliveryType().equals("1")) {
                    feightStr = "配送费0元起";
                } else {
                    feightStr = "免配送费";
                }
            } else {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + oneListBean.getFreight() + "起";
            }
            // Reads minimum order amount, then the fee text, then the optional delivery label.
            shopListViewHolder.serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + oneListBean.getStartPrice() + " | " + feightStr + deliveryStr);

            shopListViewHolder.saleNumTv.setText("销售" + oneListBean.getSellCount() + "单");
            shopListViewHolder.ratingTv.setText(oneListBean.getAvgShopScore() + "");
            // Distance is parsed as a double and treated as metres. Up to and including 1000 it
            // prints the integer part with "m" (850.7 → 850m, 1000 → 1000m); above 1000 it
            // switches to km with one decimal.
            if (!TextUtils.isEmpty(oneListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);
                double distanceValue = Double.parseDouble(oneListBean.getDistince());
                if (distanceValue > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    // Anything over 9.9 km collapses to a fixed "9.9+km" label (12000 → 12.0 >
                    // 9.9). Exactly 9900 gives 9.9, which is not greater, so it prints "9.9km".
                    if (distanceValue / 1000 > 9.9) {
                        shopListViewHolder.distanceTv.setText("9.9+km");
                    } else {
                        String distanceStr = df.format(distanceValue / 1000);
                        // The formatted text is split on either '.' or ',' because DecimalFormat
                        // uses the default locale's decimal separator. A zero decimal is dropped,
                        // so 2000 → "2.0" → "2km", while 2500 stays "2.5km".
                        String[] strs = distanceStr.split("[.,]");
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

            // A non-empty score must parse as a float, since Float.parseFloat throws on anything
            // else.
            if (!TextUtils.isEmpty(oneListBean.getAvgShopScore())) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(oneListBean.getAvgShopScore()));
            }

            // Business status "0" shows the not-open string. Otherwise, an isInBusiness of "0"
            // shows the bean's start-send text. Only when neither is "0" is the label removed with
            // GONE.
            if (oneListBean.getBusinessStatus().equals("0")) {
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
            } else {
                if (oneListBean.getIsInBusiness().equals("0")) {
                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(oneListBean.getStartSend());
                } else {
                    shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                }
            }

            final List<ShopListBean.ActivityListBean> iconList = oneListBean.getIconList();
            // More than two activities enable the expand control, labelled with the total (4
            // activities → 4个活动). The arrow turns 0→180° on expand and -180→0° on collapse, and
            // tapping the control toggles the list. With two or fewer the control is INVISIBLE but
            // keeps its space.
            if (iconList != null && iconList.size() > 2) {
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.activityNumTv.setText(iconList.size() + "个活动");
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0f, 180f).start();
                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180f, 0f).start();
                        }
                    }
                });

                shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shopListViewHolder.activityContentLl.toggle();
                    }
                });
            } else {
                shopListViewHolder.moreLayout.setVisibility(View.INVISIBLE);
            }
            if (iconList != null && iconList.size() > 0) {
                shopListViewHolder.activityLl.setVisibility(View.VISIBLE);
                // Clearing first keeps a recycled holder from stacking this bean's activity rows
                // on top of an earlier bean's; the child count read next comes from the
                // just-cleared container.
                shopListViewHolder.activityContentLl.removeAllViews();
                int count = shopListViewHolder.activityContentLl.getChildCount();
                if (iconList.size() > count) {
                    shopListViewHolder.activityContentLl.setVisibility(View.VISIBLE);
                    // Each activity becomes an inflated row with text and icon, gets the shared
                    // activityLp, and is added through the expandable layout's addItem.
                    for (int j = 0; j < iconList.size(); j++) {
                        ShopListBean.ActivityListBean iconListBean = iconList.get(j);
                        View activityItemView = mInflater.inflate(R.layout.include_activity_list_item, null);
                        TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                        ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                        activityDescTv.setText(iconListBean.getContent());
                        Tools.loadImg(mContext, iconListBean.getIcon(), activityImg);
                        activityItemView.setLayoutParams(activityLp);
                        shopListViewHolder.activityContentLl.addItem(activityItemView);
                    }
                }
            } else {
                shopListViewHolder.activityLl.setVisibility(View.GONE);
            }

            // The bean rides on the row's tag and the click handler reads it back from the clicked
            // view, so a tap always uses the bean bound most recently.
            shopListViewHolder.itemView.setTag(oneListBean);
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopListBean shopListBean = (ShopListBean) view.getTag();
                    // Opening the shop screen needs an address in WaimaiMainFragment1's static
                    // field; without one the tap does nothing. The shop id and that address travel
                    // as extras to WShopAct.
                    if (WaimaiMainFragment1.mChoosedAddressBean != null) {
                        Bundle b = new Bundle();
                        b.putString("shopId", shopListBean.getShopId());
                        b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                        Intent intent = new Intent(mContext, WShopAct.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof ShopGoodsViewHolder) {
            final ShopGoodsViewHolder shopGoodsViewHolder = (ShopGoodsViewHolder) holder;
            // Goods-shop rows index shopInfoBeen by position directly, since they come first; the
            // guard returns for any position past that list.
            if (shopInfoBeen.size() <= position) {
                return;
            }
            WaimaiSearchResult.ResultBean.TwoListBean twoListBean = shopInfoBeen.get(position);
            Tools.loadRoundImg(mContext, twoListBean.getLogo(), shopGoodsViewHolder.roundedImageView);
            // Unlike the other rows, the shop name is not highlighted, and the description starts
            // with the score and has no delivery-type label. The fee text follows the same empty
            // or "0" rules.
            shopGoodsViewHolder.shopNameTv.setText(twoListBean.getShopName());
            String feightStr;
            if (TextUtils.isEmpty(twoListBean.getFreight()) || "0".equals(twoListBean.getFreight())) {
                if (twoListBean.getDeliveryType().equals("1")) {
                    feightStr = "配送费0元起";
                } else {
                    feightStr = "免配送费";
                }
            } else {
                feightStr = "配送" + mContext.getString(R.string.rmb_str) + twoListBean.getFreight() + "起";
            }
            shopGoodsViewHolder.shopDescTv.setText("评分 " + twoListBean.getAvgShopScore() + " | 起送" + mContext.getString(R.string.rmb_str) + twoListBean.getStartPrice() + " | " + feightStr);
            // Same metre/km formatting and 9.9+km cap as the plain shop row.
            if (!TextUtils.isEmpty(twoListBean.getDistince())) {
                shopGoodsViewHolder.distanceTv.setVisibility(View.VISIBLE);
                double distanceValue = Double.parseDouble(twoListBean.getDistince());
                if (distanceValue > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    if (distanceValue / 1000 > 9.9) {
                        shopGoodsViewHolder.distanceTv.setText("9.9+km");
                    } else {
                        String distanceStr = df.format(distanceValue / 1000);
                        String[] strs = distanceStr.split("[.,]");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopGoodsViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    shopGoodsViewHolder.distanceTv.setText((int) distanceValue + "m");
                }
            } else {
                shopGoodsViewHolder.distanceTv.setVisibility(View.INVISIBLE);
            }
            final List<WaimaiSearchResult.ResultBean.TwoListBean.GoodListBean> goodListBeen = twoListBean.getGoodList();
            // A missing or empty goods list hides the whole goods section with GONE.
            if (goodListBeen != null && goodListBeen.size() > 0) {
                shopGoodsViewHolder.goodsLayout.setVisibility(View.VISIBLE);
                // Beyond two goods, the expander shows how many are hidden (5 goods → 展开更多商品3个).
                // Expanding switches the label to 收起 and collapsing restores the count. This block
                // animates with android.animation.ObjectAnimator rather than the nineoldandroids
                // one used elsewhere.
                if (goodListBeen.size() > 2) {
                    shopGoodsViewHolder.moreLl.setVisibility(View.VISIBLE);
                    shopGoodsViewHolder.expanableTv.setText("展开更多商品" + (goodListBeen.size() - 2) + "个");
                    shopGoodsViewHolder.goodsContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean isExpanded) {
                            if (isExpanded) {
                                android.animation.ObjectAnimator.ofFloat(shopGoodsViewHolder.arrowImg, "rotation", 0f, 180f).start();
                                shopGoodsViewHolder.expanableTv.setText("收起");
                            } else {
                                android.animation.ObjectAnimator.ofFloat(shopGoodsViewHolder.arrowImg, "rotation", -180f, 0f).start();
                                shopGoodsViewHolder.expanableTv.setText("展开更多商品" + (goodListBeen.size() - 2) + "个");
                            }
                        }
                    });

                    shopGoodsViewHolder.moreLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shopGoodsViewHolder.goodsContentLl.toggle();
                        }
                    });
                } else {
                    shopGoodsViewHolder.moreLl.setVisibility(View.GONE);
                }

                // Every good, not just the first two, is added as a row, after clearing the
                // container so a recycled holder starts empty. Goods names get keyword
                // highlighting, and each row shows the sales count and the price string as given.
                shopGoodsViewHolder.goodsContentLl.removeAllViews();
                int count = shopGoodsViewHolder.goodsContentLl.getChildCount();
                if (goodListBeen != null && goodListBeen.size() > 0 && goodListBeen.size() > count) {
                    shopGoodsViewHolder.goodsContentLl.setVisibility(View.VISIBLE);
                    for (WaimaiSearchResult.ResultBean.TwoListBean.GoodListBean goodListBean : goodListBeen) {
                        View goodsItemView = mInflater.inflate(R.layout.item_goods_list, null);
                        RoundedImageView goodsImg = (RoundedImageView) goodsItemView.findViewById(R.id.goods_img);
                        TextView goodsNameTv = (TextView) goodsItemView.findViewById(R.id.name_tv);
                        TextView saleNumTv = (TextView) goodsItemView.findViewById(R.id.reason_tv);
                        TextView priceTv = (TextView) goodsItemView.findViewById(R.id.price_tv);
                        Tools.loadRoundImg(mContext, goodListBean.getGoodPicture(), goodsImg);
                        goodsNameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422), goodListBean.getGoodName(), mSearchKey));
                        saleNumTv.setText("销售" + goodListBean.getGoodSaleNumber() + "单");
                        priceTv.setText(goodListBean.getGoodPrice());
                        shopGoodsViewHolder.goodsContentLl.addItem(goodsItemView);
                    }
                }
            } else {
                shopGoodsViewHolder.goodsLayout.setVisibility(View.GONE);
            }

            // Same tag-and-address pattern as the plain shop row, with a goods-shop bean on the
            // tag.
            shopGoodsViewHolder.itemView.setTag(twoListBean);
            shopGoodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaimaiSearchResult.ResultBean.TwoListBean listBean = (WaimaiSearchResult.ResultBean.TwoListBean) view.getTag();
                    if (WaimaiMainFragment1.mChoosedAddressBean != null) {
                        Bundle b = new Bundle();
                        b.putString("shopId", listBean.getShopId());
                        b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                        Intent intent = new Intent(mContext, WShopAct.class);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else if (holder instanceof RecommendViewHolder) {
            // The single recommendation row is rebuilt from scratch on each bind. It inflates one
            // shop view per recommended shop into recommendLl without a holder, so every
            // findViewById runs again each time.
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            recommendViewHolder.recommendLl.removeAllViews();
            for (int p = 0; p < recommendListBeen.size(); p++) {
                final ShopListBean threeListBean = recommendListBeen.get(p);
                View shopView = mInflater.inflate(R.layout.item_recommend_shop_list, null);
                RoundedImageView roundedImageView = (RoundedImageView) shopView.findViewById(R.id.roundedImageView);
                TextView businessStateTv = (TextView) shopView.findViewById(R.id.business_state_tv);
                TextView nameTv = (TextView) shopView.findViewById(R.id.name_tv);
                RatingBar scoreRb = (RatingBar) shopView.findViewById(R.id.score_rb);
                TextView ratingTv = (TextView) shopView.findViewById(R.id.rating_tv);
                TextView saleNumTv = (TextView) shopView.findViewById(R.id.sale_num_tv);
                TextView serviceDescTv = (TextView) shopView.findViewById(R.id.service_desc_tv);
                TextView distanceTv = (TextView) shopView.findViewById(R.id.distance_tv);
                final ExpandableLinearLayout activityContentLl = (ExpandableLinearLayout) shopView.findViewById(R.id.activity_content_ll);
                final ImageView arrowImg = (ImageView) shopView.findViewById(R.id.arrow_img);
                TextView activityNumTv = (TextView) shopView.findViewById(R.id.activity_num_tv);
                LinearLayout moreLayout = (LinearLayout) shopView.findViewById(R.id.more_layout);
                LinearLayout activityLl = (LinearLayout) shopView.findViewById(R.id.activity_ll);
                TextView shopcartNumTv = (TextView) shopView.findViewById(R.id.shopcart_num_tv);

                // Binding mirrors the plain shop row (cart badge, fee text, distance, rating,
                // status), except that the name has no keyword highlighting.
                Tools.loadRoundImg(mContext, threeListBean.getLogo(), roundedImageView);
                int shopCartNum;
                if (ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId()) > 99) {
                    shopCartNum = 99;
                } else {
                    shopCartNum = ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId());
                }
                shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
                shopcartNumTv.setText(String.valueOf(shopCartNum));
                nameTv.setText(threeListBean.getShopName());
                String deliveryStr = "";
                if (threeListBean.getDeliveryType().equals("1")) {
                    deliveryStr = " | " + mContext.getString(R.string.ptwl_str);
                }
                String feightStr;
                if (TextUtils.isEmpty(threeListBean.getFreight()) || "0".equals(threeListBean.getFreight())) {
                    if (threeListBean.getDeliveryType().equals("1")) {
                        feightStr = "配送费0元起";
                    } else {
                        feightStr = "免配送费";
                    }
                } else {
                    feightStr = "配送" + mContext.getString(R.string.rmb_str) + threeListBean.getFreight() + "起";
                }
                serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + threeListBean.getStartPrice() + " | " + feightStr + deliveryStr);
                saleNumTv.setText("销售" + threeListBean.getSellCount() + "单");
                ratingTv.setText(threeListBean.getAvgShopScore() + "");
                if (!TextUtils.isEmpty(threeListBean.getDistince())) {
                    distanceTv.setVisibility(View.VISIBLE);
                    double distanceValue = Double.parseDouble(threeListBean.getDistince());
                    if (distanceValue > 1000) {
                        DecimalFormat df = new DecimalFormat("0.0");
                        if (distanceValue / 1000 > 9.9) {
                            distanceTv.setText("9.9+km");
                        } else {
                            String distanceStr = df.format(distanceValue / 1000);
                            String[] strs = distanceStr.split("[.,]");
                            if ("0".equals(strs[1])) {
                                distanceStr = strs[0];
                            }
                            distanceTv.setText(distanceStr + "km");
                        }
                    } else {
                        distanceTv.setText((int) distanceValue + "m");
                    }
                } else {
                    distanceTv.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(threeListBean.getAvgShopScore())) {
                    scoreRb.setRating(Float.parseFloat(threeListBean.getAvgShopScore()));
                }

                if (threeListBean.getBusinessStatus().equals("0")) {
                    businessStateTv.setVisibility(View.VISIBLE);
                    businessStateTv.setText(R.string.noopen_str);
                } else {
                    if (threeListBean.getIsInBusiness().equals("0")) {
                        businessStateTv.setVisibility(View.VISIBLE);
                        businessStateTv.setText(threeListBean.getStartSend());
                    } else {
                        businessStateTv.setVisibility(View.GONE);
                    }
                }

                // Activity rows go into a freshly inflated container here, so nothing is cleared
                // first, and they do not get activityLp.
                List<ShopListBean.ActivityListBean> iconList = threeListBean.getIconList();
                if (iconList != null && iconList.size() > 2) {
                    moreLayout.setVisibility(View.VISIBLE);
                    activityNumTv.setText(iconList.size() + "个活动");
                    activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean isExpanded) {
                            if (isExpanded) {
                                ObjectAnimator.ofFloat(arrowImg, "rotation", 0f, 180f).start();
                            } else {
                                ObjectAnimator.ofFloat(arrowImg, "rotation", -180f, 0f).start();
                            }
                        }
                    });

                    moreLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activityContentLl.toggle();
                        }
                    });
                } else {
                    moreLayout.setVisibility(View.INVISIBLE);
                }
                if (iconList != null && iconList.size() > 0) {
                    activityLl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < iconList.size(); i++) {
                        ShopListBean.ActivityListBean iconListBean = iconList.get(i);
                        View activityItemView = mInflater.inflate(R.layout.include_activity_list_item, null);
                        TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                        ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                        activityDescTv.setText(iconListBean.getContent());
                        Tools.loadImg(mContext, iconListBean.getIcon(), activityImg);
                        activityContentLl.addItem(activityItemView);
                    }
                } else {
                    activityLl.setVisibility(View.GONE);
                }
                recommendViewHolder.recommendLl.addView(shopView);
                // A gray divider goes between shops but not after the last: 3 shops give shop,
                // divider, shop, divider, shop.
                if (p != recommendListBeen.size() - 1) {
                    recommendViewHolder.recommendLl.addView(mInflater.inflate(R.layout.include_gray_fg, null));
                }
                // Each shop view carries its own bean, so a tap opens that shop under the same
                // address rule as the other rows.
                shopView.setTag(threeListBean);
                shopView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShopListBean shopListBean = (ShopListBean) view.getTag();
                        if (WaimaiMainFragment1.mChoosedAddressBean != null) {
                            Bundle b = new Bundle();
                            b.putString("shopId", shopListBean.getShopId());
                            b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                            Intent intent = new Intent(mContext, WShopAct.class);
                            intent.putExtras(b);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else if (holder instanceof OutRangeViewHolder) {
            OutRangeViewHolder outRangeViewHolder = (OutRangeViewHolder) holder;
            // Builds HTML with the out-of-range count and the search key in colour, renders it
            // through Html.fromHtml, and shows the logo given to the constructor.
            String txt = "有" + mOutCount + "家<font color='#ff2422'>" + mSearchKey + "</font>超出配送范围";
            outRangeViewHolder.outRangeDescTv.setText(Html.fromHtml(txt));
            Tools.loadRoundImg(mContext, mOutLogo, outRangeViewHolder.outRangeImg);
        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    /**
     * Recomputes size on every call, which keeps the field read by getItemViewType in step with
     * the lists after loadMore.
     */
    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        int type = SHOP_TYPE_FLAG;
        if (shopInfoBeen != null && shopInfoBeen.size() > 0 && shopInfoBeen.size() > position) {
            type = SHOPINFO_FLAG;
        } else if (listBeen != null && shopInfoBeen != null && position == 0 && listBeen.size() == 0 && shopInfoBeen.size() == 0) {
            type = EMPTY_FLAG;
        } else if (size - 1 == position && (listBeen == null || position >= listBeen.size() + shopInfoBeen.size())) {
            type = RECOMMEND_TYPE_FLAG;
        }
        return type;
    }

    /**
     * Adds up both result lists, plus one for the placeholder when both are empty, plus one for
     * the recommendation block when any recommendation exists. The total is stored in size and
     * also returned. With every list empty the result is 1, the placeholder alone.
     */
    private int getCount() {
        size = 0;
        if (listBeen != null && listBeen.size() > 0) {
            size += listBeen.size();
        }
        if (shopInfoBeen != null && shopInfoBeen.size() > 0) {
            size += shopInfoBeen.size();
        }
        if (listBeen != null && shopInfoBeen != null && listBeen.size() == 0 && shopInfoBeen.size() == 0) {
            size++;
        }
        if (recommendListBeen != null && recommendListBeen.size() > 0) {
            size += 1;
        }
        return size;
    }

    /**
     * Holds only the vertical container that onBindViewHolder fills with recommended shop views.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_ll)
        LinearLayout recommendLl;

        RecommendViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of one plain shop row, bound by ButterKnife from item_recommend_shop_list, the same
     * layout the recommendation block inflates for each shop.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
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
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.activity_num_tv)
        TextView activityNumTv;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a goods-shop row from item_shop_goods_list, including the expandable goods
     * container and its expander label, arrow and tap area.
     */
    static class ShopGoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_desc_tv)
        TextView shopDescTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.goods_content_ll)
        ExpandableLinearLayout goodsContentLl;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.expanable_tv)
        TextView expanableTv;
        @BindView(R.id.more_ll)
        LinearLayout moreLl;
        @BindView(R.id.goods_layout)
        LinearLayout goodsLayout;

        ShopGoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the out-of-range notice: a rounded logo and the HTML description.
     */
    class OutRangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.out_range_img)
        RoundedImageView outRangeImg;
        @BindView(R.id.out_range_desc_tv)
        TextView outRangeDescTv;

        OutRangeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the item_search_empty placeholder; it binds no views, and onBindViewHolder sets
     * nothing on it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View view) {
            super(view);
        }
    }

}
