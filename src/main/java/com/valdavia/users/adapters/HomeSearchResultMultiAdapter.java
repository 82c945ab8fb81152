/*
 * Renders the mixed home-search result list. The base adapter picks one of six layouts from each
 * item's type, and convert fills the three types that carry data: the "see all" tip, a delivery
 * shop row built by setWShop, and a group-buy shop row built by setTShop. Both row builders read a
 * bean from the item, turn a distance in metres into a short label, set a rating bar and refill an
 * ExpandableLinearLayout with one inflated child per activity or deal. The layout's expand state
 * is tied to an arrow rotation. Rows are recycled, so most views are set on both sides of each
 * condition to stop a previous shop's values from showing.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.adapters.mutipleitem.HomeSearchMultiItem;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页搜索结果集
 */

public class HomeSearchResultMultiAdapter extends BaseMultiItemQuickAdapter<HomeSearchMultiItem, BaseViewHolder> {
    /**
     * Registers one layout per item type constant. For every item, the base adapter inflates the
     * layout that matches its getItemType().
     */
    public HomeSearchResultMultiAdapter(List<HomeSearchMultiItem> data) {
        super(data);
        //外卖搜索结果空
        addItemType(HomeSearchMultiItem.EMPTY_RESULT, R.layout.item_group_search_empty);
        //查看所有外卖
        addItemType(HomeSearchMultiItem.SEE_ALL_WAIMAI, R.layout.item_see_all_waimai);
        //外卖商家
        addItemType(HomeSearchMultiItem.WAIMAI_ITEM, R.layout.item_recommend_shop_list);
        //分割线
        addItemType(HomeSearchMultiItem.BLOCK_DIVIDER, R.layout.item_block_divider);
        //团购商家
        addItemType(HomeSearchMultiItem.TUANGOU_ITEM, R.layout.item_group_shop_list);
        //优选组合
        addItemType(HomeSearchMultiItem.YOUXUAN_TITLE, R.layout.item_youxuan_title);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Passes straight through, so every row holder is a plain BaseViewHolder and views are
        // looked up by id.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSearchMultiItem item) {
        // EMPTY_RESULT, BLOCK_DIVIDER and YOUXUAN_TITLE have no case here, so their layouts are
        // shown with only their static content.
        switch (item.getItemType()) {
            case HomeSearchMultiItem.SEE_ALL_WAIMAI:
                String templateStr = "查看所有%s外卖";
                String keyword = item.getKeyword();
                // For example, the keyword "pizza" gives "查看所有pizza外卖". A null keyword is
                // formatted as the text "null".
                String tips = String.format(templateStr, keyword);
                helper.setText(R.id.allWaimaiTips, tips);
                break;
            case HomeSearchMultiItem.WAIMAI_ITEM:
                setWShop(helper,item);
                break;
            case HomeSearchMultiItem.TUANGOU_ITEM:
                setTShop(helper,item);
                break;
        }
    }

