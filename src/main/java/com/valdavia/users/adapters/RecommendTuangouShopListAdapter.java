/*
 * Feeds one RecyclerView with a header of server-defined home modules, a filter bar that sticks
 * while scrolling, shop cards with expandable deal lists, an optional row of six hot search words
 * at position 11, and either a no-data row or an extra zhanwei_layout row after short lists.
 * Callers hand in data through the constructor, refreshShopList, loadMore and refreshMoudle, which
 * swap or extend the shared lists and rebind every row. getItemCount and getItemViewType must
 * agree on this layout, and onBindViewHolder maps a position back to a shop index. Taps on header
 * modules all pass through click, which starts a screen chosen by link type.
 */
package com.valdavia.users.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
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
import com.jay.widget.StickyHeaders;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.NewImageLoader;
import com.valdavia.users.R;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.TShopTypeListAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopListAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.tuangou.TMainAct;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.beans.ModelHomeEntrance;
import com.valdavia.users.beans.WaimaiShopListResult;
import com.valdavia.users.fragments.WaimaiMainFragment1;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.BannerView;
import com.valdavia.users.ui.IndicatorView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 团购主页面的列表项目
 *
 */
public class RecommendTuangouShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,StickyHeaders{
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; each value must
     * stay distinct from the others.
     */
    private static final int NODATA_NORMAL_SHOP = 6;
    private static final int NORMAL_SHOP = 2;
    private static final int HEAD_VIEW = 3;
    private static final int FILTER_VIEW = 4;
    private static final int ZHANWEI_VIEW=5;
    private static final int HOT_SEARCH_STR=1;
    /**
     * Span count of each entrance page's GridLayoutManager; with HOME_ENTRANCE_PAGE_SIZE of 10, a
     * full page shows two rows of five entries.
     */
    private static final int GRID_ROW_NUM = 5;
    private static final int HOME_ENTRANCE_PAGE_SIZE = 10;
    /**
     * Adapter position of the hot search row. It appears only with at least ten shops and exactly
     * six hot words, since getItemCount never reaches position 11 for six to nine shops.
     */
    private static final int HOTWORDS_SHOW_POS=11;
    /**
     * Starts true so the first header bind builds the modules; that bind clears it and
     * refreshMoudle sets it again, so other binds of the header leave its module views as they
     * are.
     */
    private boolean isReload = true;
    private Context mContext;
    private List<GroupListBean> mShopList;
    /**
     * Titles chosen in the filter bar; while empty, the layout's own titles are left untouched.
     */
    private String choosedZnpxStr="";
    private String choosedQbflStr="";
    private String checkedStr;
    private int checkFilterPos;
    private String searchHintStr="";
    /**
     * Listener types come from RecommendShopListAdapter1; every listener here may stay null, and
     * each call site checks for that before calling.
     */
    private RecommendShopListAdapter1.SearchClickListener searchClickListener;
    private ShopItemClickListener shopItemClickListener;
    /**
     * Hot words for the hot search row, which is only used when this list has exactly six entries.
     */
    private List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs;
    private HotWordsItemClickListener hotWordsItemClickListener;
    /**
     * Home module descriptions that loadMoudles renders into the header row.
     */
    private List<HomeDataBean.ResultBean.ListBean> listBeen;
    private LayoutInflater mInflater;
    private RecommendShopListAdapter1.OnClickSelectJfListener mOnClickSelectJfListener;


