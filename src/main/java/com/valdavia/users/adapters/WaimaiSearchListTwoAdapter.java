/*
 * Builds the RecyclerView rows for a shop search: matched shops with their goods, an optional
 * out-of-range header and one block of recommended shops. getItemCount and getItemViewType share
 * one layout plan, and onBindViewHolder undoes the same offset to index the shop list. The plan
 * is: a header when the out-of-range count is positive, or an empty placeholder when there are no
 * shops and no header; then one row per matched shop; then a single row holding all
 * recommendations. Goods lists, activity rows and recommendation rows are child views inflated
 * anew on each bind. Tapping a shop opens WShopAct only when WaimaiMainFragment has a chosen
 * address. loadMore appends a page and redraws the whole list.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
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
import com.valdavia.users.R;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.WaimaiSearchResult;
import com.valdavia.users.fragments.WaimaiMainFragment;
import com.valdavia.users.tools.Tools;

import java.text.DecimalFormat;
import java.util.List;

public class WaimaiSearchListTwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values only need to be distinct; onCreateViewHolder returns null for any type other than
     * these four.
     */
    private static final int RECOMMEND_TYPE_FLAG = 1;//推荐商家
    private static final int SHOP_TYPE_FLAG = 2;//搜索到的商家
    private static final int OUT_RANGE_FLAG = 3;//超出配送范围
    private static final int EMPTY_FLAG = 4;//空页面
    private LayoutInflater mInflater;
    /**
     * Matched shops, one row each; loadMore appends to this same list object, so it must not be
     * null when more pages arrive.
     */
    private List<WaimaiSearchResult.ResultBean.TwoListBean> listBeen;
    private List<ShopListBean> recommendListBeen;//推荐列表
    /**
     * A single LayoutParams instance, created once here and reused for every activity row in the
     * recommendations, giving each an 8dp top gap.
     */
    private LinearLayout.LayoutParams activityLp;
    private Context mContext;
    /**
     * Any value above zero adds a header row at position 0 and shifts every matched shop row down
     * by one.
     */
    private int mOutCount = 0;
    /**
     * Shown in the out-of-range header and passed with a highlight colour when goods names are
     * set.
     */
    private String mSearchKey;
    private String mOutLogo;//超出配送范围的商家图标

    /**
     * Keeps the given lists by reference, so row counts and types follow their current sizes at
     * each query.
     */
    public WaimaiSearchListTwoAdapter(Context context, String searchKey, List<WaimaiSearchResult.ResultBean.TwoListBean> listBeen,
                                      List<ShopListBean> recommendListBeen, int outCount, String outLogo) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listBeen = listBeen;
        this.recommendListBeen = recommendListBeen;
        this.mOutCount = outCount;
        this.mSearchKey = searchKey;
        this.mOutLogo = outLogo;
        this.activityLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        activityLp.setMargins(0, Tools.dp2px(mContext, 8), 0, 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Only the four flags from getItemViewType arrive here.
        switch (viewType) {
            case RECOMMEND_TYPE_FLAG:
                view = mInflater.inflate(R.layout.item_wntj_layout, parent, false);
                holder = new RecommendViewHolder(view);
                break;
            case SHOP_TYPE_FLAG:
                view = mInflater.inflate(R.layout.item_shop_goods_list, parent, false);
                holder = new ShopGoodsViewHolder(view);
                break;
            case OUT_RANGE_FLAG:
                view = mInflater.inflate(R.layout.item_out_range, parent, false);
                holder = new OutRangeViewHolder(view);
                break;
            case EMPTY_FLAG:
                view = mInflater.inflate(R.layout.item_search_empty, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Example with 3 shops, mOutCount 2 and recommendations: position 0 is the header, 1–3 are
     * shops and 4 is recommendations. With mOutCount 0 the shops are 0–2 and recommendations are
     * 3.
     */
    @Override
    public int getItemViewType(int position) {
        int type = SHOP_TYPE_FLAG;
        // Position 0 is the header whenever mOutCount is positive; otherwise it is the first shop,
        // or the empty placeholder when there are no shops.
        if (position == 0) {
            if (mOutCount > 0) {
                type = OUT_RANGE_FLAG;
            } else {
                if (listBeen != null && listBeen.size() > 0) {
                    type = SHOP_TYPE_FLAG;
                } else if (mOutCount == 0 && (listBeen == null || listBeen.size() == 0)) {
                    type = EMPTY_FLAG;
                } else if (recommendListBeen != null && recommendListBeen.size() > 0) {
                    type = RECOMMEND_TYPE_FLAG;
                } else {
                    type = EMPTY_FLAG;
                }
            }
        } else {
            // After position 0, the only non-shop row is the single recommendations row that
            // closes the list.
            int s = listBeen != null ? listBeen.size() : 0;
            if (mOutCount > 0) {
                // With the header, shops fill 1..s, so recommendations sit at s + 1; for example,
                // s = 3 gives position 4.
                type = position == (s + 1) ? RECOMMEND_TYPE_FLAG : SHOP_TYPE_FLAG;
            } else {
                // Without the header, shops fill 0..s-1 and recommendations sit at s. When s is 0,
                // the empty placeholder holds position 0, which moves recommendations to 1.
                type = position == (s > 0 ? s : s + 1) ? RECOMMEND_TYPE_FLAG : SHOP_TYPE_FLAG;
            }
        }
        return type;
    }

    /**
     * Must agree with getItemViewType; for example, 0 shops, mOutCount 0 and some recommendations
     * give 1 placeholder + 1 recommendations row = 2.
     */
    @Override
    public int getItemCount() {
        int c = listBeen != null ? listBeen.size() : 0;
        if (mOutCount > 0) {
            c++;
        } else {
            if (c == 0) {
                c++;
            }
        }
        if (recommendListBeen != null && recommendListBeen.size() > 0) {
            c++;
        }
        return c;
    }


    /**
     * Branches on the holder class rather than the view type; each branch resets the visibility
     * and content of the views it fills, since holders are reused across positions.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof ShopGoodsViewHolder) {
            final ShopGoodsViewHolder shopGoodsViewHolder = (ShopGoodsViewHolder) holder;
            int position = pos;
            // Undoes the header offset: with an out-of-range header, adapter position 1 is shop 0.
            if (mOutCount > 0) {
                position--;
            }
            WaimaiSearchResult.ResultBean.TwoListBean twoListBean = listBeen.get(position);
            Tools.loadRoundImg(mContext, twoListBean.getLogo(), shopGoodsViewHolder.roundedImageView);
            shopGoodsViewHolder.shopNameTv.setText(twoListBean.getShopName());
            String str = "";
            // A missing or "0" freight shows the free-delivery text; otherwise the freight follows
            // the rmb_str resource.
            if (TextUtils.isEmpty(twoListBean.getFreight()) || "0".equals(twoListBean.getFreight())) {
                str = "免配送费";
            } else {
                str = "配送" + mContext.getString(R.string.rmb_str) + twoListBean.getFreight();
            }
            // The summary line joins score, minimum order and the delivery text above, separated
            // by bars.
            shopGoodsViewHolder.shopDescTv.setText("评分 " + twoListBean.getAvgShopScore() + " | 起送" + mContext.getString(R.string.rmb_str) + twoListBean.getStartPrice()
                    + " | " + str);
            // An empty distance hides the label with INVISIBLE, which keeps its space in the row.
            if (!TextUtils.isEmpty(twoListBean.getDistince())) {
                shopGoodsViewHolder.distanceTv.setVisibility(View.VISIBLE);
                // The value is treated as metres. Above 1000 it is shown in km with one decimal,
                // capped at "9.9+km". Up to 1000 it is truncated to whole metres, so 999.7 gives
                // "999m".
                double d = Double.parseDouble(twoListBean.getDistince());
                if (d > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    // The cap test uses the unrounded value: 9950 (9.95) shows "9.9+km", while
                    // 9940 formats to "9.9km".
                    if (d / 1000 > 9.9) {
                        shopGoodsViewHolder.distanceTv.setText("9.9+km");
                    } else {
                        // For example, 2345 formats to "2.3km". 2000 formats to "2.0", whose zero
                        // fraction is dropped below, giving "2km".
                        String dis = df.format(d / 1000);//返回的是String类型
                        // Splitting on either '.' or ',' copes with default locales whose decimal
                        // separator is a comma.
                        String[] strs = dis.split("[.,]");
                        if ("0".equals(strs[1])) {
                            dis = strs[0];
                        }
                        shopGoodsViewHolder.distanceTv.setText(dis + "km");
                    }
                } else {
                    shopGoodsViewHolder.distanceTv.setText((int) d + "m");
                }
            } else {
                shopGoodsViewHolder.distanceTv.setVisibility(View.INVISIBLE);
            }
            final List<WaimaiSearchResult.ResultBean.TwoListBean.GoodListBean> goodListBeen = twoListBean.getGoodList();
            // The goods block appears only when the shop has goods. More than two goods also shows
            // the expand control, whose label counts the goods after the first two; for example, 5
            // goods give 3.
            if (goodListBeen != null && goodListBeen.size() > 0) {
                shopGoodsViewHolder.goodsLayout.setVisibility(View.VISIBLE);
                if (goodListBeen.size() > 2) {
                    shopGoodsViewHolder.moreLl.setVisibility(View.VISIBLE);
                    shopGoodsViewHolder.expanableTv.setText("展开更多商品" + (goodListBeen.size() - 2) + "个");
                    // Rotates the arrow and swaps the label between the collapse text and the
                    // expand count when the goods list opens or closes.
                    shopGoodsViewHolder.goodsContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                        @Override
                        public void onStateChanged(boolean expand) {
                            if (expand) {
                                ObjectAnimator.ofFloat(shopGoodsViewHolder.arrowImg, "rotation", 0, 180).start();
                                shopGoodsViewHolder.expanableTv.setText("收起");
                            } else {
                                ObjectAnimator.ofFloat(shopGoodsViewHolder.arrowImg, "rotation", -180, 0).start();
                                shopGoodsViewHolder.expanableTv.setText("展开更多商品" + (goodListBeen.size() - 2) + "个");
                            }
                        }
                    });
                    shopGoodsViewHolder.moreLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A click anywhere on the more row opens or closes the goods list.
                            shopGoodsViewHolder.goodsContentLl.toggle();
                        }
                    });
                } else {
                    shopGoodsViewHolder.moreLl.setVisibility(View.GONE);
                }
                // Clears goods left from the shop this reused holder showed before; without this,
                // goods would pile up on each bind.
                shopGoodsViewHolder.goodsContentLl.removeAllViews();
                for (WaimaiSearchResult.ResultBean.TwoListBean.GoodListBean goodListBean : goodListBeen) {
                    // Inflating with a null root ignores the layout's root layout_ attributes.
                    View goodsView = mInflater.inflate(R.layout.item_goods_list, null);
                    RoundedImageView goodsImg = (RoundedImageView) goodsView.findViewById(R.id.goods_img);
                    TextView nameTv = (TextView) goodsView.findViewById(R.id.name_tv);
                    TextView reasonTv = (TextView) goodsView.findViewById(R.id.reason_tv);
                    TextView priceTv = (TextView) goodsView.findViewById(R.id.price_tv);
                    Tools.loadRoundImg(mContext, goodListBean.getGoodPicture(), goodsImg);
                    nameTv.setText(Tools.matcherKeyWord(ContextCompat.getColor(mContext, R.color.color_ff2422), goodListBean.getGoodName(),mSearchKey));
                    reasonTv.setText("销售" + goodListBean.getGoodSaleNumber() + "单");
                    priceTv.setText(goodListBean.getGoodPrice());
                    shopGoodsViewHolder.goodsContentLl.addItem(goodsView);
                }
            } else {
                shopGoodsViewHolder.goodsLayout.setVisibility(View.GONE);
            }
            // The click handler reads the shop back from the view's tag, which this line refreshes
            // on each bind.
            shopGoodsViewHolder.itemView.setTag(twoListBean);
            shopGoodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WaimaiSearchResult.ResultBean.TwoListBean twoBeans = (WaimaiSearchResult.ResultBean.TwoListBean) view.getTag();
                    // Without a chosen address in WaimaiMainFragment the tap does nothing;
                    // otherwise the shop id and that address go to WShopAct as extras.
                    if (WaimaiMainFragment.mChoosedAddressBean != null) {
                        Bundle b = new Bundle();
                        b.putString("shopId", twoBeans.getShopId());
                        b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                        Intent mIntent = new Intent(mContext, WShopAct.class);
                        mIntent.putExtras(b);
                        mContext.startActivity(mIntent);
                    }
                }
            });
        } else if (holder instanceof RecommendViewHolder) {
            final RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // All recommended shops live in this one row. Its container is emptied and rebuilt
            // with one inflated view per shop.
            recommendViewHolder.recommendLl.removeAllViews();
            // Reached only with a non-empty recommendListBeen, since getItemCount adds this row
            // only then.
            for (int p = 0; p < recommendListBeen.size(); p++) {
                final ShopListBean threeListBean = recommendListBeen.get(p);
                View view = mInflater.inflate(R.layout.item_recommend_shop_list, null);
                RoundedImageView roundedImageView = (RoundedImageView) view.findViewById(R.id.roundedImageView);
                TextView businessStateTv = (TextView) view.findViewById(R.id.business_state_tv);
                TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
                RatingBar scoreRb = (RatingBar) view.findViewById(R.id.score_rb);
                TextView ratingTv = (TextView) view.findViewById(R.id.rating_tv);
                TextView saleNumTv = (TextView) view.findViewById(R.id.sale_num_tv);
                TextView serviceDescTv = (TextView) view.findViewById(R.id.service_desc_tv);
                TextView distanceTv = (TextView) view.findViewById(R.id.distance_tv);
                final ExpandableLinearLayout activityContentLl = (ExpandableLinearLayout) view.findViewById(R.id.activity_content_ll);
                final ImageView arrowImg = (ImageView) view.findViewById(R.id.arrow_img);
                TextView activityNumTv = (TextView) view.findViewById(R.id.activity_num_tv);
                LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
                LinearLayout activityLl = (LinearLayout) view.findViewById(R.id.activity_ll);
                TextView shopcartNumTv = (TextView) view.findViewById(R.id.shopcart_num_tv);
                Tools.loadRoundImg(mContext, threeListBean.getLogo(), roundedImageView);
                int count = 0;
                // The cart badge shows the shop's goods count from ShopCar, capped at 99 (150
                // shows 99). It is invisible at 0.
                if (ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId()) > 99) {
                    count = 99;
                } else {
                    count = ShopCar.getInstance().getGoodsCountInShop(threeListBean.getShopId());
                }
                shopcartNumTv.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
                shopcartNumTv.setText(String.valueOf(count));
                nameTv.setText(threeListBean.getShopName());
                String songStr = "";
                // Delivery type "1" adds a bar and the ptwl_str text to the end of the service
                // line.
                if (threeListBean.getDeliveryType().equals("1")) {
                    songStr = " | " + mContext.getString(R.string.ptwl_str);
                }
                String str = "";
                if (TextUtils.isEmpty(threeListBean.getFreight()) || "0".equals(threeListBean.getFreight())) {
                    str = "免配送费";
                } else {
                    str = "配送" + mContext.getString(R.string.rmb_str) + threeListBean.getFreight();
                }
                serviceDescTv.setText("起送" + mContext.getString(R.string.rmb_str) + threeListBean.getStartPrice() + " | " + str + songStr);
                saleNumTv.setText("销售" + threeListBean.getSellCount() + "单");
                ratingTv.setText(threeListBean.getAvgShopScore() + "");
                // Uses the same metre/km rules as the matched shop rows.
                if (!TextUtils.isEmpty(threeListBean.getDistince())) {
                    distanceTv.setVisibility(View.VISIBLE);
                    double d = Double.parseDouble(threeListBean.getDistince());
                    if (d > 1000) {
                        DecimalFormat df = new DecimalFormat("0.0");
                        if (d / 1000 > 9.9) {
                            distanceTv.setText("9.9+km");
                        } else {
                            String dis = df.format(d / 1000);//返回的是String类型
                            String[] strs = dis.split("[.,]");
                            if ("0".equals(strs[1])) {
                                dis = strs[0];
                            }
                            distanceTv.setText(dis + "km");
                        }
                    } else {
                        distanceTv.setText((int) d + "m");
                    }
                } else {
                    distanceTv.setVisibility(View.INVISIBLE);
                }
                // The rating bar is set only for a non-empty score; the text beside it shows the
                // score as given.
                if (!TextUtils.isEmpty(threeListBean.getAvgShopScore())) {
                    scoreRb.setRating(Float.parseFloat(threeListBean.getAvgShopScore()));
                }
                // A business status of "0" takes precedence even if the in-business flag is also
                // "0". An open shop in business hides the label entirely.
                if (threeListBean.getBusinessStatus().equals("0")) {
                    businessStateTv.setVisibility(View.VISIBLE);//已停业
                    businessStateTv.setText(R.string.noopen_str);
                } else if (threeListBean.getIsInBusiness().equals("0")) {
                    businessStateTv.setVisibility(View.VISIBLE);//不在营业时间内，显示开始配送时间
                    businessStateTv.setText(threeListBean.getStartSend());
                } else {
                    businessStateTv.setVisibility(View.GONE);
                }
                // The count label reads the list size directly, so iconList must not be null.
                List<ShopListBean.ActivityListBean> iconList = threeListBean.getIconList();
                activityNumTv.setText(iconList.size() + "个活动");
                // The arrow follows the activity list's open or closed state; a click on the more
                // row toggles it.
                activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean expand) {
                        if (expand) {
                            ObjectAnimator.ofFloat(arrowImg, "rotation", 0, 180).start();
                        } else {
                            ObjectAnimator.ofFloat(arrowImg, "rotation", -180, 0).start();
                        }
                    }
                });
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activityContentLl.toggle();
                    }
                });
                // Each activity row gets the shared activityLp with its 8dp top gap before it is
                // added.
                if (iconList.size() > 0) {
                    activityLl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < iconList.size(); i++) {
                        final ShopListBean.ActivityListBean iconListBean = iconList.get(i);
                        View activityView = mInflater.inflate(R.layout.include_activity_list_item, null);
                        TextView activityDescTv = (TextView) activityView.findViewById(R.id.activity_desc_tv);
                        ImageView activityImg = (ImageView) activityView.findViewById(R.id.activity_img);
                        activityDescTv.setText(iconListBean.getContent());
                        Tools.loadImg(mContext, iconListBean.getIcon(), activityImg);
                        activityView.setLayoutParams(activityLp);
                        activityContentLl.addItem(activityView);
                    }
                } else {
                    activityLl.setVisibility(View.GONE);
                }
                // The more control shows only beyond two activities; INVISIBLE keeps its space for
                // shorter lists.
                if (iconList.size() > 2) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.INVISIBLE);
                }
                // Uses the same tag-and-check pattern as matched shops: a tap opens WShopAct only
                // when an address is chosen.
                view.setTag(threeListBean);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopListBean betweenBean = (ShopListBean) v.getTag();
                        if (WaimaiMainFragment.mChoosedAddressBean != null) {
                            Bundle b = new Bundle();
                            b.putString("shopId", betweenBean.getShopId());
                            b.putSerializable("choosedAddress", WaimaiMainFragment.mChoosedAddressBean);
                            Intent mIntent = new Intent(mContext, WShopAct.class);
                            mIntent.putExtras(b);
                            mContext.startActivity(mIntent);
                        }
                    }
                });
                recommendViewHolder.recommendLl.addView(view);
                // A gray divider goes between neighbouring shops but not after the last one.
                if (p != recommendListBeen.size() - 1) {
                    View lineView = mInflater.inflate(R.layout.include_gray_fg, null);
                    recommendViewHolder.recommendLl.addView(lineView);
                }
            }
        } else if (holder instanceof OutRangeViewHolder) {
            OutRangeViewHolder outRangeViewHolder = (OutRangeViewHolder) holder;
            // Html.fromHtml renders the font tag, so the search key appears in #ff2422 inside the
            // sentence. For example, mOutCount 2 yields "有2家", then the coloured key, then the
            // out-of-range phrase.
            String txt = "有" + mOutCount + "家<font color='#ff2422'>" + mSearchKey + "</font>超出配送范围";
            outRangeViewHolder.outRangeDescTv.setText(Html.fromHtml(txt));
            Tools.loadRoundImg(mContext, mOutLogo, outRangeViewHolder.outRangeImg);
        } else if (holder instanceof EmptyViewHolder) {

        }
    }

    /**
     * 加载更多
     */
    public void loadMore(List<WaimaiSearchResult.ResultBean.TwoListBean> twoList) {
        // Appends in order to the list the adapter reads. notifyDataSetChanged then rebinds
        // everything, since the recommendations row moves down with each added shop.
        for (WaimaiSearchResult.ResultBean.TwoListBean twoListBean : twoList) {
            listBeen.add(twoListBean);
        }
        notifyDataSetChanged();
    }

    /**
     * Butter Knife fills these fields from the shop row view. Unlike the other holders, this class
     * is static and keeps no reference to the adapter.
     */
    static class ShopGoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.shop_desc_tv)
        TextView shopDescTv;
        @BindView(R.id.goods_layout)
        LinearLayout goodsLayout;
        @BindView(R.id.goods_content_ll)
        ExpandableLinearLayout goodsContentLl;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.expanable_tv)
        TextView expanableTv;
        @BindView(R.id.more_ll)
        LinearLayout moreLl;

        ShopGoodsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Its only view is the container that onBindViewHolder empties and refills with all
     * recommended shops.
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
     * Shows the mOutLogo image and the out-of-range count text.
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
     * Binds no fields, and onBindViewHolder sets nothing on it, so the inflated layout shows as it
     * is.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View view) {
            super(view);
        }
    }
}
