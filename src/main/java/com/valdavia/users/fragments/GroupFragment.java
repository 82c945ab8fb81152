/*
 * Builds the group-buying home screen from server data and keeps a paged list of recommended shops
 * below it. initData wires the search bar, the back button and pull-to-refresh, prepares the
 * reusable recommended-shop block, and starts two POST requests: one for the page's module layout
 * and one for search hints. Each OkHttp callback parses the JSON and posts a Message to mHandler,
 * whose handleMessage updates the views. A successful layout response builds banner, menu, topic
 * and featured modules into contentLl, appends the recommended block, and only then requests page
 * 1 of shops. Pull-down refresh and pull-up load-more reuse that shop request and share mPage and
 * shopListAdapter as paging state, while taps on modules go through click, which picks a target
 * screen by link type.
 */
package com.valdavia.users.fragments;

import android.content.Context;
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
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.HomeMainTabAct;
import com.valdavia.users.activitys.TSearchAct;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.TShopListAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.activitys.WShopListAct;
import com.valdavia.users.activitys.WebViewAct;
import com.valdavia.users.activitys.tuangou.TMainAct;
import com.valdavia.users.adapters.CagegoryViewPagerAdapter;
import com.valdavia.users.adapters.EntranceAdapter;
import com.valdavia.users.adapters.GroupShopListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.GroupShopListResult;
import com.valdavia.users.beans.GroupTipBean;
import com.valdavia.users.beans.HomeDataBean;
import com.valdavia.users.beans.InputTipBean;
import com.valdavia.users.beans.ModelHomeEntrance;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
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
 * <pre>
 *     desc  : 团购
 * </pre>
 */
public class GroupFragment extends BaseFragment {

    /**
     * Message codes for mHandler. Each network callback sends exactly one of these, and
     * handleMessage switches on them, so the values must stay distinct from each other and from
     * FINISH_THIS.
     */
    private final static int HOME_DATA_SUCCESS = 0;
    private final static int HOME_DATA_FAIL = 1;
    private final static int QUERY_HOT_WORDS_FAIL = 2;
    private final static int QUERY_HOT_WORDS_HINT = 3;
    private final static int RECOMMEDN_SHOPLIST_SUCCESS = 4;
    private final static int RECOMMEDN_SHOPLIST_FAIL = 5;
    /**
     * Public because it is handed to sendClick when the back arrow is tapped, so code outside this
     * fragment can match on it.
     */
    public final static int FINISH_THIS = 6;