    private void setWShop(BaseViewHolder helper, HomeSearchMultiItem item) {
        ShopListBean shopListBean = item.getShopListBean();
        // The number of this shop's goods already in the cart, read from the ShopCar singleton
        // each time the row is bound. The badge is hidden at zero or below, and anything above 99
        // is shown as "99"; for example, 120 shows as "99".
        int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
        helper.setVisible(R.id.shopcart_num_tv, shopCartNum > 0);
        if (shopCartNum > 99) {
            helper.setText(R.id.shopcart_num_tv, "99");
        } else {
            helper.setText(R.id.shopcart_num_tv, String.valueOf(shopCartNum));
        }
        Tools.loadRoundImg(mContext, shopListBean.getLogo(), (RoundedImageView) helper.getView(R.id.roundedImageView));
        helper.setText(R.id.name_tv, shopListBean.getShopName());
        // The delivery label is filled only when the delivery type is "1", and it is empty
        // otherwise. getDeliveryType() must not be null, because equals is called on it directly.
        String deliveryStr = "";
        if (shopListBean.getDeliveryType().equals("1")) {
            deliveryStr = mContext.getString(R.string.ptwl_str);
        }
        String feightStr = "";
        // An empty freight or "0" shows "免配送费". Any other value is shown with the currency prefix,
        // for example "配送" + rmb + "5".
        if (TextUtils.isEmpty(shopListBean.getFreight()) || "0".equals(shopListBean.getFreight())) {
            feightStr = "免配送费";
        } else {
            feightStr = "配送" + mContext.getString(R.string.rmb_str) + shopListBean.getFreight();
        }
        // With a start price of "20" and freight of "5", this gives "起送" + rmb + "20 | 配送" + rmb +
        // "5 | " followed by the delivery label. When that label is empty, the line ends in "| ".
        helper.setText(R.id.service_desc_tv, "起送" + mContext.getString(R.string.rmb_str) + shopListBean.getStartPrice() + " | " + feightStr + " | " + deliveryStr);
        helper.setText(R.id.sale_num_tv, "30天售" + shopListBean.getSellCount() + "单");
        helper.setText(R.id.rating_tv, shopListBean.getAvgShopScore());
        if (!TextUtils.isEmpty(shopListBean.getDistince())) {
            helper.setVisible(R.id.distance_tv, true);
            // The distance string is in metres, and parseDouble throws if it is not numeric.
            // Traced examples: 800 gives "800m"; exactly 1000 is not above 1000, so it gives
            // "1000m"; 1500 gives "1.5km"; 2000 gives "2km"; and 12000 is 12 km, which is above
            // 9.9, so it gives "9.9+km".
            double distanceValue = Double.parseDouble(shopListBean.getDistince());
            if (distanceValue > 1000) {
                // The pattern "0.0" always keeps one decimal place and rounds with DecimalFormat's
                // default HALF_EVEN mode, so 1250 m becomes "1.2".
                DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
                if (distanceValue / 1000 > 9.9) {
                    helper.setText(R.id.distance_tv, "9.9+km");
                } else {
                    String distanceStr = df.format(distanceValue / 1000);//返回的是String类型的
                    // The formatted value is split on the literal dot so that a ".0" ending can be
                    // dropped, turning "2.0" into "2".
                    String[] strs = distanceStr.split("\\.");
                    if (strs.length > 1 && "0".equals(strs[1])) {
                        distanceStr = strs[0];
                    }
                    helper.setText(R.id.distance_tv, distanceStr + "km");
                }
            } else {
                // The cast to int truncates the fraction, so 850.7 shows as "850m".
                helper.setText(R.id.distance_tv, ((int) distanceValue) + "m");
            }
        } else {
            helper.setVisible(R.id.distance_tv, false);
        }
        // There is no else branch, so when the score is empty the rating bar is not touched. A
        // non-numeric score makes parseFloat throw.
        if (!TextUtils.isEmpty(shopListBean.getAvgShopScore())) {
            helper.setRating(R.id.score_rb, Float.parseFloat(shopListBean.getAvgShopScore()));
        }
        // 商家营业状态 0不营业
        if (shopListBean.getBusinessStatus().equals("0")) {
            // A business status of "0" takes priority and shows the closed text. Otherwise,
            // isInBusiness "1" hides the label, and any other value shows the getStartSend() text
            // in it.
            helper.setVisible(R.id.business_state_tv, true);
            helper.setText(R.id.business_state_tv, R.string.noopen_str);
        } else if (shopListBean.getIsInBusiness().equals("1")) {
            helper.setVisible(R.id.business_state_tv, false);
        } else {
            helper.setVisible(R.id.business_state_tv, true);
            helper.setText(R.id.business_state_tv, shopListBean.getStartSend());
        }

        //活动
        final List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();
        // The same layout instance is reused for different shops, so its state listener is
        // replaced on every bind and its children are cleared before new ones are added.
        final ExpandableLinearLayout activityContentLl = helper.getView(R.id.activity_content_ll);
        // The expand/collapse toggle appears only when there are more than two activities; for
        // example, 3 activities show "3个活动".
        if (iconList != null && iconList.size() > 2) {
            helper.setVisible(R.id.more_layout, true);
            helper.setText(R.id.activity_num_tv, iconList.size() + "个活动");
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        // The rotation runs from 0 to 180 when the layout expands and from -180 to
                        // 0 when it collapses, so the arrow ends pointing the opposite way each
                        // time.
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", 0, 180).start();
                    } else {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", -180, 0).start();
                    }
                }
            });

            // Tapping the "more" row calls toggle, and toggle in turn triggers the state listener
            // above.
            helper.setOnClickListener(R.id.more_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activityContentLl.toggle(); // 展开折叠动画
                }
            });
        } else {
            // With a null list, or with two or fewer activities, the "more" row is set INVISIBLE.
            // setVisible hides a view while keeping its space.
            helper.setVisible(R.id.more_layout, false);
        }

        if (iconList != null && iconList.size() > 0) {
            helper.setVisible(R.id.activity_ll, true);
            // Removing the old children first stops a recycled row from piling up the previous
            // shop's activity items.
            activityContentLl.removeAllViews();
            for (int i = 0; i < iconList.size(); i++) {
                final ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                // Inflating with a null parent means the root layout parameters of
                // include_activity_list_item are not applied.
                View activityItemView = mLayoutInflater.inflate(R.layout.include_activity_list_item, null);
                TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                activityDescTv.setText(activityListBean.getContent());
                Tools.loadImg(mContext, activityListBean.getIcon(), activityImg);
                activityContentLl.addItem(activityItemView);
            }
        } else {
            // setGone(false) removes the activity area from the layout entirely (GONE). The
            // non-empty branch makes it VISIBLE again with setVisible(true).
            helper.setGone(R.id.activity_ll, false);
        }
    }

    /**
     * Fills a group-buy shop row from its GroupListBean. The pattern matches setWShop, but it has
     * its own limits and defaults and lists deals instead of activities.
     */
    private void setTShop(BaseViewHolder helper, HomeSearchMultiItem item) {
        GroupListBean shopListBean = item.getGroupListBean();
        Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), (RoundedImageView) helper.getView(R.id.roundedImageView));
        helper.setText(R.id.name_tv, shopListBean.getShopName());

        // The average price is hidden when it is empty or exactly "0.00". For example, "35.00"
        // shows as rmb + "35.00/人".
        if (!TextUtils.isEmpty(shopListBean.getAvgPrice()) && !"0.00".equals(shopListBean.getAvgPrice())) {
            helper.setVisible(R.id.avg_tv, true);
            helper.setText(R.id.avg_tv, mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
        } else {
            helper.setVisible(R.id.avg_tv, false);
        }
        // The takeaway icon is shown only when getIsTakeAway() is "1". A null value compares
        // safely and hides the icon.
        if ("1".equals(shopListBean.getIsTakeAway())) {
            helper.setVisible(R.id.wai_iv, true);
        } else {
            helper.setVisible(R.id.wai_iv, false);
        }
        // Same distance formatting as setWShop, but the cap is 99 km instead of 9.9 km. For
        // example, 45000 gives "45km" and 150000 gives "99+km". A missing distance clears the text
        // instead of hiding the view.
        if (shopListBean.getDistince() != null && !TextUtils.isEmpty(shopListBean.getDistince())) {
            double distance = Double.parseDouble(shopListBean.getDistince());
            if (distance > 1000) {
                DecimalFormat df = new DecimalFormat("0.0");//格式化小数，不足的补0
                if (distance / 1000 > 99) {
                    helper.setText(R.id.distance_tv, "99+km");
                } else {
                    String distanceStr = df.format(distance / 1000);//返回的是String类型的
                    String[] strs = distanceStr.split("\\.");
                    if (strs.length > 1 && "0".equals(strs[1])) {
                        distanceStr = strs[0];
                    }
                    helper.setText(R.id.distance_tv, distanceStr + "km");
                }
            } else {
                helper.setText(R.id.distance_tv, ((int) distance) + "m");
            }
        } else {
            helper.setText(R.id.distance_tv, "");
        }
        // A missing trading area is set to an empty string, so a recycled row does not keep the
        // previous shop's area.
        if (shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
            helper.setText(R.id.trading_area_tv, shopListBean.getTradingArea());
        } else {
            helper.setText(R.id.trading_area_tv, "");
        }
        helper.setText(R.id.special_desc_tv, shopListBean.getSpecialDesc());
        // When the score is empty, a default rating of 4.8 is shown. A non-numeric score makes
        // parseFloat throw.
        if (!TextUtils.isEmpty(shopListBean.getAvgScore())) {
            helper.setRating(R.id.score_rb, Float.parseFloat(shopListBean.getAvgScore()));
        } else {
            //无评分时显示默认评分
            helper.setRating(R.id.score_rb, 4.8f);
        }
        // getIsNew() must not be null. The value "1" makes the new tag VISIBLE, and any other
        // value sets it to GONE.
        if (shopListBean.getIsNew().equals("1")) {
            helper.setGone(R.id.isnew_tv, true);
        } else {
            helper.setGone(R.id.isnew_tv, false);
        }
        //设置团购信息
        final List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
        // Deals are rebuilt only when the list is non-empty. Otherwise the layout is just emptied,
        // and the state listener from an earlier bind stays in place.
        if (goodList != null && goodList.size() > 0) {
            final ExpandableLinearLayout activityContentLl = helper.getView(R.id.activity_content_ll);
            // When expanded, the arrow turns to 180, the more_fg overlay becomes GONE and the
            // "more" row becomes INVISIBLE. When collapsed, both are shown again so the footer can
            // expand the list again.
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", 0, 180).start();
                        helper.setGone(R.id.more_fg, false);
                        helper.setVisible(R.id.more_layout, false);
                    } else {
                        ObjectAnimator.ofFloat(helper.getView(R.id.arrow_img), "rotation", -180, 0).start();
                        helper.setGone(R.id.more_fg, true);
                        helper.setVisible(R.id.more_layout, true);
                    }
                }
            });
            // This only registers more_layout for the base adapter's item-child click callback.
            // Unlike setWShop, nothing here calls toggle, so expanding depends on that callback.
            helper.addOnClickListener(R.id.more_layout);
            // Clearing the old children first keeps deals from the previously bound shop out of
            // this row.
            activityContentLl.removeAllViews();
            for (GroupListBean.GoodInfoBean goodInfoBean : goodList) {
                View shopItemView = mLayoutInflater.inflate(R.layout.item_shop_ticket, null);
                RoundedImageView mealIcon = (RoundedImageView) shopItemView.findViewById(R.id.meal_icon);
                TextView priceTv = (TextView) shopItemView.findViewById(R.id.price_tv);
                TextView rmbTv = (TextView) shopItemView.findViewById(R.id.rmb_tv);
                TextView oldPriceTv = (TextView) shopItemView.findViewById(R.id.old_price_tv);
                TextView descTv = (TextView) shopItemView.findViewById(R.id.desc_tv);
                Tools.loadRoundImg(mContext, goodInfoBean.getPicture(), mealIcon);
                // A deal type of "3" hides all three price views. Any other type shows them; for
                // example, price "59" and face value "88" show as "59" and a struck-through rmb +
                // "88".
                if (goodInfoBean.getType().equals("3")) {
                    rmbTv.setVisibility(View.GONE);
                    priceTv.setVisibility(View.GONE);
                    oldPriceTv.setVisibility(View.GONE);
                } else {
                    rmbTv.setVisibility(View.VISIBLE);
                    priceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setVisibility(View.VISIBLE);
                    priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getFaceValue()) ? "" : goodInfoBean.getFaceValue()));
                    // setFlags replaces the whole paint flag set with exactly strike-through plus
                    // anti-aliasing.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                }

                descTv.setText(TextUtils.isEmpty(goodInfoBean.getDesc()) ? "" : goodInfoBean.getDesc());
                activityContentLl.addItem(shopItemView);
            }
        } else {
            ((ExpandableLinearLayout) helper.getView(R.id.activity_content_ll)).removeAllViews();
        }

        // This runs after the list is filled and sets the collapsed footer state. For example, 5
        // deals give viewNum 3 and "查看其它3个团购". With two or fewer deals, both the footer and the
        // overlay are set to GONE.
        if (goodList != null && goodList.size() > 2) {
            int viewNum = goodList.size() - 2;
            helper.setGone(R.id.more_fg, true);
            helper.setGone(R.id.more_layout, true);
            helper.setText(R.id.goods_num_tv, "查看其它" + viewNum + "个团购");
        } else {
            helper.setGone(R.id.more_fg, false);
            helper.setGone(R.id.more_layout, false);
        }
    }


    /**
     * A holder whose fields are filled by Butter Knife. The fields are package-private so that the
     * binding class can assign them directly.
     */
    public class TShopHolder extends BaseViewHolder {

        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.isnew_tv)
        TextView isNewTv;


        public TShopHolder(View view) {
            super(view);
            // Binds the annotated fields to views under the given view. A missing required id
            // throws at this point.
            ButterKnife.bind(this, view);
        }
    }
}
