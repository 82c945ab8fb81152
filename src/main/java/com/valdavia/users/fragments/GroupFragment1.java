/*
 * Shows a pull-to-refresh, paged list of group-buy shops for one area code. The load chain starts
 * in getLocation: it restores the saved area from preferences and locates the device, then calls
 * getData for the home modules. A successful home response requests page 1 of the shop list, and
 * each successful page then fetches category counts. Network callbacks run off the UI and only
 * post Messages to mHandler, which updates the views and the adapter. The category, rank and
 * new-only filters are fields shared by those requests; initFilters sets all three and re-queries
 * from page 1, and the scroll listener swaps the address header for a search bar.
 */
package com.valdavia.users.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.suke.widget.SwitchButton;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.ChooseAreaAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.TSearchAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.WSearchAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.adapters.RecommendShopListAdapter1;
import com.valdavia.users.adapters.RecommendTuangouShopListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.GroupShopListResult;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.JiFenResultBean;
import com.valdavia.users.beans.MainTabEvent;
import com.valdavia.users.beans.ShopTypeBean;
import com.valdavia.users.beans.ShopTypeListResult;
import com.valdavia.users.beans.WaimaiShopListResult;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.LocationUtils;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 团购商家
 */
public class GroupFragment1 extends BaseFragment {
    private static final String TAG = GroupFragment1.class.getSimpleName();
    /**
     * Message codes. The network callbacks post these what values to mHandler; every code a switch
     * case tests must stay distinct from the others, including GET_URL_FAIL and GET_URL_SUCCESS
     * below.
     */
    private static final int HOME_DATA_SUCCESS = 0;//数据成功
    private static final int HOME_DATA_FAIL = 1;//数据失败
    private static final int RECOMMEDN_SHOPLIST_SUCCESS = 4;//推荐商家列表获取成功
    private static final int RECOMMEDN_SHOPLIST_FAIL = 5;//推荐商家列表获取失败
    private static final int GET_ALL_TYPE_SUCCESS = 6;//获取所有分类成功
    /**
     * The three SHOW_ values are not sent as messages. filterClick passes them on to showFilter to
     * choose which filter panel to open.
     */
    private static final int SHOW_ALLTYPE_INCLUDE = 7;//显示alltypeInclude
    private static final int SHOW_ZNPX_INCLUDE = 8;//显示znpxInclude
    private static final int SHOW_SX_INCLUDE = 9;//显示sxInclude
    private static final int GET_FAIL = -1;//获取失败

    private static final int SORT_ZONGHE = 0;//综合排序

