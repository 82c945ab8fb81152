/*
 * Runs the takeaway home screen. It settles on a delivery location, loads the home modules and
 * then a paged, sortable list of recommended shops into one RecyclerView adapter, and routes taps
 * to the search, shop, order, address and web pages. The location comes from the last-used address
 * on the server, a device fix through LocationUtils, or an address picked in ChooseAddressAct, and
 * each of these writes the static mChoosedAddressBean that the home, shop-list and hot-word
 * requests read. Each OkHttp callback parses its reply with fastjson and posts a message to
 * mHandler, which applies the result to the views. A successful home-data message is what starts
 * page 1 of the shop list, and a per-request sequence number makes stale shop-list replies drop
 * out.
 */
package com.valdavia.users.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.zt.lib.util.LogUtils;
import com.valdavia.users.R;
import com.valdavia.users.activitys.ChooseAddressAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.WOrderDetailAct;
import com.valdavia.users.activitys.WSearchAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.adapters.RecommendShopListAdapter1;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.HotWordsResult;
import com.valdavia.users.beans.JiFenResultBean;
import com.valdavia.users.beans.LastAddressResult;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.beans.MessageBeanResult;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.WaimaiShopListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.LocationUtils;
import com.valdavia.users.tools.SureAndCancelDialogUtil;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 外卖主页
 */
public class WaimaiMainFragment1 extends BaseFragment {

    /**
     * Read by getLocation, which passes the flag straight to LocationUtils.startLocation on every
     * call; a successful fix sets it back to true.
     */
    public boolean isIslocation() {
        return islocation;
    }

    /**
     * Lets a host change the flag before the next getLocation call; apart from the success branch
     * in getLocation, this is the only writer.
     */
    public void setIslocation(boolean islocation) {
        this.islocation = islocation;
    }

