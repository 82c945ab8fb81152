/*
 * Feeds a RecyclerView that stacks several kinds of row: a home header of server-driven modules, a
 * sticky filter bar, shop cards, and either a six-word hot-search row, a placeholder row or an
 * empty-state row. Callers hand in data through the constructor, refreshMoudle, refreshShopList,
 * loadMore and setHotWords. getItemCount and getItemViewType turn the shop count and hot-word
 * count into a row layout, and onBindViewHolder maps each adapter position back to a shop index
 * with the same arithmetic, so these three methods must change together. Header modules are built
 * imperatively into a LinearLayout by loadMoudles, and only while isReload is set. Taps go to the
 * listener interfaces, to the default EventBus, or through click, which starts an activity chosen
 * by a link type string.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chaychan.library.ExpandableLinearLayout;
import com.jay.widget.StickyHeaders;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.NewImageLoader;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TMainTabAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.TShopListAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopListAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.tuangou.TMainAct;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.base.ShopCar;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.HotWordsResult;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.beans.ModelHomeEntrance;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.fragments.WaimaiMainFragment1;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.BannerView;
import com.valdavia.users.ui.IndicatorView;
import com.valdavia.users.yz.YouzanActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendShopListAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, StickyHeaders {

    /**
     * Number of entrance items per ViewPager page in addTypeMenu; with the five-span grid this
     * gives two rows per page.
     */
    private static final int HOME_ENTRANCE_PAGE_SIZE = 10;
    /**
     * Used as the span count of each entrance page's GridLayoutManager.
     */
    private static final int GRID_ROW_NUM = 5;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; the values
     * only need to be distinct from each other.
     */
    private static final int FILTER_VIEW = 4;
    private static final int HEAD_VIEW = 3;
    private static final int NORMAL_SHOP = 2;
    private static final int HOT_SEARCH_STR = 1;
    private static final int NODATA_NORMAL_SHOP = 6;
    private static final int ZHANWEI_VIEW = 5;
    /**
     * The hot-word row sits at adapter position HOTWORDS_SHOW_POS + 1 = 12. That places it after
     * the header (0), the filter bar (1) and the first ten shops (positions 2 to 11).
     */
    private static final int HOTWORDS_SHOW_POS = 11;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Home module descriptions consumed by loadMoudles when the header row binds.
     */
    private List<HomeDataBean.ResultBean.ListBean> listBeen;
    /**
     * Shop rows. May be null until refreshShopList runs; in that case getItemCount reports zero
     * rows and loadMore does nothing.
     */
    private List<ShopListBean> mShopList;
    /**
     * When true, the next header bind clears and rebuilds the module views, and onBindViewHolder
     * then resets it. Later binds reuse the views already built. It starts true so the first bind
     * builds them.
     */
    private boolean isReload = true;
    private String searchHintStr = "";
    /**
     * Only a list of exactly six entries enables the hot-word row; any other size leaves it out of
     * both getItemCount and getItemViewType.
     */
    private List<HotWordsResult.ResultBean.HotWordsBean> hotSearchStrs;
    /**
     * Filter-bar state rendered by onBindViewHolder: 0, 1 or 2. Any other value leaves the tab
     * texts and colors as they were.
     */
    private int checkFilterPos;
    private String filterText;
    /**
     * All four listeners are optional; each call site checks for null and ignores the tap when
     * none is set.
     */
    private ShopItemClickListener shopItemClickListener;
    private HotWordsItemClickListener hotWordsItemClickListener;
    private SearchClickListener searchClickListener;
    private OnClickSelectJfListener mOnClickSelectJfListener;
    /**
     * True from construction until the first refreshShopList call. While it is true, the
     * empty-state row keeps its content hidden, so nothing empty is shown before the first shop
     * result is delivered.
     */
    private boolean isFrist=false;

    /**
     * shoplist may be null; the adapter then shows no rows at all until refreshShopList supplies a
     * list.
     */
    public RecommendShopListAdapter1(Context context, List<HomeDataBean.ResultBean.ListBean> listBeen, List<ShopListBean>
            shoplist, String searchHintStr) {
        this.mContext = context;
        this.mShopList = shoplist;
        this.searchHintStr = searchHintStr;

        this.listBeen = listBeen;
        mInflater = LayoutInflater.from(mContext);
        isFrist=true;
    }

    /**
     * Null-safe shop count; returns 0 before any list is set.
     */
    public int getShopSize(){
        return mShopList != null ? mShopList.size() : 0;
    }

    /**
     * Replaces the header data and the search hint. isReload true makes the next header bind
     * rebuild every module view; false keeps the existing ones even though listBeen changed.
     */
    public void refreshMoudle(boolean isReload, List<HomeDataBean.ResultBean.ListBean> listBeen, String searchHintStr) {
        this.isReload = isReload;
        this.listBeen = listBeen;

        this.searchHintStr = searchHintStr;
        notifyDataSetChanged();
    }


    /**
     * Null becomes an empty list, which yields three rows: header, filter bar and empty-state row.
     * Clearing isFrist here is what lets the empty-state content become visible.
     */
    public void refreshShopList(List<ShopListBean> shoplist) {
        if (shoplist == null) {
            shoplist = new ArrayList<>();
        }
        isFrist=false;
        this.mShopList = shoplist;
        notifyDataSetChanged();
    }

    /**
     * Appends in place to the list stored earlier, so the list object the caller originally passed
     * grows too. Nothing happens if no list has been set yet (refreshShopList must come first) or
     * if the page is null.
     */
    public void loadMore(List<ShopListBean> shoplist) {

        if (mShopList != null && shoplist != null) {
            mShopList.addAll(shoplist);
            notifyDataSetChanged();
        }
    }

    /**
     * A full rebind is needed because the hot-word count changes both the row count and what
     * position 12 shows.
     */
    public void setHotWords(List<HotWordsResult.ResultBean.HotWordsBean> hotSearchStrs) {

        this.hotSearchStrs = hotSearchStrs;
        notifyDataSetChanged();
    }

    /**
     * Only stores the state; it takes effect at the next bind of the filter row, so the caller has
     * to trigger a notify itself.
     */
    public void setCurrentChecked(int checkFilterPos, String filterText) {
        this.checkFilterPos = checkFilterPos;
        this.filterText = filterText;
    }

    /**
     * getItemViewType yields FILTER_VIEW only at position 1, so the filter bar is the single
     * sticky header.
     */
    @Override
    public boolean isStickyHeader(int position) {
        return getItemViewType(position) == FILTER_VIEW;
    }

    /**
     * NORMAL_SHOP matches none of the listed types and falls through to the shop card layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == HEAD_VIEW) {
            View headView = mInflater.inflate(R.layout.head_view, parent, false);
            holder = new HeadView(headView);
        } else if (viewType == FILTER_VIEW) {
            View filterView = mInflater.inflate(R.layout.filter_view, parent, false);
            holder = new FilterViewHolder(filterView);
        }  else if (viewType == ZHANWEI_VIEW) {
            View zhanweiView = mInflater.inflate(R.layout.zhanwei_layout, parent, false);
            holder = new ZhanweiViewHolder(zhanweiView);
        }else if (viewType == HOT_SEARCH_STR){
            View hotSearchView = mInflater.inflate(R.layout.include_waimai_hotsearch_layout, parent, false);
            holder = new HotSearchView(hotSearchView);
        } else if(viewType == NODATA_NORMAL_SHOP){
            View nodata = mInflater.inflate(R.layout.layout_nodata, parent, false);
            holder = new NoData(nodata);
        }else{
            View cell = mInflater.inflate(R.layout.item_recommend_shop_list, parent, false);
            holder = new ShopListViewHolder(cell);
        }
        return holder;
    }

    /**
     * Checks run in order: header and filter bar win at positions 0 and 1, and the placeholder
     * check precedes the hot-word check. Example with 3 shops: positions 2, 3 and 4 are shops and
     * 5 is the placeholder. With 0 shops, position 2 is the empty-state row, because the
     * placeholder branch needs a non-empty list.
     */
    @Override
    public int getItemViewType(int position) {
        //第一条为头部,第二条为筛选栏
        int viewType = NORMAL_SHOP;
        if(position==0){

            viewType = HEAD_VIEW;
        }else if(position == 1){//筛选栏

            viewType = FILTER_VIEW;
        }else if(mShopList.size() != 0 && mShopList.size()<6 && position==mShopList.size()+2){//数据小于6条     站位

            // With 1 to 5 shops, the row just after the last shop (position size + 2) is the
            // placeholder; getItemCount adds exactly one row for it in that range.
            viewType = ZHANWEI_VIEW;
        }else if(position == HOTWORDS_SHOW_POS + 1){//显示热词
            // Only position 12 reaches this branch. With fewer than ten shops, getItemCount never
            // reaches position 12, so the hot-word row can appear only with at least ten shops,
            // matching the size >= 10 branch of getItemCount.
            if(hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6) {
                viewType = HOT_SEARCH_STR;
            }else{//无热词,判断是否有店铺的数据,有就true,没有就是false,false的话就表示没有商品数据,显示缺省页
                // Without exactly six hot words, position 12 is an ordinary shop row.
                viewType = mShopList.size()==0?NODATA_NORMAL_SHOP:NORMAL_SHOP;
            }
        }else{//非热词 是否有数据  有为true  没有为false

            // All remaining positions are shop rows. When the list is empty, only position 2
            // exists past the filter bar, and it becomes the empty-state row.
            viewType = mShopList.size()==0?NODATA_NORMAL_SHOP:NORMAL_SHOP;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeadView) {

            HeadView headView = (HeadView) holder;
            headView.searchHintTv.setText(searchHintStr);
            // The listener is set again on every bind and looks up the search listener at tap
            // time.
            headView.searchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getSearchClickListener() != null) {
                        getSearchClickListener().searchClick();
                    }
                }
            });

            // The module views live inside the header's LinearLayout and are rebuilt once per
            // refreshMoudle(true). Resetting the flag keeps later binds of the header from
            // inflating them again.
            if (isReload) {
                loadMoudles(headView.waimaiContentLl, listBeen);
                isReload = false;
            }

        } else if (holder instanceof FilterViewHolder) {

            FilterViewHolder filterViewHolder = (FilterViewHolder) holder;

            // The three tabs post MainTabEvent with codes 7, 8 and 9 respectively. What each code
            // does is up to the default EventBus subscribers, not this adapter.
            filterViewHolder.zhpxTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainTabEvent(7));
                }
            });

            filterViewHolder.xlzgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(8));
                }
            });

            filterViewHolder.zlzjTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(9));
                }
            });

            // State 0 puts filterText, or the default label when it is empty, in the first tab and
            // greys both other tabs. States 1 and 2 put filterText as-is in the first tab and
            // highlight xlzgTv or zlzjTv respectively with color_ffb80c, greying the other one.
            switch (checkFilterPos){
                case 0:
                    filterViewHolder.zhpxTv.setText(TextUtils.isEmpty(filterText)?"综合排序":filterText);
                    filterViewHolder.zlzjTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
                    filterViewHolder.xlzgTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
                    break;
                case 1:
                    filterViewHolder.zhpxTv.setText(filterText);
                    filterViewHolder.zlzjTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
                    filterViewHolder.xlzgTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffb80c));
                    break;
                case 2:
                    filterViewHolder.zhpxTv.setText(filterText);
                    filterViewHolder.xlzgTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_606060));
                    filterViewHolder.zlzjTv.setTextColor(ContextCompat.getColor(mContext,R.color.color_ffb80c));
                    break;
            }

        }else if(holder instanceof ShopListViewHolder){
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Removes the header and filter rows, so adapter position 2 becomes shop index 0.
            position = position - 2;//减去headView和FilterLay

            // When the hot-word row exists (at least ten shops and six words), it occupies
            // position 12, so shops from position 13 onward shift by one more. Example: position
            // 13 becomes 11 and then 10, the eleventh shop. Position 11 only becomes 9, the tenth
            // shop.
            if (mShopList.size() >= 10 && hotSearchStrs != null && hotSearchStrs.size() == 6 && position >= HOTWORDS_SHOW_POS){
                position = position - 1;//减去hotSearchLayout
            }

            final ShopListBean shopListBean = mShopList.get(position);

            //shopCart num
            int shopCartNum = ShopCar.getInstance().getGoodsCountInShop(shopListBean.getShopId());
            // The count comes from the ShopCar singleton by shop id. INVISIBLE rather than GONE
            // keeps the badge's space when the count is zero.
            shopListViewHolder.shopcartNumTv.setVisibility(shopCartNum > 0 ? View.VISIBLE : View.INVISIBLE);
            // Counts above 99 are capped at display value 99; for example, 150 shows 99.
            if (shopCartNum > 99) {
               shopListViewHolder.shopcartNumTv.setText("99");
            } else {
               shopListViewHolder.shopcartNumTv.setText(String.valueOf(shopCartNum));
            }

            Tools.loadRoundImg(mContext,shopListBean.getLogo(),shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());

            //serviceDescTv
            String deliveryStr = "";
            // Builds the service line as start price, freight text and delivery text, joined by "
            // | ". The delivery text is ptwl_str only for deliveryType "1", else empty.
            String feightStr = "";
            // getDeliveryType(), getBusinessStatus(), getIsInBusiness() and getIsInArea() have
            // equals called directly on their results, so the bean must supply non-null strings
            // for them.
            if(shopListBean.getDeliveryType().equals("1")){
                deliveryStr = mContext.getString(R.string.ptwl_str);
            }else{
                deliveryStr = "";
            }

            // A freight that is null, empty or "0" counts as no freight. The fallback text then
            // depends on deliveryType: "1" gets the zero-fee wording, any other value gets the
            // free-delivery wording.
            if(!TextUtils.isEmpty(shopListBean.getFreight()) && !"0".equals(shopListBean.getFreight())){
                feightStr = "配送"+mContext.getString(R.string.rmb_str)+shopListBean.getFreight()+"起";
            }else{
                if(shopListBean.getDeliveryType().equals("1")){
                    feightStr = "配送费0元起";
                }else{
                    feightStr = "免配送费";
                }
            }

            shopListViewHolder.serviceDescTv.setText("起送"+mContext.getString(R.string.rmb_str)+shopListBean.getStartPrice()+" | "
                    +feightStr+" | "+deliveryStr);

            //30天销量
            shopListViewHolder.saleNumTv.setText("30天售"+shopListBean.getSellCount()+"单");

            // The rating text is set even when empty. The bar below is updated only for a
            // non-empty score, which must then parse as a float.
            shopListViewHolder.ratingTv.setText(shopListBean.getAvgShopScore());

            //distanceTv
            if(!TextUtils.isEmpty(shopListBean.getDistince())) {
                shopListViewHolder.distanceTv.setVisibility(View.VISIBLE);

                // The distance string must parse as a number. It is shown with an m suffix up to
                // 1000 and converted to km above that.
                double distanceValue = Double.parseDouble(shopListBean.getDistince());
                // Values above 1000 are shown in km with one decimal and a trailing .0 dropped,
                // capped at 9.9+km. Examples: 9950 gives 9.95 > 9.9, so 9.9+km; 9900 gives exactly
                // 9.9, so 9.9km. 2000 formats to 2.0 and shows 2km; 1000 stays on the metre branch
                // as 1000m.
                if(distanceValue>1000){
                    DecimalFormat df = new DecimalFormat("0.0");
                    if(distanceValue/1000>9.9){
                        shopListViewHolder.distanceTv.setText("9.9+km");
                    }else {
                        String distanceStr = df.format(distanceValue / 1000);
                        // Splitting on both dot and comma covers locales where DecimalFormat
                        // writes a comma as the decimal separator. strs[1] is the single
                        // fractional digit produced by the "0.0" pattern.
                        String[] strs = distanceStr.split("[.,]");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                }else{
                    // The cast truncates toward zero, so 999.7 shows 999m.
                    shopListViewHolder.distanceTv.setText((int)distanceValue+"m");
                }
            }else{
                shopListViewHolder.distanceTv.setVisibility(View.INVISIBLE);
            }

            //scoreRb
            if(!TextUtils.isEmpty(shopListBean.getAvgShopScore())) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgShopScore()));
            }

            //businessStateTv
            if(shopListBean.getBusinessStatus().equals("0")){
                // Status "0" overrides every other case with noopen_str. Otherwise, a shop in
                // business shows no label inside the delivery area and an out-of-range label
                // outside it. A shop not in business shows its getStartSend() text.
                shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                shopListViewHolder.businessStateTv.setText(R.string.noopen_str);
            }else{
                if(shopListBean.getIsInBusiness().equals("1")){//商家上班中

                    if(shopListBean.getIsInArea().equals("1")){//在配送区域内
                        shopListViewHolder.businessStateTv.setVisibility(View.GONE);
                    }else{
                        shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                        shopListViewHolder.businessStateTv.setText("不在配送范围内");
                    }
                }else{//商家休息中

                    shopListViewHolder.businessStateTv.setVisibility(View.VISIBLE);
                    shopListViewHolder.businessStateTv.setText(shopListBean.getStartSend());
                }
            }

            final List<ShopListBean.ActivityListBean> iconList = shopListBean.getIconList();

            // More than two activities shows the expand control with the count. Two or fewer keep
            // it INVISIBLE, so the card keeps the same height.
            if(iconList != null && iconList.size() > 2){
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.activityNumTv.setText(iconList.size()+"个活动");
                // The arrow ends at 180 degrees after expanding and at 0 after collapsing. Each
                // animation starts from the opposite end, so repeated toggles animate smoothly.
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0f,180f).start();
                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180f,0f).start();
                        }
                    }
                });

                shopListViewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // toggle flips the expanded state, which fires the state listener set
                        // above.
                        shopListViewHolder.activityContentLl.toggle();
                    }
                });
            }else{//预留高度
                shopListViewHolder.moreLayout.setVisibility(View.INVISIBLE);
            }

            if(iconList != null && iconList.size()>0){
                shopListViewHolder.activityLl.setVisibility(View.VISIBLE);

                // Holders are recycled, so the previous shop's activity rows must be removed
                // before adding this shop's; otherwise they would accumulate across binds.
                shopListViewHolder.activityContentLl.removeAllViews();
                for(int i=0;i<iconList.size();i++){
                    final ShopListBean.ActivityListBean activityListBean = iconList.get(i);
                    View activityItemView = mInflater.inflate(R.layout.include_activity_list_item,null);
                    TextView activityDescTv = (TextView) activityItemView.findViewById(R.id.activity_desc_tv);
                    ImageView activityImg = (ImageView) activityItemView.findViewById(R.id.activity_img);
                    activityDescTv.setText(activityListBean.getContent());
                    Tools.loadImg(mContext,activityListBean.getIcon(),activityImg);
                    shopListViewHolder.activityContentLl.addItem(activityItemView);
                }
            }else{
                shopListViewHolder.activityLl.setVisibility(View.GONE);
            }

            // The bean is captured per bind, so a recycled card always reports the shop it
            // currently shows.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (getShopItemClickListener() != null) {
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });
        }else if (holder instanceof HotSearchView) {
            // This type is bound only when the list has exactly six entries, since that is the
            // only case where getItemViewType yields it, so indices 0 to 5 are in range. Each name
            // is also stored as its view's tag, and all six views share this adapter as click
            // listener, so onClick(View) can read the keyword back.
            HotSearchView hsv = (HotSearchView) holder;

            hsv.leftTopTv.setText(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setText(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setText(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setText(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setText(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setText(hotSearchStrs.get(5).getName());

            //设置Tag
            hsv.leftTopTv.setTag(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setTag(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setTag(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setTag(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setTag(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setTag(hotSearchStrs.get(5).getName());
            //设置OnClickListener
            hsv.leftTopTv.setOnClickListener(this);
            hsv.centerTopTv.setOnClickListener(this);
            hsv.rightTopTv.setOnClickListener(this);
            hsv.leftBottomTv.setOnClickListener(this);
            hsv.centerBottomTv.setOnClickListener(this);
            hsv.rightBottomTv.setOnClickListener(this);
        }else if(holder instanceof NoData){//缺省页
            // Content stays hidden until the first refreshShopList call; after that an empty list
            // shows the empty-state content.
            NoData noData = (NoData) holder;
            noData.ll_nodata.setVisibility(isFrist?View.GONE:View.VISIBLE);
        }
    }

    /**
     * Counts must agree with getItemViewType. Under 6 shops: shops + header + filter + one extra
     * row (placeholder, or empty state for 0 shops), e.g. 0 gives 3 and 4 gives 7. From 6 to 9:
     * shops + 2, e.g. 8 gives 10. From 10 up: shops + 2, plus 1 for the hot-word row with exactly
     * six words, e.g. 12 shops give 15.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (mShopList != null) {
            if(mShopList.size()<6){
                count = mShopList.size()+3;//店铺数据+Head+FilterLay+站位
            }else if(mShopList.size()>=6 && mShopList.size()<10){
                count = mShopList.size()+2;//店铺数据+Head+FilterLay
            }else {
                if(hotSearchStrs != null && hotSearchStrs.size() == 6) {
                    count = mShopList.size() + 3;//店铺数据+Head+FilterLay+hotSearchLayout
                }else{
                    count = mShopList.size()+2;//店铺数据+Head+FilterLay
                }
            }
        }
        return count;
    }

    /**
     * Serves the hot-word TextViews, whose tag holds the keyword set during binding. The tag is
     * cast to String and forwarded when a listener is registered.
     */
    @Override
    public void onClick(View view) {
        String keyWords = (String) view.getTag();
        if (getHotWordsItemClickListener() != null) {
            getHotWordsItemClickListener().onClick(keyWords);
        }
    }

    /**
     * The click handlers call these getters at tap time, so a listener set after a row was bound
     * still takes effect.
     */
    public ShopItemClickListener getShopItemClickListener() {
        return shopItemClickListener;
    }

    public void setShopItemClickListener(ShopItemClickListener shopItemClickListener) {
        this.shopItemClickListener = shopItemClickListener;
    }

    public HotWordsItemClickListener getHotWordsItemClickListener() {
        return hotWordsItemClickListener;
    }

    public void setHotWordsItemClickListener(HotWordsItemClickListener hotWordsItemClickListener) {
        this.hotWordsItemClickListener = hotWordsItemClickListener;
    }

    /**
     * Receives the bean of the tapped shop card.
     */
    public interface ShopItemClickListener {
        void onClick(ShopListBean shopListBean);
    }

    /**
     * Receives the name of the tapped hot word.
     */
    public interface HotWordsItemClickListener {
        void onClick(String keyWords);
    }

    public SearchClickListener getSearchClickListener() {
        return searchClickListener;
    }

    public void setSearchClickListener(SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    /**
     * Called when the search box in the header is tapped.
     */
    public interface SearchClickListener {
        void searchClick();
    }

    /**
     * Rebuilds the header modules in list order. A null or empty list leaves any existing module
     * views in place, because clearing happens only inside the non-empty branch. Workspace type
     * "4" hands the whole line list to addModuleTopics, which builds one container. Types "1", "3"
     * and "6" add one view per line, and any other type adds nothing.
     */
    private void loadMoudles(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean> listBeen) {

        if (listBeen != null && listBeen.size() > 0) {

            if (waimaiContentLl.getChildCount() > 0){
                waimaiContentLl.removeAllViews();
            }

            //workspaceType: 1轮播图  3类型菜单  4模块化专场  6品质优选
            for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
                List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen = listBean.getLinelist();

                // Comparing with the literal first tolerates a null workspace type, but getInfo()
                // itself must be non-null.
                if("4".equals(listBean.getInfo().getWorkspaceType())){//模块化专场
                    addModuleTopics(waimaiContentLl, lineListBeen);
                } else {
                    for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {

                        List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();

                        // Because the type test sits inside the line loop, a banner, menu or tile
                        // type with several lines adds one view per line, in line order.
                        if("1".equals(listBean.getInfo().getWorkspaceType())){//轮播图
                            addBanner(waimaiContentLl, columnlistBeen);
                        }else if("3".equals(listBean.getInfo().getWorkspaceType())){//类型菜单
                            addTypeMenu(waimaiContentLl, columnlistBeen);
                        }else if ("6".equals(listBean.getInfo().getWorkspaceType())) {//品质优选
                            addPZYX(waimaiContentLl, columnlistBeen);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills a four-tile block from the first four columns, so the list needs at least four
     * entries; extras are ignored. Each tile opens WShopAct with that column's linkId as shopId
     * and the static WaimaiMainFragment1.mChoosedAddressBean as choosedAddress. The block is added
     * with a 10dp top margin.
     */
    private void addPZYX(LinearLayout waimaiContentLl, final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Inflated without a parent, so the block's size comes from the params passed to addView
        // at the end.
        View pzyxView = mInflater.inflate(R.layout.include_waimai_pinzhiyouxuan_moudle,null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0,Tools.dp2px(mContext,10),0,0);
        ImageView pzOneImg = (ImageView)pzyxView.findViewById(R.id.pzyx_one_img);
        TextView pzOneTv = (TextView)pzyxView.findViewById(R.id.pzyx_one_tv);
        ImageView pzTwoImg = (ImageView)pzyxView.findViewById(R.id.pzyx_two_img);
        TextView pzTwoTv = (TextView)pzyxView.findViewById(R.id.pzyx_two_tv);
        ImageView pzThreeImg = (ImageView)pzyxView.findViewById(R.id.pzyx_three_img);
        TextView pzThreeTv = (TextView)pzyxView.findViewById(R.id.pzyx_three_tv);
        ImageView pzFourImg = (ImageView)pzyxView.findViewById(R.id.pzyx_four_img);
        TextView pzFourTv = (TextView)pzyxView.findViewById(R.id.pzyx_four_tv);
        // Pictures pass through Tools.getPngUrl before loading, as in the module rows; the banner
        // path passes the raw picture value instead.
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(0).getPicture()),pzOneImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(1).getPicture()),pzTwoImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(2).getPicture()),pzThreeImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(3).getPicture()),pzFourImg);
        pzOneTv.setText(columnlistBeen.get(0).getTitle());
        pzTwoTv.setText(columnlistBeen.get(1).getTitle());
        pzThreeTv.setText(columnlistBeen.get(2).getTitle());
        pzFourTv.setText(columnlistBeen.get(3).getTitle());
        pzOneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Bundle b = new Bundle();
                b.putString("shopId",columnlistBeen.get(0).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId",columnlistBeen.get(1).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzThreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId",columnlistBeen.get(2).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        pzFourImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId",columnlistBeen.get(3).getLinkId());
                b.putSerializable("choosedAddress", WaimaiMainFragment1.mChoosedAddressBean);
                Intent intent = new Intent();
                intent.setClass(mContext, WShopAct.class);
                intent.putExtras(b);
                mContext.startActivity(intent);
            }
        });
        waimaiContentLl.addView(pzyxView,ll);

    }

    /**
     * 模块化专题布局
     */
    private void addModuleTopics(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {

        // All lines go into one vertical white container added with a 10dp top margin. A white
        // spacer precedes each line with one, two or three columns, and the last line also gets a
        // trailing spacer. Lines with a null column list or any other column count are skipped,
        // and then no trailing spacer is added either.
        final LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0,Tools.dp2px(mContext,10),0,0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

        for (int i = 0; i < lineListBeen.size(); i++) {
            HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean = lineListBeen.get(i);
            if(linelistBean.getColumnlist() != null){
                switch (linelistBean.getColumnlist().size()){
                    case 1:

                        //白线占位
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle,null));

                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = linelistBean.getColumnlist().get(0);

                        View singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle,null);
                        RoundedImageView moduleImg = (RoundedImageView) singleModuleView.findViewById(R.id.module_img);

                        Tools.loadRoundImg(mContext,Tools.getPngUrl(columnlistBean.getPicture()),moduleImg);
                        singleModuleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
                            }
                        });


                        LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Single images get 8dp side margins; the two- and three-image rows are
                        // added full width without margins.
                        layoutL.setMargins(Tools.dp2px(mContext, 8), 0, Tools.dp2px(mContext, 8), 0);
                        moduleTopicLl.addView(singleModuleView, layoutL);

                        if(i==lineListBeen.size()-1){
                            //白线占位
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle,null));
                        }
                        break;
                    case 2:
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle,null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean0 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 = linelistBean.getColumnlist().get(1);

                        View doubleModuleView = mInflater.inflate(R.layout.include_homedouble_image_moudle,null);
                        RoundedImageView doubleLeftImg = (RoundedImageView) doubleModuleView.findViewById(R.id.double_left_img);
                        RoundedImageView doubleRightImg = (RoundedImageView) doubleModuleView.findViewById(R.id.double_right_img);

                        Tools.loadRoundImg(mContext,Tools.getPngUrl(columnlistBean0.getPicture()),doubleLeftImg);
                        Tools.loadRoundImg(mContext,Tools.getPngUrl(columnlistBean1.getPicture()),doubleRightImg);

                        doubleLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean0.getLinkType(), columnlistBean0.getLinkId(),columnlistBean0.getTitle(),columnlistBean0.getLinkContent(),columnlistBean0.getPicture());
                            }
                        });
                        doubleRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean1.getLinkType(), columnlistBean1.getLinkId(),columnlistBean1.getTitle(),columnlistBean1.getLinkContent(),columnlistBean1.getPicture());
                            }
                        });
                        moduleTopicLl.addView(doubleModuleView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        if(i==lineListBeen.size()-1){
                            //白线占位
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle,null));
                        }

                        break;
                    case 3:
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle,null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean2 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean3 = linelistBean.getColumnlist().get(1);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean4 = linelistBean.getColumnlist().get(2);

                        View threeModuleView;

                        RoundedImageView threeLeftImg;
                        RoundedImageView threeCenterImg;
                        RoundedImageView threeRightImg;

                        // The first column's contentType picks the layout for all three images, so
                        // it must be non-null. "6" selects the variant with titles. Both layouts
                        // use the same image ids, so the shared loading and click code below works
                        // for either.
                        if(columnlistBean2.getContentType().equals("6")){//带文字的类型
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_imagetxt_moudle,null);

                            threeLeftImg = (RoundedImageView) threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = (RoundedImageView) threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = (RoundedImageView) threeModuleView.findViewById(R.id.three_right_img);

                            TextView threeLeftTxt = (TextView) threeModuleView.findViewById(R.id.three_left_txt);
                            TextView threeCenterTxt = (TextView) threeModuleView.findViewById(R.id.three_center_txt);
                            TextView threeRightTxt = (TextView) threeModuleView.findViewById(R.id.three_right_txt);
                            threeLeftTxt.setText(columnlistBean2.getTitle());
                            threeCenterTxt.setText(columnlistBean3.getTitle());
                            threeRightTxt.setText(columnlistBean4.getTitle());

                        }else{
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_image_moudle,null);

                            threeLeftImg = (RoundedImageView) threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = (RoundedImageView) threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = (RoundedImageView) threeModuleView.findViewById(R.id.three_right_img);
                        }
                        Tools.loadRoundImg(mContext,Tools.getPngUrl(columnlistBean2.getPicture()),threeLeftImg);
                        Tools.loadRoundImg(mContext,Tools.getPngUrl(columnlistBean3.getPicture()),threeCenterImg);
                        Tools.loadRoundImg(mContext,Tools.getPngUrl(columnlistBean4.getPicture()),threeRightImg);

                        threeLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean2.getLinkType(), columnlistBean2.getLinkId(),columnlistBean2.getTitle(),columnlistBean2.getLinkContent(),columnlistBean2.getPicture());
                            }
                        });

                        threeCenterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean3.getLinkType(), columnlistBean3.getLinkId(),columnlistBean3.getTitle(),columnlistBean3.getLinkContent(),columnlistBean3.getPicture());
                            }
                        });

                        threeRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean4.getLinkType(), columnlistBean4.getLinkId(),columnlistBean4.getTitle(),columnlistBean4.getLinkContent(),columnlistBean4.getPicture());
                            }
                        });

                        moduleTopicLl.addView(threeModuleView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        if(i==lineListBeen.size()-1){
                            //白线占位
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle,null));
                        }
                        break;
                }
            }
        }
        waimaiContentLl.addView(moduleTopicLl,ll);

    }


    /**
     * Turns the columns into entrance models and pages them into a ViewPager with an indicator;
     * taps on any page go through click.
     */
    private void addTypeMenu(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        //类型菜单
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(), columnlistBean.getPicture(), columnlistBean.getLinkType(), columnlistBean.getLinkContent(), columnlistBean.getLinkId(), columnlistBean.getContentType()));
        }

        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        // The menu height is half the screen width, e.g. 540 px on a 1080 px wide screen.
        waimaiContentLl.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.getScreenWidth(mContext) / 2));
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);
        final IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);
        //add entrance viewPager adapter
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pageSize = HOME_ENTRANCE_PAGE_SIZE;
        // Example: 23 entries give ceil(2.3) = 3 pages and a visible indicator. 10 entries give
        // one page with the indicator hidden, and an empty column list gives no pages.
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / pageSize);
        entranceIndicatorView.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageCount; index++) {
            View view = inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            // Disabling nested scrolling keeps the inner grid from taking part in the outer list's
            // scrolling.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));
            // Each page's adapter receives the whole entrance list together with its page index
            // and the page size.
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, index, pageSize);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance entrance, int pos) {
                    // pos is not used; the entrance model itself carries the link data passed to
                    // click.
                    click(entrance.getLinkType(), entrance.getLinkId(),entrance.getTitle(),entrance.getLinkContent(),entrance.getPicture());
                }
            });
            recyclerView.setAdapter(entranceAdapter);
            viewList.add(view);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // The indicator's dot count follows the pager's page count, and the page-change listener
        // below keeps the selected dot in sync.
        entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
        entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
        entranceViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
    }

    /**
     * images and titles are built in column order, so a banner position indexes straight back into
     * columnlistBeen in the click handler.
     */
    private void addBanner(LinearLayout waimaiContentLl, final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {

        final List<String> images = new ArrayList<>();
        final List<String> titles = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());

        }
        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        int screenWidth = Tools.getScreenWidth(mContext);
        // Height keeps a 375:120 ratio to the screen width, e.g. 1080 * 120 / 375 = 345 px after
        // integer division.
        int height = screenWidth * 120 / 375;
        waimaiContentLl.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        BannerView banner = (BannerView) bannerView.findViewById(R.id.home_banner);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(position);
                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(),columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
            }
        });
        //设置样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        banner.setBannerTitles(titles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * Dispatches on linkType; values not listed do nothing. linkType must be non-null, since a
     * switch on a null String throws NullPointerException. Types 1, 2 and 7 open web pages
     * carrying title and sharePic; 3 and 5 open shop screens by linkId; 4 and 6 open list screens;
     * 10 goes to the OnClickSelectJfListener; 11 opens TMainTabAct.
     */
    private void click(String linkType, String linkId, String title, String linkContent,String picture) {
        switch (linkType) {
            case "1":

                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", title);
                wapBundle.putString("sharePic", picture);
                // Type 1 derives the url from linkContent through ContactUtils.getWebViewWapUrl,
                // while type 2 uses ContactUtils.getUrlWithUid.
                wapBundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));

                Intent clickIntent = new Intent(mContext, WebViewAct.class);
                clickIntent.putExtras(wapBundle);
                mContext.startActivity(clickIntent);
                break;
            case "10":
                if(mOnClickSelectJfListener != null){
                    mOnClickSelectJfListener.onClickSelectJf(linkContent);
                }
                break;
            case "2":
                Bundle urlBundle = new Bundle();
                urlBundle.putString("title", title);
                urlBundle.putString("sharePic", picture);
                urlBundle.putString("url", ContactUtils.getUrlWithUid(linkContent));
                // One fixed linkContent value is opened with its raw url in a dedicated activity
                // instead of WebViewAct, replacing the url put in the bundle just above.
                if("https://j.youzan.com/iLIZ49".equals(linkContent)){
                    urlBundle.putString("url",linkContent);
                    Intent clickIntent1 = new Intent(mContext,YouzanActivity.class);
                    clickIntent1.putExtras(urlBundle);
                    mContext.startActivity(clickIntent1);
                }else{
                    Intent clickIntent1 = new Intent(mContext,WebViewAct.class);
                    clickIntent1.putExtras(urlBundle);
                    mContext.startActivity(clickIntent1);
                }
                break;
            case "3":
                Bundle shopBundle = new Bundle();
                shopBundle.putString("shopId", linkId);
                // Unlike the tiles in addPZYX, this path passes only shopId, without the chosen
                // address.
                Intent clickIntent2 = new Intent(mContext, WShopAct.class);
                clickIntent2.putExtras(shopBundle);
                mContext.startActivity(clickIntent2);
                break;
            case "4":
                // Requires a non-empty linkId and a non-null base location from ContactUtils. The
                // coordinates, area code and address are read from
                // WaimaiMainFragment1.mChoosedAddressBean without a null check, so that must be
                // set as well.
                if (!TextUtils.isEmpty(linkId) && ContactUtils.getBaseLocation() != null) {
                    Bundle typeBundle = new Bundle();
                    typeBundle.putString("lat", String.valueOf(WaimaiMainFragment1.mChoosedAddressBean.getLatitude()));
                    typeBundle.putString("lng", String.valueOf(WaimaiMainFragment1.mChoosedAddressBean.getLongitude()));
                    typeBundle.putString("typeid", linkId);
                    typeBundle.putString("typename", title);
                    typeBundle.putString("areaCode", WaimaiMainFragment1.mChoosedAddressBean.getAreaCode());
                    typeBundle.putSerializable("chooseAddressBean", WaimaiMainFragment1.mChoosedAddressBean);
                    Intent clickIntent3 = new Intent(mContext, WShopListAct.class);
                    clickIntent3.putExtras(typeBundle);
                    mContext.startActivity(clickIntent3);
                }
                break;
            case "5":
                Bundle groupShopBundle = new Bundle();
                groupShopBundle.putString("shopId", linkId);
                groupShopBundle.putString("shopName", title);
                Intent clickIntent5 = new Intent(mContext, TShopDetailAct.class);
                clickIntent5.putExtras(groupShopBundle);
                mContext.startActivity(clickIntent5);
                break;
            case "6":
                // With a type id, the list screen receives typeid and, as typename, linkContent
                // rather than title; without one, TMainAct opens with no extras.
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeid", linkId);
                    bundle.putString("typename", linkContent);
                    Intent clickIntent6 = new Intent(mContext, TShopListAct.class);
                    clickIntent6.putExtras(bundle);
                    mContext.startActivity(clickIntent6);
                }else{
                    Intent clickIntent7 = new Intent(mContext, TMainAct.class);
                    mContext.startActivity(clickIntent7);
                }
                break;
            case "11":
                Intent tMainTabAct = new Intent(mContext, TMainTabAct.class);
                mContext.startActivity(tMainTabAct);
                break;
            case "7":
                Bundle buildBundle = new Bundle();
                buildBundle.putString("title", title);
                buildBundle.putString("sharePic", picture);
                // Type 7 opens a fixed page with sharing turned off; only title and sharePic come
                // from the tapped item.
                buildBundle.putBoolean("isShowShare", false);
                buildBundle.putString("url", "https://m.shop.example/building?appType=1");
                Intent buildIntent = new Intent(mContext, WebViewAct.class);
                buildIntent.putExtras(buildBundle);
                mContext.startActivity(buildIntent);
                break;
        }
    }

    /**
     * Banner image loader: each path is one of the String picture values collected in addBanner,
     * drawn with corner radius 20 and loaded through Tools.loadRoundImg.
     */
    static class GlideImageLoader extends NewImageLoader {

        @Override
        public void displayImage(Context context, Object path, RoundedImageView imageView) {
            imageView.setCornerRadius(20);
            Tools.loadRoundImg(context, (String) path, imageView);
        }
    }


    /**
     * Card views bound by ButterKnife from item_recommend_shop_list; onBindViewHolder rewrites
     * their content on each bind because holders are recycled between shops.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.shopcart_num_tv)
        TextView shopcartNumTv;
        @BindView(R.id.service_desc_tv)
        TextView serviceDescTv;
        @BindView(R.id.sale_num_tv)
        TextView saleNumTv;
        @BindView(R.id.rating_tv)
        TextView ratingTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.business_state_tv)
        TextView businessStateTv;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.activity_num_tv)
        TextView activityNumTv;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;
        /**
         * Holds one inflated row per activity; its expand and collapse events drive the rotation
         * of arrowImg.
         */
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.activity_ll)
        LinearLayout activityLl;

        public ShopListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 首页内容的顶部布局
     */
    class HeadView extends RecyclerView.ViewHolder {

        /**
         * Container into which loadMoudles adds the module views; it keeps them across binds until
         * the next rebuild.
         */
        @BindView(R.id.waimai_content_ll)
        LinearLayout waimaiContentLl;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.search_hint_tv)
        TextView searchHintTv;

        HeadView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Six keyword slots in two rows, filled from hotSearchStrs indices 0 to 5 in reading order.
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

    /**
     * Row added after the last shop when there are one to five shops; onBindViewHolder binds
     * nothing to it.
     */
    static class ZhanweiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zhanwei_ll)
        LinearLayout zhanweiLl;

        ZhanweiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Empty-state row; isFrist decides whether ll_nodata is shown.
     */
    class NoData extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_nodata)
        FrameLayout ll_nodata;

        public NoData(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * 筛选栏
     */
    class FilterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_zhpx_tv)
        TextView zhpxTv;
        @BindView(R.id.px_iv)
        ImageView pxIv;
        @BindView(R.id.xlzg_tv)
        TextView xlzgTv;
        @BindView(R.id.zlzj_tv)
        TextView zlzjTv;

        FilterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Registers the receiver for type "10" links from click; without it those taps do nothing.
     */
    public void setOnClickSelectJfListener(OnClickSelectJfListener onClickSelectJfListener) {
        this.mOnClickSelectJfListener = onClickSelectJfListener;
    }

    /**
     * Receives the linkContent of a tapped type "10" item.
     */
    public interface OnClickSelectJfListener{
        void onClickSelectJf(String selectJf);
    }
}
