/*
 * Binds GroupListBean shops into rows of a BaseQuickAdapter list, using ShopHolder so the row
 * views come from ButterKnife field binding. convert fills the shop header (logo, name, average
 * price, rating, distance, trading area and flags), then rebuilds an expandable section with one
 * item_shop_ticket view per GoodInfoBean. Rows are recycled, so the branches set each view's text
 * or visibility for both outcomes, and the ticket section is cleared before it is refilled.
 * Expanding or collapsing that section rotates the arrow and hides or shows the more controls.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * The layout id passed to either constructor must contain every id that ShopHolder binds.
 */
public class SimpleTShopAdapter extends BaseQuickAdapter<GroupListBean, SimpleTShopAdapter.ShopHolder> {

    public SimpleTShopAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public SimpleTShopAdapter(@LayoutRes int layoutResId, @Nullable List<GroupListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final ShopHolder shopListViewHolder, GroupListBean shopListBean) {
        Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), shopListViewHolder.roundedImageView);
        shopListViewHolder.nameTv.setText(shopListBean.getShopName());
        // An average of "0.00" counts as missing. INVISIBLE keeps the view's space, so the row
        // layout does not shift.
        if (!TextUtils.isEmpty(shopListBean.getAvgPrice())&& !"0.00".equals(shopListBean.getAvgPrice())) {
            shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
            shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
        } else {
            shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
        }
        // Only the exact string "1" shows waiIv.
        if("1".equals(shopListBean.getIsTakeAway())){
            shopListViewHolder.waiIv.setVisibility(View.VISIBLE);
        }else{
            shopListViewHolder.waiIv.setVisibility(View.INVISIBLE);
        }
        // Cleared first so that a recycled row shows nothing when the distance is absent.
        shopListViewHolder.distanceTv.setText("");
        if (shopListBean.getDistince() != null&&!TextUtils.isEmpty(shopListBean.getDistince())) {
            // The value is taken as metres. A string that is not numeric makes parseDouble throw
            // NumberFormatException.
            double distance = Double.parseDouble(shopListBean.getDistince());
            if (distance >1000) {
                // Locale.US fixes '.' as the decimal separator, which the split below relies on.
                // The "0.0" pattern always gives one fraction digit, so strs[1] always exists.
                DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                // 120000 becomes 120.0, which is above 99, so it shows 99+km. 99000 becomes 99.0,
                // which is not above 99, so it shows 99km.
                if (distance / 1000.0 > 99) {
                    shopListViewHolder.distanceTv.setText("99+km");
                } else {
                    String distanceStr= df.format(distance / 1000.0);
                    // drop a trailing ".0"
                    String[] strs = distanceStr.split("\\.");
                    // 1500 formats to 1.5 and shows 1.5km; 2000 formats to 2.0 and shows 2km.
                    if("0".equals(strs[1])){
                        distanceStr=strs[0];
                    }
                    shopListViewHolder.distanceTv.setText(distanceStr + "km");
                }

            } else {
                // Exactly 1000 is not above the threshold and shows 1000m. 850.7 shows 850m
                // because the cast truncates.
                shopListViewHolder.distanceTv.setText((int) distance + "m");
            }
        }
        shopListViewHolder.tradingAreaTv.setText("");
        if (shopListBean.getTradingArea() != null&&!TextUtils.isEmpty(shopListBean.getTradingArea())) {
            shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
        }
        shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());
        // An empty score falls back to a fixed 4.8 rating; a non-empty score must parse as a
        // float.
        if (!TextUtils.isEmpty(shopListBean.getAvgScore())) {

            shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgScore()));
        } else {
            shopListViewHolder.scoreRb.setRating(4.8f);
        }
        // Any value other than "1" removes the badge and its space with GONE.
        if(shopListBean.getIsNew().equals("1")){
            shopListViewHolder.isNewTv.setVisibility(View.VISIBLE);
        }else{
            shopListViewHolder.isNewTv.setVisibility(View.GONE);
        }
        List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
        // Clearing before the null check means a recycled row whose new shop has no goods does not
        // keep the previous shop's tickets.
        shopListViewHolder.activityContentLl.removeAllViews();
        if (goodList != null&&goodList.size()>0) {
            // The listener and the click handler are replaced on every bind and capture this
            // holder, so they always act on the row now shown.
            shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        // Expanding turns the arrow from 0 to 180 degrees and hides the more
                        // controls; collapsing turns it back and shows them.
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
                public void onClick(View view) {
                    shopListViewHolder.activityContentLl.toggle();
                }
            });
            shopListViewHolder.activityContentLl.removeAllViews();

            for (GroupListBean.GoodInfoBean goodInfoBean : goodList) {
                // Inflated with a null parent, so the layout root's XML layout params are not
                // applied. A new view is built for each good on every bind.
                View shopItemView = mLayoutInflater.inflate(R.layout.item_shop_ticket, null);
                RoundedImageView mealIcon = (RoundedImageView)shopItemView. findViewById(R.id.meal_icon);
                TextView priceTv = (TextView) shopItemView.findViewById(R.id.price_tv);
                TextView rmbTv = (TextView) shopItemView.findViewById(R.id.rmb_tv);
                TextView oldPriceTv = (TextView) shopItemView.findViewById(R.id.old_price_tv);
                TextView descTv = (TextView) shopItemView.findViewById(R.id.desc_tv);

                Tools.loadRoundImg(mContext, goodInfoBean.getPicture(), mealIcon);
                // Goods of type "3" hide all three price views and show only picture and
                // description.
                if(goodInfoBean.getType().equals("3")){
                    rmbTv.setVisibility(View.GONE);
                    priceTv.setVisibility(View.GONE);
                    oldPriceTv.setVisibility(View.GONE);
                }else {
                    rmbTv.setVisibility(View.VISIBLE);
                    priceTv.setVisibility(View.VISIBLE);
                    oldPriceTv.setVisibility(View.VISIBLE);
                    priceTv.setText(TextUtils.isEmpty(goodInfoBean.getPrice()) ? "" : goodInfoBean.getPrice());
                    oldPriceTv.setText(mContext.getString(R.string.rmb_str) + (TextUtils.isEmpty(goodInfoBean.getFaceValue()) ? "" : goodInfoBean.getFaceValue()));
                    // setFlags replaces the paint's existing flags with strike-through plus
                    // anti-aliasing.
                    oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                descTv.setText(TextUtils.isEmpty(goodInfoBean.getDesc()) ? "" : goodInfoBean.getDesc());
                shopListViewHolder.activityContentLl.addItem(shopItemView);
            }

        }
        // With more than two goods, the more controls show how many remain: five goods give
        // viewNum 3. This runs after the state listener is attached, so at bind time it decides
        // the visibility.
        if (goodList != null&& goodList.size() > 2) {
            int viewNum = goodList.size() - 2;
            shopListViewHolder.moreFg.setVisibility(View.VISIBLE);
            shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);

            shopListViewHolder.goodsNumTv.setText("查看其它" + viewNum + "个团购");
        } else {
            shopListViewHolder.moreFg.setVisibility(View.GONE);
            shopListViewHolder.moreLayout.setVisibility(View.GONE);

        }
    }

    /**
     * The fields are package-visible so the binding class can assign them. They are filled during
     * this constructor through ButterKnife.bind.
     */
    public class ShopHolder extends BaseViewHolder {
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
        @BindView(R.id.wai_iv)
        ImageView waiIv;
        @BindView(R.id.isnew_tv)
        TextView isNewTv;

        public ShopHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
