/*
 * Shows two lists on one screen: a paged list from the rComment/queryMyComment endpoint and a
 * short list of orders from apporder/appOrderList. The two lists are fetched by two POST requests
 * that run side by side. Their callbacks turn each outcome into a Message for mHandler, and only
 * handleMessage updates views, adapters and page counters. Each list keeps its own page number and
 * adapter. A refresh resets both to page 1 and drops the adapter so the next success builds a new
 * one, while a load-more appends through loadMore. The initial load, pull-to-refresh, load-more
 * and both retry paths always start both requests together, so their replies can arrive in either
 * order.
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
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.adapters.MyAppriseAdapter;
import com.valdavia.users.adapters.WAppriseOrderListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.MyAppriseReturnBean;
import com.valdavia.users.beans.TOrderListResult;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.beans.WOrderListResult;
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

/**
 * 待评价
 */
public class WAppriseListFragment extends BaseFragment {
    /**
     * Message codes for the order request; they differ from the comment-list codes so one handler
     * can route both replies.
     */
    private static final int GET_GROUP_ORDERLIST_SUCCESS = 2;
    private static final int GET_GROUP_ORDERLIST_FAIL = 3;

    /**
     * Message codes for the comment-list request.
     */
    private static final int GET_ALL_APPRISELIST_SUCCESS = 0;
    private static final int GET_ALL_APPRISELIST_FAIL = 1;
    @BindView(R.id.apprise_rv)
    RecyclerView appriseRv;
    @BindView(R.id.apprise_error_layout)
    DefineErrorLayout appriseErrorLayout;
    @BindView(R.id.wait_apprise_rv)
    RecyclerView waitAppriseRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.error_layout_all)
    DefineErrorLayout errorLayoutAll;
    @BindView(R.id.content_child)
    LinearLayout contentChild;
    @BindView(R.id.content_all)
    LinearLayout contentAll;
    @BindView(R.id.recommend_ll)
    LinearLayout recommendLl;
    /**
     * Next order page to request; starts at 1, is reset to 1 on refresh and advances only when a
     * non-empty order page arrives.
     */
    private int page = 1;
    /**
     * Next comment page to request; same rules as page: reset to 1 on refresh, advanced only when
     * a page with items arrives.
     */
    private int pageIndex = 1;
    private WAppriseOrderListAdapter mWOrderRecyclerListAdapter;
    private int mDelPos = 0;
    private MyAppriseAdapter mWRecyclerListAdapter;
    /**
     * Replaced by each reply's list rather than accumulated; the adapter itself keeps earlier
     * pages through loadMore.
     */
    private ArrayList<UserAppriseBean> appriseBeans = new ArrayList<>();
    private List<TOrderListResult.ResultBean.TOrderItemBean> tOrderListBeen = new ArrayList<>();

    /**
     * The network callbacks never touch views; they send Messages here, and every view and adapter
     * change happens in handleMessage.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Comment-list failure ends the refresh or load-more animation, hides the loading
                // indicator and puts the whole content area into its error state.
                case GET_ALL_APPRISELIST_FAIL:
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    errorLayoutAll.showError();
                    break;
                case GET_ALL_APPRISELIST_SUCCESS: {
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    MyAppriseReturnBean shopListResult = (MyAppriseReturnBean) msg.obj;
                    // A result code of "0" counts as success; a null bean or any other code shows
                    // the error state in the comment area only.
                    if (shopListResult != null && "0".equals(shopListResult.getResultcode())) {
                        if (shopListResult.getResult() != null) {
                            appriseBeans = shopListResult.getResult().getListcomment();
                            if (appriseBeans != null && appriseBeans.size() > 0) {
                                appriseErrorLayout.showSuccess();
                                // The page advances only when items arrived, so a load-more that
                                // returns an empty page leaves pageIndex unchanged and the next
                                // load-more asks for the same page again.
                                pageIndex = pageIndex + 1;
                                // A null adapter means this is the first page since a refresh, so
                                // a new adapter is installed; otherwise the page is appended.
                                if (mWRecyclerListAdapter == null) {
                                    mWRecyclerListAdapter = new MyAppriseAdapter(mContext, R.layout.item_w_user_apprise,
                                            appriseBeans, 1);
                                    appriseRv.setAdapter(mWRecyclerListAdapter);
                                } else {
                                    mWRecyclerListAdapter.loadMore(appriseBeans);
                                }
                            } else {
                                // Empty comment page. If comment pages are already shown, the
                                // content stays as it is. If not, and no order adapter exists, the
                                // whole area shows empty; with orders shown, only the comment area
                                // does. A refresh clears both adapters, so this choice depends on
                                // whether the order reply has already come back.
                                if (mWRecyclerListAdapter == null) {
                                    if (mWOrderRecyclerListAdapter == null) {
                                        errorLayoutAll.showEmpty();
                                    } else {
                                        appriseErrorLayout.showEmpty();
                                    }
                                } else {
                                    appriseErrorLayout.showSuccess();
                                }
                            }
                        } else {
                            appriseErrorLayout.showEmpty();
                        }
                    } else {
                        appriseErrorLayout.showError();
                    }
                    break;
                }
                // Unlike the other branches, this one does not finish the refresh animation or
                // hide the loading indicator; the comment-list reply does that.
                case GET_GROUP_ORDERLIST_SUCCESS: {
                    WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;

                    if (wOrderListResult != null && "0".equals(wOrderListResult.getResultcode())) {
                        if (wOrderListResult.getResult() != null) {
                            List<WOrderListResult.ResultBean.OrderListBean> orderListBeen = wOrderListResult.getResult().getList();
                            if (orderListBeen != null && orderListBeen.size() > 0) {
                                // 首次加载只展示前两条
                                List<WOrderListResult.ResultBean.OrderListBean> chooseOrderListBeen = new ArrayList<>();
                                // Only the page that creates the adapter is trimmed to its first
                                // two items. For example, 5 orders leaves items 0 and 1 shown,
                                // while page still advances. Later pages are appended whole by
                                // loadMore.
                                if (orderListBeen.size() > 2) {
                                    chooseOrderListBeen.add(orderListBeen.get(0));
                                    chooseOrderListBeen.add(orderListBeen.get(1));
                                } else {
                                    // With one or two orders the list is used as it is.
                                    chooseOrderListBeen = orderListBeen;
                                }
                                if (recommendLl != null) {
                                    recommendLl.setVisibility(View.VISIBLE);
                                }
                                waitAppriseRv.setVisibility(View.VISIBLE);
                                // Any order success also clears the whole-area state, even if an
                                // earlier comment failure had set it to error.
                                errorLayoutAll.showSuccess();
                                page = page + 1;
                                if (mWOrderRecyclerListAdapter == null) {
                                    mWOrderRecyclerListAdapter = new WAppriseOrderListAdapter(mContext,
                                            chooseOrderListBeen);
                                    waitAppriseRv.setAdapter(mWOrderRecyclerListAdapter);
                                } else {
                                    mWOrderRecyclerListAdapter.loadMore(orderListBeen);
                                }
                            } else {
                                // An empty order page hides the order section only when nothing
                                // has been shown since the last refresh; on load-more the existing
                                // rows stay.
                                if (mWOrderRecyclerListAdapter == null) {
                                    if (recommendLl != null) {
                                        recommendLl.setVisibility(View.GONE);
                                    }
                                    waitAppriseRv.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A missing result body or a non-"0" code hides the order section
                            // whatever was shown before.
                            if (recommendLl != null) {
                                recommendLl.setVisibility(View.GONE);
                            }
                            waitAppriseRv.setVisibility(View.GONE);
                        }
                    } else {
                        if (recommendLl != null) {
                            recommendLl.setVisibility(View.GONE);
                        }
                        waitAppriseRv.setVisibility(View.GONE);
                    }
                    break;
                }

                // Order failure also ends the refresh animation and hides loading, then hides the
                // order section.
                case GET_GROUP_ORDERLIST_FAIL:
                    hideLoading();
                    refreshSv.onFinishFreshAndLoad();
                    recommendLl.setVisibility(View.GONE);
                    waitAppriseRv.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.all_tungou_apprise_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {


    }

    @Override
    protected void initData() {
        // Each error layout is bound to the content it manages: errorLayoutAll to contentAll, and
        // appriseErrorLayout to contentChild.
        errorLayoutAll.bindView(contentAll);
        appriseErrorLayout.bindView(contentChild);
        // Retry in the comment area reloads both lists from page 1 with the loading indicator.
        appriseErrorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getAppriseList(true, true);
                getOrderList(true);
            }
        });

        refreshSv.setType(SpringView.Type.FOLLOW);
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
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
        // Comment rows use a 1 px divider in color_ededed.
        appriseRv.setLayoutManager(new LinearLayoutManager(mContext));
        appriseRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        // Nested scrolling is off for both lists, so they do not take part in nested scrolling
        // with the enclosing container.
        appriseRv.setNestedScrollingEnabled(false);

        waitAppriseRv.setLayoutManager(new LinearLayoutManager(mContext));
        waitAppriseRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 40));
        waitAppriseRv.setNestedScrollingEnabled(false);

        // Initial load: both requests start together and update the screen in whichever order they
        // return.
        getAppriseList(true, true);
        getOrderList(true);


    }

    /**
     * 获取订单列表
     */
    private void getOrderList(boolean isRefresh) {
        // Refresh restarts at page 1 and drops the adapter, so the next non-empty reply builds a
        // new two-item list instead of appending.
        if (isRefresh) {
            page = 1;
            mWOrderRecyclerListAdapter = null;
        }

        // The comment area is set to loading on every call, load-more included; handleMessage
        // later replaces that state.
        appriseErrorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        // Request body: type "1", the stored user key and the page number.
        params.put("type", "1");
        params.put("userId", BaseUserInfoManager.getInstance().getUserKey());
        params.put("page", String.valueOf(page));
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "appOrderList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // I/O failures, non-success HTTP responses and empty bodies all end up as the same
                // failure message.
                mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        // fastjson maps the body to WOrderListResult, and the bean is handed over
                        // in msg.obj.
                        WOrderListResult wOrderListResult = JSON.parseObject(s, WOrderListResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_GROUP_ORDERLIST_SUCCESS;
                        msg.obj = wOrderListResult;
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
     * isRefersh resets paging and the adapter; isShowLoading only controls the loading indicator.
     * The refresh paths pass true for both, and load-more passes false for both. Unlike the order
     * request, only the page number is sent.
     */
    private void getAppriseList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            pageIndex = 1;
            mWRecyclerListAdapter = null;
        }

        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        if (isShowLoading) {
            showLoading();

        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rComment", "queryMyComment", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ALL_APPRISELIST_FAIL);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        MyAppriseReturnBean groupShopListResult = JSON.parseObject(s, MyAppriseReturnBean.class);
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
    public void initParms(Bundle parms) {

    }

    /**
     * The reload button is bound here and the call goes to the superclass; the reload logic for
     * the same id is in widgetClick.
     */
    @OnClick({R.id.reload_btn})
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Reload puts the whole area into its loading state before restarting both lists
                // from page 1.
                errorLayoutAll.showLoading();
                getAppriseList(true, true);
                getOrderList(true);
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the superclass inflates the root view; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field back to null once the view is gone.
        unbinder.unbind();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{
                mHandler
        };
    }
}
