/*
 * Shows the user's reviews in one list and a short list of paid group orders still awaiting review
 * in another. Both are loaded page by page from two POST endpoints and refreshed together by pull,
 * load more, or a reload button. getAppriseList and getOrderList each send a request whose
 * callback only posts a message. mHandler then updates adapters, page counters and the two
 * DefineErrorLayout states. The two replies can arrive in either order, so the review branch reads
 * the order field to choose whether the whole page or only the review section shows empty.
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.MyTAppriseAdapter;
import com.valdavia.users.adapters.TOrderListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.TAppriseBean;
import com.valdavia.users.beans.TAppriseReturnBean;
import com.valdavia.users.beans.TOrderListResult;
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
import okhttp3.Callback;
import okhttp3.Response;

public class TAppriseListFragment extends BaseFragment {
    /**
     * Message codes that tell mHandler which reply arrived and whether it failed.
     */
    private static final int GET_ALL_APPRISELIST_SUCCESS = 0;
    private static final int GET_ALL_APPRISELIST_FAIL = 1;
    private static final int GET_GROUP_ORDERLIST_SUCCESS = 2;
    private static final int GET_GROUP_ORDERLIST_FAIL = 3;

    @BindView(R.id.apprise_rv)
    RecyclerView appriseRv;
    @BindView(R.id.apprise_error_layout)
    DefineErrorLayout appriseErrorLayout;
    @BindView(R.id.wait_apprise_rv)
    RecyclerView waitAppriseRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    @BindView(R.id.error_layout_all)
    DefineErrorLayout errorLayoutAll;
    @BindView(R.id.content_child)
    LinearLayout contentChild;
    @BindView(R.id.content_all)
    LinearLayout contentAll;
    @BindView(R.id.recommend_ll)
    LinearLayout recommendLl;

    private MyTAppriseAdapter mWRecyclerListAdapter;
    private TOrderListAdapter tOrderListAdapter;
    private int page = 1;//拼单列表的page
    private int pageIndex = 1;//测评列表的page
    private int mDelPos = 0;//删除的项位置
    /**
     * Holds the last review page received, replaced on each successful reply rather than
     * accumulated.
     */
    private List<TAppriseBean> appriseBeans = new ArrayList<>();
    /**
     * Stays empty until a non-empty order page arrives, and the review handler reads its size to
     * pick the empty state.
     */
    private List<TOrderListResult.ResultBean.TOrderItemBean> tOrderListBeen = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.all_tungou_apprise_list;
    }

    @Override
    protected void initView(View mainView, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        errorLayoutAll.bindView(contentAll);
        appriseErrorLayout.bindView(contentChild);
        appriseErrorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts both lists from their first page.
                getAppriseList(true, true);
                getOrderList(true);
            }
        });
        refreshSv.setType(SpringView.Type.FOLLOW);
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts both lists at page one, while load more asks each for
                // its next page and skips the review loading indicator.
                getAppriseList(true, true);
                getOrderList(true);
            }

            @Override
            public void onLoadmore() {
                getAppriseList(false, false);
                getOrderList(false);
            }
        });
        refreshSv.setHeader(new DefaultHeader(mContext));
        refreshSv.setFooter(new DefaultFooter(mContext));
        appriseRv.setLayoutManager(new LinearLayoutManager(mContext));
        appriseRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_ededed),1));
        // Nested scrolling is turned off for both lists, so they do not dispatch nested scroll
        // events to their parents.
        appriseRv.setNestedScrollingEnabled(false);
        waitAppriseRv.setLayoutManager(new LinearLayoutManager(mContext));
        waitAppriseRv.addItemDecoration(new ItemDecoration(LinearLayoutManager.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2),40));
        waitAppriseRv.setNestedScrollingEnabled(false);
        // The initial load fires both requests at once, and their replies may come back in either
        // order.
        getAppriseList(true, true);
        getOrderList(true);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * 获取已付款，待评价的拼单列表
     * @param isRefresh
     */
    private void getOrderList(boolean isRefresh) {
        // A refresh resets the page and drops the adapter, so the next successful reply builds a
        // new adapter instead of appending.
        if (isRefresh) {
            page = 1;//刷新则重置page
            tOrderListAdapter = null;
        }
        // Shows the page-level loading state on every call, including load more.
        errorLayoutAll.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", "4");
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "grouporder", "groupOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The callbacks may run off the main thread, so they only post messages and leave
                // all view work to mHandler.
                mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // A non-empty body is parsed and sent as msg.obj, while an empty body or a
                    // non-success response counts as failure.
                    if (!TextUtils.isEmpty(rv)) {
                        TOrderListResult tOrderListResult = JSON.parseObject(rv,TOrderListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_GROUP_ORDERLIST_SUCCESS;
                        msg.obj = tOrderListResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                }
            }
        });

    }

    /**
     * 获取用户的测评列表
     * @param isRefersh 是否下拉刷新
     * @param isShowLoading 是否显示Loading
     */
    private void getAppriseList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            // As with orders, a refresh restarts at page one and forces a new adapter.
            pageIndex = 1;//刷新则重置page
            mWRecyclerListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        // Load more passes false here, so paging does not show the base-class loading indicator.
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "rComment", "appMyComments", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                TAppriseReturnBean groupShopListResult = JSON.parseObject(rv, TAppriseReturnBean.class);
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
    @OnClick({R.id.reload_btn})
    public void onClick(View view) {
        // reload_btn is bound to this method by the view binding, and it forwards to the base
        // onClick.
        super.onClick(view);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Reload shows the page loader and then refreshes both lists from page one.
                errorLayoutAll.showLoading();
                getAppriseList(true, true);
                getOrderList(true);
                break;
        }
    }

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields after the base class has inflated the layout, and keeps the
        // unbinder so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the view fields are null.
        unbinder.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        // Exposes mHandler to the base class.
        return new Handler[]{mHandler};
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ALL_APPRISELIST_SUCCESS:
                    // Ends any pull or load-more animation before the result is applied.
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    TAppriseReturnBean shopListResult = (TAppriseReturnBean) msg.obj;
                    // "0" marks success, and any other code or a null reply shows an error in the
                    // review section only.
                    if (shopListResult != null && "0".equals(shopListResult.getResultcode())){
                        if (shopListResult.getResult() != null){
                            appriseBeans = shopListResult.getResult().getList();
                        } else {
                            // A success with no result object marks the review section empty and
                            // returns without advancing the page.
                            appriseErrorLayout.showEmpty();
                            return;
                        }
                        if ((appriseBeans != null) && (appriseBeans.size() > 0)) {
                            errorLayoutAll.showSuccess();
                            appriseErrorLayout.showSuccess();
                            // pageIndex advances only when a non-empty page arrives, so load more
                            // after the last page requests that same page again.
                            pageIndex++;
                            // The first page creates the adapter, and later pages are appended
                            // through loadMore.
                            if (mWRecyclerListAdapter == null) {
                                mWRecyclerListAdapter = new MyTAppriseAdapter(mContext, R.layout.item_user_apprise, appriseBeans,0);
                                appriseRv.setAdapter(mWRecyclerListAdapter);
                            } else {
                                mWRecyclerListAdapter.loadMore(appriseBeans);
                            }
                        } else {
                            // An empty reply changes the display only when no adapter exists, so
                            // an empty load-more page leaves the list as it is.
                            if (mWRecyclerListAdapter == null) {
                                // If no group orders are held yet the whole page shows empty,
                                // otherwise only the review block does, so the result depends on
                                // which reply came first.
                                if (tOrderListBeen.size() == 0){
                                    errorLayoutAll.showEmpty();
                                    return;
                                } else {
                                    appriseErrorLayout.showEmpty();
                                }
                            }
                        }
                    } else {
                        appriseErrorLayout.showError();
                    }
                    break;
                case GET_ALL_APPRISELIST_FAIL:
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    // A failed review request switches the whole page to the error state.
                    errorLayoutAll.showError();
                    break;
                case GET_GROUP_ORDERLIST_SUCCESS:
                    TOrderListResult tOrderListResult = (TOrderListResult) msg.obj;
                    if ("0".equals(tOrderListResult.getResultcode())) {
                        // This local shadows the field, and the field is overwritten only by a
                        // non-empty reply, so an empty page keeps the previous orders for the
                        // review empty-state check.
                        List<TOrderListResult.ResultBean.TOrderItemBean> tOrderListBeen;
                        if (tOrderListResult.getResult() != null){
                            tOrderListBeen = tOrderListResult.getResult().getList();
                        } else {
                            tOrderListBeen = null;
                        }
                        if (tOrderListBeen != null && tOrderListBeen.size() > 0) {
                            TAppriseListFragment.this.tOrderListBeen = tOrderListBeen;
                            errorLayoutAll.showSuccess();
                            List<TOrderListResult.ResultBean.TOrderItemBean> chooseOrderListBeen = new ArrayList<>();
                            // A fresh list shows at most two orders: 5 orders give the first two,
                            // and 2 or 1 give all of them. With two or fewer, the reply list
                            // itself goes to the adapter.
                            if (tOrderListBeen.size() > 2){
                                chooseOrderListBeen.add(tOrderListBeen.get(0));
                                chooseOrderListBeen.add(tOrderListBeen.get(1));
                            } else {
                                chooseOrderListBeen = tOrderListBeen;
                            }
                            recommendLl.setVisibility(View.VISIBLE);
                            waitAppriseRv.setVisibility(View.VISIBLE);
                            // Advances the order page only after a non-empty reply, as pageIndex
                            // does.
                            page++;
                            if (tOrderListAdapter == null) {
                                tOrderListAdapter = new TOrderListAdapter(mContext, chooseOrderListBeen);
                                waitAppriseRv.setAdapter(tOrderListAdapter);
                            } else {
                                // Later pages append the whole reply, not only two items.
                                tOrderListAdapter.loadMore(tOrderListBeen);
                            }
                        } else {
                            // An empty first page hides the recommendation block, and an empty
                            // later page keeps what is already shown.
                            if (tOrderListAdapter == null) {
                                recommendLl.setVisibility(View.GONE);
                                waitAppriseRv.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        recommendLl.setVisibility(View.GONE);
                        waitAppriseRv.setVisibility(View.GONE);
                    }
                    break;
                case GET_GROUP_ORDERLIST_FAIL:
                    refreshSv.onFinishFreshAndLoad();
                    // On failure the order block is hidden, even if earlier pages were on screen.
                    recommendLl.setVisibility(View.GONE);
                    waitAppriseRv.setVisibility(View.GONE);
                    break;
            }
        }
    };
}
