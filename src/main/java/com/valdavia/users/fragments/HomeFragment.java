/*
 * Builds and refreshes a home screen whose layout comes from a server. initData first resolves an
 * area code from saved preferences and a one-shot location fix, and that step calls getData.
 * getData fires two requests, one for the home layout and one for recommended shops; their results
 * reach mHandler as messages, and the handler updates the views on its own thread. The home layout
 * is a list of workspaces that loadMoudles turns into banners, paged icon menus or rows of image
 * tiles inside contentLl. Every banner, tile and icon tap goes through click, which maps a link
 * type to a screen.
 */
package com.valdavia.users.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.socialize.UMShareAPI;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.ChooseAreaAct;
import com.valdavia.users.activitys.HomeSearchAct;
import com.valdavia.users.activitys.LoginAct;
import com.valdavia.users.activitys.MainTabAct;
import com.valdavia.users.activitys.MyMessageAct;
import com.valdavia.users.activitys.ScanActivity;
import com.valdavia.users.activitys.TMainTabAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.TShopTypeListAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopListAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.adapters.CagegoryViewPagerAdapter;
import com.valdavia.users.adapters.EntranceAdapter;
import com.valdavia.users.adapters.GroupShopListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.GroupShopListResult;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.JiFenResultBean;
import com.valdavia.users.beans.ModelHomeEntrance;
import com.valdavia.users.db.SPreUtils;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.LocationUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.EllipsizingTextView;
import com.valdavia.users.ui.IndicatorView;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The area code and name live in static ContactUtils state shared with other screens, and the
 * "group_area_code", "group_area_name" and "is_choosed_area" preferences persist them between
 * launches.
 */
