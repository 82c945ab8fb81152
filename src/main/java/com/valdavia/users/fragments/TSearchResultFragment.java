/*
 * Shows group-buy shop search results and lets the user narrow them by category, by sort order and
 * by a new-shops-only switch. A TSearchEvent supplies the keyword and type. Every filter change
 * goes through setFilters, which stores the three filter fields, updates the header titles, closes
 * the filter panel and calls newSearch. newSearch fetches page 1 into refreshConsumer, which
 * rebuilds the list. Scrolling to the end calls loadMoreSearch with the same filters and the
 * current page, and loadMoreConsumer appends the results. Separately, getShopType loads the
 * category list with per-category counts over OkHttp and hands it to mHandler.
 */
package com.valdavia.users.fragments;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaychan.library.ExpandableLinearLayout;
import com.suke.widget.SwitchButton;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.adapters.HomeSearchResultMultiAdapter;
import com.valdavia.users.adapters.mutipleitem.HomeSearchMultiItem;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.GeneralResultBean;
import com.valdavia.users.beans.GroupListBean;
import com.valdavia.users.beans.RankType;
import com.valdavia.users.beans.ShopListBean;
import com.valdavia.users.beans.ShopTypeBean;
import com.valdavia.users.beans.ShopTypeListResult;
import com.valdavia.users.beans.TSearchResult;
import com.valdavia.users.event.TSearchEvent;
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
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 团购搜索结果界面
 *
 */
public class TSearchResultFragment extends BaseFragment {


