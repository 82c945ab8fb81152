/*
 * Shows a paged list of group-buy shops that the user narrows by shop type, sort order and a
 * new-shops-only switch. Three header tabs open matching panels inside a shadow overlay, and every
 * choice in a panel goes through setFilters. setFilters stores the criteria in fields, updates the
 * header titles, closes the overlay and starts newSearch. newSearch and loadMoreSearch send the
 * same query through RxJava, page 1 or the next page, and share one CompositeDisposable so each
 * new request disposes the previous one. The type list is fetched separately over an OkHttp
 * callback and reaches the type adapter as messages to mHandler.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.suke.widget.SwitchButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.adapters.SimpleTShopAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.RankType;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.ShopTypeBean;
import com.valdavia.users.beans.ShopTypeListResult;
import com.valdavia.users.beans.TShopTypeListResult;
import com.valdavia.users.net.GeneralOnSubscribe;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TShopTypeListFragment extends BaseFragment {
    /**
     * Message codes for mHandler: GET_FAIL is sent on a network failure or a non-successful HTTP
     * response, and GET_ALL_TYPE_SUCCESS carries the parsed ShopTypeListResult in msg.obj.
     */
    private static final int GET_FAIL = -1;
    private static final int GET_ALL_TYPE_SUCCESS = 6;
    @BindView(R.id.title_znpx_tv)
    TextView titleZnpxTv;
    @BindView(R.id.title_qbfl_tv)
    TextView titleQbflTv;
    @BindView(R.id.title_sx_tv)
    TextView titleSxTv;
    @BindView(R.id.filterShadowLayout)
    FrameLayout filterShadowLayout;
    @BindView(R.id.resultRv)
    RecyclerView resultRv;
    /**
     * The three filter panels are looked up by id in initView, not bound; widgetClick and
     * setFilters keep at most one of them visible.
     */
    View alltypeInclude;
    View znpxInclude;
    View sxInclude;

    @BindView(R.id.znpx_iv)
    ImageView znpxIv;
    @BindView(R.id.child_znpx_tv)
    TextView childZnpxTv;
    @BindView(R.id.child_lwzj_tv)
    TextView childLwzjTv;
    TextView childZkxdTv;
    @BindView(R.id.child_hpyx_tv)
    TextView childHpyxTv;
    @BindView(R.id.child_rqzg_tv)
    TextView childRqzgTv;
    @BindView(R.id.child_rjjjx_tv)
    TextView childRjjjxTv;
    @BindView(R.id.child_rjjsx_tv)
    TextView childRjjsxTv;

    @BindView(R.id.trans_ll)
    LinearLayout transLl;
    @BindView(R.id.other_view)
    View otherView;
    @BindView(R.id.qbfl_iv)
    ImageView qbflIv;
    @BindView(R.id.all_type_rv)
    RecyclerView allTypeRv;
    @BindView(R.id.sx_iv)
    ImageView sxIv;
    @BindView(R.id.is_shownew_slb)
    SwitchButton isShownewSlb;
    @BindView(R.id.reset_tv)
    TextView resetTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;


    /**
     * Current shop-type filter sent as "typeName"; null or empty means no type filter, and the
     * header then shows 全部分类.
     */
    private String typeName;

    /**
     * The type name travels in the arguments under "typeName" and is read back in onCreate, so it
     * is restored when the fragment is recreated.
     */
    public static TShopTypeListFragment newInstance(String typeName) {
        TShopTypeListFragment fragment = new TShopTypeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeName", typeName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // typeName must be set here, before initData, because the first setFilters call passes it
        // on to the first search.
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeName = bundle.getString("typeName");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 存放筛选内容控件
     */
    private List<TextView> childFiterViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        alltypeInclude = (View) rootView.findViewById(R.id.alltype_include);
        znpxInclude = (View) rootView.findViewById(R.id.znpx_include);
        sxInclude = (View) rootView.findViewById(R.id.sx_include);

        // The sort options that both setChildFiterColors overloads recolour, so only these six
        // views take part in the selected-sort highlight.
        childFiterViews.add(childZnpxTv);
        childFiterViews.add(childLwzjTv);
        childFiterViews.add(childHpyxTv);
        childFiterViews.add(childRqzgTv);
        childFiterViews.add(childRjjjxTv);
        childFiterViews.add(childRjjsxTv);

        // The fragment itself is the listener for every tappable view; widgetClick switches on
        // these same ids.
        otherView.setOnClickListener(this);
        titleZnpxTv.setOnClickListener(this);
        titleQbflTv.setOnClickListener(this);
        titleSxTv.setOnClickListener(this);
        childZnpxTv.setOnClickListener(this);
        childLwzjTv.setOnClickListener(this);
        childHpyxTv.setOnClickListener(this);
        childRqzgTv.setOnClickListener(this);
        childRjjjxTv.setOnClickListener(this);
        childRjjsxTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        resetTv.setOnClickListener(this);
        isShownewSlb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Flipping the switch applies the filter at once, keeping the current type and
                // sort, so a new search starts without pressing the confirm button.
                isNewShop = isChecked;
                setFilters(typeName, rankType, isNewShop);
            }
        });

        //结果列表
        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        // One-pixel horizontal divider between result rows.
        RecyclerView.ItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext)
                .size(1)
                .build();
        resultRv.addItemDecoration(divider);


        allTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        allTypeRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // The adapter starts over mAllTypeBeen, which is empty until the getShopType response
        // replaces its data in mHandler.
        typeAdapter = new CommonAdapter<ShopTypeBean>(mContext, R.layout.item_type, mAllTypeBeen) {
            @Override
            public void convert(ViewHolder holder, final ShopTypeBean shopTypeBean) {
                // Highlights the row whose name equals the current filter, or the 全部分类 row when
                // the filter is empty; every other row is reset to grey because rows are recycled.
                if (shopTypeBean.getName().equals(typeName)) {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_ffb80c));
                } else if (TextUtils.isEmpty(typeName) && "全部分类".equals(shopTypeBean.getName())) {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_ffb80c));
                } else {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_606060));
                }
                // Label is name plus count, e.g. a type "Noodles" with count 12 shows
                // "Noodles(12)".
                holder.setText(R.id.typename_tv, shopTypeBean.getName() + "(" + shopTypeBean.getCount() + ")");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The 全部分类 row maps to an empty typeName, so the request carries no type
                        // filter. The current sort and new-shop flag are kept.
                        // notifyDataSetChanged reruns convert so the highlight moves to the tapped
                        // row.
                        setFilters("全部分类".equals(shopTypeBean.getName()) ? "" : shopTypeBean.getName(), rankType, isNewShop);
                        typeAdapter.notifyDataSetChanged();
                    }
                });

            }
        };
        allTypeRv.setAdapter(typeAdapter);
    }

    private SimpleTShopAdapter adapter;

    @Override
    public void onDestroyView() {
        // Disposes any request still in flight, so its consumers do not touch views after they are
        // destroyed; clear leaves the container usable if the view is created again.
        disposables.clear();
        super.onDestroyView();

    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }


    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed area outside the panel hides the whole overlay without changing
            // any filter.
            case R.id.other_view:
                filterShadowLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.reset_tv:
                // Reset only turns the switch off; it does not apply the filter until the confirm
                // button is pressed.
                if (isShownewSlb.isChecked()) isShownewSlb.toggle(true);
                break;
            case R.id.sure_tv:
                // Confirm reapplies the switch state with the current type and sort, which also
                // closes the overlay and restarts from page 1.
                setFilters(typeName, rankType, isShownewSlb.isChecked());
                break;
            case R.id.child_znpx_tv:
                // Each sort option first recolours itself as selected, then searches with its
                // RankType while keeping the type and new-shop flag.
                setChildFiterColors((TextView) v);
                setFilters(typeName, RankType.SMART, isNewShop);
                break;
            case R.id.child_lwzj_tv:
                setChildFiterColors((TextView) v);
                setFilters(typeName, RankType.DISTANCE, isNewShop);
                break;
            case R.id.child_hpyx_tv:
                setChildFiterColors((TextView) v);
                setFilters(typeName, RankType.APPRISE, isNewShop);
                break;
            case R.id.child_rqzg_tv:
                setChildFiterColors((TextView) v);
                setFilters(typeName, RankType.POPULARITY, isNewShop);
                break;
            case R.id.child_rjjjx_tv:
                setChildFiterColors((TextView) v);
                setFilters(typeName, RankType.PRICE_PER_PERSON_DESC, isNewShop);
                break;
            case R.id.child_rjjsx_tv:
                setChildFiterColors((TextView) v);
                setFilters(typeName, RankType.PRICE_PER_PERSON_ASC, isNewShop);
                break;
            case R.id.title_qbfl_tv:
                // Each header tab opens the overlay if it is hidden and shows only its own panel;
                // tapping the same tab again leaves the overlay open.
                if (!filterShadowLayout.isShown())
                    filterShadowLayout.setVisibility(View.VISIBLE);
                alltypeInclude.setVisibility(View.VISIBLE);
                znpxInclude.setVisibility(View.INVISIBLE);
                sxInclude.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_znpx_tv:
                if (!filterShadowLayout.isShown())
                    filterShadowLayout.setVisibility(View.VISIBLE);
                alltypeInclude.setVisibility(View.INVISIBLE);
                znpxInclude.setVisibility(View.VISIBLE);
                sxInclude.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_sx_tv:
                if (!filterShadowLayout.isShown())
                    filterShadowLayout.setVisibility(View.VISIBLE);
                alltypeInclude.setVisibility(View.INVISIBLE);
                znpxInclude.setVisibility(View.INVISIBLE);
                sxInclude.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置筛选类别
     */
    private void setFilters(String typeName, RankType rankType, boolean isNew) {
        // The fields set here are what newSearch and loadMoreSearch read, so they must be assigned
        // before newSearch runs. Later load-more pages then use the same criteria.
        this.typeName = typeName;
        this.rankType = rankType;
        this.isNewShop = isNew;

        // An empty type shows 全部分类 in the header; the sort header takes the rank type's display
        // name.
        titleQbflTv.setText(TextUtils.isEmpty(typeName) ? "全部分类" : typeName);
        titleZnpxTv.setText(rankType.getName());

        // Hides the overlay and all three panels so the next tab tap starts from a closed state.
        filterShadowLayout.setVisibility(View.INVISIBLE);
        alltypeInclude.setVisibility(View.INVISIBLE);
        znpxInclude.setVisibility(View.INVISIBLE);
        sxInclude.setVisibility(View.INVISIBLE);
        newSearch();
    }

    /**
     * 设置筛选item颜色
     */
    private void setChildFiterColors(TextView textView) {
        for (TextView view : childFiterViews) {
            if (textView != null) {
                if (view.getId() == textView.getId())
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
                else
                    view.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
        }
    }

    /**
     * 设置筛选item颜色(同上)
     */
    private void setChildFiterColors(String filter) {
        // Same highlight, but matched by displayed text; only an option whose text equals the
        // given string turns orange.
        for (TextView view : childFiterViews) {
            if (view.getText().toString().equals(filter)) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
        }
    }

    private CommonAdapter<ShopTypeBean> typeAdapter;
    private List<ShopTypeBean> mAllTypeBeen = new ArrayList<>();
    /**
     * Default sort until the user picks another option.
     */
    private RankType rankType = RankType.SMART;
    /**
     * Number of the next page to request. refreshConsumer resets it to 1, and it advances only
     * after a full page arrives.
     */
    private int page = 1;
    /**
     * Page length the server is assumed to use; a response shorter than this ends paging.
     */
    private final int PAGE_SIZE = 20;
    private boolean isNewShop;


    @Override
    protected void initData() {
        //初始化筛选项和恢复样式
        setFilters(typeName, RankType.SMART, false);
        setChildFiterColors(RankType.SMART.getName());

        //获取所有的类别
        getShopType();
    }

    /**
     * Holds the subscription of the current search. Both search methods clear it first, so
     * changing filters during a load-more disposes the older request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private List<ShopListBean> listW;
    /**
     * 从头刷新
     */
    private void newSearch() {
        // Disposes any earlier request so its response cannot overwrite this one.
        disposables.clear();
        final Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        // Coordinates are sent only when a location is known; areaCode is sent every time.
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }
        // Always asks for page 1, whatever the value of page; refreshConsumer then sets page for
        // later loads.
        params.put("page", 1);
        params.put("rankType", this.rankType.getType());
        // The new-shop flag is sent as the string "1" or "0".
        params.put("isNew", isNewShop ? "1" : "0");
        params.put("typeName", typeName);
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // Network IOExceptions show the bad_network string, and other errors show their own
        // message. The loading indicator is shown on subscribe and hidden on error or completion.
        Observable
                .create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(),
                        "home", "queryGroupBuyShopList", params, TShopTypeListResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Handles a page-1 response. A null list becomes empty. The first response creates the
     * adapter, wires load-more and item clicks, and attaches it; later responses replace its data.
     * Example: 20 items leave page at 2, so the next load-more asks for page 2. With 7 items
     * paging ends and page stays 1.
     */
    private Consumer<GeneralResultBean<TShopTypeListResult>> refreshConsumer = new Consumer<GeneralResultBean<TShopTypeListResult>>() {
        @Override
        public void accept(GeneralResultBean<TShopTypeListResult> result) throws Exception {
            page = 1;
            TShopTypeListResult listResult = result.getResult();
            List<GroupListBean> list = listResult.getList();
            if (list == null) list = new ArrayList<>();
            if (adapter == null) {
                adapter = new SimpleTShopAdapter(R.layout.item_group_shop_list, list);
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMoreSearch();
                    }
                }, resultRv);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Opens the shop detail screen with the tapped shop's id and name.
                        GroupListBean tShopBean = (GroupListBean) adapter.getData().get(position);
                        if (tShopBean != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("shopId", tShopBean.getShopId());
                            bundle.putString("shopName", tShopBean.getShopName());
                            startActivity(TShopDetailAct.class, bundle);
                        }
                    }
                });
                resultRv.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }

            if (list.size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                page++;
            }
        }
    };

    /**
     * 加载更多
     */
    private void loadMoreSearch() {
        // Clearing first disposes an earlier request, including a refresh still in flight.
        disposables.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ContactUtils.getAreaCode());
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }
        params.put("page", page);
        params.put("rankType", rankType.getType());
        params.put("isNew", isNewShop ? "1" : "0");
        params.put("typeName", typeName);
        Observable
                .create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(),
                        "home", "queryGroupBuyShopList", params, TShopTypeListResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // Marks load-more as failed so the adapter can offer a retry; page has not
                        // advanced, so a retry asks for the same page.
                        adapter.loadMoreFail();
                        if (throwable instanceof IOException) {
                            toast(R.string.bad_network);
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                }, new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Appends a further page. page advances only on a full page, e.g. page 2 with 20 items becomes
     * 3, while 5 items end paging. A null list leaves the adapter and page untouched.
     */
    private Consumer<GeneralResultBean<TShopTypeListResult>> loadMoreConsumer = new Consumer<GeneralResultBean<TShopTypeListResult>>() {
        @Override
        public void accept(GeneralResultBean<TShopTypeListResult> result) throws Exception {
            TShopTypeListResult listResult = result.getResult();
            List<GroupListBean> listT = listResult.getList();
            if (listT!=null) {
                adapter.addData(listT);
                if (listT.size() < PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                    page++;
                }
            }
        }
    };


    /**
     * Fetches per-type shop counts for the current area. The callback does not touch views; it
     * hands the parsed result or a failure code to mHandler.
     */
    private void getShopType() {
        Map<String, String> listT = new HashMap<>();
        listT.put("areaCode", ContactUtils.getAreaCode());
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "getTypeCountMap", listT, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is parsed with fastjson; the result code is checked later, in
                    // mHandler.
                    String rv = response.body().string();
                    ShopTypeListResult shopTypeListResult = JSON.parseObject(rv, ShopTypeListResult.class);
                    Message msg = mHandler.obtainMessage();
                    msg.obj = shopTypeListResult;
                    msg.what = GET_ALL_TYPE_SUCCESS;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * Ignores messages once the host activity is finishing. A network failure shows a toast. A
     * result code of "0" replaces the type list and refreshes the adapter, and any other code
     * shows the server's result description.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!mActivity.isFinishing()) {

                switch (msg.what) {
                    case GET_FAIL:
                        toast("网络不给力");
                        break;
                    case GET_ALL_TYPE_SUCCESS:
                        ShopTypeListResult shopTypeListResult = (ShopTypeListResult) msg.obj;
                        if (shopTypeListResult.getResultcode().equals("0")) {
                            // The field is reassigned as well as the adapter data, so mAllTypeBeen
                            // always refers to the list the adapter shows.
                            mAllTypeBeen = shopTypeListResult.getResult().getList();
                            typeAdapter.setDatas(mAllTypeBeen);
                            typeAdapter.notifyDataSetChanged();

                        } else {
                            toast(shopTypeListResult.getResultdesc());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

}