    /**
     * Layout resource id handed to BaseFragment for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.act_waimai_main1;
    }
    /**
     * Shows the label of the current delivery address; tapping it opens ChooseAddressAct with
     * request code 7, and initView limits it to one line of at most 10 characters.
     */
    @BindView(R.id.waimai_title_tv)
    EllipsizingTextView waimaiTitleTv;
    /**
     * Gets no click listener here; setCheckedColor only greys it along with the other sort tabs.
     */
    @BindView(R.id.title_zhpx_tv)
    TextView titleZhpxTv;
    /**
     * Log tag used when printing the raw shop-list response.
     */
    private static final String TAG = WaimaiMainFragment1.class.getSimpleName();
    @BindView(R.id.other_view)
    View otherView;
    @BindView(R.id.zhpx_tv)
    TextView zhpxTv;   //综合排序
    @BindView(R.id.pfzg_tv)
    TextView pfzgTv;    //评分最高
    @BindView(R.id.qsjzd_tv)
    TextView qsjzdTv;   //起送价最低
    @BindView(R.id.psfzd_tv)
    TextView psfzdTv;   //配送费最低
    /**
     * Sales-highest sort tab; xlzgClick also triggers it programmatically through performClick.
     */
    @BindView(R.id.xlzg_tv)
    TextView xlzgTv;
    @BindView(R.id.zlzj_tv)
    TextView zlzjTv;  //距离最近
    @BindView(R.id.title_tv)
    TextView titleTv;  //标题文字
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;  //点击搜索
    /**
     * Holds both the home modules and the shop list, since a single adapter serves all of its
     * rows.
     */
    @BindView(R.id.main_rv)
    RecyclerView mainRv;
    /**
     * Created in initView, so it is null until then, which filterClick checks; moveToPosition and
     * the scroll listener read visible positions from it.
     */
    StickyHeadersLinearLayoutManager<RecommendShopListAdapter1> linearLayoutManager;
    /**
     * Pull-to-refresh runs getData, and load-more runs getRecommendShopList(false) for the next
     * page.
     */
    @BindView(R.id.refresh_sml)
    SmartRefreshLayout refreshSml;
    /**
     * Bound to mainRv in initView; the handler and getLocation switch it between the success,
     * location-prompt and unshowIncome states.
     */
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    /**
     * Sort codes are sent unchanged as the "sort" request parameter, so their values must stay in
     * step with the server's list noted beside that parameter.
     */
    private static final int SORT_ZONGHE = 0;
    private static final int SORT_PFZG = 1;
    private static final int SORT_QSZD = 2;
    private static final int SORT_PSZD = 3;
    private static final int SORT_XLZG = 4; //销量最高
    private static final int SORT_JLZJ = 5; //距离最近
    /**
     * Persists across refreshes and pages, so load-more keeps the sort that produced page 1; only
     * widgetClick changes it.
     */
    private int currentSort = SORT_ZONGHE;//默认综合排序
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    /**
     * Created in initView; it receives modules through refreshMoudle and shops through
     * refreshShopList or loadMore.
     */
    RecommendShopListAdapter1 recommendShopListAdapter1;
    /**
     * Replaced wholesale with the server's module list on each successful home-data message.
     */
    private List<HomeDataBean.ResultBean.ListBean> mListBeen = new ArrayList<>();
    /**
     * Holds only the most recently received page; the adapter does the accumulating, and
     * getShopSize is what gets compared with the server total.
     */
    private List<ShopListBean> mShoplist = new ArrayList<>();
    /**
     * Passed to refreshMoudle on the next successful home-data result and then cleared.
     * Pull-to-refresh and a new address from ChooseAddressAct set it to true again, while sort-tab
     * clicks leave it false.
     */
    private boolean isReload = true;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a successful page
     * that still leaves the adapter short of the server count, so a failed load-more asks for the
     * same page again.
     */
    private int page = 1;
    /**
     * Message codes shared by the network callbacks and mHandler; all ten values (0 to 7, 241 and
     * 242) must stay distinct or the switch would mix up results.
     */
    private static final int HOME_DATA_SUCCESS = 0;
    private static final int HOME_DATA_FAIL = 1;
    private static final int LAST_ADDRESS_SUCCESS = 2;
    private static final int LAST_ADDRESS_FAIL = 3;
    /**
     * Overwritten on every scroll with the first visible adapter position.
     */
    private int currentShowPos = 0;    //当前处于（第几个卡片模块）界面
    private static final int RECOMMEDN_SHOPLIST_SUCCESS = 4;
    private static final int RECOMMEDN_SHOPLIST_FAIL = 5;
    //最近一次推荐商家请求的序号
    private int recommendSeq = 0;
    /**
     * Hot-word query results, posted by getHotSearchFlags.
     */
    private static final int QUERY_HOT_WORDS_SUCCESS = 241;  //查询热词成功
    private static final int QUERY_HOT_WORDS_FAIL = 242; //查询热词失败
    /**
     * Results of the points-mall login URL request made by getJifenUrl.
     */
    private final int GET_URL_FAIL = 6;
    private final int GET_URL_SUCCESS = 7;
    /**
     * Shows defaultSearchStr once home data arrives.
     */
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    /**
     * Built in initData; getLocation builds it again if it is still null when a failure needs the
     * dialog.
     */
    private SureAndCancelDialogUtil sureAndCancelDialogUtil = null;
    @BindView(R.id.fb_ll)
    LinearLayout fbLl;//发布了订单状态
    @BindView(R.id.order_status_tv)
    TextView orderStatusTv;
    @BindView(R.id.fb_iv)
    ImageView fbIv;
    @BindView(R.id.address_back_iv)
    ImageView addressBackIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_ll)
    LinearLayout titleLl;
    @BindView(R.id.address_back_tv)
    TextView addressBackTv;
    @BindView(R.id.address_title_rv)
    RelativeLayout addressTitleRv;
    /**
     * Last login URL returned by the server; it is opened in WebViewAct only when non-empty.
     */
    private String jifenUrl = "";   //积分商城url
    private boolean islocation = true;  //是否重新定位
    /**
     * Every network callback posts here instead of touching views from its own thread; getHandlers
     * hands this handler to BaseFragment.
     */
    private Handler mHandler = new ZTHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any result that arrives while the host activity is finishing, so no view of a
            // closing screen gets updated.
            if (mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case HOME_DATA_SUCCESS:
                    // ButterKnife sets bound fields to null on unbind, so a reply that arrives
                    // after onDestroyView finds this null and is ignored.
                    if (refreshSml != null) {
                        refreshSml.finishRefresh();
                        HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                        // On result code "0" it stores the service phone, sets the search hint,
                        // hands the modules to the adapter, and only then requests page 1 of the
                        // shops.
                        if (homeDataBean.getResultcode().equals("0")) {
                            errorLayout.showSuccess();
                            ContactUtils.SERVICE_TEL = homeDataBean.getResult().getServiceTel();
                            String hotSearchStr = homeDataBean.getResult().getInfo();
                            // An empty server hint falls back to the waimai_search_hint string, so
                            // the search box never shows a blank hint after a successful load.
                            if (!TextUtils.isEmpty(hotSearchStr)) {
                                defaultSearchStr = hotSearchStr;
                            } else {
                                defaultSearchStr = getString(R.string.waimai_search_hint);
                            }
                            searchHintTv.setText(defaultSearchStr);
                            mListBeen = homeDataBean.getResult().getList();
                            // isReload is read here before being cleared on the next line, so only
                            // the first result after a refresh or address change is passed as a
                            // reload.
                            recommendShopListAdapter1.refreshMoudle(isReload, mListBeen, defaultSearchStr);
                            isReload = false;
                            getRecommendShopList(true);
                        } else if ("0002".equals(homeDataBean.getResultcode())) {
                            errorLayout.unshowIncome();
                        } else {
                            toast(homeDataBean.getResultdesc());
                        }
                    }
                    break;
                case HOME_DATA_FAIL:
                    // A failed home request only stops the refresh animation; the shop list is not
                    // requested, and the last content stays on screen.
                    refreshSml.finishRefresh();
                    break;
                case LAST_ADDRESS_SUCCESS:
                    LastAddressResult lastAddressResult = (LastAddressResult) msg.obj;
                    // initData starts this request together with getLocation, so whichever result
                    // is handled last decides mChoosedAddressBean and the title. A saved address
                    // is used only when the code is "0" and the address text is non-empty, and it
                    // does not trigger getData.
                    if ("0".equals(lastAddressResult.getResultcode())) {
                        LastAddressResult.LastAddressBean lastAddressBean = lastAddressResult.getResult();
                        if (lastAddressBean != null && !TextUtils.isEmpty(lastAddressBean.getAddress())) {
                            LastAddressResult.LastAddressBean lastAddressBean1 = lastAddressResult.getResult();
                            mChoosedAddressBean = new AddressItemBean();
                            mChoosedAddressBean.setAddressId(lastAddressBean1.getAddressId());
                            mChoosedAddressBean.setAddress(lastAddressBean1.getAddress());
                            mChoosedAddressBean.setHouseNum(lastAddressBean.getAddress());
                            mChoosedAddressBean.setName(lastAddressBean.getCneeName());
                            mChoosedAddressBean.setAreaCode(lastAddressBean.getAreaCode());
                            mChoosedAddressBean.setPhone(lastAddressBean.getCneeTel());
                            mChoosedAddressBean.setLbsName(lastAddressBean.getLbsName());
                            // An empty coordinate string is replaced by "0", so a missing latitude
                            // or longitude becomes 0.0 rather than being parsed from "".
                            mChoosedAddressBean.setLatitude(Double.parseDouble(!TextUtils.isEmpty(lastAddressBean.getLatitude()) ? lastAddressBean.getLatitude() : "0"));
                            mChoosedAddressBean.setLongitude(Double.parseDouble(!TextUtils.isEmpty(lastAddressBean.getLongitude()) ? lastAddressBean.getLongitude() : "0"));
                            waimaiTitleTv.setText(lastAddressResult.getResult().getLbsName());
                        }
                    }
                    break;
                case LAST_ADDRESS_FAIL:
                    // If the last address cannot be fetched, the screen falls back to the device
                    // location.
                    getLocation();
                    break;
                case RECOMMEDN_SHOPLIST_SUCCESS:
                    // Drops replies from superseded requests. For example, if page 1 under one
                    // sort was sent with seq 3 and a sort tap then sent seq 4, the reply carrying
                    // arg1 3 is ignored, so it cannot overwrite the new list or advance page; the
                    // seq-4 reply finishes the refresh and hides the loading view.
                    if (msg.arg1 != recommendSeq) {
                        break;
                    }
                    refreshSml.finishRefresh();

                    hideLoading();
                    WaimaiShopListResult waimaiShopListResult = (WaimaiShopListResult) msg.obj;
                    if ("0".equals(waimaiShopListResult.getResultcode())) {
                        if (waimaiShopListResult.getResult() != null) {
                            // The server list is taken as one page; the branch below decides
                            // whether it replaces or extends what the adapter shows.
                            mShoplist = waimaiShopListResult.getResult().getList();

                            if (page == 1) {
                                recommendShopListAdapter1.refreshShopList(mShoplist);
                            } else {
                                recommendShopListAdapter1.loadMore(mShoplist);
                            }
                            // Compares the shops now held with the server's total. For example, a
                            // total of 25 with 10 shops shown marks more data and moves page from
                            // 1 to 2, while reaching 25 of 25 marks no more data and leaves page
                            // unchanged.
                            if (recommendShopListAdapter1.getShopSize() >= waimaiShopListResult.getResult().getCount()) {
                                //已无更多数据
                                refreshSml.finishLoadMore(0, true, true);
                            } else {
                                // Arguments are no delay, success, and more data still available.
                                refreshSml.finishLoadMore(0, true, false);
                                page++;
                            }
                        }
                    } else {
                        // A non-zero code only shows a toast; page is not advanced, so the next
                        // load-more repeats the same page.
                        toast(waimaiShopListResult.getResultdesc());
                    }
                    break;
                case RECOMMEDN_SHOPLIST_FAIL:
                    // Failures are filtered by the same sequence number, so an old failure cannot
                    // stop the animations of a newer request.
                    if (msg.arg1 != recommendSeq) {
                        break;
                    }
                    refreshSml.finishLoadmore();
                    refreshSml.finishRefresh();
                    hideLoading();
                    break;
                case QUERY_HOT_WORDS_SUCCESS:
                    // Both hot-word outcomes hide the loading view that getHotSearchFlags showed.
                    hideLoading();
                    HotWordsResult hotWordsResult = (HotWordsResult) msg.obj;
                    if (hotWordsResult.getResultcode().equals("0")) {
                        List<HotWordsResult.ResultBean.HotWordsBean> hotList = hotWordsResult.getResult().getList();
                        if (hotList != null && hotList.size() >= 6) {
                            hotList.subList(0, 6);
                        } else {
                            if (hotList != null && hotList.size() >= 3 && hotList.size() < 6) {
                                hotList.subList(0, 3);
                            }
                        }
                    } else {
                        toast(hotWordsResult.getResultdesc());
                    }
                    break;
                case QUERY_HOT_WORDS_FAIL:
                    hideLoading();
                    break;
                case GET_URL_SUCCESS:
                    // Opens the points-mall web page with the share option hidden and an empty
                    // share picture, but only when the code is "0" and the returned URL is
                    // non-empty.
                    JiFenResultBean jifenBean = (JiFenResultBean) msg.obj;
                    if ("0".equals(jifenBean.getResultcode())) {
                        if (jifenBean.getResult() != null) {
                            jifenUrl = jifenBean.getResult().getLoginUrl();
                            if(!TextUtils.isEmpty(jifenUrl)) {
                                Bundle jifenBundle = new Bundle();
                                jifenBundle.putString("title", getString(R.string.jifen_shop));
                                jifenBundle.putString("sharePic", "");
                                jifenBundle.putString("url", jifenUrl);
                                jifenBundle.putBoolean("isShowShare", false);
                                startActivity(WebViewAct.class, jifenBundle);
                            }
                        }
                    } else {
                        toast(jifenBean.getResultdesc());
                    }
                    break;
                case GET_URL_FAIL:
                    // A failed URL request is ignored without a message to the user.
                    break;
            }
        }
    };
    /**
     * Filter overlay: showFilter shows it after a delay, and getData, setCheckedColor and a tap on
     * other_view hide it.
     */
    @BindView(R.id.trans_ll)
    LinearLayout transLl;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_back_iv)
    ImageView searchBackIv;
    @BindView(R.id.px_iv)
    ImageView pxIv;
    /**
     * Built in the constructor and attached to the location-failure dialog by getLocation.
     */
    private SureAndCancelDialogUtil.DialogListener dialogListener;

    /**
     * Static, so it is shared by every instance and outlives this fragment; other screens receive
     * it in their bundles. Location success, the last-address reply and a ChooseAddressAct result
     * replace it with a new object rather than editing it in place.
     */
    public static AddressItemBean mChoosedAddressBean = new AddressItemBean();
    /**
     * Static search hint, replaced on each successful home-data load and passed to the adapter.
     */
    public static String defaultSearchStr = "";
    /**
     * Position that the scroll listener aligns to the top when move is set.
     */
    private int mIndex;
    /**
     * Set by moveToPosition when the target row lies below the visible range; the next onScrolled
     * call consumes and clears it.
     */
    private boolean move = false;
    private AddressItemBean bean;
    Unbinder unbinder;
    /**
     * Bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder1;

    /**
     * Builds only the dialog listener; views are not bound until onCreateView.
     */
    public WaimaiMainFragment1() {

        dialogListener = new SureAndCancelDialogUtil.DialogListener() {
            @Override
            public void onSure(View pView) {

            }

            // The dialog's confirm action opens ChooseAddressAct with request code 7 and the
            // current area name (null when there is no bean), the same request as tapping the
            // title.
            @Override
            public void onSure(View pView, int pos, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("areaName", mChoosedAddressBean == null ? null : mChoosedAddressBean.getAreaName());
                startActivityForResult(ChooseAddressAct.class, bundle, 7);
            }
        };
    }

    /**
     * Stores the bean; onActivityResult clears it when the result code is 6.
     */
    public void setAddressItemBean(AddressItemBean bean) {
        this.bean = bean;
    }

    /**
     * Clicks on the views below are registered with this fragment as the listener, and widgetClick
     * switches on their ids.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        waimaiTitleTv.setOnClickListener(this);
        otherView.setOnClickListener(this);
        zhpxTv.setOnClickListener(this);
        pfzgTv.setOnClickListener(this);
        qsjzdTv.setOnClickListener(this);
        psfzdTv.setOnClickListener(this);
        xlzgTv.setOnClickListener(this);
        searchBackIv.setOnClickListener(this);
        zlzjTv.setOnClickListener(this);
        addressBackTv.setOnClickListener(this);
        addressBackIv.setOnClickListener(this);
        waimaiTitleTv.setMaxLines(1);
        waimaiTitleTv.setMaxLength(10);
        titleTv.setText("外卖首页");

        rightIv.setVisibility(View.VISIBLE);
        searchRl.setOnClickListener(this);
        rightIv.setImageResource(R.drawable.ic_search);
        rightIv.setOnClickListener(this);

        // Lets the RecyclerView take part in nested scrolling with the refresh layout around it.
        mainRv.setNestedScrollingEnabled(true);
        linearLayoutManager = new StickyHeadersLinearLayoutManager<RecommendShopListAdapter1>(mActivity);
        mainRv.setLayoutManager(linearLayoutManager);
        mainRv.addOnScrollListener(new RecyclerViewListener());
        // Binds the error layout to the list so its states can switch with the list view.
        errorLayout.bindView(mainRv);
        errorLayout.setOnButtonLocationClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });
        errorLayout.setOnButtonOperateClick();


        // The operate button opens the cooperation web page from ContactUtils.getShopInUrl with
        // sharing hidden.
        errorLayout.setOnButtonOperateClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare", false);
                bundle.putString("title", "我要合作");
                bundle.putString("url", ContactUtils.getShopInUrl());
                bundle.putString("sharePic", "");
                startActivity(WebViewAct.class, bundle);
            }
        });
        // Retry re-runs getData with the current address, which also reloads page 1 of the shops
        // on success.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Starts with the current, possibly empty, lists and hint; later data arrives only through
        // the adapter's refresh and load methods.
        recommendShopListAdapter1 = new RecommendShopListAdapter1(mContext, mListBeen, mShoplist, defaultSearchStr);
        recommendShopListAdapter1.setSearchClickListener(new RecommendShopListAdapter1.SearchClickListener() {
            @Override
            public void searchClick() {
                toSearch();
            }
        });
        // Opening a shop passes its id and the current address so the shop page knows where
        // delivery goes.
        recommendShopListAdapter1.setShopItemClickListener(new RecommendShopListAdapter1.ShopItemClickListener() {
            @Override
            public void onClick(ShopListBean shopListBean) {
                Bundle b = new Bundle();
                b.putString("shopId", shopListBean.getShopId());
                b.putSerializable("choosedAddress", mChoosedAddressBean);
                startActivity(WShopAct.class, b);
            }
        });
        recommendShopListAdapter1.setHotWordsItemClickListener(new RecommendShopListAdapter1.HotWordsItemClickListener() {
            @Override
            public void onClick(String keyWords) {
                Bundle b = new Bundle();
                b.putSerializable("chooseAddressBean", mChoosedAddressBean);
                b.putString("keywords", keyWords);
                startActivity(WSearchAct.class, b);
            }
        });

        // Logged-in users get a fresh points-mall URL; others are sent to LoginAct with request
        // code 6.
        recommendShopListAdapter1.setOnClickSelectJfListener(new RecommendShopListAdapter1.OnClickSelectJfListener() {
            @Override
            public void onClickSelectJf(String linkContent) {
                if (BaseUserInfoManager.getInstance().isLogin()) {
                    //去积分商城
                    getJifenUrl(linkContent);
                } else {
                    // onActivityResult switches on the result code, not the request code, so a
                    // result code of 6 from any launched screen restarts location.
                    startActivityForResult(LoginAct.class, 6);
                }
            }
        });
        mainRv.setAdapter(recommendShopListAdapter1);

        // Load-more fires automatically near the end of the list and is re-enabled on each refresh
        // by getRecommendShopList.
        refreshSml.setEnableAutoLoadMore(true);
        refreshSml.setEnableLoadMore(true);
        // A pull marks the next home result as a reload, and getData then chains into page 1 of
        // the shops.
        refreshSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isReload = true;
                getData();
            }
        });
        // Continues from the page left by the last successful reply.
        refreshSml.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getRecommendShopList(false);
            }
        });
    }


    /**
     * Opens search only when an address bean exists, and passes it along; otherwise the user sees
     * a toast with waimai_error1.
     */
    private void toSearch() {
        if (mChoosedAddressBean == null || TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLatitude()))
                || TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLongitude()))) {
            toast(R.string.waimai_error1);
            return;
        }
        Bundle b = new Bundle();
        b.putSerializable("chooseAddressBean", mChoosedAddressBean);
        startActivity(WSearchAct.class, b);
    }

    /**
     * Hides the filter overlay and posts the area code with homeMark "2" to home/queryAppHome.
     * Sort-tab clicks also come through here, so a sort change reloads the modules first and then
     * page 1 under the new sort.
     */
    private void getData() {
        transLl.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", mChoosedAddressBean.getAreaCode());
        Log.d("LOG", "----------->mChoosedAddressBean.getAreaCode()=" + mChoosedAddressBean.getAreaCode());
        params.put("homeMark", "2");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home",
                "queryAppHome", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(HOME_DATA_FAIL);
                        Log.d("LOG", "-----------onFailure>失敗");
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-success HTTP status is handled like a network failure, so both
                        // paths only stop the refresh.
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            Log.d("LOG", "----------onResponse->成功=" + rv);
                            HomeDataBean homeDataBean = JSON.parseObject(rv, HomeDataBean.class);
                            //返回首页数据成功
                            Message msg = mHandler.obtainMessage();
                            // Parsing happens in the callback, and only the parsed object is
                            // handed to mHandler.
                            msg.obj = homeDataBean;
                            msg.what = HOME_DATA_SUCCESS;
                            msg.sendToTarget();
                        } else {
                            Log.d("LOG", "----------onResponse->失敗！1!");
                            mHandler.sendEmptyMessage(HOME_DATA_FAIL);
                        }
                    }
                });
    }

    /**
     * With isRefresh set, page goes back to 1 and load-more is re-armed before the address check,
     * so the reset holds even when no request is sent.
     */
    private void getRecommendShopList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            refreshSml.setNoMoreData(false);
            refreshSml.setEnableAutoLoadMore(true);
            refreshSml.setEnableLoadMore(true);
        }
        if (mChoosedAddressBean == null || TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLatitude()))
                || TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLongitude()))) {
            return;
        }
        showLoading();
        // Each send takes a new sequence number that the callback carries back in arg1, so the
        // handler can tell whether this reply is still the latest one.
        final int seq = ++recommendSeq;
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", mChoosedAddressBean.getAreaCode());
        // Coordinates are sent as the decimal strings String.valueOf produces.
        params.put("userLongitude", String.valueOf(mChoosedAddressBean.getLongitude()));
        params.put("userLatitude", String.valueOf(mChoosedAddressBean.getLatitude()));
        //0综合排序 1评分最高 2起送价最低 3配送费最低 4销量最高 5距离最近
        params.put("sort", String.valueOf(currentSort));
        // page is read when the request is built; it advances only in the handler, after a
        // successful reply.
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home",
                "queryRecommendShopList", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.obtainMessage(RECOMMEDN_SHOPLIST_FAIL, seq, 0).sendToTarget();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            Log.d(TAG, rv);
                            WaimaiShopListResult waimapWaimaiShopListResult = JSON.parseObject(rv, WaimaiShopListResult.class);
                            Message msg = mHandler.obtainMessage();
                            msg.obj = waimapWaimaiShopListResult;
                            msg.what = RECOMMEDN_SHOPLIST_SUCCESS;
                            msg.arg1 = seq;
                            msg.sendToTarget();
                        } else {
                            mHandler.obtainMessage(RECOMMEDN_SHOPLIST_FAIL, seq, 0).sendToTarget();
                        }
                    }
                });
    }

    /**
     * Branches on the result code. Code 6 clears bean and locates again. Code 7 with data takes
     * the "addressModel" extra as the new address, updates the title if it is non-null, and
     * reloads everything as a fresh load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 6:
                bean = null;
                getLocation();
                break;
            case 7:
                if (data != null) {
                    AddressItemBean addressModel = (AddressItemBean) data.getExtras().getSerializable("addressModel");
                    mChoosedAddressBean = addressModel;
                    if (mChoosedAddressBean != null) {
                        waimaiTitleTv.setText(mChoosedAddressBean.getLbsName());
                    }
                    isReload = true;
                    getData();
                }

                break;
        }
    }

    /**
     * Reloads with the current address; unlike a pull, it leaves isReload as it is.
     */
    public void changeChooseArea() {
        getData();
    }

    /**
     * The dialog helper is created before location starts so a failed fix can show it; the
     * location and last-address lookups then run at the same time.
     */
    @Override
    protected void initData() {
        sureAndCancelDialogUtil = new SureAndCancelDialogUtil(mContext);
        getLocation();
        getLastPayAddress();
    }

    /**
     * Shows a placeholder title and starts a location request, and its callback takes one of three
     * branches: error code 12, a fix with a district, or any other outcome.
     */
    private void getLocation() {
        LogUtils.d("getLocation ... ");
        waimaiTitleTv.setText("正在获取位置...");
        LocationUtils.getInstance().startLocation(isIslocation(), new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //定位失败
                if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                    // Error code 12 shows the switch-location dialog and the location prompt, then
                    // stops locating, resets the title and shows a toast, but only while the title
                    // view is still bound.
                    if (sureAndCancelDialogUtil == null) {
                        sureAndCancelDialogUtil = new SureAndCancelDialogUtil(mContext);
                    }
                    sureAndCancelDialogUtil.showDialog();
                    sureAndCancelDialogUtil.setSureandCancalText("切换位置", "继续逛逛");
                    sureAndCancelDialogUtil.setTitles("定位失败");
                    sureAndCancelDialogUtil.setTitledes("请检查权限是否设置或网络是否良好");
                    sureAndCancelDialogUtil.setDialogListener(dialogListener, 0, 0);
                    errorLayout.showLocation();
                    if (waimaiTitleTv != null) {
                        LocationUtils.getInstance().stopLocation();
                        waimaiTitleTv.setText("请选择收货地址");
                        ToastUtils.getInstance(getActivity()).showMessage("请开启定位");
                    }
                } else if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getDistrict())) {
                    // A fix counts as usable only with error code 0 and a non-empty district.
                    setIslocation(true);
                    //定位成功
                    LocationUtils.getInstance().stopLocation();
                    //缓存到本地
                    ContactUtils.setBaseLocation(aMapLocation);
                    // Caches the fix through ContactUtils first, so the title shows the cached POI
                    // name.
                    waimaiTitleTv.setText(ContactUtils.getBaseLocation().getPoiName());
                    // The new bean holds only the area name, area code and coordinates, and it
                    // replaces any address restored from the last order.
                    mChoosedAddressBean = new AddressItemBean();
                    mChoosedAddressBean.setAreaName(aMapLocation.getDistrict());//区名称
                    mChoosedAddressBean.setAreaCode(aMapLocation.getAdCode());//区code
                    mChoosedAddressBean.setLatitude(aMapLocation.getLatitude());
                    mChoosedAddressBean.setLongitude(aMapLocation.getLongitude());
                    // Home data and hot words are requested together for the new area.
                    getData();
                    getHotSearchFlags();
                } else {
                    // Any other result clears the stored area code and shows the same dialog, but
                    // it does not stop locating or show the toast.
                    ContactUtils.setAreaCode("");//清空areacode
                    waimaiTitleTv.setText("请选择收货地址");
                    errorLayout.showLocation();
                    if (sureAndCancelDialogUtil == null) {
                        sureAndCancelDialogUtil = new SureAndCancelDialogUtil(mContext);
                    }
                    sureAndCancelDialogUtil.showDialog();
                    sureAndCancelDialogUtil.setSureandCancalText("切换位置", "继续逛逛");
                    sureAndCancelDialogUtil.setTitles("定位失败");
                    sureAndCancelDialogUtil.setTitledes("请检查权限是否设置或网络是否良好");
                    sureAndCancelDialogUtil.setDialogListener(dialogListener, 0, 0);
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * The three back controls post MainTabEvent(10) on the default EventBus instead of navigating
     * here.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.address_back_tv:
                EventBus.getDefault().post(new MainTabEvent(10));
                break;
            case R.id.address_back_iv:
                EventBus.getDefault().post(new MainTabEvent(10));
                break;
            case R.id.waimai_title_tv:
                //选择地址
                Bundle bundle = new Bundle();
                // Passes the current area name (null without a bean) to ChooseAddressAct with
                // request code 7.
                bundle.putString("areaName", mChoosedAddressBean == null ? null : mChoosedAddressBean.getAreaName());
                startActivityForResult(ChooseAddressAct.class, bundle, 7);
                break;
            case R.id.search_rl:
                //点击搜索
                toSearch();
                break;
            case R.id.search_back_iv:
                EventBus.getDefault().post(new MainTabEvent(10));
                break;
            case R.id.other_view:
                transLl.setVisibility(View.GONE);
                break;
            case R.id.right_iv:
                // Opens ChooseAddressAct with request code 7 but without the area-name extra.
                startActivityForResult(ChooseAddressAct.class, 7);
                break;
            // Each sort tab sets currentSort, highlights itself, tells the adapter which header
            // entry and label to show, and reloads through getData. Sales uses entry 1, distance
            // uses entry 2, and the other four share entry 0 with their own label, for example
            // entry 0 with the rating label for the rating tab.
            case R.id.xlzg_tv:
                currentSort = SORT_XLZG;
                setCheckedColor(xlzgTv);
                recommendShopListAdapter1.setCurrentChecked(1, "综合排序");
                recommendShopListAdapter1.notifyDataSetChanged();
                getData();
                break;
            case R.id.zlzj_tv:
                currentSort = SORT_JLZJ;
                setCheckedColor(zlzjTv);
                recommendShopListAdapter1.setCurrentChecked(2, "综合排序");
                recommendShopListAdapter1.notifyDataSetChanged();
                getData();
                break;
            case R.id.zhpx_tv:
                currentSort = SORT_ZONGHE;
                setCheckedColor(zhpxTv);
                recommendShopListAdapter1.setCurrentChecked(0, "综合排序");
                recommendShopListAdapter1.notifyDataSetChanged();
                getData();
                break;
            case R.id.pfzg_tv:
                currentSort = SORT_PFZG;
                setCheckedColor(pfzgTv);
                recommendShopListAdapter1.setCurrentChecked(0, "评分最高");
                recommendShopListAdapter1.notifyDataSetChanged();
                getData();
                break;
            case R.id.qsjzd_tv:
                currentSort = SORT_QSZD;
                setCheckedColor(qsjzdTv);
                recommendShopListAdapter1.setCurrentChecked(0, "起送价最低");
                recommendShopListAdapter1.notifyDataSetChanged();
                getData();
                break;
            case R.id.psfzd_tv:
                currentSort = SORT_PSZD;
                setCheckedColor(psfzdTv);
                recommendShopListAdapter1.setCurrentChecked(0, "配送费最低");
                recommendShopListAdapter1.notifyDataSetChanged();
                getData();
                break;
        }
    }

    /**
     * Greys all seven sort labels and then highlights the chosen one, so exactly one tab is
     * highlighted afterwards; it also closes the filter overlay.
     */
    private void setCheckedColor(TextView checkedView) {
        xlzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        zlzjTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        zhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        titleZhpxTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        pfzgTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        qsjzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        psfzdTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_606060));
        checkedView.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
        transLl.setVisibility(View.GONE);
    }

    /**
     * Brings adapter position 1 to the top and, if asked, shows the filter overlay; nothing
     * happens before initView has created the layout manager.
     */
    public void filterClick(boolean isShowFilterList) {
        if (linearLayoutManager != null) {
            moveToPosition(1);
            if (isShowFilterList) {
                showFilter();
            }
        }
    }

    /**
     * Shows the order banner only when hasOrder is "1" and the status is one of the listed codes;
     * any other status hides it. The click listener is set on every call, so it always opens the
     * most recently reported order.
     */
    public void refreshMessageCount(MessageBeanResult.MessageCountBean messageCountBean) {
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
        fbLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", messageCountBean.getOrderId());
                startActivity(WOrderDetailAct.class, bundle);
            }
        });
    }

    public void backToTop() {
    }

    /**
     * Hands mHandler to BaseFragment.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Scrolls to the sort header and opens the filter overlay.
     */
    public void zhpxClick() {
        filterClick(true);
    }

    /**
     * The click is posted to run after the scroll request, so it goes through widgetClick like a
     * real tap and the sales sort is applied after the list has moved.
     */
    public void xlzgClick() {
        filterClick(false);
        xlzgTv.post(new Runnable() {
            @Override
            public void run() {
                xlzgTv.performClick();
            }
        });
    }

    /**
     * Same as xlzgClick, but for the distance sort tab.
     */
    public void jlzjClick() {
        filterClick(false);
        zlzjTv.post(new Runnable() {
            @Override
            public void run() {
                zlzjTv.performClick();
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bound fields are null, which is why the handler and the location callback
        // null-check views.
        unbinder1.unbind();
    }

    /**
     * 指定位置滑动距离，并置顶
     *
     * @param position 位置
     */
    private void moveToPosition(int position) {
        // Uses three cases. If the target is at or above the first visible row, it jumps there
        // directly. If it is on screen, it smooth-scrolls by its child's top offset; for example,
        // with rows 0 to 5 visible and target 1, that is child 1. If it is below the last visible
        // row, it jumps there and sets move so the scroll listener can align it afterwards.
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            //当要置顶的项在当前显示的第一个项的前面时
            mainRv.scrollToPosition(position);
        } else if (position <= lastItem) {
            //当要置顶的项已经在屏幕上显示时
            int top = mainRv.getChildAt(position - firstItem).getTop();
            mainRv.smoothScrollBy(0, top);
            Log.d("LOG", "----->>>" + top);
            Log.d("LOG", "++++++>>>" + mainRv.getScrollY());
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mainRv.scrollToPosition(position);
            // The jump can leave the target short of the top, so the next onScrolled call finishes
            // the alignment.
            move = true;
        }
    }

    private void showFilter() {
        // Waits 150 ms, so the overlay appears after the scroll toward the header has started.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                transLl.setVisibility(View.VISIBLE);
            }
        }, 150);
    }
    /**
     * Sends no parameters; success goes to LAST_ADDRESS_SUCCESS, and any failure goes to
     * LAST_ADDRESS_FAIL, which falls back to getLocation.
     */
    private void getLastPayAddress() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "address",
                "queryLastAddress", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(LAST_ADDRESS_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            LastAddressResult lastAddressResult = JSON.parseObject(rv, LastAddressResult.class);
                            Message msg = mHandler.obtainMessage();
                            msg.obj = lastAddressResult;
                            msg.what = LAST_ADDRESS_SUCCESS;
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(LAST_ADDRESS_FAIL);
                        }
                    }
                });
    }

    /**
     * Shows the loading view, then asks for hot words for the current area with shopType "1"; both
     * outcomes hide it in the handler.
     */
    private void getHotSearchFlags() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", mChoosedAddressBean.getAreaCode());
        params.put("shopType", "1");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "hotWords",
                "queryHotWordsList", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            HotWordsResult hotWordsResult = JSON.parseObject(rv, HotWordsResult.class);
                            Message msg = mHandler.obtainMessage();
                            msg.what = QUERY_HOT_WORDS_SUCCESS;
                            msg.obj = hotWordsResult;
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                        }
                    }
                });
    }

    /**
     * Redraws the list when the screen returns, so rows reflect any change made while it was
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (recommendShopListAdapter1 != null) {
            recommendShopListAdapter1.notifyDataSetChanged();
        }
    }

    /**
     * Checks the login again, because this method can be called on its own; an empty reply body
     * counts as a failure, just like a network or HTTP failure.
     */
    private void getJifenUrl(String linkContent) {
        if (BaseUserInfoManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("otherParams", linkContent);
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wduiba",
                    "userLoginUrl", params, new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(GET_URL_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                String rv = response.body().string();
                                if (!TextUtils.isEmpty(rv)) {
                                    JiFenResultBean userInfoBean = JSON.parseObject(rv, JiFenResultBean.class);
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = GET_URL_SUCCESS;
                                    msg.obj = userInfoBean;
                                    msg.sendToTarget();
                                } else {
                                    mHandler.sendEmptyMessage(GET_URL_FAIL);
                                }
                            } else {
                                mHandler.sendEmptyMessage(GET_URL_FAIL);
                            }
                        }
                    });
        }
    }

    /**
     * Inner class, so it reads and clears the fragment's move flag and updates currentShowPos
     * directly.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        private int totalDy = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //在RecyclerView滑动的时候就时刻记录着它滑动的总距离
            totalDy -= dy;

            // Runs the alignment left over from moveToPosition once, then clears the flag so later
            // scrolls are not adjusted.
            if (move) {
                move = false;
                //找到要置顶项在当前屏幕的位置
                //是第几个view
                int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                // The bounds check skips the adjustment when the target row is not among the
                // attached children, so getChildAt cannot fail.
                if (0 <= n && n < mainRv.getChildCount()) {
                    //得到要置顶的项的top
                    int top = mainRv.getChildAt(n).getTop();
                    //最后的移动
                    mainRv.scrollBy(0, top);
                }
            }
            // 这里的i指的是当前显示在第一个的卡片模块
            int i = linearLayoutManager.findFirstVisibleItemPosition();
            // Tracks which row is first on screen after each scroll.
            if (currentShowPos != i) {
                currentShowPos = i;
            }
            Log.d("LOG","totalDy="+totalDy);
            //滚动超过50dp时隐藏地址栏
            if (Math.abs(totalDy) > Tools.dip2px(mContext, 50)) {
                // Only the size of the running total matters. For example, if Tools.dip2px returns
                // 100, scrolling down by 60 and then 50 makes totalDy -110 and hides the bar, and
                // scrolling back up by 20 makes it -90 and shows the bar again.
                addressTitleRv.setVisibility(View.GONE);
            } else {
                addressTitleRv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
