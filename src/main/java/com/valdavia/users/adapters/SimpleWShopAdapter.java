/*
 * Binds one shop row of a list. convert takes a ShopListBean and asks the shared ShopCar singleton
 * how many of that shop's goods are in the cart. From these it writes the cart badge, logo, name,
 * service line, sales count, rating, distance, business state and an expandable activity list into
 * a ShopHolder. The base adapter reuses holders across rows, so most views get their visibility
 * and content set on both branches rather than keeping what a previous shop left behind.
 * ShopHolder gets its view fields through ButterKnife.bind when it is constructed.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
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
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class SimpleWShopAdapter extends BaseQuickAdapter<ShopListBean, SimpleWShopAdapter.ShopHolder> {
    public SimpleWShopAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public SimpleWShopAdapter(@LayoutRes int layoutResId, @Nullable List<ShopListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final ShopHolder shopHolder, ShopListBean item) {
        // The cart count comes from the shared cart, not from the bean. A count of 0 hides the
        // badge with INVISIBLE, which keeps its space in the layout. Any count above 99 is capped,
        // so 150 shows "99".
        int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(item.getShopId());
        shopHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
        if (shopCartNum > 99) {
            shopHolder.shopcartNumTv.setText("99");
        } else {
            shopHolder.shopcartNumTv.setText(String.valueOf(shopCartNum));
        }
        Tools.loadRoundImg(mContext, item.getLogo(), shopHolder.roundedImageView);
        shopHolder.nameTv.setText(item.getShopName());

        //配送方式
        String deliveryStr = "";
        // Only delivery type "1" adds the delivery label. For any other type, deliveryStr stays
        // empty and the service line ends with a trailing separator.
        if (item.getDeliveryType().equals("1")) {
            deliveryStr = mContext.getString(R.string.ptwl_str);
        }
        //运费信息
        String feightStr = "";
        // Freight that is empty or exactly "0" gives the free-delivery text. A freight of "5"
        // gives the delivery prefix, the currency string and 5.
        if (!TextUtils.isEmpty(item.getFreight()) && !"0".equals(item.getFreight())) {
            feightStr = "配送" + mContext.getString(R.string.rmb_str) + item.getFreight();
        } else {
            feightStr = "免配送费";
        }
        // Start price, freight text and delivery text are joined with " | " into one line.
        shopHolder.serviceDescTv.setText("起送" +
                mContext.getString(R.string.rmb_str) + item.getStartPrice() + " | " + feightStr + " | " + deliveryStr);
        shopHolder.saleNumTv.setText("30天售" + item.getSellCount() + "单");
        shopHolder.ratingTv.setText(item.getAvgShopScore());
        // The distance string is treated as metres. 850.7 gives "850m". Exactly 1000 also stays in
        // metres and gives "1000m".
        if (!TextUtils.isEmpty(item.getDistince())) {
            shopHolder.distanceTv.setVisibility(View.VISIBLE);
            double distanceValue = Double.parseDouble(item.getDistince());
            // Above 1000 m the value is shown in km with one decimal. 1500 gives "1.5km". 2000
            // formats as "2.0", and the zero fraction is then dropped, so it shows "2km".
            if (distanceValue > 1000) {
                DecimalFormat df = new DecimalFormat("0.0");
                // Anything above 9.9 km is capped. 12000 m gives "9.9+km". 9950 m also gives
                // 9.9+km, because 9.95 is greater than 9.9.
                if ((distanceValue / 1000) > 9.9) {
                    shopHolder.distanceTv.setText("9.9+km");
                } else {
                    String distanceStr = df.format((distanceValue / 1000));
                    // DecimalFormat uses the locale's decimal separator, so the split accepts
                    // either a dot or a comma. With pattern "0.0" there is always a digit after
                    // the separator, so strs[1] always exists.
                    String[] strs = distanceStr.split("[.,]");
                    if ("0".equals(strs[1])) {
                        distanceStr = strs[0];
                    }
                    shopHolder.distanceTv.setText(distanceStr + "km");
                }
            } else {
                shopHolder.distanceTv.setText((int) distanceValue + "m");
            }
        } else {
            shopHolder.distanceTv.setVisibility(View.INVISIBLE);
        }
        // The rating bar is set from the same score string shown in ratingTv, parsed as a float.
        if (!TextUtils.isEmpty(item.getAvgShopScore())) {
            shopHolder.scoreRb.setRating(Float.parseFloat(item.getAvgShopScore()));
        }

        // businessStatus "0" takes priority and shows the not-open string. Otherwise, an
        // isInBusiness value other than "1" shows the getStartSend text. The label is GONE only
        // when both checks pass.
        if (item.getBusinessStatus().equals("0")) {
            shopHolder.businessStateTv.setVisibility(View.VISIBLE);
            shopHolder.businessStateTv.setText(R.string.noopen_str);
        } else if (!item.getIsInBusiness().equals("1")) {
            shopHolder.businessStateTv.setVisibility(View.VISIBLE);
            shopHolder.businessStateTv.setText(item.getStartSend());
        } else {
            shopHolder.businessStateTv.setVisibility(View.GONE);
        }
        final List<ShopListBean.ActivityListBean> iconList = item.getIconList();

        // The expand control appears only for three or more activities, and its text shows the
        // total count. The listeners are attached again on every bind because the holder may be
        // showing a different shop.
        if (iconList != null && iconList.size() > 2) {
            shopHolder.moreLayout.setVisibility(View.VISIBLE);
            shopHolder.activityNumTv.setText(iconList.size() + "个活动");
            shopHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded) {
                        // The arrow turns from 0 to 180 degrees on expand and from -180 back to 0
                        // on collapse.
                        ObjectAnimator.ofFloat(shopHolder.arrowImg, "rotation", 0f, 180f).start();
                    } else {
                        ObjectAnimator.ofFloat(shopHolder.arrowImg, "rotation", -180f, 0f).start();
                    }
                }
            });
            shopHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopHolder.activityContentLl.toggle();   // 收缩、展开切换
                }
            });
        } else {
            shopHolder.moreLayout.setVisibility(View.INVISIBLE);
        }


        if (iconList != null && iconList.size() > 0) {//活动
            shopHolder.activityLl.setVisibility(View.VISIBLE);
            // Clears the activity items left from the shop this reused holder showed before.
            // Without this, items would pile up across binds.
            shopHolder.activityContentLl.removeAllViews();

            for (int i = 0; i < iconList.size(); i++) {
                ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                // Inflated with a null parent, so the item's root layout params from XML are not
                // applied before addItem.
                View item_activity = mLayoutInflater.inflate(R.layout.include_activity_list_item, null);
                TextView activityDescTv = (TextView) item_activity.findViewById(R.id.activity_desc_tv);
                ImageView activityImg = (ImageView) item_activity.findViewById(R.id.activity_img);
                activityDescTv.setText(activityListBean.getContent());
                Tools.loadImg(mContext, activityListBean.getIcon(), activityImg);

                shopHolder.activityContentLl.addItem(item_activity);
            }
        } else {
            shopHolder.activityLl.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class with package-private fields, so the binding class in this package can assign
     * them directly.
     */
    public class ShopHolder extends BaseViewHolder {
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

        public ShopHolder(View view) {
            super(view);
            // Fills the @BindView fields from itemView. This has to happen before convert uses any
            // of them.
            ButterKnife.bind(this, itemView);
        }
    }

}
