/*
 * Shows the user's collected group-buy shops as a paged list with pull-to-refresh and load-more.
 * getCollectList posts one page request, and its OkHttp callback, which runs off the main thread,
 * parses the JSON with fastjson and passes the result to mHandler. mHandler then updates the
 * RecyclerView and the error, empty or loading layout on the main thread. The page counter and the
 * adapter are shared state: a refresh resets both so the next success builds a fresh adapter,
 * while a load-more keeps the adapter and feeds it the new page. Tapping a row opens the shop
 * detail screen with that shop's id and name.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TShopDetailAct;
import com.valdavia.users.adapters.CollectGroupListAdapter;
import com.valdavia.users.adapters.MyGroupCollectBean;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TCollectListFragment extends BaseFragment {
    /**
     * Message codes passed from the network callback to mHandler; the fail code covers a transport
     * failure, a non-successful HTTP status and an empty body alike.
     */
    private static final int GET_ALL_APPRISELIST_SUCCESS = 0;
    private static final int GET_ALL_APPRISELIST_FAIL = 1;

    /**
     * Next page to request. It advances only after a page comes back with at least one item, so an
     * empty page is asked for again on the next load-more.
     */
    private int page = 1;//分页
    @BindView(R.id.recyclerView)
    RecyclerView appriseRv;
    @BindView(R.id.spring_view)
    SpringView refreshSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayoutAll;
    @BindView(R.id.content_ll)
    LinearLayout contentAll;
    /**
     * Replaced by each successful page's list rather than accumulated; on the first page it is
     * also the list given to the adapter's constructor.
     */
    private List<MyGroupCollectBean.ResultBean.ListBean> tOrderListBeen = new ArrayList<>();
    /**
     * Null until the first non-empty page arrives, and set back to null by every refresh; mHandler
     * uses null to choose between creating an adapter and calling loadMore.
     */
    private CollectGroupListAdapter groupShopListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_my_collect;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The error layout's retry button shows its own loading state and reloads from page one.
        errorLayoutAll.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorLayoutAll.showLoading();
                getCollectList(true, true);
            }
        });
    }

    @Override
    protected void initData() {
        errorLayoutAll.bindView(contentAll);
        refreshSv.setType(SpringView.Type.FOLLOW);
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh restarts at page one and shows the loading indicator.
                getCollectList(true, true);
            }

            @Override
            public void onLoadmore() {
                // Load-more keeps the current page number and adapter and shows no loading
                // indicator.
                getCollectList(false, false);
            }
        });
        refreshSv.setHeader(new DefaultHeader(mContext));
        refreshSv.setFooter(new DefaultFooter(mContext));

        appriseRv.setLayoutManager(new LinearLayoutManager(mContext));

        appriseRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 15));
        appriseRv.setNestedScrollingEnabled(false);
        // The initial load runs once the list and spring view are configured.
        getCollectList(true, true);
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onDestroyView unbinds the views, and that sets these fields to null, so a response
            // that arrives after that point is dropped here.
            if (refreshSv == null) {
                return;
            }
            switch (msg.what) {
                case GET_ALL_APPRISELIST_SUCCESS:
                    // Both message types stop the header and footer animations and hide the
                    // loading indicator before anything else is shown.
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    MyGroupCollectBean shopListResult = (MyGroupCollectBean) msg.obj;
                    // Success needs a parsed body whose resultcode is the string "0"; any other
                    // code goes to showError.
                    if (shopListResult != null && "0".equals(shopListResult.getResultcode())) {
                        if (shopListResult.getResult() != null) {
                            tOrderListBeen = shopListResult.getResult().getList();
                            if (tOrderListBeen != null&&tOrderListBeen.size()>0) {
                                errorLayoutAll.showSuccess();
                                // Only a non-empty page moves the counter, so after page 1 returns
                                // rows the next load-more asks for page 2.
                                page++;
                                if (groupShopListAdapter == null) {
                                    groupShopListAdapter = new CollectGroupListAdapter(mContext, tOrderListBeen);
                                    appriseRv.setAdapter(groupShopListAdapter);
                                    groupShopListAdapter.setShopItemClickListener(new CollectGroupListAdapter.ShopItemClickListener() {
                                        @Override
                                        public void onClick(MyGroupCollectBean.ResultBean.ListBean shopListBean) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("shopId", shopListBean.getShopId());
                                            bundle.putString("shopName", shopListBean.getShopName());
                                            startActivity(TShopDetailAct.class, bundle);
                                        }
                                    });
                                } else {
                                    groupShopListAdapter.loadMore(tOrderListBeen);
                                }
                            } else {
                                // An empty page shows the empty state only when no adapter exists,
                                // that is, the first page of a refresh or the initial load came
                                // back empty. An empty load-more page leaves the rows already
                                // shown in place.
                                if (groupShopListAdapter == null && (tOrderListBeen == null || tOrderListBeen.size() == 0)) {
                                    errorLayoutAll.showEmpty();
                                }
                            }
                        } else {
                            errorLayoutAll.showEmpty();
                        }
                    } else {
                        errorLayoutAll.showError();
                    }
                    break;
                case GET_ALL_APPRISELIST_FAIL:
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    errorLayoutAll.showError();
                    break;
            }
        }
    };

    private void getCollectList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            page = 1;
            // Dropping the adapter makes the next success create a new one and set it on the
            // RecyclerView, so old rows are replaced instead of appended to.
            groupShopListAdapter = null;
        }
//        type: 1外卖商家收藏列表
//        2、团购商家收藏列表
        Map<String, String> params = new HashMap<>();
        params.put("shopType", "2");
        params.put("page", String.valueOf(page));
        // The user's coordinates are sent only when a base location is available; otherwise the
        // request carries just shopType and page.
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
        }

        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readCollect", "queryAppIsCollect", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure, the UI update is posted to mHandler because this callback does not
                // run on the main thread.
                mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String s = response.body().string();


                    if (!TextUtils.isEmpty(s)) {
                        // Parsing happens on the callback thread, and only the finished object is
                        // handed to the main thread through the message.
                        MyGroupCollectBean groupShopListResult = JSON.parseObject(s, MyGroupCollectBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_ALL_APPRISELIST_SUCCESS;
                        msg.obj = groupShopListResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
                }
            }
        });
    }

    @Override
    protected Handler[] getHandlers() {
        // Returns mHandler to BaseFragment through this override.
        return new Handler[]{mHandler};
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {

        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is what onDestroyView uses to clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views; mHandler's refreshSv check relies on this to ignore late
        // responses.
        unbinder.unbind();
    }
}
