/*
 * Shows the user's orders of one type as a paged list with pull-to-refresh, load-more and
 * delete-on-long-press. getOrderList sends the page, type, user key and area code to the read
 * endpoint. deleteOrder sends an order id to the write endpoint. Their OkHttp callbacks only post
 * a message code and a parsed bean to mHandler. mHandler then hides loading, closes the
 * SpringView, switches errorLayout between success, empty and error, and builds or extends the
 * adapter. The request methods and the handler share page, the adapter and mDelPos, and a refresh
 * resets page and the adapter before its request goes out.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.adapters.WOrderRecyclerListAdapter;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.WOrderListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.NoticeDialog;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WOrdersFragment extends BaseFragment {

    private static final String TAG = WOrdersFragment.class.getSimpleName();
    /**
     * Argument key for the order type. onCreate reads it through the literal "orderType", so the
     * key and that literal must stay equal or orderType comes back null.
     */
    private static final String KEY_ORDER_TYPE = "orderType";

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.order_list)
    RecyclerView orderList;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private WOrderRecyclerListAdapter mWOrderRecyclerListAdapter;
    /**
     * Sent as the "type" parameter of every list request. It is read once in onCreate.
     */
    private String orderType;
    /**
     * One-based number of the next page to request. A refresh resets it to 1. Only a non-empty
     * successful page advances it, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    /**
     * Set by the long-click handler before the confirm dialog opens. It is read only in the
     * DEL_ORDER_SUCCESS branch to pick the row to remove.
     */
    private int mDelPos = 0;//被删除的Position

    /**
     * Message codes posted from the network callbacks. For both the list and the delete request,
     * one code carries a parsed reply and the other covers a network error, a non-2xx status or an
     * empty body.
     */
    private static final int GET_WAIMAI_ORDERLIST_SUCCESS = 0;
    private static final int GET_WAIMAI_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int DEL_ORDER_FAIL = 3;

    /**
     * All view changes for network replies happen here rather than in the callbacks. Every message
     * is ignored while springView is null, that is, when no views are bound.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (springView != null) {
                switch (msg.what) {
                    case GET_WAIMAI_ORDERLIST_SUCCESS:
                        hideLoading();
                        springView.onFinishFreshAndLoad();
                        WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;
                        // Only resultcode "0" counts as success. A null parse result or any other
                        // code shows the error state.
                        if (wOrderListResult != null && "0".equals(wOrderListResult.getResultcode())) {
                            if (wOrderListResult.getResult() != null) {
                                List<WOrderListResult.ResultBean.OrderListBean> orderListBeen = wOrderListResult.getResult().getList();
                                // Example: after a refresh, page is 1. A non-empty reply raises
                                // page to 2 and builds a new adapter. The next load-more then
                                // sends page=2, and its rows are appended through loadMore.
                                if (orderListBeen != null && orderListBeen.size() > 0) {
                                    errorLayout.showSuccess();
                                    page = page + 1;
                                    // A null adapter marks the first page after a refresh. The new
                                    // adapter replaces whatever the RecyclerView was showing.
                                    if (mWOrderRecyclerListAdapter == null) {
                                        mWOrderRecyclerListAdapter = new WOrderRecyclerListAdapter(mContext, orderListBeen);
                                        mWOrderRecyclerListAdapter.setOnLongClickListener(new WOrderRecyclerListAdapter.OnLongClickListener() {
                                            @Override
                                            public void onLongClick(WOrderListResult.ResultBean.OrderListBean orderBean, int pos) {
                                                mDelPos = pos;
                                                showNoticeDialog("删除订单", getString(R.string.delete_order_str), true, true, new NoticeDialog.DialogBtnClickListener() {
                                                    @Override
                                                    public void cancelBtn() {
                                                    }

                                                    @Override
                                                    public void sureBtn() {
                                                        // Only the order id goes to the server. The row
                                                        // index was already saved in mDelPos for when the
                                                        // reply arrives.
                                                        deleteOrder(orderBean.getOrderId());
                                                    }
                                                });
                                            }
                                        });
                                        orderList.setAdapter(mWOrderRecyclerListAdapter);
                                    } else {
                                        mWOrderRecyclerListAdapter.loadMore(orderListBeen);
                                    }
                                } else {
                                    // An empty page after earlier data is treated as the end of
                                    // the list: the rows stay and page is not advanced. Only with
                                    // no adapter does the empty state show.
                                    if (mWOrderRecyclerListAdapter == null) {
                                        errorLayout.showEmpty();
                                    }
                                }
                            } else {
                                errorLayout.showEmpty();
                            }
                        } else {
                            errorLayout.showError();
                        }
                        break;
                    case GET_WAIMAI_ORDERLIST_FAIL:
                        hideLoading();
                        springView.onFinishFreshAndLoad();
                        errorLayout.showError();
                        break;

                    case DEL_ORDER_SUCCESS:
                        hideLoading();
                        ResultBean rb = (ResultBean) msg.obj;
                        // The row is removed only on resultcode "0". The server's description is
                        // toasted either way.
                        if ("0".equals(rb.getResultcode())) {
                            if (mWOrderRecyclerListAdapter != null)
                                mWOrderRecyclerListAdapter.delItem(mDelPos);
                        }
                        toast(rb.getResultdesc());
                        break;
                    case DEL_ORDER_FAIL:
                        hideLoading();
                        toast(R.string.bad_network);
                        break;
                }
            }
        }
    };

    /**
     * Puts orderType into the arguments bundle, where onCreate expects to find it. Create the
     * fragment through this method so getArguments is not null.
     */
    public static WOrdersFragment newInstance(String orderType) {
        WOrdersFragment tuangouOrderFragment = new WOrdersFragment();
        Bundle b = new Bundle();
        b.putString(KEY_ORDER_TYPE, orderType);
        tuangouOrderFragment.setArguments(b);
        return tuangouOrderFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuangou_order;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderType = getArguments().getString("orderType");
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 获取外卖订单列表
     */
    public void getOrderList(boolean isRefersh, boolean isShowLoading) {
        // A refresh restarts at page 1 and drops the adapter, so the success branch builds a new
        // list instead of appending to the old one.
        if (isRefersh) {
            page = 1;
            mWOrderRecyclerListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", orderType);
        params.put("userId", BaseUserInfoManager.getInstance().getUserKey());
        params.put("page", String.valueOf(page));
        params.put("areaCode", ContactUtils.getAreaCode());
        if (isShowLoading) {
            showLoading();
        }
        // The callbacks below do no view work; they only forward a result or a fail code to
        // mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "appOrderList",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status and an empty body both map to the fail code. Only a
                        // non-empty body is parsed with fastjson.
                        if (response.isSuccessful()) {
                            String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {
                                Log.d(TAG, s);
                                WOrderListResult wOrderListResult = JSON.parseObject(s, WOrderListResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_WAIMAI_ORDERLIST_SUCCESS;
                                msg.obj = wOrderListResult;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_WAIMAI_ORDERLIST_FAIL);
                        }
                    }
                });
    }

    private void refreshOrderList() {
        page = 1;
    }

    private void loadMore() {
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // The loading shown here is hidden by whichever delete message arrives, success or
        // failure.
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", "delOrder",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = DEL_ORDER_SUCCESS;
                                msg.obj = JSON.parseObject(s, ResultBean.class);
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                        }
                    }
                });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Gives springView to errorLayout before mHandler makes any showSuccess, showEmpty or
        // showError call.
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        // Pull-to-refresh and load-more skip the loading dialog. The spring header and footer are
        // closed by onFinishFreshAndLoad in mHandler.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getOrderList(true, false);
            }

            @Override
            public void onLoadmore() {
                getOrderList(false, false);
            }
        });

        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error state: errorLayout switches to its loading view and a full
                // refresh starts with the dialog shown.
                errorLayout.showLoading();
                getOrderList(true, true);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Returns the single handler that receives every network reply.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    @Override
    public void onDestroy() {
        mDisposables.clear();
        super.onDestroy();
    }

}