    /**
     * Keeps the given list references rather than copies, so loadMore appends into the caller's
     * shop list; a null shop list makes getItemCount report no rows.
     */
    public RecommendTuangouShopListAdapter(Context context, List<HomeDataBean.ResultBean.ListBean> listBeen, List<GroupListBean> shoplist, List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        mContext = context;
        mShopList = shoplist;
        this.hotSearchStrs = hotSearchStrs;
        this.listBeen = listBeen;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Only stores the hint; no rebind is requested, so it shows the next time the header row is
     * bound.
     */
    public void setSearchHintStr(String searchHintStr){
        this.searchHintStr=searchHintStr;

    }

    /**
     * Counts shops only, without header, filter, hot word or extra rows; returns 0 when no list is
     * set.
     */
    public int getShopSize() {
        return mShopList != null ? mShopList.size() : 0;
    }

    /**
     * The flag is set before notifying so that the header bind which follows rebuilds the module
     * views from the new list; passing false swaps the list without rebuilding them.
     */
    public void refreshMoudle(boolean isReload,List<HomeDataBean.ResultBean.ListBean> listBeen){
        this.isReload=isReload;
        this.listBeen=listBeen;
        notifyDataSetChanged();
    }

    /**
     * Replaces both lists and rebinds every row; a null shop list empties the adapter through
     * getItemCount.
     */
    public void refreshShopList(List<GroupListBean> shoplist, List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        mShopList = shoplist;
        this.hotSearchStrs = hotSearchStrs;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current shop list, so that list must be non-null and accept addAll. Hot
     * words are replaced only by a non-empty list, so a page without them keeps the earlier row.
     */
    public void loadMore(List<GroupListBean> shoplist,List<WaimaiShopListResult.ResultBean.HotSearchBean> hotSearchStrs) {
        mShopList.addAll(shoplist);
        if(hotSearchStrs!=null&&hotSearchStrs.size()>0){
            this.hotSearchStrs=hotSearchStrs;
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the filter position and text without requesting a rebind.
     */
    public void setCurrentChecked( int checkFilterPos,String checkedStr) {
        this.checkFilterPos=checkFilterPos;
        this.checkedStr=checkedStr;
    }

    /**
     * Only the filter bar is reported as sticky, and getItemViewType gives that type to position 1
     * alone.
     */
    @Override
    public boolean isStickyHeader(int position) {
        return getItemViewType(position) == FILTER_VIEW;
    }

    /**
     * Inflates the layout for the type chosen by getItemViewType; NORMAL_SHOP and any other
     * unmatched value fall through to the shop card layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == HEAD_VIEW) {
            View headView = mInflater.inflate(R.layout.head_tuangou_view, parent, false);
            holder = new HeadView(headView);
        }else if (viewType == FILTER_VIEW) {
            View filterView = mInflater.inflate(R.layout.t_filter_view, parent, false);
            holder = new FilterViewHolder(filterView);
        }else if(viewType==ZHANWEI_VIEW){
            View zhanweiView = mInflater.inflate(R.layout.zhanwei_layout, parent, false);
            holder = new ZhanweiViewHolder(zhanweiView);
        }  else if (viewType == HOT_SEARCH_STR) {
            View hotSearchView  = mInflater.inflate(R.layout.include_waimai_hotsearch_layout, parent, false);
            holder = new HotSearchView(hotSearchView);
        } else if (viewType == NODATA_NORMAL_SHOP) {
            View nodata = mInflater.inflate(R.layout.layout_nodata, parent, false);
            holder = new NoData(nodata);
        } else {
            View cell = mInflater.inflate(R.layout.item_group_shop_list, parent, false);
            holder = new ShopListViewHolder(cell);
        }
        return holder;
    }


    /**
     * Remembers the title for the filter bar's titleZnpxTv and rebinds so it appears.
     */
    public void refreshZnpxStr(String choosedStr) {
        this.choosedZnpxStr = choosedStr;
        notifyDataSetChanged();
    }



    /**
     * Remembers the title for the filter bar's titleQbflTv and rebinds so it appears.
     */
    public void refreshQbflStr(String choosedStr) {
        this.choosedQbflStr = choosedStr;
        notifyDataSetChanged();
    }


    /**
     * Rows run 0 header, 1 filter bar, then shops from 2. With one to five shops the row at size+2
     * is the zhanwei_layout row, e.g. three shops fill 2 to 4 and it takes 5. Position 11 holds
     * hot words only when exactly six exist. With no shops every row after the filter bar is the
     * no-data row, which with getItemCount's 3 means only position 2.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = NORMAL_SHOP;
        if (position == 0) {
            itemViewType = HEAD_VIEW;
        } else if (position == 1) {
            itemViewType = FILTER_VIEW;
        }else if (mShopList.size() != 0 && mShopList.size() < 6 && (position == (mShopList.size() + 2))) {
            itemViewType = ZHANWEI_VIEW;
        }else if (position == HOTWORDS_SHOW_POS) {
            // Exactly six words are required because HotSearchView binds list indices 0 to 5.
            if (hotSearchStrs != null && hotSearchStrs.size() > 0 && hotSearchStrs.size() == 6) {
                itemViewType = HOT_SEARCH_STR;
            } else {
                // Without six hot words, position 11 is an ordinary shop row unless the list is
                // empty.
                if (mShopList.size() == 0) {
                    itemViewType = NODATA_NORMAL_SHOP;
                }
            }
        } else {
            if(mShopList.size()==0){
                itemViewType= NODATA_NORMAL_SHOP;
            }
        }
        return itemViewType;
    }


    /**
     * Binds by holder class rather than by view type: header and filter bar first, then either a
     * shop card or the hot search row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadView) {
            HeadView headView = (HeadView)holder;
            headView.searchHintTv.setText(searchHintStr);
            // The listener is set on every bind and forwards only when a search listener is
            // registered.
            headView.searchLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(getSearchClickListener() != null){
                        getSearchClickListener().searchClick();
                    }
                }
            });

            // Module views are built into the header layout once per reload; clearing the flag
            // means later binds of the header do not build them again.
            if (isReload) {
                loadMoudles(headView.waimaiContentLl, listBeen);
                isReload=false;
            }
        }else if (holder instanceof FilterViewHolder) {
            FilterViewHolder filterViewHolder = (FilterViewHolder)holder;
            // Each filter title posts a MainTabEvent with its own code, 1010, 1011 or 1012, on the
            // default EventBus and does nothing else here.
            filterViewHolder.titleQbflTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new MainTabEvent(1010));
                }
            });
            filterViewHolder.titleZnpxTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(1011));
                }
            });
            filterViewHolder.titleSxTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainTabEvent(1012));
                }
            });
            // Titles change only for a non-empty choice, so an empty string never clears a title
            // set earlier.
            if(!TextUtils.isEmpty(choosedZnpxStr)){
                filterViewHolder.titleZnpxTv.setText(choosedZnpxStr);
            }
            if(!TextUtils.isEmpty(choosedQbflStr)){
                filterViewHolder.titleQbflTv.setText(choosedQbflStr);
            }

        }

        if (holder instanceof ShopListViewHolder) {
            final ShopListViewHolder shopListViewHolder = (ShopListViewHolder) holder;
            // Position 2 is shop 0. Past a hot search row at 11 one more is subtracted; e.g. with
            // 12 shops and six hot words, position 12 maps to shop 9 and the last row, 14, to shop
            // 11.
            int pos=position-2;
            // the hot search row takes one position inside the shop list
            if (position > HOTWORDS_SHOW_POS && getItemViewType(HOTWORDS_SHOW_POS) == HOT_SEARCH_STR) {
                pos--;
            }
            // Held final so the item click listener below reports the shop bound at this moment.
            final GroupListBean shopListBean = mShopList.get(pos);
            Tools.loadRoundImg(mContext, shopListBean.getShopLogo(), shopListViewHolder.roundedImageView);
            shopListViewHolder.nameTv.setText(shopListBean.getShopName());

            // An empty average or exactly "0.00" hides the price with INVISIBLE, which keeps its
            // space in the row; any other value gets the currency string prefix and the "/人"
            // suffix.
            if(TextUtils.isEmpty(shopListBean.getAvgPrice())||"0.00".equals(shopListBean.getAvgPrice())){
                shopListViewHolder.avgTv.setVisibility(View.INVISIBLE);
            }else {
                shopListViewHolder.avgTv.setVisibility(View.VISIBLE);
                shopListViewHolder.avgTv.setText(mContext.getString(R.string.rmb_str) + shopListBean.getAvgPrice() + "/人");
            }
            // getIsTakeAway() is compared with equals and so must not be null; only "1" shows the
            // icon.
            if(shopListBean.getIsTakeAway().equals("1")){
                shopListViewHolder.waiIv.setVisibility(View.VISIBLE);
            }else {
                shopListViewHolder.waiIv.setVisibility(View.GONE);
            }
            // Cleared first because the holder is reused; it stays empty when no distance is
            // given.
            shopListViewHolder.distanceTv.setText("");
            if(shopListBean.getDistince()!=null&&!TextUtils.isEmpty(shopListBean.getDistince())){
                // The text must be numeric, as parseDouble throws NumberFormatException otherwise.
                // It is read as metres: up to 1000 it is truncated, e.g. 850.7 shows "850m"; above
                // that it becomes kilometres with one decimal.
                double distance=Double.parseDouble(shopListBean.getDistince());
                if (distance > 1000) {
                    DecimalFormat df = new DecimalFormat("0.0");
                    // Beyond 99 km the text is capped: 99500 gives 99.5 and shows "99+km", while
                    // 99000 gives exactly 99 and shows "99km".
                    if (distance / 1000 > 99) {
                        shopListViewHolder.distanceTv.setText("99+km");
                    } else {
                        String distanceStr = df.format(distance / 1000);
                        // DecimalFormat follows the default locale, so the separator may be a dot
                        // or a comma; splitting on either drops a zero decimal, e.g. 3000 formats
                        // as 3.0 and shows "3km", while 2500 shows "2.5km".
                        String[] strs = distanceStr.split("[.,]");
                        if ("0".equals(strs[1])) {
                            distanceStr = strs[0];
                        }
                        shopListViewHolder.distanceTv.setText(distanceStr + "km");
                    }
                } else {
                    shopListViewHolder.distanceTv.setText((int) distance + "m");
                }
            }
            // Reset for the same reason as the distance and filled only with a non-empty trading
            // area.
            shopListViewHolder.tradingAreaTv.setText("");
            if (shopListBean.getTradingArea() != null && !TextUtils.isEmpty(shopListBean.getTradingArea())) {
                shopListViewHolder.tradingAreaTv.setText(shopListBean.getTradingArea());
            }

            shopListViewHolder.specialDescTv.setText(shopListBean.getSpecialDesc());

            // A non-empty score must parse as a float; an empty one shows a fixed 4.8 rating.
            if (!TextUtils.isEmpty(shopListBean.getAvgScore())) {
                shopListViewHolder.scoreRb.setRating(Float.parseFloat(shopListBean.getAvgScore()));
            } else {
                shopListViewHolder.scoreRb.setRating(4.8f);
            }
            // Like the takeaway flag, getIsNew() is compared with equals and must not be null;
            // only "1" shows the label.
            if(shopListBean.getIsNew().equals("1")){
                shopListViewHolder.isNewTv.setVisibility(View.VISIBLE);
            }else {
                shopListViewHolder.isNewTv.setVisibility(View.GONE);
            }

            List<GroupListBean.GoodInfoBean> goodList = shopListBean.getGoodInfo();
            // Deal rows from an earlier bind of this recycled holder are removed before new ones
            // are added.
            shopListViewHolder.activityContentLl.removeAllViews();
            if(goodList!=null&&goodList.size()>0){
                shopListViewHolder.activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            // Rotation starts from explicit values, so the arrow ends at 180
                            // degrees when expanded and at 0 when collapsed, wherever it was
                            // before.
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", 0f, 180f).start();
                            // The more bar and moreFg are hidden while the list is expanded and
                            // shown again on collapse.
                            shopListViewHolder. moreFg.setVisibility(View.GONE);
                            shopListViewHolder.moreLayout.setVisibility(View.GONE);
                        } else {
                            ObjectAnimator.ofFloat(shopListViewHolder.arrowImg, "rotation", -180f, 0f).start();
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
                    // Inflated with a null parent, so the XML root's layout attributes are not
                    // turned into layout params; addItem decides how the row is placed.
                    View shopItemView = mInflater.inflate(R.layout.item_shop_ticket, null);
                    RoundedImageView mealIcon = (RoundedImageView) shopItemView.findViewById(R.id.meal_icon);
                    TextView priceTv = (TextView) shopItemView.findViewById(R.id.price_tv);
                    TextView rmbTv = (TextView) shopItemView.findViewById(R.id.rmb_tv);
                    TextView oldPriceTv = (TextView) shopItemView.findViewById(R.id.old_price_tv);
                    TextView descTv = (TextView) shopItemView.findViewById(R.id.desc_tv);
                    Tools.loadRoundImg(mContext, goodInfoBean.getPicture(), mealIcon);
                    // Type "3" deals show no price, currency sign or face value; any other type
                    // shows the price and the face value struck through. getType() must not be
                    // null here.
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
                        // setFlags replaces the paint's flags with strike-through plus
                        // anti-aliasing; each view is freshly inflated, so nothing from an earlier
                        // bind carries over.
                        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    }


                    descTv.setText(TextUtils.isEmpty(goodInfoBean.getDesc()) ? "" : goodInfoBean.getDesc());
                    shopListViewHolder.activityContentLl.addItem(shopItemView);
                }

            }
            // The label counts deals beyond the first two, e.g. five deals give "查看其它3个团购"; with
            // two or fewer, or none, the more bar and moreFg stay hidden.
            if(goodList!=null&&goodList.size()>2){
                int viewNum = goodList.size() - 2;
                shopListViewHolder.moreFg.setVisibility(View.VISIBLE);
                shopListViewHolder.moreLayout.setVisibility(View.VISIBLE);
                shopListViewHolder.goodsNumTv.setText("查看其它" + viewNum + "个团购");
            }else {
                shopListViewHolder.moreFg.setVisibility(View.GONE);
                shopListViewHolder.moreLayout.setVisibility(View.GONE);
            }
            // Forwards the captured shop to the registered listener; with none set the tap does
            // nothing.
            shopListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getShopItemClickListener()!=null){
                        getShopItemClickListener().onClick(shopListBean);
                    }
                }
            });


        } else if (holder instanceof HotSearchView) {
            // The list has exactly six entries here, since getItemViewType gives this type only
            // then; each view also keeps its word as a tag for onClick.
            HotSearchView hsv = (HotSearchView)holder;
            hsv.leftTopTv.setText(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setText(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setText(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setText(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setText(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setText(hotSearchStrs.get(5).getName());
            hsv.leftTopTv.setTag(hotSearchStrs.get(0).getName());
            hsv.centerTopTv.setTag(hotSearchStrs.get(1).getName());
            hsv.rightTopTv.setTag(hotSearchStrs.get(2).getName());
            hsv.leftBottomTv.setTag(hotSearchStrs.get(3).getName());
            hsv.centerBottomTv.setTag(hotSearchStrs.get(4).getName());
            hsv.rightBottomTv.setTag(hotSearchStrs.get(5).getName());

            // The adapter itself handles these taps through onClick, reading the word back from
            // the tag.
            hsv.leftTopTv.setOnClickListener(this);

            hsv.centerTopTv.setOnClickListener(this);
            hsv.rightTopTv.setOnClickListener(this);

            hsv.leftBottomTv.setOnClickListener(this);

            hsv.centerBottomTv.setOnClickListener(this);

            hsv.rightBottomTv.setOnClickListener(this);
        }
    }

    /**
     * Under six shops it adds header, filter and one more row (no-data or zhanwei), so 0 shops
     * give 3 and 4 give 7. Six to nine shops get only header and filter, e.g. 8 give 10, so
     * position 11 is never reached. Ten or more add the hot row when exactly six words exist, e.g.
     * 12 give 15, else 14. A null list gives 0.
     */
    @Override
    public int getItemCount() {
        if(mShopList!=null){
            if(mShopList.size()<6){
                return mShopList.size()+3;
            }else if(mShopList.size()>=6&&mShopList.size()<10) {
                return mShopList.size() + 2;
            }else{
                if(hotSearchStrs!=null&&hotSearchStrs.size()>0&&hotSearchStrs.size()==6){
                    return mShopList.size() + 3;
                }else {
                    return mShopList.size() + 2;
                }
            }
        }else {
            return 0;
        }

    }

    /**
     * Shared handler for the six hot word views; the tag holds the word set in onBindViewHolder,
     * and without a listener nothing happens.
     */
    @Override
    public void onClick(View view) {
        String keyWords = (String)(view.getTag());
        if(getHotWordsItemClickListener()!=null){
            getHotWordsItemClickListener().onClick(keyWords);
        }
    }

    /**
     * Receives the shop whose card was tapped.
     */
    public interface ShopItemClickListener{
        void onClick(GroupListBean shopListBean);
    }

    /**
     * Receives the tapped hot search word.
     */
    public interface HotWordsItemClickListener{
        void onClick(String keyWords);
    }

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
     * Shop card views bound by ButterKnife; activityContentLl receives one inflated row per deal
     * and is toggled through moreLayout.
     */
    class ShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.roundedImageView)
        RoundedImageView roundedImageView;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.wai_iv)
        ImageView waiIv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.trading_area_tv)
        TextView tradingAreaTv;
        @BindView(R.id.special_desc_tv)
        TextView specialDescTv;
        @BindView(R.id.isnew_tv)
        TextView isNewTv;
        @BindView(R.id.score_rb)
        RatingBar scoreRb;
        @BindView(R.id.avg_tv)
        TextView avgTv;
        @BindView(R.id.activity_content_ll)
        ExpandableLinearLayout activityContentLl;
        @BindView(R.id.arrow_img)
        ImageView arrowImg;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.more_fg)
        View moreFg;
        @BindView(R.id.more_layout)
        LinearLayout moreLayout;

        ShopListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Six text views for the hot word row, filled top row then bottom row from list indices 0 to
     * 5.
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
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Header row; waimaiContentLl receives the module views built by loadMoudles.
     */
    class HeadView extends RecyclerView.ViewHolder {
        @BindView(R.id.waimai_content_ll)
        LinearLayout waimaiContentLl;
        @BindView(R.id.search_hint_tv)
        TextView searchHintTv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;

        HeadView(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
    /**
     * Filter bar row whose three title views carry the click handlers and the chosen titles.
     */
    public class FilterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_znpx_tv)
        TextView titleZnpxTv;
        @BindView(R.id.znpx_iv)
        ImageView znpxIv;
        @BindView(R.id.title_qbfl_tv)
        TextView titleQbflTv;
        @BindView(R.id.qbfl_iv)
        ImageView qbflIv;
        @BindView(R.id.title_sx_tv)
        TextView titleSxTv;
        @BindView(R.id.sx_iv)
        ImageView sxIv;

        FilterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }




    /**
     * Row for the no-data layout; it binds nothing.
     */
    class NoData extends RecyclerView.ViewHolder {
        public NoData(View itemView) {
            super(itemView);
        }
    }
    /**
     * 加载模块的入口**/
    private void loadMoudles(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean> listBeen) {
        // Old module views are removed, then each module adds its views in list order by workspace
        // type: "4" hands all its lines to addModuleTopics at once, while "1", "3" and "6" add one
        // banner, menu or four-tile block per line, and other types add nothing. A null or empty
        // list only clears the header.
        if (listBeen != null && listBeen.size() > 0) {
            if (waimaiContentLl.getChildCount() > 0) {
                waimaiContentLl.removeAllViews();
            }
            for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
                // getInfo() and getLinelist() are used without checks, so both must be non-null
                // for every module.
                List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen = listBean.getLinelist();
                //1轮播，3一级菜单，4话题式样，6品质优选
                if ("4".equals(listBean.getInfo().getWorkspaceType())) {
                    addModuleTopics(waimaiContentLl, lineListBeen);
                } else {
                    for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {
                        List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                        if ("1".equals(listBean.getInfo().getWorkspaceType())) {
                            addBanner(waimaiContentLl, columnlistBeen);
                        } else if ("3".equals(listBean.getInfo().getWorkspaceType())) {
                            addTypeMenu(waimaiContentLl, columnlistBeen);
                        }else if ("6".equals(listBean.getInfo().getWorkspaceType())) {
                            addPZYX(waimaiContentLl, columnlistBeen);
                        }
                    }
                }
            }
        } else {
            if (waimaiContentLl.getChildCount() > 0) {
                waimaiContentLl.removeAllViews();
            }
        }

    }

    /**
     * Builds a four-tile block from the first four columns, so the line must hold at least four or
     * get throws IndexOutOfBoundsException; further columns are ignored. Every tile calls click
     * with link type "5" whatever the column's own link type, so it opens TShopDetailAct with the
     * column's link id as shop id.
     */
    private void addPZYX(LinearLayout waimaiContentLl, final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        View pzyxView = mInflater.inflate(R.layout.include_waimai_pinzhiyouxuan_moudle, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 10 dp top margin separates the block from the module above.
        ll.setMargins(0, Tools.dp2px(mContext,10), 0, 0);
        ImageView pzOneImg = (ImageView) pzyxView.findViewById(R.id.pzyx_one_img);
        TextView pzOneTv = (TextView) pzyxView.findViewById(R.id.pzyx_one_tv);
        ImageView pzTwoImg = (ImageView) pzyxView.findViewById(R.id.pzyx_two_img);
        TextView pzTwoTv = (TextView) pzyxView.findViewById(R.id.pzyx_two_tv);
        ImageView pzThreeImg = (ImageView) pzyxView.findViewById(R.id.pzyx_three_img);
        TextView pzThreeTv = (TextView) pzyxView.findViewById(R.id.pzyx_three_tv);
        ImageView pzFourImg = (ImageView) pzyxView.findViewById(R.id.pzyx_four_img);
        TextView pzFourTv = (TextView) pzyxView.findViewById(R.id.pzyx_four_tv);
        Tools.loadImg(mContext,Tools.getPngUrl(columnlistBeen.get(0).getPicture()),pzOneImg);
        Tools.loadImg(mContext,Tools.getPngUrl(columnlistBeen.get(1).getPicture()),pzTwoImg);
        Tools.loadImg(mContext,Tools.getPngUrl(columnlistBeen.get(2).getPicture()),pzThreeImg);
        Tools.loadImg(mContext,Tools.getPngUrl(columnlistBeen.get(3).getPicture()),pzFourImg);
        pzOneTv.setText(columnlistBeen.get(0).getTitle());
        pzTwoTv.setText(columnlistBeen.get(1).getTitle());
        pzThreeTv.setText(columnlistBeen.get(2).getTitle());
        pzFourTv.setText(columnlistBeen.get(3).getTitle());

        pzOneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean =columnlistBeen.get(0);
                click("5",columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
            }
        });

        pzTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean =columnlistBeen.get(1);
                click("5",columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
            }
        });

        pzThreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean =columnlistBeen.get(2);
                click("5",columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
            }
        });

        pzFourImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean =columnlistBeen.get(3);
                click("5",columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
            }
        });

        // Added at full width and content height with the margin set above.
        waimaiContentLl.addView(pzyxView, ll);

    }

    /**
     * Builds one white vertical block with a row per line of one, two or three image columns;
     * lines with no column list or another column count are skipped. A include_white_moudle spacer
     * goes above each row, plus one after a row from the last line, so three one-column lines give
     * spacer, row, spacer, row, spacer, row, spacer. The block is added even when empty.
     */
    private void addModuleTopics(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {
        View singleModuleView;
        LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, Tools.dp2px(mContext,10), 0, 0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

        for (int i = 0; i < lineListBeen.size(); i++) {
            final HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean = lineListBeen.get(i);
            // A null column list skips the line without adding a spacer.
            if (linelistBean.getColumnlist() == null) {
                continue;
            }
            switch (linelistBean.getColumnlist().size()) {
                case 1:
                    moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    // A single column fills the width inside 8 dp side margins and opens its own
                    // link type on tap.
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = linelistBean.getColumnlist().get(0);
                    singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
                    ImageView moduleImg = (ImageView) singleModuleView.findViewById(R.id.module_img);
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean.getPicture()), moduleImg);
                    singleModuleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(columnlistBean.getLinkType(),columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
                        }
                    });
                    LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutL.setMargins(Tools.dp2px(mContext,8), 0, Tools.dp2px(mContext,8), 0);
                    moduleTopicLl.addView(singleModuleView, layoutL);
                    if (i == lineListBeen.size() - 1) {
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    }
                    break;
                case 2:
                    moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean0 = linelistBean.getColumnlist().get(0);
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 = linelistBean.getColumnlist().get(1);
                    // Two columns share one row; left and right each open their own link.
                    View doubleModuleView = mInflater.inflate(R.layout.include_homedouble_image_moudle, null);
                    ImageView doubleLeftImg = (ImageView) doubleModuleView.findViewById(R.id.double_left_img);
                    ImageView doubleRightImg = (ImageView) doubleModuleView.findViewById(R.id.double_right_img);
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean0.getPicture()), doubleLeftImg);
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean1.getPicture()), doubleRightImg);
                    doubleLeftImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(columnlistBean0.getLinkType(),columnlistBean0.getLinkId(),columnlistBean0.getTitle(),columnlistBean0.getLinkContent(),columnlistBean0.getPicture());
                        }
                    });
                    doubleRightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(columnlistBean1.getLinkType(),columnlistBean1.getLinkId(),columnlistBean1.getTitle(),columnlistBean1.getLinkContent(),columnlistBean1.getPicture());
                        }
                    });
                    moduleTopicLl.addView(doubleModuleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    if (i == lineListBeen.size() - 1) {
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    }
                    break;
                case 3:
                    moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean2 = linelistBean.getColumnlist().get(0);
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean3 = linelistBean.getColumnlist().get(1);
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean4 = linelistBean.getColumnlist().get(2);
                    View threeModuleView;
                    ImageView threeLeftImg, threeCenterImg, threeRightImg;
                    // The first column's content type picks the layout: "6" uses the variant with
                    // titles under the three images, any other value images only. The first
                    // column's getContentType() must not be null.
                    if (columnlistBean2.getContentType().equals("6")) {
                         threeModuleView = mInflater.inflate(R.layout.include_homethree_imagetxt_moudle, null);
                         threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                         threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                         threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                        TextView threeLeftTxt = (TextView) threeModuleView.findViewById(R.id.three_left_txt);
                        TextView threeCenterTxt = (TextView) threeModuleView.findViewById(R.id.three_center_txt);
                        TextView threeRightTxt = (TextView) threeModuleView.findViewById(R.id.three_right_txt);
                        threeLeftTxt.setText(columnlistBean2.getTitle());
                        threeCenterTxt.setText(columnlistBean3.getTitle());
                        threeRightTxt.setText(columnlistBean4.getTitle());
                    } else {
                         threeModuleView = mInflater.inflate(R.layout.include_homethree_image_moudle, null);
                         threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                         threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                         threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                    }
                    // Both layouts share the image ids, so images and click handlers are bound the
                    // same way for either.
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean2.getPicture()), threeLeftImg);
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean3.getPicture()), threeCenterImg);
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean4.getPicture()), threeRightImg);

                    threeLeftImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(columnlistBean2.getLinkType(),columnlistBean2.getLinkId(),columnlistBean2.getTitle(),columnlistBean2.getLinkContent(),columnlistBean2.getPicture());
                        }
                    });
                    threeCenterImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(columnlistBean3.getLinkType(),columnlistBean3.getLinkId(),columnlistBean3.getTitle(),columnlistBean3.getLinkContent(),columnlistBean3.getPicture());
                        }
                    });
                    threeRightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            click(columnlistBean4.getLinkType(),columnlistBean4.getLinkId(),columnlistBean4.getTitle(),columnlistBean4.getLinkContent(),columnlistBean4.getPicture());
                        }
                    });
                    moduleTopicLl.addView(threeModuleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    if (i == lineListBeen.size() - 1) {
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    }
                    break;
            }
        }
        // The block carries the 10 dp top margin set on ll.
        waimaiContentLl.addView(moduleTopicLl, ll);
    }

    /**
     * Turns the line's columns into entrance models and lays them out on swipeable pages of up to
     * ten, five per grid row, in a menu half the screen width tall. The indicator shows only with
     * more than one page; with no entries there are no pages and the pager stays empty.
     */
    private void addTypeMenu(LinearLayout waimaiContentLl, List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(), columnlistBean.getPicture(), columnlistBean.getLinkType(), columnlistBean.getLinkContent(), columnlistBean.getLinkId(), columnlistBean.getContentType()));
        }

        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        waimaiContentLl.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (Tools.getScreenWidth(mContext) / 2)));
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);
        final IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pageSize = HOME_ENTRANCE_PAGE_SIZE;
        // Dividing as double before ceil keeps a last partial page, e.g. 23 entries give 2.3,
        // rounded up to 3 pages.
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / pageSize);
        entranceIndicatorView.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageCount; index++) {
            View view = inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            // Nested scrolling is switched off so the inner grid does not take part in nested
            // scrolling with the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));
            // Each page's adapter gets the full entry list with its page index and the page size;
            // every entry tap goes to click with that entry's link fields.
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, index, pageSize);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance entrance, int pos) {
                    click(entrance.getLinkType(),entrance.getLinkId(),entrance.getTitle(),entrance.getLinkContent(),entrance.getPicture());
                }
            });
            recyclerView.setAdapter(entranceAdapter);
            viewList.add(view);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // The indicator takes its dot count from the pager adapter, starts at the current page and
        // then follows each selected page.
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
     * Image loader handed to the banner: it sets a corner radius of 20 on each slide and loads the
     * path, which must be a String.
     */
    public class GlideImageLoader extends NewImageLoader {
        @Override
        public void displayImage(Context context, Object path, RoundedImageView imageView) {
            imageView.setCornerRadius(20);
            Tools.loadRoundImg(context, (String) path, imageView);
        }

    }

    /**
     * Adds one auto-playing banner whose slides are the columns' pictures and titles in list
     * order; a tap on slide n uses column n's link through click.
     */
    private void addBanner(LinearLayout waimaiContentLl, final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }
        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        int screenWidth = Tools.getScreenWidth(mContext);
        // Height keeps a 120:375 ratio to the screen width, e.g. 1080 px wide gives 1080*120/375 =
        // 345 px after integer division.
        int height = (screenWidth * 120) / 375;
        waimaiContentLl.addView(bannerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        BannerView banner = (BannerView) bannerView.findViewById(R.id.home_banner);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(position);
                click(columnlistBean.getLinkType(),columnlistBean.getLinkId(),columnlistBean.getTitle(),columnlistBean.getLinkContent(),columnlistBean.getPicture());
            }
        });
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        // Slides advance every 3000 ms; start is called last, after images, titles and settings
        // are in place.
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();

    }
    /**
     * Opens a screen by link type: "1" and "2" WebViewAct with URLs built by different
     * ContactUtils helpers, "3" WShopAct, "4" WShopListAct or HomeMainTabAct, "5" TShopDetailAct,
     * "6" TShopTypeListAct or TMainAct, "7" WebViewAct with a fixed page, and "10" hands the link
     * content to mOnClickSelectJfListener. Other types do nothing. linkType must be non-null,
     * since switching on a null String throws NullPointerException.
     */
    private void click(String linkType,String linkId, String title, String linkContent,String picture) {
        Intent clickItent;
        Bundle bundle;
        switch (linkType) {
            // Both web cases pass the title and the picture under "sharePic"; they differ only in
            // how the URL is built from linkContent.
            case "2":
                bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("sharePic", picture);
                bundle.putString("url", ContactUtils.getUrlWithUid(linkContent));
                clickItent = new Intent(mContext, WebViewAct.class);
                clickItent.putExtras(bundle);
                mContext.startActivity(clickItent);
                break;
            case "1":
                bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("sharePic", picture);
                bundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                clickItent = new Intent(mContext, WebViewAct.class);
                clickItent.putExtras(bundle);
                mContext.startActivity(clickItent);
                break;
            case "3":
                 bundle = new Bundle();
                bundle.putString("shopId", linkId);
                clickItent = new Intent(mContext, WShopAct.class);
                clickItent.putExtras(bundle);
                mContext.startActivity(clickItent);
                break;
            case "4":
                // An empty link id opens HomeMainTabAct instead of a filtered shop list.
                if(!TextUtils.isEmpty(linkId)) {
                    // without a located position nothing is opened
                    if (ContactUtils.getBaseLocation() != null) {
                        bundle = new Bundle();
                        // Coordinates and the serialized address come from the static
                        // WaimaiMainFragment1.mChoosedAddressBean, which must be non-null once a
                        // base location exists.
                        bundle.putString("lat", String.valueOf(WaimaiMainFragment1.mChoosedAddressBean.getLatitude()));
                        bundle.putString("lng", String.valueOf(WaimaiMainFragment1.mChoosedAddressBean.getLongitude()));
                        bundle.putString("typeid", linkId);
                        bundle.putString("typename", title);
                        bundle.putString("areaCode", ContactUtils.getAreaCode());
                        bundle.putSerializable("chooseAddressBean", WaimaiMainFragment1.mChoosedAddressBean);
                        clickItent = new Intent(mContext, WShopListAct.class);
                        clickItent.putExtras(bundle);
                        mContext.startActivity(clickItent);
                    }
                }else {
                    clickItent = new Intent(mContext, HomeMainTabAct.class);
                    mContext.startActivity(clickItent);
                }

                break;
            case "5":
                bundle = new Bundle();
                bundle.putString("shopId", linkId);
                bundle.putString("shopName", title);
                clickItent = new Intent(mContext, TShopDetailAct.class);
                clickItent.putExtras(bundle);
                mContext.startActivity(clickItent);
                break;
            case "6":
                if(!TextUtils.isEmpty(linkId)){
                    bundle = new Bundle();
                    // The type name sent is the link content, not the title.
                    bundle.putString("typeId", linkId);
                    bundle.putString("typeName", linkContent);
                    clickItent = new Intent(mContext, TShopTypeListAct.class);
                    clickItent.putExtras(bundle);
                    mContext.startActivity(clickItent);
                } else {
                     clickItent = new Intent(mContext, TMainAct.class);
                    mContext.startActivity(clickItent);
                }
                break;
            case "7":
                bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("sharePic", picture);
                // Sharing is switched off for this fixed page, and the link content is not used.
                bundle.putBoolean("isShowShare", false);
                bundle.putString("url", "https://m.example-app.example/building?appType=1");
                clickItent = new Intent(mContext, WebViewAct.class);
                clickItent.putExtras(bundle);
                mContext.startActivity(clickItent);
                break;

            case "10":
                // Passes the link content to the registered listener; with none set, nothing
                // happens.
                if (mOnClickSelectJfListener != null) {
                    mOnClickSelectJfListener.onClickSelectJf(linkContent);
                }
                break;
        }
    }

    public RecommendShopListAdapter1.SearchClickListener getSearchClickListener() {
        return searchClickListener;
    }

    public void setSearchClickListener(RecommendShopListAdapter1.SearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }
    /**
     * Registers the receiver of link type "10" taps from header modules.
     */
    public void setOnClickSelectJfListener(RecommendShopListAdapter1.OnClickSelectJfListener onClickSelectJfListener) {
        mOnClickSelectJfListener = onClickSelectJfListener;
    }

    /**
     * Declared here with one string argument, while the setter and click use the like-named
     * interface of RecommendShopListAdapter1.
     */
    public interface OnClickSelectJfListener {
        void onClickSelectJf(String localjf);
    }
    /**
     * Holder for the extra zhanwei_layout row that follows a list of one to five shops.
     */
    public class ZhanweiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.zhanwei_ll)
        LinearLayout zhanweiLl;

        ZhanweiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