    /**
     * Number of entrance icons shown on each ViewPager page of the category menu. It feeds both
     * the page count and each page's EntranceAdapter.
     */
    private final static int HOME_ENTRANCE_PAGE_SIZE = 8;
    /**
     * Passed as the span count of each entrance page's GridLayoutManager, so with 8 items per page
     * a full page fills two lines of 4.
     */
    private static final int GRID_ROW_NUM = 4;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_hint_tv)
    TextView searchHintTv;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;
    @BindView(R.id.group_spring_view)
    SpringView groupSpringView;
    @BindView(R.id.main_content_sv)
    ScrollView mainContentSv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    protected void initView(View view, Bundle savedInstanceState) {

    }

    protected int getLayoutId() {
        return R.layout.fragment_group;
    }

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release it.
     */
    Unbinder unbinder;
    SpringView springView;
    /**
     * Created in initData from mContext and reused by every add* method to inflate module layouts.
     */
    private LayoutInflater mInflater;

    @Override
    protected void initData() {
        // The inflater must exist before the recommended-shop block is inflated below and before
        // any module is built from the home response.
        mInflater = LayoutInflater.from(mContext);
        searchLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        groupSpringView.setHeader(new DefaultHeader(mContext));
        groupSpringView.setFooter(new DefaultFooter(mContext));
        // Refresh reloads only the recommended shop list from page 1. The module layout fetched by
        // getData is not requested again. Load-more asks for the page held in mPage.
        groupSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getRecommendShopList(true);
            }

            @Override
            public void onLoadmore() {
                getRecommendShopList(false);
            }
        });

        // The recommended-shop block is inflated once here and kept in fields. loadMoudles later
        // attaches it to contentLl after all other modules, and setRecommendShopList fills it.
        mRecommendShopView = mInflater.inflate(R.layout.include_waimai_recommend_shoplist_moudle, null);
        ((TextView)mRecommendShopView.findViewById(R.id.title)).setVisibility(View.GONE);
        errorLayout = (DefineErrorLayout) mRecommendShopView.findViewById(R.id.error_layout);
        mRecommendShopRv = (RecyclerView) mRecommendShopView.findViewById(R.id.recommend_shoplist_rv);
        // Nested scrolling is turned off because the list sits inside mainContentSv, so the outer
        // ScrollView does the scrolling and the RecyclerView lays out at full height.
        mRecommendShopRv.setNestedScrollingEnabled(false);
        // Adds a 10dp separator in color f2f2f2 between shop rows.
        mRecommendShopRv.addItemDecoration(new ItemDecoration(1
                , ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 10)));
        mRecommendShopListLayout = (LinearLayout) mRecommendShopView.findViewById(R.id.recommend_shoplist_layout);
        errorLayout.bindView(mRecommendShopListLayout);
        // Both requests run at the same time and their replies can arrive in either order. Each
        // reply touches different views, so the order does not matter.
        getData();
        tipList();
    }

    /**
     * Fetches search suggestions with an empty searchName. On success the first suggestion's name
     * becomes the search-bar hint, which widgetClick then forwards as the search keywords.
     */
    private void tipList() {
        Map<String, String> params = new HashMap<>();
        params.put("searchName", "");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtShop", "tSearchList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed here in the OkHttp callback. Only the parsed
                    // object crosses to mHandler, and the views are changed in handleMessage.
                    String str = response.body().string();
                    InputTipBean hotWordsResult = JSON.parseObject(str, InputTipBean.class);
                    Message msg = mHandler.obtainMessage();
                    msg.what = QUERY_HOT_WORDS_HINT;
                    msg.obj = hotWordsResult;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(QUERY_HOT_WORDS_FAIL);
                }
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Tapping the search bar opens TSearchAct with the current hint text as "keywords". That
        // text is either the first suggestion from tipList or the default string.
        switch (v.getId()) {
            case R.id.search_ll:
                Bundle b1 = new Bundle();
                b1.putString("keywords", searchHintTv.getText().toString());
                startActivity(TSearchAct.class, b1);
                break;
            case R.id.back_iv:
                sendClick(FINISH_THIS, null);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens after the base class creates the view, because the @BindView fields are
        // looked up in that returned view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the view references. Any message handled
        // after this point must not touch the bound views.
        unbinder.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        // Exposes mHandler to the base class as the single handler this fragment uses.
        return new Handler[]{mHandler};
    }

    /**
     * Every network result reaches the views through this handler. Each success and failure branch
     * for the home data and the shop list calls onFinishFreshAndLoad, so the SpringView's header
     * and footer spinners stop whatever the outcome.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HOME_DATA_SUCCESS://成功
                    groupSpringView.onFinishFreshAndLoad();
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    // Result code "0" marks success. On any other code only the server's
                    // description is shown, so no modules are built and the shop list is not
                    // requested.
                    if ("0".equals(homeDataBean.getResultcode())) {
                        List<HomeDataBean.ResultBean.ListBean> listBeen = homeDataBean.getResult().getList();
                        loadMoudles(listBeen);
                        // The first shop page is requested only after loadMoudles has added
                        // mRecommendShopView to contentLl, so the list always lands below the
                        // modules.
                        getRecommendShopList(true);
                    } else {
                        toast(homeDataBean.getResultdesc());
                    }
                    break;
                case HOME_DATA_FAIL: //失败
                    groupSpringView.onFinishFreshAndLoad();
                    break;
                case QUERY_HOT_WORDS_FAIL://失败
                    searchHintTv.setText(R.string.search_group_shop);
                    break;
                case QUERY_HOT_WORDS_HINT://成功
                    InputTipBean inputTipBean = (InputTipBean) msg.obj;
                    // A non-"0" code or a null result leaves the hint text unchanged. A null or
                    // empty list falls back to the default hint.
                    if ("0".equals(inputTipBean.getResultcode()) && inputTipBean.getResult() != null) {
                        if (inputTipBean.getResult().getList() != null) {
                            if (inputTipBean.getResult().getList().size() != 0) {
                                searchHintTv.setText(inputTipBean.getResult().getList().get(0).getName());
                            } else {
                                searchHintTv.setText(R.string.search_group_shop);
                            }
                        } else {
                            searchHintTv.setText(R.string.search_group_shop);
                        }
                    }
                    break;
                case RECOMMEDN_SHOPLIST_SUCCESS:
                    groupSpringView.onFinishFreshAndLoad();
                    GroupShopListResult shopListResult = (GroupShopListResult) msg.obj;
                    if ("0".equals(shopListResult.getResultcode())) {
                        // mPage advances only when a non-empty page arrives. For example, after a
                        // refresh sets mPage to 1 and page 1 returns shops, mPage becomes 2, which
                        // the next load-more requests. An empty page leaves mPage as is, so the
                        // same page is asked for again next time.
                        if (shopListResult.getResult() != null && shopListResult.getResult().getList().size() != 0) {
                            mPage++;
                            setRecommendShopList(shopListResult.getResult().getList());
                        }
                    } else {
                        // A failed result code shows the server's message and keeps both the
                        // current list and mPage unchanged.
                        toast(shopListResult.getResultdesc());
                    }
                    break;
                case RECOMMEDN_SHOPLIST_FAIL:
                    groupSpringView.onFinishFreshAndLoad();
                    break;
            }
        }
    };

    /**
     * Creates the adapter on the first page after a refresh, since getRecommendShopList(true)
     * clears shopListAdapter. Later pages are appended through loadMore. A null or empty list
     * hides the whole recommended block.
     */
    private void setRecommendShopList(List<GroupListBean> shoplist) {
        if (shoplist != null && shoplist.size() > 0) {
            mRecommendShopView.setVisibility(View.VISIBLE);
            // A new LinearLayoutManager is set on every call, including load-more pages, replacing
            // the previous one.
            mRecommendShopRv.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (shopListAdapter == null) {
                shopListAdapter = new GroupShopListAdapter(mContext, shoplist);
                mRecommendShopRv.setAdapter(shopListAdapter);
                // Tapping a shop row opens TShopDetailAct with that shop's id and name.
                shopListAdapter.setShopItemClickListener(new GroupShopListAdapter.ShopItemClickListener() {
                    @Override
                    public void onClick(GroupListBean shopListBean) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shopId", shopListBean.getShopId());
                        bundle.putString("shopName", shopListBean.getShopName());
                        startActivity(TShopDetailAct.class, bundle);
                    }
                });
            } else {
                shopListAdapter.loadMore(shoplist);
            }
        } else {
            mRecommendShopView.setVisibility(View.GONE);
        }
    }

    /**
     * Modules are added to contentLl in the order the server lists them. Workspace type "4" is
     * handed the whole line list at once. Types "1", "3" and "6" are built once per line, so two
     * lines of type "1" produce two banners. Any other type is skipped. The recommended-shop block
     * is always appended last, even when the list is null or empty.
     */
    private void loadMoudles(List<HomeDataBean.ResultBean.ListBean> listBeen) {
        if (listBeen != null && listBeen.size() > 0) {
            for (HomeDataBean.ResultBean.ListBean listBean : listBeen) {
                List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen = listBean.getLinelist();
                // Type "4" builds its own container from all lines, so the continue keeps the
                // per-line loop below from running for it.
                if ("4".equals(listBean.getInfo().getWorkspaceType())) {
                    addModuleTopics(lineListBeen);
                    continue;
                }

                for (HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean : lineListBeen) {
                    List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen = linelistBean.getColumnlist();
                    if ("1".equals(listBean.getInfo().getWorkspaceType())) {
                        addBanner(columnlistBeen);
                    } else if ("3".equals(listBean.getInfo().getWorkspaceType())) {
                        addTypeMenu(columnlistBeen);
                    } else if ("6".equals(listBean.getInfo().getWorkspaceType())) {
                        //品质优选
                        addPZYX(columnlistBeen);
                    }
                }
            }
        }
        //推荐商户模块
        addRecommendShopView();
    }
    RecyclerView mRecommendShopRv;
    LinearLayout mRecommendShopListLayout;
    private View mRecommendShopView;
    DefineErrorLayout errorLayout;
    private GroupShopListAdapter shopListAdapter;
    private String mLat;
    private String mLng;
    private int mPage = 1;

    private void addRecommendShopView() {
        // -1 and -2 are LayoutParams MATCH_PARENT and WRAP_CONTENT: full width, natural height,
        // with a 10dp top margin separating this block from the module above.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, -2);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        contentLl.addView(mRecommendShopView, ll);
    }

    /**
     * Fills a fixed four-tile layout. Only the first four columns are shown, and the list must
     * hold at least four. Each image opens TShopDetailAct with that column's linkId as shopId and
     * its title as shopName.
     */
    private void addPZYX(final List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        View pzyxView = mInflater.inflate(R.layout.include_waimai_pinzhiyouxuan_moudle, null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, -2);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        ImageView pzOneImg = (ImageView) pzyxView.findViewById(R.id.pzyx_one_img);
        TextView pzOneTv = (TextView) pzyxView.findViewById(R.id.pzyx_one_tv);
        ImageView pzTwoImg = (ImageView) pzyxView.findViewById(R.id.pzyx_two_img);
        TextView pzTwoTv = (TextView) pzyxView.findViewById(R.id.pzyx_two_tv);

        ImageView pzThreeImg = (ImageView) pzyxView.findViewById(R.id.pzyx_three_img);
        TextView pzThreeTv = (TextView) pzyxView.findViewById(R.id.pzyx_three_tv);
        ImageView pzFourImg = (ImageView) pzyxView.findViewById(R.id.pzyx_four_img);
        TextView pzFourTv = (TextView) pzyxView.findViewById(R.id.pzyx_four_tv);

        // Image addresses are passed through Tools.getPngUrl before loading, the same as in the
        // topic modules. The banner is the exception and loads its raw picture values.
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
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(0).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(0).getTitle());
                startActivity(TShopDetailAct.class, b);
            }
        });
        pzTwoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(1).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(1).getTitle());
                startActivity(TShopDetailAct.class, b);
            }
        });
        pzThreeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(2).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(2).getTitle());
                startActivity(TShopDetailAct.class, b);
            }
        });
        pzFourImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b = new Bundle();
                b.putString("shopId", columnlistBeen.get(3).getLinkId());
                b.putSerializable("shopName", columnlistBeen.get(3).getTitle());
                startActivity(TShopDetailAct.class, b);
            }
        });
        // The block is added only after all four tiles are filled and wired.
        contentLl.addView(pzyxView, ll);
    }

    /**
     * Stacks one row per line into a vertical white container. The row layout depends on the
     * line's column count: 1, 2 or 3. Lines with a null column list or any other count are
     * skipped. Spacer views are inserted between rows as explained in each case.
     */
    private void addModuleTopics(List<HomeDataBean.ResultBean.ListBean.LinelistBean> lineListBeen) {
        LinearLayout moduleTopicLl = new LinearLayout(mContext);
        moduleTopicLl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, -2);
        ll.setMargins(0, Tools.dp2px(mContext, 10), 0, 0);
        moduleTopicLl.setLayoutParams(ll);
        moduleTopicLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
        HomeDataBean.ResultBean.ListBean.LinelistBean linelistBean;
        for (int i = 0; i < lineListBeen.size(); i++) {
            linelistBean = lineListBeen.get(i);
            if (linelistBean.getColumnlist() == null) {
                continue;
            }
            switch (linelistBean.getColumnlist().size()) {
                case 1:
                    // A single-image row gets a spacer above it only if the row before it had more
                    // than one column. For example, with column counts [2, 1, 3]: row 0 gets a
                    // spacer then the double row; row 1 follows a 2-column row, so it gets a
                    // spacer then the single image; row 2 gets a spacer, the triple row, and a
                    // trailing spacer because it is last.
                    if (i != 0 && lineListBeen.get(i - 1).getColumnlist() != null && lineListBeen.get(i - 1).getColumnlist().size() > 1) {
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    }
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean = linelistBean.getColumnlist().get(0);
                    View singleModuleView = mInflater.inflate(R.layout.include_homesingle_image_moudle, null);
                    ImageView moduleImg = (ImageView) singleModuleView.findViewById(R.id.module_img);
                    Tools.loadImg(mContext, Tools.getPngUrl(columnlistBean.getPicture()), moduleImg);
                    // The whole single-image view is clickable and routes through click with that
                    // column's link fields.
                    singleModuleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(columnlistBean.getLinkType(), columnlistBean.getLinkId(), columnlistBean.getTitle(), columnlistBean.getLinkContent(), columnlistBean.getPicture());
                        }
                    });
                    moduleTopicLl.addView(singleModuleView, new LinearLayout.LayoutParams(-1, -2));
                    break;
                case 2:
                    // Double and triple rows always start with a spacer, whatever came before
                    // them.
                    moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean doubleLeftBean = linelistBean.getColumnlist().get(0);
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean doubleRightBean = linelistBean.getColumnlist().get(1);
                    View doubleModuleView = mInflater.inflate(R.layout.include_homedouble_image_moudle, null);
                    ImageView doubleLeftImg = (ImageView) doubleModuleView.findViewById(R.id.double_left_img);
                    ImageView doubleRightImg = (ImageView) doubleModuleView.findViewById(R.id.double_right_img);
                    Tools.loadImg(mContext, Tools.getPngUrl(doubleLeftBean.getPicture()), doubleLeftImg);
                    Tools.loadImg(mContext, Tools.getPngUrl(doubleRightBean.getPicture()), doubleRightImg);
                    moduleTopicLl.addView(doubleModuleView, new LinearLayout.LayoutParams(-1, -2));
                    doubleLeftImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(doubleLeftBean.getLinkType(), doubleLeftBean.getLinkId(), doubleLeftBean.getTitle(), doubleLeftBean.getLinkContent(), doubleLeftBean.getPicture());
                        }
                    });
                    doubleRightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(doubleRightBean.getLinkType(), doubleRightBean.getLinkId(), doubleRightBean.getTitle(), doubleRightBean.getLinkContent(), doubleRightBean.getPicture());
                        }
                    });
                    // A trailing spacer is added only when a multi-column row is the last line. A
                    // last single-image row gets none.
                    if (i == lineListBeen.size() - 1) {
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    }
                    break;
                case 3:
                    moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean threeLeftBean = linelistBean.getColumnlist().get(0);
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean threeCenterBean = linelistBean.getColumnlist().get(1);
                    final HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean threeRightBean = linelistBean.getColumnlist().get(2);
                    View threeModuleView = null;
                    ImageView threeLeftImg, threeCenterImg, threeRightImg;
                    // The left column's contentType alone picks the layout for all three tiles.
                    // When it is "6" the captioned layout is used and all three titles are shown.
                    // Otherwise the image-only layout is used.
                    if (threeLeftBean.getContentType().equals("6")) {
                        threeModuleView = mInflater.inflate(R.layout.include_homethree_imagetxt_moudle, null);
                        threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                        threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                        threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                        TextView threeLeftTxt = (TextView) threeModuleView.findViewById(R.id.three_left_txt);
                        TextView threeCenterTxt = (TextView) threeModuleView.findViewById(R.id.three_center_txt);
                        TextView threeRightTxt = (TextView) threeModuleView.findViewById(R.id.three_right_txt);
                        threeLeftTxt.setText(threeLeftBean.getTitle());
                        threeCenterTxt.setText(threeCenterBean.getTitle());
                        threeRightTxt.setText(threeRightBean.getTitle());
                    } else {
                        threeModuleView = mInflater.inflate(R.layout.include_homethree_image_moudle, null);
                        threeLeftImg = (ImageView) threeModuleView.findViewById(R.id.three_left_img);
                        threeCenterImg = (ImageView) threeModuleView.findViewById(R.id.three_center_img);
                        threeRightImg = (ImageView) threeModuleView.findViewById(R.id.three_right_img);
                    }
                    // These image views exist in both layouts under the same ids, so loading and
                    // click wiring are shared after the branch.
                    Tools.loadImg(mContext, Tools.getPngUrl(threeLeftBean.getPicture()), threeLeftImg);
                    Tools.loadImg(mContext, Tools.getPngUrl(threeCenterBean.getPicture()), threeCenterImg);
                    Tools.loadImg(mContext, Tools.getPngUrl(threeRightBean.getPicture()), threeRightImg);

                    moduleTopicLl.addView(threeModuleView, new LinearLayout.LayoutParams(-1, -2));
                    threeLeftImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(threeLeftBean.getLinkType(), threeLeftBean.getLinkId(), threeLeftBean.getTitle(), threeLeftBean.getLinkContent(), threeLeftBean.getPicture());
                        }
                    });
                    threeCenterImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(threeCenterBean.getLinkType(), threeCenterBean.getLinkId(), threeCenterBean.getTitle(), threeCenterBean.getLinkContent(), threeCenterBean.getPicture());
                        }
                    });
                    threeRightImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(threeRightBean.getLinkType(), threeRightBean.getLinkId(), threeRightBean.getTitle(), threeRightBean.getLinkContent(), threeRightBean.getPicture());
                        }
                    });
                    if (i == lineListBeen.size() - 1) {
                        moduleTopicLl.addView(mInflater.inflate(R.layout.include_white_moudle, null));
                    }
                    break;
            }
        }
        // The container is added to contentLl with the 10dp top margin set on ll, even when no row
        // was added to it.
        contentLl.addView(moduleTopicLl, ll);
    }


    /**
     * One banner is created per call. The images and titles lists are kept index-aligned, so
     * caption i belongs to picture i. The picture values go to the banner unchanged, and
     * GlideImageLoader loads them.
     */
    private void addBanner(List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean;
        for (int i = 0; i < columnlistBeen.size(); i++) {
            columnlistBean = columnlistBeen.get(i);
            images.add(columnlistBean.getPicture());
            titles.add(columnlistBean.getTitle());
        }
        View bannerView = mInflater.inflate(R.layout.include_banner_modular_layout, null);
        // The banner is added to contentLl before it is configured, at full width and a fixed
        // height of 186dp.
        contentLl.addView(bannerView, new LinearLayout.LayoutParams(-1, Tools.dp2px(mContext, 186)));
        Banner mBanner = (Banner) bannerView.findViewById(R.id.home_banner);
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.setBannerTitles(titles);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        // The settings above take effect when start is called, so start must come last.
        mBanner.start();
    }

    /**
     * banner加载图片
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
     * 类别导航
     */
    private void addTypeMenu(List<HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean> columnlistBeen) {
        // Each column becomes a ModelHomeEntrance carrying the fields click needs, so a tap on any
        // page can route without access to the original beans.
        List<ModelHomeEntrance> homeEntrances = new ArrayList<>();
        HomeDataBean.ResultBean.ListBean.LinelistBean.ColumnlistBean columnlistBean;
        for (int i = 0; i < columnlistBeen.size(); i++) {
            columnlistBean = columnlistBeen.get(i);
            homeEntrances.add(new ModelHomeEntrance(columnlistBean.getTitle(), columnlistBean.getPicture()
                    , columnlistBean.getLinkType(), columnlistBean.getLinkContent(), columnlistBean.getLinkId()
                    , columnlistBean.getContentType()));
        }
        View menuView = mInflater.inflate(R.layout.include_typemenu_layout, null);
        contentLl.addView(menuView, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout homeEntranceLayout = (LinearLayout) menuView.findViewById(R.id.home_entrance);
        final ViewPager entranceViewPager = (ViewPager) menuView.findViewById(R.id.main_home_entrance_vp);
        final IndicatorView entranceIndicatorView = (IndicatorView) menuView.findViewById(R.id.entrance_indicator);
        entranceIndicatorView.setVisibility(View.VISIBLE);
        // The pager's height scales with screen width. For example, on a 1080px-wide screen 1080 /
        // 2.2 = 490.9, which is cast to 490px. The enclosing layout gets 64px more, 554px, which
        // leaves room below the pager for the indicator.
        LinearLayout.LayoutParams viewPagerLayoutParams = new LinearLayout.LayoutParams(-1,
                (int) (Tools.getScreenWidth(mContext) / 2.2f));
        LinearLayout.LayoutParams homeEntranceLayoutParams = new LinearLayout.LayoutParams(-1,
                (int) (Tools.getScreenWidth(mContext) / 2.2f) + 64);
        //手动设置LinearLayout的高度
        homeEntranceLayout.setLayoutParams(homeEntranceLayoutParams);
        //手动设置ViewPager的高度
        entranceViewPager.setLayoutParams(viewPagerLayoutParams);
        // Rounding up gives a partly filled last page. For example, 10 entrances at 8 per page
        // gives ceil(1.25) = 2 pages, the second holding 2 items. With no entrances the count is 0
        // and the pager gets no pages.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // 总的页数
        int pageCount = (int) Math.ceil(homeEntrances.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);

        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // Inflated with entranceViewPager as the parent only to resolve layout params;
            // attachToRoot is false because the ViewPager adapter adds the pages itself.
            RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.item_home_entrance_vp, entranceViewPager, false);
            recyclerView.setLayoutParams(viewPagerLayoutParams);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, GRID_ROW_NUM));
            // Each page's adapter gets the full entrance list along with its page index i and the
            // page size.
            EntranceAdapter entranceAdapter = new EntranceAdapter(mContext, homeEntrances, i, HOME_ENTRANCE_PAGE_SIZE);
            entranceAdapter.setOnItemClickListener(new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onClick(ModelHomeEntrance modelHomeEntrance, int pos) {
                    click(modelHomeEntrance.getLinkType(), modelHomeEntrance.getLinkId(), modelHomeEntrance.getTitle(), modelHomeEntrance.getLinkContent(), modelHomeEntrance.getPicture());
                }
            });
            recyclerView.setAdapter(entranceAdapter);
            viewList.add(recyclerView);
        }
        CagegoryViewPagerAdapter adapter = new CagegoryViewPagerAdapter(viewList);
        entranceViewPager.setAdapter(adapter);
        // The indicator is sized from the adapter's page count and synced to the pager's current
        // item. The listener below then keeps it matched as the user swipes.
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
     * 点击跳转事件
     */
    private void click(String linkType, String linkId, String title, String linkContent, String picture) {
        switch (linkType) {
            case "1"://图文
                Bundle shopBundle = new Bundle();
                shopBundle.putString("title", title);
                shopBundle.putString("sharePic", picture);
                shopBundle.putString("url", ContactUtils.getWebViewWapUrl(linkContent));
                startActivity(WebViewAct.class, shopBundle);
                break;
            case "2"://URL
                Bundle shopBundle2 = new Bundle();
                shopBundle2.putString("title", title);
                shopBundle2.putString("sharePic", picture);
                shopBundle2.putString("url", linkContent);
                startActivity(WebViewAct.class, shopBundle2);
                break;
            case "3"://商户
                Bundle shopBundle3 = new Bundle();
                shopBundle3.putString("shopId", linkId);
                startActivity(WShopAct.class, shopBundle3);
                break;
            case "4"://卖品分类
                // A category id opens WShopListAct with the stored location's coordinates. If the
                // id is set but no location is stored, nothing opens. An empty id opens
                // HomeMainTabAct instead.
                if (!TextUtils.isEmpty(linkId)) {
                    if (ContactUtils.getBaseLocation() != null) {
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("lat", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
                        infoBundle.putString("lng", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
                        infoBundle.putString("typeid", linkId);
                        infoBundle.putString("typename", title);
                        startActivity(WShopListAct.class, infoBundle);
                    }
                } else {
                    startActivity(HomeMainTabAct.class);
                }
                break;
            case "5"://团购商户
                Bundle shopBundle5 = new Bundle();
                shopBundle5.putString("shopId", linkId);
                shopBundle5.putString("shopName", title);
                startActivity(TShopDetailAct.class, shopBundle5);
                break;
            case "6"://分类
                // This branch requires a stored location even though no coordinates are passed on.
                // Without one, nothing happens. Note that here linkContent, not title, is sent as
                // "typename".
                if (ContactUtils.getBaseLocation() != null) {
                    if (!TextUtils.isEmpty(linkId)) {
                        Bundle infoBundle = new Bundle();
                        infoBundle.putString("typeid", linkId);
                        infoBundle.putString("typename", linkContent);
                        startActivity(TShopListAct.class, infoBundle);
                    } else {
                        startActivity(TMainAct.class);
                    }
                }
                break;
        }
    }

    /**
     * A refresh resets paging to page 1 and clears shopListAdapter so the next successful page
     * builds a fresh adapter instead of appending. Load-more keeps both and requests the current
     * mPage.
     */
    private void getRecommendShopList(final boolean isRefresh){
        if (isRefresh){
            mPage = 1;
            shopListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        // Coordinates are sent only when a base location is stored. Otherwise the request carries
        // just the page number.
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
        }
        params.put("page",String.valueOf(mPage));
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryGroupBuyShopList", params, new Callback() {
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

    /**
     * Requests the module layout with no parameters. Only this call leads to loadMoudles, so the
     * modules are built once per initData.
     */
    private void getData() {
        Map<String, String> params = new HashMap<>();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "queryGroupBuyHomeApp", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(HOME_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A successful response is parsed here and posted as HOME_DATA_SUCCESS. A non-2xx
                // response or a failure posts HOME_DATA_FAIL, which only stops the refresh
                // spinners.
                if (response.isSuccessful()) {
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
     * Public so that code holding this fragment can scroll the whole content ScrollView back to
     * its top.
     */
    public void backToTop() {
        mainContentSv.fullScroll(ScrollView.FOCUS_UP);
    }


}