    /**
     * Released in onDestroyView, which also cancels pending requests and unregisters from
     * EventBus.
     */
    private Unbinder unbinder;
    @BindView(R.id.filterShadowLayout)
    FrameLayout filterShadowLayout;
    @BindView(R.id.resultRv)
    RecyclerView resultRv;
    @BindView(R.id.title_qbfl_tv)
    TextView titleQbflTv;
    @BindView(R.id.qbfl_iv)
    ImageView qbflIv;
    @BindView(R.id.title_znpx_tv)
    TextView titleZnpxTv;
    @BindView(R.id.znpx_iv)
    ImageView znpxIv;
    @BindView(R.id.title_sx_tv)
    TextView titleSxTv;
    @BindView(R.id.sx_iv)
    ImageView sxIv;
    @BindView(R.id.child_znpx_tv)
    TextView childZnpxTv;
    @BindView(R.id.child_lwzj_tv)
    TextView childLwzjTv;
    @BindView(R.id.child_zkxd_tv)
    TextView childZkxdTv;
    @BindView(R.id.child_hpyx_tv)
    TextView childHpyxTv;
    @BindView(R.id.child_rqzg_tv)
    TextView childRqzgTv;
    @BindView(R.id.child_rjjjx_tv)
    TextView childRjjjxTv;
    @BindView(R.id.child_rjjsx_tv)
    TextView childRjjsxTv;
    @BindView(R.id.other_view)
    View otherView;
    View alltypeInclude;
    View znpxInclude;
    View sxInclude;
    @BindView(R.id.all_type_rv)
    RecyclerView allTypeRv;
    @BindView(R.id.reset_tv)
    TextView resetTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.trans_ll)
    LinearLayout transLl;
    @BindView(R.id.is_shownew_slb)
    SwitchButton isShownewSlb;

    /**
     * Sort-option labels in the sort panel, used only to recolour the selected option; both
     * setChildFiterColors overloads walk this list.
     */
    private List<TextView> childFiterViews = new ArrayList<>();
    /**
     * Rows of the category panel. mHandler replaces this reference with the server list and passes
     * it to typeAdapter.
     */
    private List<ShopTypeBean> mAllTypeBeen = new ArrayList<>();
    private List<ShopListBean> listW;
    /**
     * Message codes for mHandler, posted from the getShopType callback.
     */
    private static final int GET_FAIL = -1;
    private static final int GET_ALL_TYPE_SUCCESS = 6;
    private CommonAdapter<ShopTypeBean> typeAdapter;

    /**
     * Current filter state read by newSearch and loadMoreSearch. setFilters is the only place that
     * changes all three together, so a load-more request always uses the filters of the last fresh
     * search.
     */
    private RankType rankType = RankType.SMART;
    private String typeName; //类型名
    private boolean isNewShop; //是否是新店

    private HomeSearchResultMultiAdapter adapter;
    /**
     * Next page number for loadMoreSearch. refreshConsumer resets it to 1, and it is only advanced
     * when a response holds a full PAGE_SIZE of group-buy shops.
     */
    private int page = 1;
    private final int PAGE_SIZE = 20;
    /**
     * Holds the subscription of the one search request in flight, so it can be cancelled before a
     * newer request or when the view is destroyed.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so onTSearchEvent only reaches this
        // fragment while its view exists.
        EventBus.getDefault().register(this);
        alltypeInclude = view.findViewById(R.id.alltype_include);
        znpxInclude = view.findViewById(R.id.znpx_include);
        sxInclude = view.findViewById(R.id.sx_include);

        // The order of this list does not matter, because highlighting compares ids or label text,
        // not positions.
        childFiterViews.add(childZnpxTv);
        childFiterViews.add(childLwzjTv);

        childFiterViews.add(childHpyxTv);
        childFiterViews.add(childRqzgTv);
        childFiterViews.add(childRjjjxTv);
        childFiterViews.add( childRjjsxTv);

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
        // Flipping the switch sets isNewShop and starts a fresh search at once, keeping the
        // current category and sort.
        isShownewSlb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                isNewShop = isChecked;
                setFilters(typeName,rankType,isNewShop);
            }
        });

        resultRv.setLayoutManager(new LinearLayoutManager(mContext));
        HorizontalDividerItemDecoration divider = new HorizontalDividerItemDecoration.Builder(mContext).size(1).build();
        resultRv.addItemDecoration(divider);
        allTypeRv.setLayoutManager(new LinearLayoutManager(mContext));
        allTypeRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // Category rows show name and count, for example a name and a count of 12 give "name(12)".
        // The row matching the current typeName is highlighted.
        typeAdapter = new CommonAdapter<ShopTypeBean>(mContext, R.layout.item_type, mAllTypeBeen) {
            @Override
            public void convert(ViewHolder holder, ShopTypeBean shopTypeBean) {
                // An empty typeName means no category filter, so the "全部分类" (all categories) row
                // is highlighted in that case.
                if (shopTypeBean.getName().equals(typeName)) {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_ffb80c));
                } else if (TextUtils.isEmpty(typeName) && "全部分类".equals(shopTypeBean.getName())) {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_ffb80c));
                } else {
                    holder.setTextColor(R.id.typename_tv, ContextCompat.getColor(mContext, R.color.color_606060));
                }
                holder.setText(R.id.typename_tv, shopTypeBean.getName() + "(" + shopTypeBean.getCount() + ")");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing "全部分类" stores an empty typeName, which clears the category
                        // filter; any other row stores its name. The rank and new-shop values are
                        // kept, and setFilters closes the panel and searches again.
                        setFilters("全部分类".equals(shopTypeBean.getName()) ? "" : shopTypeBean.getName(), rankType,isNewShop);
                        // Redraws all rows so the highlight moves to the newly chosen category.
                        typeAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        allTypeRv.setAdapter(typeAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the root view that the base class inflates from
        // getLayoutId.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the disposables first cancels any search still in flight, so its consumers
        // cannot touch the views that are unbound on the next line.
        disposables.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // Only the category list is loaded here; the result list is first filled when a
        // TSearchEvent arrives.
        getShopType();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        // Clicking the dim area outside the panel closes it. The three title tabs open the panel
        // with one of its three sections. Sort options, confirm and reset change or apply the
        // filters.
        switch (v.getId()) {
            case R.id.other_view:
                filterShadowLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.reset_tv:
                // Reset only unchecks the new-shop switch; the category and sort order are left
                // unchanged.
                if (isShownewSlb.isChecked()) {
                    isShownewSlb.toggle(true);
                }
                break;
            case R.id.sure_tv:
                // Confirm takes the new-shop value straight from the switch rather than from
                // isNewShop, then searches with the current category and sort.
                setFilters(typeName, rankType, isShownewSlb.isChecked());
                break;
            case R.id.child_znpx_tv:
                // Each sort option first moves the highlight to its own label, then searches with
                // its RankType while keeping the category and new-shop values.
                setChildFiterColors((TextView)v);
                setFilters(typeName, RankType.SMART, isNewShop);
                break;
            case R.id.child_lwzj_tv:
                setChildFiterColors((TextView)v);
                setFilters(typeName, RankType.DISTANCE, isNewShop);
                break;
            case R.id.child_hpyx_tv:
                setChildFiterColors((TextView)v);
                setFilters(typeName, RankType.APPRISE, isNewShop);
                break;
            case R.id.child_rqzg_tv:
                setChildFiterColors((TextView)v);
                setFilters(typeName, RankType.POPULARITY, isNewShop);
                break;
            case R.id.child_rjjjx_tv:
                setChildFiterColors((TextView)v);
                setFilters(typeName, RankType.PRICE_PER_PERSON_DESC, isNewShop);
                break;
            case R.id.child_rjjsx_tv:
                setChildFiterColors((TextView)v);
                setFilters(typeName, RankType.PRICE_PER_PERSON_ASC, isNewShop);
                break;
            case R.id.title_qbfl_tv:
                // Each title tab makes the panel visible if needed and then shows exactly one of
                // its three sections, hiding the other two.
                if (!filterShadowLayout.isShown()) {
                    filterShadowLayout.setVisibility(View.VISIBLE);
                }
                alltypeInclude.setVisibility(View.VISIBLE);
                znpxInclude.setVisibility(View.INVISIBLE);
                sxInclude.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_znpx_tv:
                if (!filterShadowLayout.isShown()) {
                    filterShadowLayout.setVisibility(View.VISIBLE);
                }
                alltypeInclude.setVisibility(View.INVISIBLE);
                znpxInclude.setVisibility(View.VISIBLE);
                sxInclude.setVisibility(View.INVISIBLE);
                break;
            case R.id.title_sx_tv:
                if (!filterShadowLayout.isShown()) {
                    filterShadowLayout.setVisibility(View.VISIBLE);
                }
                alltypeInclude.setVisibility(View.INVISIBLE);
                znpxInclude.setVisibility(View.INVISIBLE);
                sxInclude.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Search keyword and shop type from the last TSearchEvent; both are sent with every search
     * request.
     */
    private String keyword;
    private String type;


    @Subscribe
    public void onTSearchEvent(TSearchEvent event) {
        // A new search event replaces the keyword and type, then resets the filters to all
        // categories, SMART order and all shops before fetching page 1.
        keyword = event.getSearchWords();
        type = event.getType();
        setFilters("", RankType.SMART,false);
        // Highlights by label text, so this works only while the SMART option's text equals
        // RankType.SMART.getName().
        setChildFiterColors(RankType.SMART.getName());
    }

    /**
     * Stores the filters and shows them in the headers: an empty category is shown as "全部分类", and
     * the sort tab shows the rank name. It then hides the panel and all its sections and starts a
     * fresh page-1 search.
     */
    private void setFilters(String typeName, RankType rankType,boolean isNew) {
        this.typeName = typeName;
        this.rankType = rankType;
        isNewShop = isNew;
        titleQbflTv.setText(TextUtils.isEmpty(typeName) ? "全部分类" : typeName);
        titleZnpxTv.setText(rankType.getName());
        filterShadowLayout.setVisibility(View.INVISIBLE);
        alltypeInclude.setVisibility(View.INVISIBLE);
        znpxInclude.setVisibility(View.INVISIBLE);
        sxInclude.setVisibility(View.INVISIBLE);
        newSearch();
    }

    /**
     * Highlights the option whose view id matches selectedView and resets the others to the
     * default colour. A null selectedView resets all of them.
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

    /**
     * Same highlighting as the overload above, but matches on the displayed label text instead of
     * the view id.
     */
    private void setChildFiterColors(String filter) {
        for (TextView textView : childFiterViews) {
            if (textView.getText().toString().equals(filter)) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_f18900));
            } else {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }

        }
    }



    /**
     * Builds the whole list for a page-1 response. The group-buy shops come first, or an
     * empty-result placeholder if there are none. A recommended section from getTwoList follows
     * only when the first list is short.
     */
    private Consumer<GeneralResultBean<TSearchResult>> refreshConsumer = new Consumer<GeneralResultBean<TSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<TSearchResult> resultBean) throws Exception {
            // A fresh search always restarts paging from page 1 before checking whether the
            // response was full.
            page = 1;
            TSearchResult result = resultBean.getResult();
            List<HomeSearchMultiItem> multiList = new ArrayList<>();
            boolean hasTuangou = false;
            // The recommended section is shown unless the first list has at least half a page of
            // shops.
            boolean hasYouxuan = true;
            List<GroupListBean> listT = result.getOneList();

            if (listT != null && listT.size() > 0) {
                hasTuangou = true;
                for (GroupListBean bean : listT) {
                    // 4: group-buy shop item
                    HomeSearchMultiItem item = new HomeSearchMultiItem(HomeSearchMultiItem.TUANGOU_ITEM);
                    item.setGroupListBean(bean);
                    multiList.add(item);
                }

                // With PAGE_SIZE 20: 15 shops hide the recommended section but keep page at 1, so
                // load-more is closed below. 20 or more shops set page to 2 and leave load-more
                // open. 5 shops keep the recommended section and also close load-more.
                if (listT.size() >= PAGE_SIZE / 2) {
                    hasYouxuan = false;
                    if (listT.size()>=PAGE_SIZE) {
                        page++;
                    }
                }
            }
            // The placeholder appears when the group-buy list is null or empty, and recommended
            // items may still follow it.
            if (!hasTuangou) {
                // 6: empty result placeholder
                HomeSearchMultiItem item = new HomeSearchMultiItem(HomeSearchMultiItem.EMPTY_RESULT);
                multiList.add(item);
            }
            List<GroupListBean> listYX = result.getTwoList();
            // The recommended shops reuse TUANGOU_ITEM rows under a YOUXUAN_TITLE header, so
            // clicks on them also open the group-buy shop detail screen.
            if (hasYouxuan && listYX.size() > 0) {
                // 5: title of the recommended section
                HomeSearchMultiItem item = new HomeSearchMultiItem(HomeSearchMultiItem.YOUXUAN_TITLE);
                multiList.add(item);
                for (GroupListBean bean : listYX) {
                    HomeSearchMultiItem yxItem = new HomeSearchMultiItem(HomeSearchMultiItem.TUANGOU_ITEM);
                    yxItem.setGroupListBean(bean);
                    multiList.add(yxItem);
                }
            }

            // The adapter and its listeners are created once, on the first response; later fresh
            // searches only swap its data with setNewData.
            if (adapter == null) {
                adapter = new HomeSearchResultMultiAdapter(multiList);
                // The load-more listener is attached to resultRv; it requests the page currently
                // stored in the page field.
                adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMoreSearch();
                    }
                }, resultRv);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The clicked row is looked up in the adapter's current data. Delivery
                        // rows open WShopAct with the shop id, and group-buy rows open
                        // TShopDetailAct with the id and name. Rows whose bean is null, and other
                        // row types, do nothing.
                        HomeSearchMultiItem o = (HomeSearchMultiItem) adapter.getData().get(position);
                        switch (o.getItemType()) {
                            case HomeSearchMultiItem.WAIMAI_ITEM:
                                ShopListBean wShopBean = o.getShopListBean();
                                if (wShopBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", wShopBean.getShopId());
                                    startActivity(WShopAct.class, bundle);
                                }
                                break;
                            case HomeSearchMultiItem.TUANGOU_ITEM:
                                GroupListBean tShopBean = o.getGroupListBean();
                                if (tShopBean != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopId", tShopBean.getShopId());
                                    bundle.putString("shopName", tShopBean.getShopName());
                                    startActivity(TShopDetailAct.class, bundle);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Tapping a row's more_layout expands or collapses its activity_content_ll, if
                // that view is currently bound at that position.
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.more_layout:
                                ExpandableLinearLayout activityContentLl = (ExpandableLinearLayout) adapter.getViewByPosition(position, R.id.activity_content_ll);
                                if (activityContentLl != null) {
                                    activityContentLl.toggle();
                                }
                                break;
                        }
                    }
                });
                resultRv.setAdapter(adapter);
            } else {
                adapter.setNewData(multiList);
            }

            // Load-more stays open only when the recommended section is hidden and the first page
            // was full, which is the only case where page became 2.
            if (hasYouxuan || page == 1) {
                adapter.loadMoreEnd();
            }

        }
    };

    /**
     * Appends one further page of group-buy shops. Recommended shops are not used when loading
     * more.
     */
    private Consumer<GeneralResultBean<TSearchResult>> loadMoreConsumer = new Consumer<GeneralResultBean<TSearchResult>>() {
        @Override
        public void accept(GeneralResultBean<TSearchResult> resultBean) throws Exception {
            TSearchResult result = resultBean.getResult();
            List<GroupListBean> listT = result.getOneList();
            List<HomeSearchMultiItem> addList = new ArrayList<>();

            // When the list is null nothing is appended and no load-more state call is made.
            if (listT != null) {
                for (GroupListBean bean : listT) {
                    HomeSearchMultiItem item = new HomeSearchMultiItem(HomeSearchMultiItem.TUANGOU_ITEM);
                    item.setGroupListBean(bean);
                    addList.add(item);
                }

                adapter.addData(addList);
                // A short page, such as 7 of 20, ends paging. A full page of 20 completes this
                // load and advances page for the next request.
                if (listT.size()<PAGE_SIZE) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                    page ++;
                }
            }
        }
    };


    /**
     * 全新搜索
     */
    private void newSearch() {
        // Cancels any earlier fresh search or load-more that is still running, so only the
        // response for the newest filters reaches refreshConsumer.
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        // The type parameter is left out when it is null or "-1".
        if (type != null && !"-1".equals(type)) {
            params.put("type", type);
        }
        // Location coordinates are sent only when ContactUtils has a base location; the area code
        // is always sent.
        params.put("areaCode", ContactUtils.getAreaCode());
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }

        // A fresh search always asks for page 1, whatever the page field holds.
        params.put("page", 1);
        params.put("rankType", rankType.getType());
        // The new-shop flag is sent as the string "1" or "0".
        params.put("isNew",isNewShop?"1":"0");
        params.put("typeName",typeName);
        params.put("search", keyword);

        // The request runs on the io scheduler, and its result, error and completion are delivered
        // on the Android main thread, where the consumers update the adapter and views.
        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "home", "groupBuySearch", params, TSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refreshConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the loading indicator is hidden. IOExceptions show the generic
                        // bad-network text; other errors show their own message.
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
                        // The loading indicator is shown when the request is subscribed, and the
                        // disposable is stored so that disposables.clear() can cancel it later.
                        showLoading();
                        disposables.add(disposable);
                    }
                });

    }

    /**
     * Builds the same parameters as newSearch but sends the current page value, and delivers the
     * response to loadMoreConsumer.
     */
    private void loadMoreSearch() {
        // Clearing first means a second load-more, or a fresh search, replaces any load-more still
        // running instead of running beside it.
        disposables.clear();
        HashMap<String, Object> params = new HashMap<>();
        if (type != null && !"-1".equals(type)) {
            params.put("type", type);
        }
        params.put("areaCode", ContactUtils.getAreaCode());
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", ContactUtils.getBaseLocation().getLongitude());
            params.put("userLatitude", ContactUtils.getBaseLocation().getLatitude());
        }

        params.put("page", page);
        params.put("rankType", rankType.getType());
        params.put("isNew", isNewShop?"1":"0");
        params.put("typeName", typeName);
        params.put("search", keyword);

        Observable.create(new GeneralOnSubscribe<>(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "home", "groupBuySearch", params, TSearchResult.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadMoreConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                        // Marks the load as failed in the adapter in addition to showing the
                        // error.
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
     * Receives the category-list result from the OkHttp callback in getShopType and applies it to
     * the category panel.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the host activity has started finishing are ignored.
            if (!mActivity.isFinishing()) {
                switch (msg.what) {
                    case GET_FAIL:
                        toast("网络不给力");
                        break;
                    case GET_ALL_TYPE_SUCCESS:
                        ShopTypeListResult shopTypeListResult = (ShopTypeListResult) msg.obj;
                        // A result code of "0" replaces the category rows with the server list.
                        // Any other code shows the server's description text as a toast.
                        if (shopTypeListResult.getResultcode().equals("0")) {
                            mAllTypeBeen = shopTypeListResult.getResult().getList();
                            typeAdapter.setDatas(mAllTypeBeen);
                            typeAdapter.notifyDataSetChanged();
                        } else {
                            toast(shopTypeListResult.getResultdesc());
                        }
                        break;
                }

            }
        }
    };

    /**
     * Requests the category list with counts for the current area code.
     */
    private void getShopType() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("areaCode", ContactUtils.getAreaCode());

        // OkHttp calls this callback off the main thread, so the parsed result is posted to
        // mHandler as a Message instead of touching views here.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "getTypeCountMap", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An unsuccessful HTTP status is reported the same way as a network failure,
                // through GET_FAIL.
                if (response.isSuccessful()) {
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
     * Exposes mHandler to the base class.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