public class HomeFragment extends BaseFragment {
    Unbinder unbinder;
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * The what codes that the two home requests post to mHandler; GET_URL_FAIL and GET_URL_SUCCESS
     * further down must stay distinct from these four.
     */
    private final static int HOME_DATA_SUCCESS = 0;
    private final static int HOME_DATA_FAIL = 1;
    private final static int GET_RECOMMEDN_SHOP_SUCCESS = 2;
    private final static int GET_RECOMMEDN_SHOP_FAIL = 3;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    @BindView(R.id.area_name_tv)
    EllipsizingTextView areaNameTv;
    @BindView(R.id.msg_iv)
    ImageView msgIv;
    @BindView(R.id.reddot_iv)
    ImageView reddotIv;
    @BindView(R.id.scan_iv)
    ImageView scanIv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.main_content_sv)
    ScrollView mainContentSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.fb_iv)
    ImageView fbIv;
    @BindView(R.id.home_spring_view)
    SpringView homeSpringView;
    @BindView(R.id.recommend_shop_rv)
    RecyclerView recommendShopRv;
    @BindView(R.id.recommend_ll)
    LinearLayout recommendLl;
    private LayoutInflater mInflater;
    /**
     * Number of entrance icons on one ViewPager page; with GRID_ROW_NUM used as the grid's span
     * count, a full page is 10 / 5 = 2 rows of five icons.
     */
    private static final int HOME_ENTRANCE_PAGE_SIZE = 10;
    private static final int GRID_ROW_NUM = 5;

    /**
     * Rebuilds the server-driven content area from the workspace list; a null or empty list
     * returns early, so the modules already on screen stay in place.
     */
    private void loadMoudles(List<HomeDataBean.ResultBean.ListBean> listBeen) {
        if (listBeen == null || listBeen.size() <= 0) {
            return;
        }
        // Clears the views from the last load so a pull-to-refresh replaces the modules instead of
        // appending a second copy.
        if (contentLl.getChildCount() > 0) {
            contentLl.removeAllViews();
        }
        for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
            List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen = listBean.getLinelist();
            // Type "4" passes its whole line list to one topic container, types "1" and "3" add
            // one banner or menu per line, and any other type adds nothing.
            if ("4".equals(listBean.getInfo().getWorkspaceType())) {
                //专题
                addModuleTopics(lineListBeen);
            } else {
                for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {
                    final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                    if ("1".equals(listBean.getInfo().getWorkspaceType())) {
                        //轮播
                        addBanner(columnlistBeen);
                    } else if ("3".equals(listBean.getInfo().getWorkspaceType())) {
                        //功能按钮
                        addTypeMenu(columnlistBeen);
                    }
                }
            }
        }
    }

    /**
     * Adds one white vertical container that stacks every line of a topic workspace as a row of
     * one, two or three image tiles, with white spacer views between rows; a line whose column
     * list is null or holds another count is skipped.
     */
    private void addModuleTopics(List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {
        LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        // The same params object serves as the container's own layout params and as the params of
        // the addView call at the end, giving the block a 10dp top margin.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        for (int i = 0; i < lineListBeen.size(); i++) {
            final HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean = lineListBeen.get(i);
            if (linelistBean.getColumnlist() != null) {
                switch (linelistBean.getColumnlist().size()) {
                    case 1:
                        // 单个  1个以上白色占位模块模块
                        if (i != 0) {
                            if (lineListBeen.get(i - 1).getColumnlist() != null
                                    && lineListBeen.get(i - 1).getColumnlist().size() > 1) {//2个以下不添加占位
                                View whiteView = mInflater.inflate(R.layout.include_white_moudle, null);
                                moduleTopicLl.addView(whiteView);
                            }
                        }
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean =
                                linelistBean.getColumnlist().get(0);
                        View singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
                        ImageView moduleImg = (ImageView) singleModuleView.findViewById(R.id.module_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean.getPicture()),
                                moduleImg);
                        singleModuleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean.getLinkType(),
                                        columnlistBean.getLinkId(),
                                        columnlistBean.getTitle(),
                                        columnlistBean.getLinkContent(),
                                        columnlistBean.getPicture());
                            }
                        });
                        moduleTopicLl.addView(singleModuleView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    // Two-tile and three-tile rows always start with a spacer and, as the last row
                    // of the topic, end with one as well.
                    case 2:
                        // 两个 兼容处理  白色占位2个以下模块  和 白色占位1个或1个以下模块
                        View whiteView = mInflater.inflate(R.layout.include_white_moudle, null);
                        moduleTopicLl.addView(whiteView);

                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean01 =
                                linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean02 =
                                linelistBean.getColumnlist().get(1);
                        View doubleModuleView = mInflater.inflate(R.layout.include_homedouble_image_moudle, null);
                        ImageView doubleLeftImg = (ImageView) doubleModuleView.findViewById(R.id.double_left_img);
                        ImageView doubleRightImg = (ImageView) doubleModuleView.findViewById(R.id.double_right_img);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean01.getPicture()),
                                doubleLeftImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean02.getPicture()),
                                doubleRightImg);
                        doubleLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean01.getLinkType(),
                                        columnlistBean01.getLinkId(),
                                        columnlistBean01.getTitle(),
                                        columnlistBean01.getLinkContent(),
                                        columnlistBean01.getPicture());
                            }
                        });
                        doubleRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean02.getLinkType(),
                                        columnlistBean02.getLinkId(),
                                        columnlistBean02.getTitle(),
                                        columnlistBean02.getLinkContent(),
                                        columnlistBean02.getPicture());
                            }
                        });
                        moduleTopicLl.addView(doubleModuleView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (i == (lineListBeen.size() - 1)) {
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        }
                        break;
                    case 3:
                        // 三个 白色分布占位  和 更多模块  和 白色占位2个以下模块
                        View whiteView1 = mInflater.inflate(R.layout.include_white_moudle, null);
                        moduleTopicLl.addView(whiteView1);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean1 =
                                linelistBean.getColumnlist().get(0);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean2 =
                                linelistBean.getColumnlist().get(1);
                        final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean3 =
                                linelistBean.getColumnlist().get(2);
                        View threeModuleView;
                        ImageView threeLeftImg;
                        ImageView threeCenterImg;
                        ImageView threeRightImg;
                        // The first column's content type picks the layout: "6" uses the variant
                        // with a caption under each image filled from the three titles, any other
                        // value uses images only.
                        if (columnlistBean1.getContentType().equals("6")) {//图文
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_imagetxt_moudle, null);
                            threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);

                            TextView threeLeftTxt = (TextView) threeModuleView.findViewById(R.id.three_left_txt);
                            TextView threeCenterTxt = (TextView) threeModuleView.findViewById(R.id.three_center_txt);
                            TextView threeRightTxt = (TextView) threeModuleView.findViewById(R.id.three_right_txt);
                            threeLeftTxt.setText(columnlistBean1.getTitle());
                            threeCenterTxt.setText(columnlistBean2.getTitle());
                            threeRightTxt.setText(columnlistBean3.getTitle());
                        } else {//图片
                            threeModuleView = mInflater.inflate(R.layout.include_homethree_image_moudle, null);
                            threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                            threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                            threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                        }
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean1.getPicture()),
                                threeLeftImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean2.getPicture()),
                                threeCenterImg);
                        Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean3.getPicture()),
                                threeRightImg);
                        threeLeftImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean1.getLinkType(),
                                        columnlistBean1.getLinkId(),
                                        columnlistBean1.getTitle(),
                                        columnlistBean1.getLinkContent(),
                                        columnlistBean1.getPicture());
                            }
                        });
                        threeCenterImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean2.getLinkType(),
                                        columnlistBean2.getLinkId(),
                                        columnlistBean2.getTitle(),
                                        columnlistBean2.getLinkContent(),
                                        columnlistBean2.getPicture());
                            }
                        });
                        threeRightImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                click(columnlistBean3.getLinkType(),
                                        columnlistBean3.getLinkId(),
                                        columnlistBean3.getTitle(),
                                        columnlistBean3.getLinkContent(),
                                        columnlistBean3.getPicture());
                            }
                        });
                        moduleTopicLl.addView(threeModuleView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        if (i == (lineListBeen.size() - 1)) {
                            moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                        }
                        break;
                }
            }

        }
        // Attaches the container once every row has been added.
        contentLl.addView(moduleTopicLl, ll);
    }

    /**
     * Adds an auto-playing banner built from one line's columns, in column order, so the tap
     * position indexes straight back into columnlistBeen.
     */
    private void addBanner(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }
        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        int screenWidth = Tools.getScreenWidth(mContext);
        // Keeps a 375:120 aspect ratio with integer maths; a 1080 px wide screen gives 1080 * 120
        // / 375 = 345 px.
        int height = screenWidth * 120 / 375;
        contentLl.addView(bannerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        Banner banner = (Banner) bannerView.findViewById(R.id.home_banner);
        //设置banner的点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The tap position is the index into the same column list the images were taken
                // from, so the link data matches the tapped picture.
                HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = columnlistBeen.get(position);
                click(columnlistBean.getLinkType(),
                        columnlistBean.getLinkId(),
                        columnlistBean.getTitle(),
                        columnlistBean.getLinkContent(),
                        columnlistBean.getPicture());
            }
        });
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        // Images are the raw picture values, unlike the topic tiles, which first pass each picture
        // through Tools.getPngUrl.
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(6);
        banner.start();
    }

    /**
     * Banner image loader; the path is cast to String because addBanner supplies a list of
     * strings, and FIT_XY stretches each image to the banner's computed height.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Tools.loadImg(context, (String) path, imageView);
        }
    }

    /**
     * Receives every network result as a message and applies it to the views; the responses are
     * parsed on the network callback thread, and only this handler touches the UI.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch uses views bound to the fragment layout, so the message is dropped once
            // the refresh view is null.
            if (homeSpringView == null) {
                return;
            }
            switch (msg.what) {
                case HOME_DATA_SUCCESS://成功
                    if (homeSpringView != null) {
                        homeSpringView.onFinishFreshAndLoad();
                    }
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    // Result code "0" means success, "0002" switches to the error layout, and any
                    // other code shows the server's description as a toast.
                    if (homeDataBean.getResultcode().equals("0")) {
                        // Stores the service number in a static field shared through ContactUtils
                        // for use outside this fragment.
                        ContactUtils.SERVICE_TEL = homeDataBean.getResult().getServiceTel();
                        errorLayout.showSuccess();
                        List<HomeDataBean.ResultBean.ListBean> listBeen = homeDataBean.getResult().getList();
                        // An empty server hint falls back to the default search text; the text
                        // chosen here is later sent as keywords when the search bar is tapped.
                        if (TextUtils.isEmpty(homeDataBean.getResult().getInfo())) {
                            searchHintTv.setText(R.string.search_group_shop);
                        } else {
                            searchHintTv.setText(homeDataBean.getResult().getInfo());
                        }
                        loadMoudles(listBeen);
                    } else {
                        if ("0002".equals(homeDataBean.getResultcode())) {
                            errorLayout.showError();
                        } else {
                            toast(homeDataBean.getResultdesc());
                        }
                    }
                    break;
                case HOME_DATA_FAIL://失败
                    homeSpringView.onFinishFreshAndLoad();
                    break;
                // Both home requests finish the pull-to-refresh animation, so whichever one
                // answers first ends it.
                case GET_RECOMMEDN_SHOP_SUCCESS:
                    homeSpringView.onFinishFreshAndLoad();
                    GroupShopListResult groupShopListResult = (GroupShopListResult) msg.obj;
                    if ("0".equals(groupShopListResult.getResultcode())) {
                        List<GroupListBean> groupListBeen = null;
                        if (groupShopListResult.getResult() != null) {
                            groupListBeen = groupShopListResult.getResult().getList();
                        }
                        // The recommended section is shown only when the list is non-null and
                        // non-empty; every other outcome, including a failed request, hides it.
                        if (groupListBeen != null && groupListBeen.size() > 0) {
                            recommendLl.setVisibility(View.VISIBLE);
                            GroupShopListAdapter groupShopListAdapter = new GroupShopListAdapter(mContext, groupListBeen);
                            groupShopListAdapter.setShopItemClickListener(new GroupShopListAdapter.ShopItemClickListener() {
                                @Override
                                public void onClick(GroupListBean shopListBean) {
                                    // The shop id and name passed here are the same keys that
                                    // click case "5" sends to the same detail screen.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", shopListBean.getShopId());
                                    bundle.putString("shopName", shopListBean.getShopName());
                                    startActivity(TShopDetailAct.class, bundle);
                                }
                            });
                            recommendShopRv.setAdapter(groupShopListAdapter);
                        } else {
                            recommendLl.setVisibility(View.GONE);
                        }
                    } else {
                        recommendLl.setVisibility(View.GONE);
                    }
                    break;
                case GET_RECOMMEDN_SHOP_FAIL:
                    homeSpringView.onFinishFreshAndLoad();
                    recommendLl.setVisibility(View.GONE);
                    break;
                // Result of getJifenUrl: on success the returned login URL is kept in jifenUrl and
                // opened in a web view with sharing turned off; an empty URL opens nothing.
                case GET_URL_SUCCESS:
                    JiFenResultBean jifenBean = (JiFenResultBean) msg.obj;
                    if ("0".equals(jifenBean.getResultcode())) {
                        if (jifenBean.getResult() != null) {
                            jifenUrl = jifenBean.getResult().getLoginUrl();
                            if (!TextUtils.isEmpty(jifenUrl)) {
                                Bundle jifenBundle = new Bundle();
                                jifenBundle.putString("title", getString(R.string.jifen_shop));
                                jifenBundle.putString("sharePic", "");
                                jifenBundle.putString("url", jifenUrl);
                                jifenBundle.putBoolean("isShowShare",false);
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Wires the views once the layout is bound; mInflater is set here, and every module builder
     * depends on it, so this must run before any home data arrives.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Pairs the error layout with the scroll view it stands in for when showError is called.
        errorLayout.bindView(mainContentSv);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle buildBundle = new Bundle();
                buildBundle.putString("title", "加入我们");
                buildBundle.putString("url", "https://m.shop-portal.example/user/agententry?appType=1");
                Intent buildIntent = new Intent(mContext, WebViewAct.class);
                buildIntent.putExtras(buildBundle);
                mContext.startActivity(buildIntent);
            }
        });
        areaNameTv.setMaxLines(1);
        // Keeps the area label to one line and a short length so long district names do not push
        // the search bar aside.
        areaNameTv.setMaxLength(4);
        recommendShopRv.setLayoutManager(new LinearLayoutManager(mContext));
        recommendShopRv.addItemDecoration(new ItemDecoration(1,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dp2px(mContext, 10)));
        // The recommended list sits inside the ScrollView, so nested scrolling is turned off and
        // the outer view handles the whole scroll.
        recommendShopRv.setNestedScrollingEnabled(false);
        // All four views use this fragment as their click listener, and widgetClick switches on
        // their ids.
        searchLl.setOnClickListener(this);
        areaNameTv.setOnClickListener(this);
        msgIv.setOnClickListener(this);
        scanIv.setOnClickListener(this);
        mInflater = LayoutInflater.from(mContext);
        homeSpringView.setHeader(new DefaultHeader(mContext));
        // Only pull-to-refresh is used; it reruns both requests through getData, and load-more
        // does nothing.
        homeSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadmore() {

            }
        });
    }

    private void go2WHome(final AddressItemBean addressModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressItemBean", addressModel);
        startActivity(MainTabAct.class, bundle);
    }

    /**
     * Restores the saved area, then starts one location request whose callback decides the area,
     * saves it and calls getData; until that callback runs, no home data is requested.
     */
    private void getLocation() {
        // Saved values are copied into ContactUtils first, so a saved area is shown right away and
        // used as the fallback if the fix fails.
        ContactUtils.setAreaCode((String) SPreUtils.getParam(mContext, "group_area_code", ""));
        ContactUtils.setAreaName((String) SPreUtils.getParam(mContext, "group_area_name", ""));
        if (!TextUtils.isEmpty(ContactUtils.getAreaCode())) {
            areaNameTv.setText(ContactUtils.getAreaName());
        } else {
            areaNameTv.setText("正在获取位置...");
        }
        // Each path of the callback stops location updates, except the dialog path, which stops
        // them only when one of its buttons is pressed.
        LocationUtils.getInstance().startLocation(true, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix counts only with error code 0 and a non-empty district; it is then stored
                // as the base location that getData and click read for coordinates.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0 && !TextUtils.isEmpty(aMapLocation.getDistrict())) {
                    ContactUtils.setBaseLocation(aMapLocation);
                    if (!TextUtils.isEmpty(ContactUtils.getAreaCode())) {
                        //判断用户是否选择
                        boolean isChoosedArea = (boolean) SPreUtils.getParam(mContext, "is_choosed_area", false);
                        // The switch prompt appears only while the user has not yet settled on an
                        // area and the saved code differs from the fix's area code; every outcome
                        // sets "is_choosed_area" to true, so the prompt is asked at most once per
                        // stored flag.
                        if (!isChoosedArea && !ContactUtils.getAreaCode().equals(ContactUtils.getBaseLocation().getAdCode())) {
                            showNoticeDialog("切换城市", "系统定位您在" + ContactUtils.getBaseLocation().getDistrict() + ",是否切换?", true, true, new NoticeDialog.DialogBtnClickListener() {
                                @Override
                                public void cancelBtn() {
                                    // Declining keeps the saved area but still marks it as chosen
                                    // and loads data for it.
                                    SPreUtils.setParam(mContext, "is_choosed_area", true);
                                    LocationUtils.getInstance().stopLocation();
                                    getData();
                                }

                                @Override
                                public void sureBtn() {
                                    // Accepting replaces the area with the fix's district in
                                    // memory, in preferences and on the label before loading.
                                    ContactUtils.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
                                    ContactUtils.setAreaName(ContactUtils.getBaseLocation().getDistrict());
                                    SPreUtils.setParam(mContext, "group_area_code", ContactUtils.getAreaCode());
                                    SPreUtils.setParam(mContext, "group_area_name", ContactUtils.getAreaName());
                                    SPreUtils.setParam(mContext, "is_choosed_area", true);
                                    areaNameTv.setText(ContactUtils.getBaseLocation().getDistrict());
                                    LocationUtils.getInstance().stopLocation();
                                    getData();
                                }
                            });
                        } else {
                            // The saved area already matches the fix, or the user has chosen
                            // before, so the saved area is kept.
                            SPreUtils.setParam(mContext, "is_choosed_area", true);
                            LocationUtils.getInstance().stopLocation();
                            getData();
                        }
                    } else {
                        // With no saved area, the fix is adopted silently and saved as the chosen
                        // area.
                        ContactUtils.setAreaCode(ContactUtils.getBaseLocation().getAdCode());
                        ContactUtils.setAreaName(ContactUtils.getBaseLocation().getDistrict());
                        SPreUtils.setParam(mContext, "group_area_code", ContactUtils.getAreaCode());
                        SPreUtils.setParam(mContext, "group_area_name", ContactUtils.getAreaName());
                        SPreUtils.setParam(mContext, "is_choosed_area", true);
                        areaNameTv.setText(ContactUtils.getBaseLocation().getDistrict());
                        LocationUtils.getInstance().stopLocation();
                        getData();
                    }
                } else {
                    // When the fix fails, a saved area is still enough to load data.
                    if (!TextUtils.isEmpty(ContactUtils.getAreaCode())) {
                        SPreUtils.setParam(mContext, "is_choosed_area", true);
                        LocationUtils.getInstance().stopLocation();
                        getData();
                    } else {
                        // Neither a fix nor a saved area: the code is cleared and nothing is
                        // loaded, so the screen stays empty until an area is picked and
                        // changeChooseArea runs.
                        ContactUtils.setAreaCode("");
                        areaNameTv.setText("请选择区域");
                        LocationUtils.getInstance().stopLocation();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        getLocation();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Dispatches taps on the search bar, area label, message icon and scan icon.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.search_ll:
                Bundle bundle = new Bundle();
                bundle.putString("keywords", searchHintTv.getText().toString());
                startActivity(HomeSearchAct.class, bundle);
                break;
            case R.id.area_name_tv:
                // Request code 7 opens the area picker; the chosen area returns through
                // changeChooseArea rather than through this fragment's onActivityResult.
                startActivityForResult(ChooseAreaAct.class, 7);
                break;
            case R.id.msg_iv:
                // The message screen goes through startActivityIfLogined, a helper from the base
                // class.
                startActivityIfLogined(MyMessageAct.class);
                break;
            case R.id.scan_iv:
                startActivity(ScanActivity.class);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // mHandler is the only handler this fragment hands to the base class.
        return new Handler[]{mHandler};
    }

    /**
     * Persists the area already placed in ContactUtils and reloads. Only the part of the name
     * before the first comma is saved and shown; e.g. "A,B" becomes "A", while the code is saved
     * unchanged.
     */
    public void changeChooseArea() {
        SPreUtils.setParam(mContext, "is_choosed_area", true);
        SPreUtils.setParam(mContext, "group_area_code", ContactUtils.getAreaCode());
        String areaName = ContactUtils.getAreaName();
        if (areaName.contains(",")) {
            areaName = areaName.substring(0, areaName.indexOf(","));
        }
        SPreUtils.setParam(mContext, "group_area_name", areaName);
        areaNameTv.setText(areaName);
        getData();
    }

    /**
     * Sends the layout request and the recommended-shop request together; they complete
     * independently, so either handler branch may run first.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        // The area code comes from ContactUtils and may be empty when no area has been resolved.
        params.put("homeMark", "1");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryAppHome", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(HOME_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status, an empty body and an IO failure all post HOME_DATA_FAIL, which
                // only ends the refresh animation and leaves the old content on screen.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        // The JSON is parsed here, off the main thread, and only the parsed bean
                        // crosses to the handler.
                        HomeDataBean homeDataBean = JSON.parseObject(rv, HomeDataBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = homeDataBean;
                        msg.what = HOME_DATA_SUCCESS;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(HOME_DATA_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(HOME_DATA_FAIL);
                }
            }
        });
        // 推荐商家
        Map<String, String> shopParams = new HashMap<>();
        // Coordinates are sent only when a location fix exists; without one the shop request goes
        // out with no parameters.
        if (ContactUtils.getBaseLocation() != null) {
            shopParams.put("userLongitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
            shopParams.put("userLatitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
        }
        // This overload takes the handler and both what codes, and the GET_RECOMMEDN_SHOP_SUCCESS
        // branch casts msg.obj to GroupShopListResult.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryGroupBuyShopList", shopParams,
                mHandler, GET_RECOMMEDN_SHOP_SUCCESS, GET_RECOMMEDN_SHOP_FAIL, GroupShopListResult.class);
    }

    /**
     * Adds a paged icon menu for one line: the columns become entrance models, each ViewPager page
     * holds a five-column grid, and an indicator tracks the current page.
     */
    private void addTypeMenu(List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        for (HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean : columnlistBeen) {
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(),
                    columnlistBean.getPicture(),
                    columnlistBean.getLinkType(),
                    columnlistBean.getLinkContent(),
                    columnlistBean.getLinkId(),
                    columnlistBean.getContentType()));
        }
        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        // The menu is half the screen width tall; a 1080 px wide screen gives 540 px.
        contentLl.addView(menuView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Tools.getScreenWidth(mContext) / 2));
        LinearLayout layout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);
        IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);
        entranceIndicatorView.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Rounds up to whole pages; e.g. 13 entries give ceil(1.3) = 2 pages, and 0 entries give 0
        // pages and an indicator count of 0.
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);
        List<View> viewList = new ArrayList<>();
        for (int index = 0; index < pageCount; index++) {
            View view = inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));
            // Each page's adapter receives the full list along with its page index and the page
            // size of 10.
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, index, HOME_ENTRANCE_PAGE_SIZE);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance entrance, int pos) {
                    click(entrance.getLinkType(),
                            entrance.getLinkId(),
                            entrance.getTitle(),
                            entrance.getLinkContent(),
                            entrance.getPicture());
                }
            });
            recyclerView.setAdapter(entranceAdapter);
            viewList.add(view);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // 初始化，默认第一个圆点是选中的状态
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
     * Opens the screen a link points to, chosen by its link type string; a type not listed here
     * does nothing.
     */
    private void click(final String linkType, final String linkId, final String title, String linkContent, String picture) {
        switch (linkType) {
            case "1"://wap
                Bundle wapBundle = new Bundle();
                wapBundle.putString("title", title);
                wapBundle.putString("sharePic", picture);
                wapBundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                startActivity(WebViewAct.class, wapBundle);
                break;
            case "2"://url
                Bundle urlBundle = new Bundle();
                urlBundle.putString("title", title);
                urlBundle.putString("sharePic", picture);
                urlBundle.putString("url", linkContent);
                startActivity(WebViewAct.class, urlBundle);
                break;
            case "3"://商家
                Bundle shopBundle = new Bundle();
                shopBundle.putString("shopId", linkId);
                startActivity(WShopAct.class, shopBundle);
                break;
            case "4"://品类
                // A non-empty id other than the two special values opens the category list, and it
                // opens only when a location fix exists, since it needs the coordinates; without
                // one the tap does nothing.
                if (!TextUtils.isEmpty(linkId) && !TextUtils.equals(linkId, "wmsy") && !TextUtils.equals(linkId, "tgsy")) {
                    if (ContactUtils.getBaseLocation() != null) {
                        Bundle typeBundle = new Bundle();
                        typeBundle.putString("lat", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
                        typeBundle.putString("lng", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
                        typeBundle.putString("typeid", linkId);
                        typeBundle.putString("typename", title);
                        typeBundle.putString("areaCode", ContactUtils.getAreaCode());
                        startActivity(WShopListAct.class, typeBundle);
                    }
                } else if (TextUtils.equals(linkId, "wmsy")) {//外卖首页
                    startActivity(MainTabAct.class);
                } else if (TextUtils.equals(linkId, "tgsy")) {//团购首页
                    startActivity(TMainTabAct.class);
                }
                break;
            case "5"://商品
                Bundle groupShopBundle = new Bundle();
                groupShopBundle.putString("shopId", linkId);
                groupShopBundle.putString("shopName", title);
                startActivity(TShopDetailAct.class, groupShopBundle);
                break;
            case "6"://团购分类
                // An empty id is treated the same as the special value and opens the group-buy
                // home screen.
                if (!TextUtils.isEmpty(linkId) && !TextUtils.equals(linkId, "tgsy")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("typeId", linkId);
                    bundle.putString("typeName", title);
                    startActivity(TShopTypeListAct.class, bundle);
                } else {//团购首页
                    startActivity(TMainTabAct.class);
                }
                break;
            // Opens a fixed web address; the link content and link id are ignored.
            case "7"://智慧工地
                Bundle buildBundle = new Bundle();
                buildBundle.putString("title", title);
                buildBundle.putString("sharePic", picture);
                buildBundle.putBoolean("isShowShare", false);
                buildBundle.putString("url", "https://m.shop-portal.example/building?appType=1");
                Intent buildIntent = new Intent(mContext, WebViewAct.class);
                buildIntent.putExtras(buildBundle);
                mContext.startActivity(buildIntent);
                break;
            // Type "10" needs a login: a logged-in user triggers the URL request, and anyone else
            // goes to the login screen with request code 6.
            case "10":
                if (BaseUserInfoManager.getInstance().isLogin()) {
                    getJifenUrl(linkContent);
                } else {
                    startActivityForResult(LoginAct.class, 6);
                }
                break;
        }

    }

    /**
     * Scrolls the content area back to its top.
     */
    public void backToTop() {
        mainContentSv.fullScroll(View.FOCUS_UP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so its callbacks complete.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }

    private final int GET_URL_FAIL = 22;
    private final int GET_URL_SUCCESS = 23;
    /**
     * Keeps the most recent URL from GET_URL_SUCCESS.
     */
    private String jifenUrl = "";

    /**
     * Requests a login URL for the link content from the write endpoint and posts the parsed
     * result or GET_URL_FAIL to mHandler.
     */
    private void getJifenUrl(String linkContent) {
        // Checks the login again because the method sends the user's session request.
        if (BaseUserInfoManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("otherParams", linkContent);
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "wduiba", "userLoginUrl", params, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_URL_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx status, an empty body and an IO failure all post GET_URL_FAIL and
                    // carry no bean.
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