    /**
     * Result codes of the points-mall login URL request made by getJifenUrl; only GET_URL_SUCCESS
     * has a case in mHandler.
     */
    private final int GET_URL_FAIL = 262;
    private final int GET_URL_SUCCESS = 263;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.waimai_title_tv)
    EllipsizingTextView waimaiTitleTv;
    @BindView(R.id.address_title_rv)
    RelativeLayout addressTitleRv;

    //搜索框
    @BindView(R.id.search_back_iv)
    ImageView searchBackIv;
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;

    //筛选item
    @BindView(R.id.qbfl_iv)
    ImageView qbflIv;
    @BindView(R.id.title_qbfl_tv)
    TextView titleQbflTv;
    @BindView(R.id.znpx_iv)
    ImageView znpxIv;
    @BindView(R.id.title_znpx_tv)
    TextView titleZnpxTv;
    @BindView(R.id.sx_iv)
    ImageView sxIv;
    @BindView(R.id.title_sx_tv)
    TextView titleSxTv;

    //筛选条件list
    @BindView(R.id.all_type_rv)
    RecyclerView allTypeRv;
    //默认蒙层
    @BindView(R.id.other_view)
    View otherView;

    @BindView(R.id.child_znpx_tv)
    TextView childZnpxTv;//智能排序
    @BindView(R.id.child_lwzj_tv)
    TextView childLwzjTv;//离我最近
    TextView childZkxdTv;
    @BindView(R.id.child_hpyx_tv)
    TextView childHpyxTv;//好评优先
    @BindView(R.id.child_rqzg_tv)
    TextView childRqzgTv;//人气最高
    @BindView(R.id.child_rjjjx_tv)
    TextView childRjjjxTv;//人均价降序
    @BindView(R.id.child_rjjsx_tv)
    TextView childRjjsxTv;//人均价升序

    @BindView(R.id.sure_tv)
    TextView sureTv;//确定
    @BindView(R.id.reset_tv)
    TextView resetTv;//重置
    @BindView(R.id.is_shownew_slb)
    SwitchButton isShownewSlb;//仅显示新商家开关

    @BindView(R.id.refresh_sml)
    SmartRefreshLayout refreshSml;

    @BindView(R.id.main_rv)
    RecyclerView mainRv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.trans_ll)
    LinearLayout transLl;//透明背景蒙层

    Unbinder unbinder;

    StickyHeadersLinearLayoutManager<RecommendShopListAdapter1> linearLayoutManager;//粘连ItemDecoration 是根据LayoutManager滚动的

    /**
     * The six rank options, added in initView in the order of rank types 1 to 6.
     * setChildFiterColors walks this list to highlight one option.
     */
    private List<TextView> childFiterViews = new ArrayList<>();
    private CommonAdapter<ShopTypeBean> typeAdapter;

    private List<ShopTypeBean> mAllTypeBeen = new ArrayList<>();//分类list
    private List<HomeDataBean.ResultBean.ListBean> mListBeen = new ArrayList<>();//banner等list
    private List<GroupListBean> mShoplist = new ArrayList<>();//团购商家
    List<WaimaiShopListResult.ResultBean.HotSearchBean> mHotSearchStrs = new ArrayList<>();//热搜热词list

    RecommendTuangouShopListAdapter recommendTuangouShopListAdapter;

    /**
     * Static, so every instance of this fragment shares it. The search entry points pass it under
     * the key "chooseAddressBean".
     */
    public static AddressItemBean mChoosedAddressBean = new AddressItemBean();
    /**
     * Set by each successful home load: to the server's info text, or to the waimai_search_hint
     * string when that text is empty.
     */
    public static String defaultSearchStr = "";

    /**
     * Holds the last login URL returned for the points mall, which is opened in WebViewAct.
     */
    private String jifenUrl = "";

    private String mFilterTypeName = "";//筛选
    private int mFilterRankType = 1;//1:智能排序（综合） 2：离我最近（距离） 3：好评优先 4：人气最高（销量） 5：人均价降序 6：人均价升序
    private boolean mFilterIsNew = false;//true:只显示新
    /**
     * True on the first load, on pull-to-refresh and after changeChooseArea. It is passed to
     * adapter.refreshMoudle and cleared after one successful home response.
     */
    private boolean isReload = true;
    /**
     * Next page to request. Reset to 1 by getRecommendShopList(true), and incremented only when a
     * loaded page still leaves the adapter short of the server's total count.
     */
    private int page = 1;
    /**
     * First visible adapter position, updated by RecyclerViewListener on every scroll.
     */
    private int currentShowPos = 0;

    public GroupFragment1() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_graoup_main1;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // These three filter panels are looked up by id rather than bound, and stored in the plain
        // View fields declared near RecyclerViewListener.
        alltypeInclude = rootView.findViewById(R.id.alltype_include);
        znpxInclude = rootView.findViewById(R.id.znpx_include);
        sxInclude = rootView.findViewById(R.id.sx_include);
        searchLl.setOnClickListener(this);
        searchHintTv.setOnClickListener(this);
        otherView.setOnClickListener(this);
        titleZnpxTv.setOnClickListener(this);
        titleQbflTv.setOnClickListener(this);
        titleSxTv.setOnClickListener(this);
        addressBackTv.setOnClickListener(this);
        searchBackIv.setOnClickListener(this);
        addressBackIv.setOnClickListener(this);
        waimaiTitleTv.setOnClickListener(this);
        // The area title is kept to one line and at most 10 characters.
        waimaiTitleTv.setMaxLines(1);
        waimaiTitleTv.setMaxLength(10);
        childZnpxTv.setOnClickListener(this);
        childLwzjTv.setOnClickListener(this);
        childHpyxTv.setOnClickListener(this);
        childRqzgTv.setOnClickListener(this);
        childRjjjxTv.setOnClickListener(this);
        childRjjsxTv.setOnClickListener(this);
        // The add order must match rank types 1 to 6, so that the list and the ids used in
        // widgetClick agree.
        childFiterViews.add(childZnpxTv);
        childFiterViews.add(childLwzjTv);
        childFiterViews.add(childHpyxTv);
        childFiterViews.add(childRqzgTv);
        childFiterViews.add(childRjjjxTv);
        childFiterViews.add(childRjjsxTv);

        sureTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);

        mainRv.setNestedScrollingEnabled(true);
        // The same manager is read by moveToPosition and RecyclerViewListener to find the first
        // and last visible positions.
        linearLayoutManager = new StickyHeadersLinearLayoutManager<>(mActivity);
        mainRv.setLayoutManager(linearLayoutManager);
        mainRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // Shows the search bar or the address header according to how far the list has scrolled.
        mainRv.addOnScrollListener(new RecyclerViewListener());

        errorLayout.bindView(mainRv);
        // Retry restarts the whole chain through getLocation, which reloads data once an area code
        // is known.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocation();
            }
        });

        //我要合作
        errorLayout.setOnButtonOperateClick();
        // Opens the cooperation page in WebViewAct with sharing off and an empty share picture.
        errorLayout.setOnButtonOperateClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowShare", false);
                bundle.putString("title", "我要合作");
                bundle.putString("url", ContactUtils.getShopInUrl());
                bundle.putString("sharePic", "");
                startActivity(WebViewAct.class, bundle);
            }
        });

        // The location button on the error layout also goes back through getLocation.
        errorLayout.setOnButtonLocationClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLocation();
            }
        });

        // The adapter gets the four list fields at construction. mListBeen and mShoplist are later
        // reassigned and pushed to it through refreshMoudle, refreshShopList and loadMore, so
        // changing those fields alone does not change what is shown.
        recommendTuangouShopListAdapter = new RecommendTuangouShopListAdapter(mContext, mListBeen, mShoplist, mHotSearchStrs);
        recommendTuangouShopListAdapter.setShopItemClickListener(new RecommendTuangouShopListAdapter.ShopItemClickListener() {
            @Override
            public void onClick(GroupListBean shopListBean) {
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopListBean.getShopId());
                bundle.putString("shopName", shopListBean.getShopName());
                startActivity(TShopDetailAct.class, bundle);
            }
        });

        // Points entry: a logged-in user gets a URL fetched, anyone else goes to LoginAct with
        // request code 6.
        recommendTuangouShopListAdapter.setOnClickSelectJfListener(new RecommendShopListAdapter1.OnClickSelectJfListener() {
            @Override
            public void onClickSelectJf(String linkContent) {
                if (BaseUserInfoManager.getInstance().isLogin()) {
                    getJifenUrl(linkContent);
                } else {
                    // onActivityResult tests the result code for 6 and then reloads through
                    // getLocation.
                    startActivityForResult(LoginAct.class, 6);
                }
            }
        });
        recommendTuangouShopListAdapter.setSearchClickListener(new RecommendShopListAdapter1.SearchClickListener() {
            @Override
            public void searchClick() {
                // Opens TSearchAct with the shared address when the bean is present and its
                // coordinates pass these checks; otherwise it shows waimai_error1.
                if (mChoosedAddressBean != null
                        && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLatitude()))
                        && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLongitude()))) {
                    Bundle b = new Bundle();
                    b.putSerializable("chooseAddressBean", mChoosedAddressBean);
                    startActivity(TSearchAct.class, b);
                } else {
                    toast(R.string.waimai_error1);
                }
            }
        });

        // Hot-word taps open WSearchAct with both the shared address and the keyword.
        recommendTuangouShopListAdapter.setHotWordsItemClickListener(new RecommendTuangouShopListAdapter.HotWordsItemClickListener() {
            @Override
            public void onClick(String keyWords) {
                Bundle b = new Bundle();
                b.putSerializable("chooseAddressBean", mChoosedAddressBean);
                b.putString("keywords", keyWords);
                startActivity(WSearchAct.class, b);
            }
        });

        mainRv.setAdapter(recommendTuangouShopListAdapter);
        // Auto load-more starts off; getRecommendShopList(true) turns it on once a first page is
        // being fetched.
        refreshSml.setEnableAutoLoadMore(false);
        refreshSml.setEnableLoadMore(true);
        // Pull-to-refresh resets the filter fields to rank type 1, all categories and not
        // new-only. It clears the rank highlight and restarts from getData, so the home modules
        // and page 1 both reload.
        refreshSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isReload = true;
                mFilterRankType = 1;
                mFilterTypeName = "";
                mFilterIsNew = false;
                if (typeAdapter != null) {
                    typeAdapter.notifyDataSetChanged();
                }
                setChildFiterColors(null);
                getData();
            }
        });
        // Load-more asks for the current value of page, which the handler has already moved past
        // the last loaded page.
        refreshSml.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getRecommendShopList(false);
            }
        });


        // Each toggle stores the flag and queries page 1 again right away with the current
        // category and rank.
        isShownewSlb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                mFilterIsNew = isChecked;
                //是否只显示新商家
                initFilters(mFilterTypeName, mFilterRankType, mFilterIsNew);
            }
        });

    }

    /**
     * Hides the filter overlay, then posts queryAppHome with the current area code and homeMark 3.
     * mHandler receives the result, and a success there starts the shop-list request.
     */
    private void getData() {
        transLl.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        params.put("homeMark", "3");
        // The callback methods run on OkHttp's worker thread, so they parse and post Messages and
        // touch no views.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryAppHome", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(HOME_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The response body is read once here, and the whole string is handed to
                    // fastjson.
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

    /**
     * Handles all network results by what code. It does nothing once the host activity is
     * finishing, and getHandlers exposes it to the base class.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mActivity.isFinishing())
                return;
            switch (msg.what) {
                case HOME_DATA_SUCCESS: {//团购数据
                    // Both refresh and load-more indicators are stopped, since either gesture can
                    // lead here.
                    refreshSml.finishLoadmore();
                    refreshSml.finishRefresh();
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    // Result code "0" means success and "0002" is handled quietly through
                    // errorLayout.unshowIncome; any other code shows the server's resultdesc as a
                    // toast.
                    if (homeDataBean.getResultcode().equals("0")) {
                        errorLayout.showSuccess();
                        // The service phone number is stored in a static on ContactUtils for use
                        // elsewhere.
                        ContactUtils.SERVICE_TEL = homeDataBean.getResult().getServiceTel();//客服电话
                        String hotSearchStr = homeDataBean.getResult().getInfo();
                        if (!TextUtils.isEmpty(hotSearchStr)) {
                            defaultSearchStr = hotSearchStr;
                            searchHintTv.setText(hotSearchStr);
                        } else {
                            defaultSearchStr = getString(R.string.waimai_search_hint);
                            searchHintTv.setText(R.string.waimai_search_hint);
                        }
                        // The modules are applied before the shop list is requested, and isReload
                        // is cleared so that later home loads pass false until a refresh or area
                        // change sets it again.
                        mListBeen = homeDataBean.getResult().getList();
                        recommendTuangouShopListAdapter.setSearchHintStr(defaultSearchStr);
                        recommendTuangouShopListAdapter.refreshMoudle(isReload, mListBeen);
                        isReload = false;
                        getRecommendShopList(true);

                    } else if("0002".equals(homeDataBean.getResultcode())){
                        //收货地址错误，不提示用户
                        errorLayout.unshowIncome();
                    }else{
                        toast(homeDataBean.getResultdesc());
                    }
                }
                break;
                case HOME_DATA_FAIL: {//团购数据失败
                    refreshSml.finishLoadmore();
                    refreshSml.finishRefresh();
                }
                break;
                // The category counts replace mAllTypeBeen and are rebound into typeAdapter, which
                // highlights the entry whose name equals mFilterTypeName.
                case GET_ALL_TYPE_SUCCESS: {//获取所有分类成功
                    final ShopTypeListResult shopTypeListResult = (ShopTypeListResult) msg.obj;
                    if (shopTypeListResult.getResultcode().equals("0")) {
                        mAllTypeBeen = shopTypeListResult.getResult().getList();
                        typeAdapter.setDatas(mAllTypeBeen);
                        typeAdapter.notifyDataSetChanged();
                    } else {//请求出错
                        toast(shopTypeListResult.getResultdesc());
                    }
                }
                break;
                case GET_FAIL://网络不给力
                    toast("网络不给力");
                    break;
                case RECOMMEDN_SHOPLIST_SUCCESS: {
                    hideLoading();
                    refreshSml.finishLoadmore();
                    refreshSml.finishRefresh();
                    GroupShopListResult groupShopListResult = (GroupShopListResult) msg.obj;
                    if ("0".equals(groupShopListResult.getResultcode())) {
                        if (groupShopListResult.getResult() != null) {
                            // mShoplist now holds only this page. Page 1 replaces the adapter's
                            // shops and later pages are appended.
                            mShoplist = groupShopListResult.getResult().getList();
                            if (page == 1) {
                                recommendTuangouShopListAdapter.refreshShopList(mShoplist, mHotSearchStrs);
                            } else {
                                recommendTuangouShopListAdapter.loadMore(mShoplist, mHotSearchStrs);
                            }
                            // Example: if the server count is 25 and the adapter holds 10 shops
                            // after page 1, page becomes 2. Once the adapter holds 25, load-more
                            // is finished with no more data and page stays as it is.
                            if (recommendTuangouShopListAdapter.getShopSize() == groupShopListResult.getResult().getCount()) {
                                refreshSml.finishLoadMore(0, true, true);
                            } else {
                                page++;
                            }
                            // Category counts are fetched again after every successful page,
                            // load-more pages included.
                            getShopType();
                        }
                    } else {
                        toast(groupShopListResult.getResultdesc());
                    }
                }
                break;
                case RECOMMEDN_SHOPLIST_FAIL: {
                    refreshSml.finishLoadMore();
                    refreshSml.finishRefresh();
                    hideLoading();
                }
                break;
                // The WebView opens only when the code is "0" and a non-empty login URL came back.
                case GET_URL_SUCCESS://获取跳转积分商城链接
                    JiFenResultBean jifenBean = (JiFenResultBean) msg.obj;
                    if ("0".equals(jifenBean.getResultcode())) {
                        if (jifenBean.getResult() != null) {
                            jifenUrl = jifenBean.getResult().getLoginUrl();
                            if (!TextUtils.isEmpty(jifenUrl)) {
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
            }
        }
    };

    /**
     * A refresh restarts at page 1, clears the no-more-data state and re-enables load-more,
     * including auto load-more. Location coordinates are sent only when a base location exists.
     */
    private void getRecommendShopList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            refreshSml.setNoMoreData(false);
            refreshSml.setEnableAutoLoadMore(true);
            refreshSml.setEnableLoadMore(true);
        }
        if (transLl.isShown()) {
            transLl.setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
        }
        params.put("rankType", String.valueOf(mFilterRankType));
        // isNew is sent as "1" or "0".
        params.put("isNew", mFilterIsNew ? String.valueOf(1) : String.valueOf(0));
        // The "全部分类" category is sent as an empty typeName. For example, choosing "全部分类" queries
        // every category, while choosing "美食" sends "美食".
        params.put("typeName", TextUtils.equals(mFilterTypeName, "全部分类") ? "" : mFilterTypeName);
        params.put("page", String.valueOf(page));

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryGroupBuyShopList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(RECOMMEDN_SHOPLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    GroupShopListResult groupShopListResult = JSON.parseObject(rv, GroupShopListResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = groupShopListResult;
                    msg.what = RECOMMEDN_SHOPLIST_SUCCESS;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(RECOMMEDN_SHOPLIST_FAIL);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch tests resultCode, not requestCode; a result of 6 reruns getLocation.
        switch (resultCode) {
            case 6:
                getLocation();
                break;
        }
    }

    @Override
    protected void initData() {
        // Sets up the category panel list, then starts the load chain through getLocation.
        allTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        allTypeRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));

        typeAdapter = new CommonAdapter<ShopTypeBean>(mContext, R.layout.item_type, mAllTypeBeen) {
            @Override
            public void convert(ViewHolder holder, final ShopTypeBean shopTypeBean) {
                // getName() must not be null here. The selected category is drawn in color_ffb80c
                // and the others in color_606060.
                if (shopTypeBean.getName().equals(mFilterTypeName)) {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_ffb80c));
                } else {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_606060));
                }
                // The label is the name followed by the count in brackets, e.g. a name "美食" with
                // count 12 shows "美食(12)".
                holder.setText(R.id.typename_tv, shopTypeBean.getName() + "(" + shopTypeBean.getCount() + ")");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tapped category keeps the current rank and new-only flag, then the
                        // adapter's header text is updated and the list is redrawn to move the
                        // highlight.
                        initFilters(shopTypeBean.getName(), mFilterRankType, mFilterIsNew);
                        if (recommendTuangouShopListAdapter != null) {
                            recommendTuangouShopListAdapter.refreshQbflStr(shopTypeBean.getName());
                        }
                        typeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        allTypeRv.setAdapter(typeAdapter);
        getLocation();
    }

    /**
     * Every filter change comes through here: all three fields are stored first, because
     * getRecommendShopList reads them to build its parameters, and then page 1 is queried.
     */
    private void initFilters(String typeName, int rankType, boolean isNew) {
        mFilterTypeName = typeName;
        mFilterRankType = rankType;
        mFilterIsNew = isNew;
        getRecommendShopList(true);
    }

    /**
     * The saved area code and name are restored into ContactUtils before locating. The title shows
     * the saved name, or a placeholder when no code is saved.
     */
    private void getLocation() {
        ContactUtils.setAreaCode((String) SPreUtils.getParam(mContext, "group_area_code", ""));
        ContactUtils.setAreaName((String) SPreUtils.getParam(mContext, "group_area_name", ""));
        if (!TextUtils.isEmpty(ContactUtils.getAreaCode())) {
            waimaiTitleTv.setText(ContactUtils.getAreaName());
        } else {
            waimaiTitleTv.setText("正在获取位置...");
        }
        LocationUtils.getInstance().startLocation(true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                //12：没有打开定位权限
                if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
                    errorLayout.showLocation();
                    //没有打开定位权限
                    if (waimaiTitleTv != null) {
                        LocationUtils.getInstance().stopLocation();//停止定位
                        waimaiTitleTv.setText("请选择收货地址");
                        ToastUtils.getInstance(getActivity()).showMessage("请开启定位");
                    }
                } else if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getDistrict())) {
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getDistrict())) {
                        ContactUtils.setBaseLocation(aMapLocation);
                        if (!TextUtils.isEmpty(ContactUtils.getAreaCode())) {
                            boolean isChooseArea = (boolean) SPreUtils.getParam(mContext, "is_choosed_area", false);
                            // When the saved area differs from the located adCode, a dialog offers
                            // to switch. Cancel keeps the saved area, confirm saves the located
                            // area; both mark the area as chosen and load data.
                            if (!ContactUtils.getAreaCode().equals(ContactUtils.getBaseLocation().getAdCode())) {
                                showNoticeDialog("切换城市", "系统定位您在" + ContactUtils.getBaseLocation().getDistrict() + ",是否切换?", true, true, new NoticeDialog.DialogBtnClickListener() {
                                    @Override
                                    public void cancelBtn() {
                                        SPreUtils.setParam(mContext, "is_choosed_area", true);
                                        getData();
                                    }

                                    @Override
                                    public void sureBtn() {
                                        ContactUtils.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
                                        ContactUtils.setAreaName(ContactUtils.getBaseLocation().getDistrict());
                                        SPreUtils.setParam(mContext, "group_area_code", ContactUtils.getAreaCode());
                                        SPreUtils.setParam(mContext, "group_area_name", ContactUtils.getAreaName());
                                        SPreUtils.setParam(mContext, "is_choosed_area", true);
                                        // After a switch the title shows the location's POI name,
                                        // while the district is what gets saved as the area name.
                                        waimaiTitleTv.setText(ContactUtils.getBaseLocation().getPoiName());
                                        getData();
                                    }
                                });
                            } else {
                                SPreUtils.setParam(mContext, "is_choosed_area", true);
                                getData();
                            }
                        } else {
                            // With no saved area, the located adCode and district are adopted and
                            // saved without asking.
                            ContactUtils.setAreaCode(ContactUtils.baseLocation.getAdCode());
                            ContactUtils.setAreaName(ContactUtils.baseLocation.getDistrict());
                            SPreUtils.setParam(mContext, "group_area_code", ContactUtils.getAreaCode());
                            SPreUtils.setParam(mContext, "group_area_name", ContactUtils.getAreaName());
                            SPreUtils.setParam(mContext, "is_choosed_area", true);
                            waimaiTitleTv.setText(ContactUtils.getBaseLocation().getPoiName());
                            getData();
                        }

                    } else {
                        ContactUtils.AREA_CODE = "";
                        waimaiTitleTv.setText("请选择区域");
                    }

                } else {
                    // Any other failure still loads data if a saved area code exists; otherwise
                    // the area code is cleared and the user is asked to choose an area.
                    errorLayout.showLocation();
                    if (!TextUtils.isEmpty(ContactUtils.getAreaCode())) {
                        SPreUtils.setParam(mContext, "is_choosed_area", true);
                        LocationUtils.getInstance().stopLocation();
                        getData();
                    } else {
                        ContactUtils.AREA_CODE = "";
                        waimaiTitleTv.setText("请选择区域");
                    }

                }
            }
        });
    }


    @BindView(R.id.address_back_iv)
    ImageView addressBackIv;
    @BindView(R.id.address_back_tv)
    TextView addressBackTv;


    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Handles taps on the views registered in initView, switching on the clicked view's id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // All three back controls post MainTabEvent(10) on the default EventBus.
            case R.id.address_back_tv:
                EventBus.getDefault().post(new MainTabEvent(10));
                break;

            case R.id.address_back_iv:
                EventBus.getDefault().post(new MainTabEvent(10));
                break;
            case R.id.waimai_title_tv:
                // Tapping the area title opens ChooseAreaAct with request code 7.
                startActivityForResult(ChooseAreaAct.class, 7);
                break;
            case R.id.search_back_iv:
                EventBus.getDefault().post(new MainTabEvent(10));
                break;

            case R.id.search_hint_tv://去搜索页面
                if (mChoosedAddressBean != null
                        && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLatitude()))
                        && !TextUtils.isEmpty(String.valueOf(mChoosedAddressBean.getLongitude()))) {
                    Bundle b = new Bundle();
                    b.putSerializable("chooseAddressBean", mChoosedAddressBean);
                    startActivity(TSearchAct.class, b);
                } else {
                    toast(R.string.waimai_error1);
                }

                break;

            // A tap on the dimmed area closes the filter overlay without changing any filter.
            case R.id.other_view:
                transLl.setVisibility(View.GONE);
                break;
            // Reset only turns the new-shops switch off; the category and rank stay as they are.
            case R.id.reset_tv://仅显示新商家关
                if (isShownewSlb.isChecked()) {
                    isShownewSlb.toggle(true);
                }
                break;
            // Confirm re-applies the current category and rank together with the switch's state.
            case R.id.sure_tv:
                initFilters(mFilterTypeName, mFilterRankType, isShownewSlb.isChecked());
                break;
            // Each rank option sets the header title and the adapter's copy of it, highlights
            // itself and queries with its rank number from 1 to 6.
            case R.id.child_znpx_tv://智能排序
                titleZnpxTv.setText("智能排序");
                if (recommendTuangouShopListAdapter != null) {
                    recommendTuangouShopListAdapter.refreshZnpxStr("智能排序");
                }
                setChildFiterColors((TextView) v);
                initFilters(mFilterTypeName, 1, mFilterIsNew);
                break;
            case R.id.child_lwzj_tv://离我最近
                titleZnpxTv.setText("离我最近");
                if (recommendTuangouShopListAdapter != null) {
                    recommendTuangouShopListAdapter.refreshZnpxStr("离我最近");
                }
                setChildFiterColors((TextView) v);
                initFilters(mFilterTypeName, 2, mFilterIsNew);
                break;
            case R.id.child_hpyx_tv://好评优先
                titleZnpxTv.setText("好评优先");
                if (recommendTuangouShopListAdapter != null) {
                    recommendTuangouShopListAdapter.refreshZnpxStr("好评优先");
                }
                setChildFiterColors((TextView) v);
                initFilters(mFilterTypeName, 3, mFilterIsNew);
                break;
            case R.id.child_rqzg_tv://人气最高
                titleZnpxTv.setText("人气最高");
                if (recommendTuangouShopListAdapter != null) {
                    recommendTuangouShopListAdapter.refreshZnpxStr("人气最高");
                }
                setChildFiterColors((TextView) v);
                initFilters(mFilterTypeName, 4, mFilterIsNew);
                break;
            case R.id.child_rjjjx_tv://人均价降序
                titleZnpxTv.setText("人均价降序");
                if (recommendTuangouShopListAdapter != null) {
                    recommendTuangouShopListAdapter.refreshZnpxStr("人均价降序");
                }
                setChildFiterColors((TextView) v);
                initFilters(mFilterTypeName, 5, mFilterIsNew);
                break;
            case R.id.child_rjjsx_tv://人均价升序
                titleZnpxTv.setText("人均价升序");
                if (recommendTuangouShopListAdapter != null) {
                    recommendTuangouShopListAdapter.refreshZnpxStr("人均价升序");
                }
                setChildFiterColors((TextView) v);
                initFilters(mFilterTypeName, 6, mFilterIsNew);
                break;

            // Each header tab hides the other two panels and shows its own, unless it is already
            // showing.
            case R.id.title_qbfl_tv:
                znpxInclude.setVisibility(View.GONE);
                sxInclude.setVisibility(View.GONE);
                if (!alltypeInclude.isShown()) {
                    alltypeInclude.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.title_znpx_tv:
                alltypeInclude.setVisibility(View.GONE);
                sxInclude.setVisibility(View.GONE);
                if (!znpxInclude.isShown()) {
                    znpxInclude.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.title_sx_tv:
                alltypeInclude.setVisibility(View.GONE);
                znpxInclude.setVisibility(View.GONE);
                if (!sxInclude.isShown()) {
                    sxInclude.setVisibility(View.VISIBLE);
                }

                break;

        }
    }

    /**
     * With null every option gets the default color_333333; otherwise the option whose id matches
     * turns color_f18900.
     */
    private void setChildFiterColors(TextView selectedView) {
        for (TextView textView : childFiterViews) {
            if (selectedView != null) {
                if (textView.getId() == selectedView.getId()) {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                } else {
                    textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                }
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
        }
    }

    private void setCheckedColor(TextView checkedView) {

    }

    /**
     * Example with first visible 3 and last visible 8. Index 1 is at or above the first, so it is
     * scrolled to directly. Index 5 is on screen as child 2, so the list scrolls by that child's
     * top to bring it to the top. Index 10 is below, so it is scrolled into view and move is set
     * for onScrolled to adjust.
     */
    private void moveToPosition(int index) {
        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
        if (index <= firstItem) {
            mainRv.scrollToPosition(index);
        } else if (index <= lastItem) {
            int top = mainRv.getChildAt(index - firstItem).getTop();
            mainRv.scrollBy(0, top);
        } else {
            mainRv.scrollToPosition(index);
            move = true;
        }
    }


    private void showFilter(final int pos) {
        // The 150 ms delay lets the scroll from moveToPosition run before the overlay and panel
        // appear. A pos that matches no case only shows the overlay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                transLl.setVisibility(View.VISIBLE);
                switch (pos) {
                    case SHOW_ALLTYPE_INCLUDE:
                        alltypeInclude.setVisibility(View.VISIBLE);
                        znpxInclude.setVisibility(View.GONE);
                        sxInclude.setVisibility(View.GONE);
                        break;
                    case SHOW_ZNPX_INCLUDE:
                        alltypeInclude.setVisibility(View.GONE);
                        znpxInclude.setVisibility(View.VISIBLE);
                        sxInclude.setVisibility(View.GONE);
                        break;
                    case SHOW_SX_INCLUDE:
                        alltypeInclude.setVisibility(View.GONE);
                        znpxInclude.setVisibility(View.GONE);
                        sxInclude.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }, 150);
    }

    /**
     * Set by moveToPosition and consumed by the next onScrolled call, which scrolls item mIndex to
     * the top if it is attached.
     */
    private boolean move;

    private int mIndex;

    View alltypeInclude;
    //筛选分类
    View znpxInclude;
    View sxInclude;

    /**
     * Keeps a signed running total of scrolling and swaps the header once it passes 50dp either
     * way.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        private int totalDy = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Scrolling down makes totalDy negative. At density 2, 50dp is 100px, so after
            // scrolling down 120px, |-120| > 100 shows the search bar; back within 100px the
            // address header returns.
            totalDy -= dy;

            if (move) {
                move = false;
                int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                if (n >= 0 && n < mainRv.getChildCount()) {
                    int top = mainRv.getChildAt(n).getTop();
                    mainRv.scrollBy(0, top);
                }
            }

            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();

            // 记录当前列表第一个展示出来的item的位置
            if (currentShowPos != firstItem) {

                currentShowPos = firstItem;
            }

            if (Math.abs(totalDy) > Tools.dip2px(mContext, 50f)) {
                addressTitleRv.setVisibility(View.GONE);
                searchRl.setVisibility(View.VISIBLE);
            } else {
                addressTitleRv.setVisibility(View.VISIBLE);
                searchRl.setVisibility(View.GONE);

            }
        }

    }

    /**
     * The base class inflates the view, then ButterKnife binds the fields. The unbinder is
     * released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    public void backToTop() {

    }

    //切换城市
    public void changeChooseArea() {
        // The area code and name held in ContactUtils are saved as the chosen group area. The name
        // is cut at the first comma, so "A,B" is stored and shown as "A". The full reload runs
        // with isReload set.
        SPreUtils.setParam(mContext, "is_choosed_area", true);
        SPreUtils.setParam(mContext, "group_area_code", ContactUtils.getAreaCode());
        String areaName = ContactUtils.getAreaName();
        if (areaName.contains(",")) {
            areaName = areaName.substring(0, areaName.indexOf(","));
        }
        SPreUtils.setParam(mContext, "group_area_name", areaName);
        waimaiTitleTv.setText(areaName);
        isReload = true;
        getData();
    }

    /**
     * 手动点击筛选条件或其他模块banner时，移动滑动到固定位置
     *
     * @param isShowFilterList 是否显示筛选条件弹出层
     * @param pos              FilterList
     */
    public void filterClick(boolean isShowFilterList, int pos) {
        // Does nothing until initView has created the layout manager. Otherwise it scrolls to
        // position 1 and may open a panel.
        if (linearLayoutManager != null) {
            moveToPosition(1);
            if (isShowFilterList) {
                showFilter(pos);
            }
        }
    }

    /**
     * Opens the category panel through filterClick.
     */
    public void qbflClick() {
        filterClick(true, SHOW_ALLTYPE_INCLUDE);
    }

    /**
     * Opens the rank panel through filterClick.
     */
    public void znpxClick() {
        filterClick(true, SHOW_ZNPX_INCLUDE);
    }

    /**
     * Opens the screening panel through filterClick.
     */
    public void sxClick() {
        filterClick(true, SHOW_SX_INCLUDE);
    }

    /**
     * Posts getTypeCountMap for the current area code. Success goes to GET_ALL_TYPE_SUCCESS, which
     * rebinds the category panel; a network failure shows the GET_FAIL toast.
     */
    private void getShopType() {
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "getTypeCountMap", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    ShopTypeListResult shopTypeListResult = JSON.parseObject(rv, ShopTypeListResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = shopTypeListResult;
                    msg.what = GET_ALL_TYPE_SUCCESS;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(HOME_DATA_FAIL);
                }
            }
        });
    }

    /**
     * Requests a login URL for the points mall, passing the adapter's link content as otherParams
     * to the write interface. An empty body or a failed request posts GET_URL_FAIL.
     */
    private void getJifenUrl(String linkContent) {
        if (BaseUserInfoManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("otherParams", linkContent);
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wduiba", "userLoginUrl", params, new okhttp3.Callback() {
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
}
