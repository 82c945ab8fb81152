/*
 * Builds a home screen that settles on a delivery location, fetches a home layout and a
 * recommended-shop list from the server, and turns the layout into stacked module views. The
 * location comes from one of three places: a cached AMap fix, a fresh location request, or an
 * address returned by another activity. Each of these paths replaces the shared static address
 * bean and the area code that getData sends. getData starts two asynchronous POSTs whose callbacks
 * only build Messages, and mHandler turns those results into views. loadMoudles clears the content
 * column, dispatches each workspace by its type and then re-appends the one reusable
 * recommended-shop view. Taps on banners, menus and topic images all go through click, which
 * routes by link type to web, shop, shop-list or group-buy screens.
 */
package com.valdavia.users.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.ChooseAddressAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.TShopListAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WSearchAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopListAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.tuangou.TMainAct;
import com.valdavia.users.adapters.CagegoryViewPagerAdapter;
import com.valdavia.users.adapters.EntranceAdapter;
import com.valdavia.users.adapters.RecommendShopListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.LastAddressResult;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.beans.ModelHomeEntrance;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.WaimaiShopListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.LocationUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;
import com.valdavia.users.ui.IndicatorView;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The unchecked-cast warning is suppressed for the whole class. The class also listens to app bar
 * offset changes, but only while resumed.
 */
