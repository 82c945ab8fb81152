/*
 * Shows a paged list of shops fetched from a read interface, with pull-to-refresh and load-more.
 * getCollectList posts the request through OkHttpUtils, and its callback never touches views: it
 * only forwards the parsed result or a failure to mHandler. The handler then updates the list, the
 * page counter and the error layout. Refresh and load-more share the page and groupShopListAdapter
 * fields. Refresh resets both, so the next success builds a new adapter, while load-more appends
 * to the existing one.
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
import com.valdavia.users.activitys.WShopAct;
import com.valdavia.users.adapters.RecommendShopListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.QueryShopListResult;
import com.valdavia.users.beans.ShopListBean;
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

public class WCollectListFragment extends BaseFragment {

    private static final int GET_ALL_APPRISELIST_SUCCESS = 0;
    private static final int GET_ALL_APPRISELIST_FAIL = 1;
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and is advanced only after a
     * non-empty page arrives.
     */
    private int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView appriseRv;
    @BindView(R.id.spring_view)
    SpringView refreshSv;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayoutAll;

    @BindView(R.id.content_ll)
    LinearLayout contentAll;

    Unbinder unbinder;
    /**
     * Holds just the most recently received page, replaced on each success; it is not the
     * accumulated list.
     */
    private List<ShopListBean> tOrderListBeen = new ArrayList<>();
    private RecommendShopListAdapter groupShopListAdapter;
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ALL_APPRISELIST_SUCCESS:
                    hideLoading();
                    if (refreshSv != null) {
                        refreshSv.onFinishFreshAndLoad();
                    }
                    QueryShopListResult shopListResult = (QueryShopListResult) msg.obj;
                    // Only result code "0" counts as success; any other code, or a null result
                    // object, shows the error state.
                    if (shopListResult != null && "0".equals(shopListResult.getResultcode())) {
                        if (shopListResult.getResult() != null) {
                            tOrderListBeen = shopListResult.getResult().getList();
                            if (tOrderListBeen != null && tOrderListBeen.size() > 0) {
                                errorLayoutAll.showSuccess();
                                // Example: page 1 returns ten shops, so page becomes 2 and the
                                // next load-more asks for page 2.
                                page = page + 1;
                                // A surviving adapter means no refresh has happened since it was
                                // built, so this page is appended to it. The break skips creating
                                // a second adapter.
                                if (groupShopListAdapter != null) {
                                    groupShopListAdapter.loadMore(tOrderListBeen);
                                    break;
                                }
                                // First page after a refresh: a new adapter replaces whatever the
                                // RecyclerView showed. Item clicks open WShopAct with the shop's
                                // id in a Bundle.
                                groupShopListAdapter = new RecommendShopListAdapter(mContext, tOrderListBeen, null);
                                appriseRv.setAdapter(groupShopListAdapter);
                                groupShopListAdapter.setShopItemClickListener(new RecommendShopListAdapter.ShopItemClickListener() {
                                    @Override
                                    public void onClick(ShopListBean shopListBean) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("shopId", shopListBean.getShopId());
                                        startActivity(WShopAct.class, bundle);
                                    }
                                });
                            } else {
                                // An empty page shows the empty state only when no adapter exists,
                                // that is, on the first page. An empty load-more keeps the shops
                                // already listed.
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
                // A network error, an unsuccessful HTTP status or an empty body all end here and
                // show the error state, whichever page was being loaded.
                case GET_ALL_APPRISELIST_FAIL:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    errorLayoutAll.showError();
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.act_all_my_collect;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The retry button reloads from page one with the loading indicator.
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
        // The error layout is given the content container before the first request can report a
        // state to it.
        errorLayoutAll.bindView(contentAll);
        refreshSv.setType(SpringView.Type.FOLLOW);
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getCollectList(true, true);
            }

            // Load-more keeps the current page and adapter and skips the loading indicator, so
            // results are appended below the existing list.
            @Override
            public void onLoadmore() {
                getCollectList(false, false);
            }
        });
        refreshSv.setHeader(new DefaultHeader(mContext));
        refreshSv.setFooter(new DefaultFooter(mContext));
        appriseRv.setLayoutManager(new LinearLayoutManager(mContext));
        appriseRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        appriseRv.setNestedScrollingEnabled(false);
        // Initial load: first page, with the loading indicator.
        getCollectList(true, true);
    }

    private void getCollectList(final boolean isRefersh, boolean isShowLoading) {
        // Refresh restarts from page 1 and drops the adapter reference so the handler builds a new
        // one. The old adapter stays on screen until that response arrives.
        if (isRefersh) {
            page = 1;
            groupShopListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("shopType", "1");
        params.put("page", page + "");
        // Coordinates come from the stored base location when there is one; otherwise fixed
        // fallback values are sent, so the request always carries both.
        if (ContactUtils.getBaseLocation() != null) {
            params.put("userLongitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
            params.put("userLatitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
        } else {
            params.put("userLongitude", "114.06667");
            params.put("userLatitude", "22.61667");
        }
        if (isShowLoading) {
            showLoading();
        }
        okhttp3.Callback callback = new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses and empty bodies are reported as failures. Only a non-empty
                // body is parsed with fastjson and sent as the success message.
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (TextUtils.isEmpty(s)) {
                        mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
                        return;
                    }
                    QueryShopListResult groupShopListResult = JSON.parseObject(s, QueryShopListResult.class);
                    // obtainMessage takes a Message already targeted at mHandler, so sendToTarget
                    // delivers it there.
                    Message msg = mHandler.obtainMessage();
                    msg.what = GET_ALL_APPRISELIST_SUCCESS;
                    msg.obj = groupShopListResult;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
                }
            }
        };
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readCollect", "queryAppIsCollect", params, callback);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class inflates rootView. The Unbinder is kept so that
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so the fragment does not keep a destroyed view hierarchy.
        unbinder.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        // mHandler is the only handler this fragment hands to BaseFragment.
        return new Handler[]{mHandler};
    }

}
