/*
 * Lists the user's orders of type "2" in a paged SpringView list with pull-to-refresh and
 * load-more. initData wires up the RecyclerView and the SpringView and starts the first refresh.
 * getOrderList sends the page to the read endpoint, and its callbacks forward a parsed
 * WOrderListResult or a fail code to mHandler. mHandler closes the spring header or footer, sets
 * errorLayout to success, empty or error, and either creates the adapter for the first page or
 * appends later pages. pageIndex and the adapter are shared between getOrderList and the handler.
 */
package com.valdavia.users.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.valdavia.users.beans.WOrderListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/*
退款订单列表
* */
public class WRefundOrderListFragment extends BaseFragment {

    @BindView(R.id.orders_rv)
    RecyclerView ordersRv;
    @BindView(R.id.refresh_sv)
    SpringView refreshSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;


    private WOrderRecyclerListAdapter mWOrderRecyclerListAdapter;
    /**
     * One-based number of the next page to request. A refresh resets it to 1, and each non-empty
     * successful page adds one.
     */
    private int pageIndex = 1;


    private static final int GET_ALL_ORDERLIST_SUCCESS = 0;
    private static final int GET_ALL_ORDERLIST_FAIL = 1;


    /**
     * Follows the same paging and state rules as the other order list, but the adapter gets no
     * long-click handler, so rows cannot be deleted here.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ALL_ORDERLIST_SUCCESS:
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;
                    // Only resultcode "0" is treated as a valid reply. A null parse result or any
                    // other code shows the error state.
                    if (wOrderListResult != null && "0".equals(wOrderListResult.getResultcode())) {
                        if (wOrderListResult.getResult() != null) {
                            List<WOrderListResult.ResultBean.OrderListBean> orderListBeen = wOrderListResult.getResult().getList();
                            if (orderListBeen != null && orderListBeen.size() > 0) {
                                errorLayout.showSuccess();
                                pageIndex = pageIndex + 1;
                                // A null adapter means the first page after a refresh, so a new
                                // adapter replaces the current rows. Otherwise the rows are
                                // appended.
                                if (mWOrderRecyclerListAdapter == null) {
                                    mWOrderRecyclerListAdapter = new WOrderRecyclerListAdapter(mContext, orderListBeen);
                                    ordersRv.setAdapter(mWOrderRecyclerListAdapter);
                                } else {
                                    mWOrderRecyclerListAdapter.loadMore(orderListBeen);
                                }
                            } else {
                                // An empty page after earlier data counts as the end of the list
                                // and leaves the rows and pageIndex unchanged.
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
                case GET_ALL_ORDERLIST_FAIL:
                    refreshSv.onFinishFreshAndLoad();
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.all_waimai_order_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }


    @Override
    protected void initData() {
        // All view setup is here rather than in initView, and it ends by starting the first load.
        errorLayout.bindView(refreshSv);
        ordersRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout of itself.
        ordersRv.setHasFixedSize(true);
        ordersRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
        refreshSv.setHeader(new DefaultHeader(mActivity));
        refreshSv.setFooter(new DefaultFooter(mActivity));
        refreshSv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Unlike load-more, pull-to-refresh here also shows the loading dialog.
                getOrderList(true, true);
            }

            @Override
            public void onLoadmore() {
                getOrderList(false, false);
            }
        });
        // First load: page 1, loading shown, with no adapter yet.
        getOrderList(true, true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private void getOrderList(boolean isRefersh, boolean isShowLoading) {
        if (isRefersh) {
            pageIndex = 1;
            mWOrderRecyclerListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        // The type is fixed at "2", and unlike the other order list, no areaCode is sent.
        params.put("type", "2");
        params.put("userId", BaseUserInfoManager.getInstance().getUserKey());
        params.put("page", String.valueOf(pageIndex));
        if (isShowLoading) {
            showLoading();
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "appOrderList",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A non-2xx status or an empty body is reported as GET_ALL_ORDERLIST_FAIL.
                        // Only a non-empty body is parsed.
                        if (response.isSuccessful()) {
                            String s = response.body().string();
                            if (!TextUtils.isEmpty(s)) {
                                WOrderListResult wOrderListResult = JSON.parseObject(s, WOrderListResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_ALL_ORDERLIST_SUCCESS;
                                msg.obj = wOrderListResult;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_ALL_ORDERLIST_FAIL);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