@SuppressWarnings("unchecked")
public class WaimaiMainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Message "what" codes for mHandler. The network callbacks send these, and handleMessage
     * switches on them. Codes 0 to 5 must stay distinct.
     */
    private final static int HOME_DATA_SUCCESS = 0;
    private final static int HOME_DATA_FAIL = 1;
    private final static int LAST_ADDRESS_SUCCESS = 2;
    private final static int LAST_ADDRESS_FAIL = 3;
    private final static int RECOMMEDN_SHOPLIST_SUCCESS = 4;
    private final static int RECOMMEDN_SHOPLIST_FAIL = 5;
    /**
     * This address is shared across the app because it is public and static. Every location path
     * assigns a new AddressItemBean here instead of editing the old one. Screens opened from this
     * fragment receive whichever object is current at the moment of the tap.
     */
    public static AddressItemBean mChoosedAddressBean = new AddressItemBean();
    /**
     * Holds the search hint from the latest successful home load. When the server sends no hint,
     * it holds the default hint string instead. It is static, so other classes can read it.
     */
    public static String defaultSearchStr = "";
    private final static int HOME_ENTRANCE_PAGE_SIZE = 10; //首页栏目每页大小，每行5个，2行一页
    @BindView(R.id.waimai_title_tv)
    EllipsizingTextView waimaiTitleTv;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.waimai_content_ll)
    LinearLayout waimaiContentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.refresh_sml)
    SmartRefreshLayout refreshSml;
    @BindView(R.id.fb_ll)
    LinearLayout fbLl;
    @BindView(R.id.fb_iv)
    ImageView fbIv;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.netsted_sv)
    NestedScrollView netstedSv;
    Unbinder unbinder;
    /**
     * Inflated once in initView and reused on every rebuild, so the recommended-shop list and its
     * adapter survive removeAllViews in loadMoudles.
     */
    private View mRecommendShopView;
    private RecyclerView mRecommendShopRv;
    private LinearLayout mRecommendShopListLayout;
    /**
     * Replaced on each non-empty recommended-shop result. It stays null until the first such
     * result arrives.
     */
    private RecommendShopListAdapter rsla;
    Unbinder unbinder1;

    @Override
    protected int getLayoutId() {
        return R.layout.act_waimai_main;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The search bar, its hint and the title all route through the base click handling into
        // widgetClick, which only reacts to the title and hint ids.
        searchLl.setOnClickListener(this);
        searchHintTv.setOnClickListener(this);
        waimaiTitleTv.setOnClickListener(this);
        waimaiTitleTv.setMaxLines(1);
        waimaiTitleTv.setMaxLength(10);
        // Ties the error layout to the scroll view, so showSuccess and showError can swap between
        // content and error state.
        errorLayout.bindView(netstedSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error-state button opens a web page built from ContactUtils.getShopInUrl,
                // with sharing turned off and an empty share picture.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare", false);
                bundle.putString("title", "我要合作");
                bundle.putString("url", ContactUtils.getShopInUrl());
                bundle.putString("sharePic", "");
                startActivity(WebViewAct.class, bundle);
            }
        });
        // The view is inflated with a null parent so it can be attached later by
        // addRecommendShopView. Nested scrolling is off so the list scrolls with the outer
        // NestedScrollView instead of on its own.
        mRecommendShopView = mInflater.inflate(R.layout.include_waimai_recommend_shoplist_moudle, null);
        mRecommendShopRv = mRecommendShopView.findViewById(R.id.recommend_shoplist_rv);
        mRecommendShopRv.setNestedScrollingEnabled(false);
        mRecommendShopRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        mRecommendShopListLayout = mRecommendShopView.findViewById(R.id.recommend_shoplist_layout);
        // Only pull-to-refresh is used. Auto load-more is off, and each refresh reloads the whole
        // page through getData.
        refreshSml.setEnableAutoLoadMore(false);
        refreshSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        // Seeds the title and address bean from any cached location before initData runs. No data
        // request is made here.
        setGpsLication();
    }

    @Override
    protected void initData() {
        // With no cached location, a fresh location request is started, and that request calls
        // getData once it succeeds. With a cached fix, the address bean and area globals are
        // filled straight from it, and the page loads at once.
        if (ContactUtils.getBaseLocation() == null) {
            getLocation();
        } else {
            mChoosedAddressBean = new AddressItemBean();
            mChoosedAddressBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
            mChoosedAddressBean.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
            mChoosedAddressBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
            ContactUtils.setAreaName(ContactUtils.getBaseLocation().getDistrict());
            ContactUtils.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
            getData();
        }
    }

    private void getLocation() {
        // The title shows a placeholder message until the location callback replaces it.
        waimaiTitleTv.setText("正在获取位置...");
        LocationUtils.getInstance().startLocation(true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 means AMap returned a usable fix. The fix is cached globally,
                // and its district and ad code become the area name and code. The POI name becomes
                // the title, and a fresh address bean is built before loading data. A null
                // location changes nothing.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        ContactUtils.setBaseLocation(aMapLocation);
                        ContactUtils.setAreaCode(ContactUtils.baseLocation.getAdCode());
                        ContactUtils.setAreaName(ContactUtils.baseLocation.getDistrict());
                        waimaiTitleTv.setText(ContactUtils.getBaseLocation().getPoiName());
                        mChoosedAddressBean = new AddressItemBean();
                        mChoosedAddressBean.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
                        mChoosedAddressBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
                        mChoosedAddressBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
                        getData();
                    } else {
                        // On a failed fix the area code is cleared and the user is asked to pick
                        // an address. No data request is made, so the page stays empty until an
                        // address is chosen.
                        ContactUtils.setAreaCode("");
                        waimaiTitleTv.setText("请选择收货地址");
                    }
                }
            }
        });
    }

    //设置推荐商店列表
    private void setRecommendShopList(List<ShopListBean> shoplist, List<WaimaiShopListResult.ResultBean.HotSearchBean> hotStrs) {
        // An empty or null list leaves the previous adapter in place. A non-empty list gets a new
        // adapter each time, wired so that hot words open search and shop rows open the shop page.
        // Both carry the current address bean.
        if (shoplist != null && shoplist.size() > 0) {
            mRecommendShopRv.setLayoutManager(new LinearLayoutManager(mActivity));
            rsla = new RecommendShopListAdapter(mContext, shoplist, hotStrs);
            rsla.setHotWordsItemClickListener(new RecommendShopListAdapter.HotWordsItemClickListener() {
                @Override
                public void onClick(String keyWords) {
                    Bundle b = new Bundle();
                    b.putSerializable("chooseAddressBean", mChoosedAddressBean);
                    b.putString("keywords", keyWords);
                    startActivity(WSearchAct.class, b);
                }
            });
            rsla.setShopItemClickListener(new RecommendShopListAdapter.ShopItemClickListener() {
                @Override
                public void onClick(ShopListBean shopListBean) {
                    Bundle b = new Bundle();
                    b.putString("shopId", shopListBean.getShopId());
                    b.putSerializable("choosedAddress", mChoosedAddressBean);
                    startActivity(WShopAct.class, b);
                }
            });
            mRecommendShopRv.setAdapter(rsla);
        }
    }

    private void loadMoudles(List<HomeDataBean.ResultBean.ListBean> listBeen) {
        // A null or empty module list leaves the existing module views untouched. Any other list
        // first clears the column, which also detaches the reusable recommended-shop view.
        if (listBeen != null && listBeen.size() > 0) {
            if (waimaiContentLl.getChildCount() > 0) waimaiContentLl.removeAllViews();
            for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
                List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen = listBean.getLinelist();
                // Type "4" is handled once per workspace with all of its lines. Types "1", "3" and
                // "6" are handled once per line, so a banner workspace with two lines adds two
                // banners. Any other type adds nothing.
                if ("4".equals(listBean.getInfo().getWorkspaceType())) {//专题模块
                    addModuleTopics(lineListBeen);
                } else {
                    for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {
                        List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                        if ("1".equals(listBean.getInfo().getWorkspaceType())) {//banner
                            addBanner(columnlistBeen);
                        } else if ("3".equals(listBean.getInfo().getWorkspaceType())) {//分类菜单模块
                            addTypeMenu(columnlistBeen);
                        } else if ("6".equals(listBean.getInfo().getWorkspaceType())) {//品质优选
                            addPZYX(columnlistBeen);
                        }
                    }
                }
            }
        }
        // This runs even when no modules were loaded. After a clear it re-attaches the
        // recommended-shop view as the last child.
        addRecommendShopView();
    }

    private void addBanner(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Images and titles are collected in list order, so banner position i maps back to
        // columnlistBeen.get(i) in the click listener.
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }
        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        // The height keeps a width-to-height ratio of 3.125 to 1. For example, a 1080 px wide
        // screen gives 1080 / 3.125 = 345.6, which is cast down to 345 px.
        int heightNum = (int) ((Tools.getScreenWidth(mContext)) / 3.125);
        waimaiContentLl.addView(bannerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightNum));
        Banner banner = (Banner) bannerView.findViewById(R.id.home_banner);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The banner position is used directly as an index into the original column list.
                // The click then goes through the shared link router.
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(position);
                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
            }
        });
        //设置banner显示样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(images);
        //设置横幅的标题集合
        banner.setBannerTitles(titles);
        //设置是否应该在横幅上自动播放
        banner.isAutoPlay(true);
        //设置自动播放延迟
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Reloads both the home layout and the recommended shops with whatever address and area code
     * are current. It does not change the address.
     */
    public void changeChooseArea() {
        getData();
    }

    public void filterClick() {

    }

    /**
     * Keeps an IndicatorView in step with a ViewPager. When paging settles at either end, it jumps
     * without animation to the matching inner page, so a pager whose first and last pages are
     * copies appears to loop.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int currentPosition;
        private IndicatorView entranceIndicatorView;
        private ViewPager viewPager;

        public MyPageChangeListener(ViewPager viewPager, IndicatorView entranceIndicatorView) {
            this.viewPager = viewPager;
            this.entranceIndicatorView = entranceIndicatorView;
        }

        @Override
        public void onPageScrolled(int scrolledPosition, float percent, int pixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The last selected page is remembered here so that onPageScrollStateChanged can
            // decide on a jump once scrolling stops.
            currentPosition = position;
            entranceIndicatorView.setCurrentIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //SCROLL_STATE_IDLE：空闲状态；SCROLL_STATE_DRAGGING：拖动；SCROLL_STATE_SETTLING：滑动后固定位置
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // For example, with an adapter count of 5, settling on page 4 jumps to page 1, and
                // settling on page 0 jumps to page 3. Pages 1 to 3 are left alone.
                if (currentPosition == viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
                }
            }
        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner library passes each image path as an Object. It is cast to String here,
            // and the image is stretched with FIT_XY to fill the banner bounds.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Tools.loadImg(context, (String) path, imageView);
        }
    }

    /**
     * Used as the GridLayoutManager span count for each menu page, which gives five cells across.
     */
    private static final int GRID_ROW_NUM = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields on the view built by the base class.
        // onDestroyView releases that binding with unbind.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to the base class.
        return new Handler[]{mHandler};
    }

    /**
     * Receives the Messages sent by the OkHttp callbacks, so parsing results into views happens
     * here instead of inside those callbacks.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the activity starts finishing is dropped, so views are
            // not touched on a screen that is going away.
            if (!mActivity.isFinishing()) {
                switch (msg.what) {
                    case HOME_DATA_SUCCESS:
                        // The refresh spinner is stopped on every home reply, whether it succeeded
                        // or failed, so pull-to-refresh never stays stuck.
                        refreshSml.finishLoadmore();
                        refreshSml.finishRefresh();
                        HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                        // Result code "0" is a normal load. "0002" switches to the error layout,
                        // whose button offers the cooperation page. Any other code only shows the
                        // server's description as a toast.
                        if ("0".equals(homeDataBean.getResultcode())) {
                            // Stores the service phone number from the response in a shared field
                            // for other screens.
                            ContactUtils.SERVICE_TEL = homeDataBean.getResult().getServiceTel();
                            errorLayout.showSuccess();
                            String hotSearchStr = homeDataBean.getResult().getInfo();
                            if (!TextUtils.isEmpty(hotSearchStr)) {
                                defaultSearchStr = hotSearchStr;
                                searchHintTv.setText(hotSearchStr);
                            } else {
                                defaultSearchStr = getString(R.string.waimai_search_hint);
                                searchHintTv.setText(R.string.waimai_search_hint);
                            }
                            List<HomeDataBean.ResultBean.ListBean> listBeen = homeDataBean.getResult().getList();
                            loadMoudles(listBeen);
                        } else if ("0002".equals(homeDataBean.getResultcode())) {
                            errorLayout.showError();
                        } else {
                            toast(homeDataBean.getResultdesc());
                        }
                        break;
                    case HOME_DATA_FAIL:
                        refreshSml.finishLoadmore();
                        refreshSml.finishRefresh();
                        break;
                    case LAST_ADDRESS_SUCCESS:
                        LastAddressResult lastAddressResult = (LastAddressResult) msg.obj;
                        // With a non-empty address, a new bean is built from the result, the title
                        // is updated and data is reloaded. An empty latitude or longitude string
                        // becomes "0" and parses to 0.0, so an empty value never reaches
                        // Double.parseDouble. A non-zero result code falls back to the cached GPS
                        // location.
                        if ("0".equals(lastAddressResult.getResultcode())) {
                            LastAddressResult.LastAddressBean lastAddressBean = lastAddressResult.getResult();
                            if (lastAddressBean != null && !TextUtils.isEmpty(lastAddressBean.getAddress())) {
                                LastAddressResult.LastAddressBean lastAddressBean1 = lastAddressResult.getResult();
                                mChoosedAddressBean = new AddressItemBean();
                                mChoosedAddressBean.setAddressId(lastAddressBean1.getAddressId());
                                mChoosedAddressBean.setAddress(lastAddressBean1.getAddress());
                                mChoosedAddressBean.setHouseNum(lastAddressBean.getAddress());
                                mChoosedAddressBean.setName(lastAddressBean.getCneeName());
                                mChoosedAddressBean.setPhone(lastAddressBean.getCneeTel());
                                mChoosedAddressBean.setLatitude(Double.parseDouble(!TextUtils.isEmpty(lastAddressBean.getLatitude()) ? lastAddressBean.getLatitude() : "0"));
                                mChoosedAddressBean.setLongitude(Double.parseDouble(!TextUtils.isEmpty(lastAddressBean.getLongitude()) ? lastAddressBean.getLongitude() : "0"));
                                waimaiTitleTv.setText(lastAddressResult.getResult().getAddress());
                                getData();
                            } else {
                                waimaiTitleTv.setText(getString(R.string.choose_address_tip_str));
                            }
                        } else {
                            setGpsLication();
                        }
                        break;
                    case LAST_ADDRESS_FAIL:
                        setGpsLication();
                        break;
                    case RECOMMEDN_SHOPLIST_SUCCESS:
                        WaimaiShopListResult waimaiShopListResult = (WaimaiShopListResult) msg.obj;
                        // A successful result with a null body does nothing. A non-zero code shows
                        // the server's description as a toast.
                        if ("0".equals(waimaiShopListResult.getResultcode())) {
                            if (waimaiShopListResult.getResult() != null) {
                                setRecommendShopList(waimaiShopListResult.getResult().getList(), waimaiShopListResult.getResult().getList1());
                            }
                        } else {
                            toast(waimaiShopListResult.getResultdesc());
                        }
                        break;
                }
            }
        }
    };

    public void zhpxClick() {

    }

    public void xlzgClick() {

    }
    public void jlzjClick() {

    }

    /**
     * 品质优选
     *
     * @param columnlistBeen
     */
    private void addPZYX(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Reads exactly the first four column entries for the four image and text slots. Any
        // entries after the fourth are ignored. Each image opens its shop, using that entry's link
        // id as the shop id together with the current address.
        View pzyxView = mInflater.inflate(R.layout.include_waimai_pinzhiyouxuan_moudle, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 10 dp top margin separates this module from the one above it.
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        ImageView pzOneImg = pzyxView.findViewById(R.id.pzyx_one_img);
        TextView pzOneTv = pzyxView.findViewById(R.id.pzyx_one_tv);
        ImageView pzTwoImg = pzyxView.findViewById(R.id.pzyx_two_img);
        TextView pzTwoTv = pzyxView.findViewById(R.id.pzyx_two_tv);
        ImageView pzThreeImg = pzyxView.findViewById(R.id.pzyx_three_img);
        TextView pzThreeTv = pzyxView.findViewById(R.id.pzyx_three_tv);
        ImageView pzFourImg = pzyxView.findViewById(R.id.pzyx_four_img);
        TextView pzFourTv = pzyxView.findViewById(R.id.pzyx_four_tv);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(0).getPicture()), pzOneImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(1).getPicture()), pzTwoImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(2).getPicture()), pzThreeImg);
        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBeen.get(3).getPicture()), pzFourImg);
        pzOneTv.setText(columnlistBeen.get(0).getTitle());
        pzTwoTv.setText(columnlistBeen.get(1).getTitle());
        pzThreeTv.setText(columnlistBeen.get(2).getTitle());
        pzFourTv.setText(columnlistBeen.get(3).getTitle());
        pzOneImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(0).getLinkId());
                b.putSerializable("choosedAddress", mChoosedAddressBean);
                startActivity(WShopAct.class, b);
            }
        });
        pzTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(1).getLinkId());
                b.putSerializable("choosedAddress", mChoosedAddressBean);
                startActivity(WShopAct.class, b);
            }
        });
        pzThreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(2).getLinkId());
                b.putSerializable("choosedAddress", mChoosedAddressBean);
                startActivity(WShopAct.class, b);
            }
        });
        pzFourImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(3).getLinkId());
                b.putSerializable("choosedAddress", mChoosedAddressBean);
                startActivity(WShopAct.class, b);
            }
        });
        waimaiContentLl.addView(pzyxView, ll);
    }

    /**
     * 点击事件
     *
     * @param linkType
     * @param linkId
     * @param title
     * @param linkContent
     * @param picture
     */
    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        // Routes a tap by link type. Type "1" wraps linkContent with getWebViewWapUrl. Type "2"
        // opens linkContent as it is. Type "3" opens a shop by id but, unlike the quality-pick and
        // recommended taps, passes no address. Types "5" and "6" open group-buy screens. Any other
        // value does nothing.
        switch (linkType) {
            //1：H5 (wap)
            case "1":
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", title);
                wapBundle.putString("sharePic", picture);
                wapBundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                startActivity(WebViewAct.class, wapBundle);
                break;
            //2：H5（静态）
            case "2":
                Bundle urlBundle = new Bundle();
                urlBundle.putString("title", title);
                urlBundle.putString("sharePic", picture);
                urlBundle.putString("url", linkContent);
                startActivity(WebViewAct.class, urlBundle);
                break;
            //3：跳转商店ID
            case "3":
                Bundle shopBundle = new Bundle();
                shopBundle.putString("shopId", linkId);
                startActivity(WShopAct.class, shopBundle);
                break;
            //4：跳转类别下的商店列表
            case "4":
                // A category list opens only when a link id is present and a base location is
                // cached. Otherwise the tap is ignored. The coordinates come from the chosen
                // address bean, not from the cached fix.
                if (!TextUtils.isEmpty(linkId) && ContactUtils.getBaseLocation() != null) {
                    Bundle typeBundle = new Bundle();
                    typeBundle.putString("lat", String
                            .valueOf(mChoosedAddressBean.getLatitude()));
                    typeBundle.putString("lng", String.valueOf(mChoosedAddressBean.getLongitude()));
                    typeBundle.putString("typeid", linkId);
                    typeBundle.putString("typename", title);
                    typeBundle.putSerializable("chooseAddressBean", mChoosedAddressBean);
                    startActivity(WShopListAct.class, typeBundle);
                }
                break;
            // 跳转拼团商店ID页面 5
            case "5":
                Bundle groupShopBundle = new Bundle();
                groupShopBundle.putString("shopId", linkId);
                groupShopBundle.putString("shopName",title);
                startActivity(TShopDetailAct.class, groupShopBundle);
                break;
            // 跳转拼团分类ID页面 6
            case "6":
                // Type "6" with a link id opens that group-buy category, taking its name from
                // linkContent rather than from the title. An empty id opens the group-buy home
                // screen instead.
                if (!TextUtils.isEmpty(linkId)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeid", linkId);
                    bundle.putString("typename", linkContent);
                    startActivity(TShopListAct.class, bundle);
                } else {
                    //跳转拼团首页
                    startActivity(TMainAct.class);
                }
                break;
        }
    }

    /**
     * 专题
     *
     * @param lineListBeen
     */
    private void addModuleTopics(List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {
        // Every line of the topic workspace goes into one vertical white container. The same
        // margin params are set on the container and then used again when it is added to the
        // content column.
        LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        // Rows are laid out by their column count: 1, 2 or 3 images. Rows with a null column list,
        // or with any other count, add nothing. A white spacer goes before each handled row, plus
        // one more after the row if it is the last line.
        for (int i = 0; i < lineListBeen.size(); i++) {
            final HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean = lineListBeen.get(i);
            if (linelistBean.getColumnlist() != null) {
                switch (linelistBean.getColumnlist().size()) {
                    case 1://一张图
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = linelistBean.getColumnlist().get(0);
                        View singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
                        ImageView moduleImg = singleModuleView.findViewById(R.id.module_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean.getPicture()), moduleImg);
                        singleModuleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                            }
                        });
                        LinearLayout.LayoutParams layoutL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutL.setMargins(Tools.dp2px(mContext, 8), 0, Tools.dp2px(mContext, 8), 0);
                        moduleTopicLl.addView(singleModuleView, layoutL);
                        // For example, two one-image lines give: spacer, image, spacer, image,
                        // spacer. If the last line has an unhandled count, no closing spacer is
                        // added.
                        if (i == lineListBeen.size() - 1)
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        break;
                    case 2://两张图
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean0 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 = linelistBean.getColumnlist().get(1);
                        View doubleModuleView = mInflater.inflate(R.layout.include_homedouble_image_moudle, null);
                        ImageView doubleLeftImg = doubleModuleView.findViewById(R.id.double_left_img);
                        ImageView doubleRightImg = doubleModuleView.findViewById(R.id.double_right_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean0.getPicture()), doubleLeftImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean1.getPicture()), doubleRightImg);
                        doubleLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean0.getLinkType(), columnlistBean0.getLinkId(), columnlistBean0.getTitle(), columnlistBean0.getLinkContent(), columnlistBean0.getPicture());
                            }
                        });
                        doubleRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean1.getLinkType(), columnlistBean1.getLinkId(), columnlistBean1.getTitle(), columnlistBean1.getLinkContent(), columnlistBean1.getPicture());
                            }
                        });
                        moduleTopicLl.addView(doubleModuleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (i == lineListBeen.size() - 1)
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        break;
                    case 3://三张图
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean2 = linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean3 = linelistBean.getColumnlist().get(1);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean4 = linelistBean.getColumnlist().get(2);
                        View threeModuleView;
                        ImageView threeLeftImg, threeCenterImg, threeRightImg;
                        // Only the first column's content type picks the layout. A value of "6"
                        // uses the image-with-title layout and fills all three titles. Any other
                        // value uses the image-only layout. Both layouts expose the same three
                        // image ids, so the loading and click code below is shared.
                        if (columnlistBean2.getContentType().equals("6")) {
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_imagetxt_moudle, null);
                            threeLeftImg = threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = threeModuleView.findViewById(R.id.three_right_img);
                            TextView threeLeftTxt = threeModuleView.findViewById(R.id.three_left_txt);
                            TextView threeCenterTxt = threeModuleView.findViewById(R.id.three_center_txt);
                            TextView threeRightTxt = threeModuleView.findViewById(R.id.three_right_txt);
                            threeLeftTxt.setText(columnlistBean2.getTitle());
                            threeCenterTxt.setText(columnlistBean3.getTitle());
                            threeRightTxt.setText(columnlistBean4.getTitle());
                        } else {
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_image_moudle, null);
                            threeLeftImg = threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = threeModuleView.findViewById(R.id.three_right_img);
                        }
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean2.getPicture()), threeLeftImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean3.getPicture()), threeCenterImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean4.getPicture()), threeRightImg);
                        threeLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean2.getLinkType(), columnlistBean2.getLinkId(), columnlistBean2.getTitle(), columnlistBean2.getLinkContent(), columnlistBean2.getPicture());
                            }
                        });
                        threeCenterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean3.getLinkType(), columnlistBean3.getLinkId(), columnlistBean3.getTitle(), columnlistBean3.getLinkContent(), columnlistBean3.getPicture());
                            }
                        });
                        threeRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                click(columnlistBean4.getLinkType(), columnlistBean4.getLinkId(), columnlistBean4.getTitle(), columnlistBean4.getLinkContent(), columnlistBean4.getPicture());
                            }
                        });
                        moduleTopicLl.addView(threeModuleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (i == lineListBeen.size() - 1)
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        break;
                }
            }
        }
        waimaiContentLl.addView(moduleTopicLl, ll);
    }

    /**
     * 添加分类
     *
     * @param columnlistBeen
     */
    private void addTypeMenu(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Each column becomes one menu entry, with its link fields kept so that a tap can go
        // through click.
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(), columnlistBean.getPicture(), columnlistBean.getLinkType(), columnlistBean.getLinkContent(), columnlistBean.getLinkId(), columnlistBean.getContentType()));
        }
        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        waimaiContentLl.addView(menuView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);
        final IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);
        entranceIndicatorView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int pageSize = HOME_ENTRANCE_PAGE_SIZE;
        // The page count rounds up. For example, 23 entries with a page size of 10 gives ceil(2.3)
        // = 3 pages, holding 10, 10 and 3 entries. Zero entries gives zero pages.
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / pageSize);
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageCount; index++) {
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));
            // Each page's adapter gets the whole entry list together with its page index and the
            // page size.
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, index, pageSize);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance entrance, int pos) {
                    click(entrance.getLinkType(), entrance.getLinkId(), entrance.getTitle(), entrance.getLinkContent(), entrance.getPicture());
                }
            });
            recyclerView.setAdapter(entranceAdapter);
            viewList.add(recyclerView);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // The indicator's dot count is taken from the pager adapter's count. Its first active dot
        // is the pager's current item.
        entranceIndicatorView.setIndicatorCount(entranceViewPager.getAdapter().getCount());
        entranceIndicatorView.setCurrentIndicator(entranceViewPager.getCurrentItem());
        // This listener only moves the indicator on page selection. Unlike MyPageChangeListener,
        // it does not jump at the ends.
        entranceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //推荐商店
    private void addRecommendShopView() {
        // 已在列表中时不再重复添加
        if (mRecommendShopView.getParent() != null) {
            return;
        }
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same 10 dp top margin as the other modules, added as the last child of the content
        // column.
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        waimaiContentLl.addView(mRecommendShopView, ll);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.waimai_title_tv:
                // The address picker is started for a result. onActivityResult looks at the result
                // code, not at this request code.
                startActivityForResult(ChooseAddressAct.class, 7);
                break;
            case R.id.search_hint_tv:
                // The search screen gets the current address bean. The toast shows only when the
                // condition fails.
                if (mChoosedAddressBean != null && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLatitude())) && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLongitude()))) {
                    Bundle b = new Bundle();
                    b.putSerializable("chooseAddressBean", mChoosedAddressBean);
                    startActivity(WSearchAct.class, b);
                } else {
                    toast(R.string.waimai_error1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on the result code. Code 6 re-reads the cached GPS fix into the title and
        // address without reloading. Code 7 with data takes the picked address, writes its area
        // name and code straight into the ContactUtils fields, shows its LBS name as the title and
        // reloads.
        switch (resultCode) {
            case 6://打开了gps
                setGpsLication();
                break;
            case 7:
                if (data != null) {
                    AddressItemBean addressModel = (AddressItemBean) data.getExtras().getSerializable("addressModel");
                    mChoosedAddressBean = addressModel;
                    ContactUtils.AREA_NAME = addressModel.getAreaName();
                    ContactUtils.AREA_CODE = addressModel.getAreaCode();
                    waimaiTitleTv.setText(mChoosedAddressBean.getLbsName());
                    getData();
                }
                break;
        }
    }

    private void setGpsLication() {
        // Only refreshes the title, the address bean and the area globals from the cached fix. It
        // never starts a request, so callers that want new data must call getData themselves.
        if (ContactUtils.getBaseLocation() != null) {
            waimaiTitleTv.setText(ContactUtils.getBaseLocation().getPoiName());
            mChoosedAddressBean = new AddressItemBean();
            mChoosedAddressBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
            mChoosedAddressBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
            ContactUtils.setAreaName(ContactUtils.getBaseLocation().getDistrict());
            ContactUtils.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
        } else {
            waimaiTitleTv.setText("请选择收货地址");
        }
    }

    //获取数据
    private void getData() {
        // Both requests are asynchronous, and their replies can arrive in either order. This is
        // harmless, because the recommended list fills a view that persists while the home layout
        // is rebuilt.
        getRecommendShopList();
        Map<String, String> params = new HashMap<>();
        // The area code is read when the call is made. Any path that changes the location must
        // update ContactUtils before it calls getData.
        params.put("areaCode", ContactUtils.getAreaCode());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryTakeAwayHomeApp", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(HOME_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is parsed with fastjson here. Only the parsed object crosses to
                    // mHandler in msg.obj.
                    String rv = response.body().string();
                    HomeDataBean homeDataBean = JSON.parseObject(rv, HomeDataBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = homeDataBean;
                    msg.what = HOME_DATA_SUCCESS;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(HOME_DATA_FAIL);
                }
            }
        });
    }

    private void getRecommendShopList() {
        if (mChoosedAddressBean != null && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLatitude())) && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLongitude()))) {
            Map<String, String> params = new HashMap<>();
            params.put("areaCode", ContactUtils.getAreaCode());
            params.put("userLongitude", String.valueOf(mChoosedAddressBean.getLongitude()));
            params.put("userLatitude", String.valueOf(mChoosedAddressBean.getLatitude()));
            // The request sends the user's longitude and latitude from the chosen address, with
            // sort "0".
            params.put("sort", "0");
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryRecommendShopList", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(RECOMMEDN_SHOPLIST_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        WaimaiShopListResult waimapWaimaiShopListResult = JSON.parseObject(rv, WaimaiShopListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = waimapWaimaiShopListResult;
                        msg.what = RECOMMEDN_SHOPLIST_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(RECOMMEDN_SHOPLIST_FAIL);
                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is added in onResume and removed in onPause, so the fragment is
        // registered at most once and only while it is visible.
        appbar.addOnOffsetChangedListener(this);
        if (rsla != null) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        appbar.removeOnOffsetChangedListener(this);
    }

    /**
     * 更新订单
     *
     * @param messageCountBean
     */
    public void refreshMessageCount(final MessageBeanResult.MessageCountBean messageCountBean) {
        // A floating order banner appears only when hasOrder is "1" and the status is one of the
        // listed codes. Statuses "3" and "10" share the same text. Any other status, or no order,
        // hides it.
        if (messageCountBean.getHasOrder().equals("1")) {
            fbLl.setVisibility(View.VISIBLE);
            if ("2".equals(messageCountBean.getOrderStatus())) {
                orderStatusTv.setText("订单已支付");
            } else if ("3".equals(messageCountBean.getOrderStatus()) || "10".equals(messageCountBean.getOrderStatus())) {
                orderStatusTv.setText("商家已接单");
            } else if ("11".equals(messageCountBean.getOrderStatus())) {
                orderStatusTv.setText("配送员已接单");
            } else if ("13".equals(messageCountBean.getOrderStatus())) {
                orderStatusTv.setText("配送员已到店");
            } else if ("12".equals(messageCountBean.getOrderStatus())) {
                orderStatusTv.setText("商家已取货");
            } else {
                fbLl.setVisibility(View.GONE);
            }
        } else {
            fbLl.setVisibility(View.GONE);
        }
        // The click listener is set even when the banner is hidden. It opens the detail screen for
        // the order id in this call's bean.
        fbLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", messageCountBean.getOrderId());
                startActivity(WOrderDetailAct.class, bundle);
            }
        });
    }

    public void backToTop() {
        // Scrolls the outer NestedScrollView to its top edge, which brings the whole module column
        // back to the start.
        netstedSv.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Only logs the app bar's vertical offset.
        Log.d("verticalOffset", "" + verticalOffset);
    }
}
