/*
 * Loads a paged order list from the "grouporder"/"groupOrderList" read endpoint and shows it in a
 * RecyclerView inside a pull-to-refresh SpringView. Network callbacks only parse the response into
 * a Message, and mHandler applies it to the views and the adapter. The fields page,
 * tOrderListAdapter and mDelPos are shared by the request code and the handler. A refresh resets
 * page to 1 and drops the adapter, so the next successful reply builds a new list; a load-more
 * reply is appended to the existing adapter instead. A successful delete removes the row at the
 * last long-pressed position.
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
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tuangou.CouponListAct;
import com.valdavia.users.adapters.TOrderListAdapter1;
import com.valdavia.users.base.BaseFragment;
import com.valdavia.users.beans.OrderType;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.TOrderListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TOrdersFragment1 extends BaseFragment {
    /**
     * Message codes that link the network callbacks to the matching cases in mHandler.
     */
    private static final int GET_GROUP_ORDERLIST_SUCCESS = 0;
    private static final int GET_GROUP_ORDERLIST_FAIL = 1;
    private static final int DEL_ORDER_SUCCESS = 2;
    private static final int DEL_ORDER_FAIL = 3;
    private static final String KEY_ORDER_TYPE = "orderType";
    private static final String STATUS = "Status";

    @BindView(R.id.spring_view)
    SpringView springView;

    @BindView(R.id.order_list)
    RecyclerView orderList;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    private CompositeDisposable mDisposables = new CompositeDisposable();
    private OrderType orderType;
    private String status;
    /**
     * Number of the next page to request; it goes up only after a page that contains items.
     */
    private int page = 1;
    private TOrderListAdapter1 tOrderListAdapter;
    /**
     * Position of the last long-pressed row; a successful delete removes the item at this index,
     * so the long press must come before the delete reply.
     */
    private int mDelPos = 0;

    /**
     * Posts a delete to the write endpoint; every outcome, including an HTTP error or an empty
     * body, ends as a DEL_ORDER_* message to mHandler.
     */
    private void deleteOrder(String orderId, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("status", status);
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", "delGroupOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String s = response.body().string();
                    if (!TextUtils.isEmpty(s)) {
                        Message message = mHandler.obtainMessage();
                        message.what = DEL_ORDER_SUCCESS;
                        message.obj = JSON.parseObject(s, ResultBean.class);
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(DEL_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * The arguments are read back in onCreate; if the order type is null, getOrderList returns
     * without doing anything.
     */
    public static TOrdersFragment1 newInstance(OrderType orderType, String status) {
        TOrdersFragment1 tOrdersFragment = new TOrdersFragment1();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER_TYPE, orderType);
        bundle.putString(STATUS, status);
        tOrdersFragment.setArguments(bundle);
        return tOrdersFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        orderType = (OrderType) arguments.getSerializable(KEY_ORDER_TYPE);
        try {
            status = arguments.getString(STATUS);
        } catch (Exception e) {
            status = "0";
        }
    }

    /**
     * isRefresh starts again from page 1 with a new adapter; isShowLoading shows the loading state
     * of the error layout while the request runs.
     */
    public void getOrderList(boolean isRefresh, boolean isShowLoading) {
        if (orderType == null)
            return;
        if (isRefresh) {
            page = 1;
            // Dropping the adapter makes the next successful reply build a new adapter instead of
            // appending. If a refresh returns no items, the adapter stays null and the empty state
            // is shown.
            tOrderListAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", orderType.getQueryType());
        params.put("page", String.valueOf(page));
        Log.i("test2", params.toString());
        if (isShowLoading) {
            errorLayout.showLoading();
        }
        // The callback does not touch any views; it only sends a success message carrying the
        // parsed result, or a fail message for a network error, an HTTP error or an empty body.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder", "groupOrderList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    Log.i("test2", rv);
                    if (!TextUtils.isEmpty(rv)) {
                        TOrderListResult tOrderListResult = JSON.parseObject(rv, TOrderListResult.class);
                        Message message = mHandler.obtainMessage();
                        message.what = GET_GROUP_ORDERLIST_SUCCESS;
                        message.obj = tOrderListResult;
                        message.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_GROUP_ORDERLIST_FAIL);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuangou_order;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        errorLayout.bindView(springView);
        orderList.setLayoutManager(new LinearLayoutManager(mContext));
        orderList.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2), 15));
        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));
        // A pull down reloads from page 1; a pull up asks for the page currently held in page.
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

        // The error layout's button does a full reload from page 1 and shows the loading state.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderList(true, true);
            }
        });
        // When status is "1", no request is made here, so the list stays unloaded until a refresh,
        // a load-more or a tap on the error button.
        if (!"1".equals(status))
            getOrderList(true, true);
    }


    private void refreshOrderList() {
        page = 1;
    }

    private void loadMore() {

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

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseFragment.
        return new Handler[]{mHandler};
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages that arrive when the bound views are null, so a late reply does not
            // touch the views.
            if (springView == null)
                return;
            switch (msg.what) {
                case GET_GROUP_ORDERLIST_SUCCESS:
                    hideLoading();
                    // Ends the refresh or load-more animation on success as well as on failure.
                    springView.onFinishFreshAndLoad();
                    TOrderListResult tOrderListResult = (TOrderListResult) msg.obj;
                    // A resultcode other than "0" shows the error state, even though the HTTP call
                    // succeeded.
                    if ("0".equals(tOrderListResult.getResultcode())) {
                        List<TOrderListResult.ResultBean.TOrderItemBean> tOrderListBeen = null;
                        if (tOrderListResult.getResult() != null)
                            tOrderListBeen = tOrderListResult.getResult().getList();
                        if (tOrderListBeen != null && tOrderListBeen.size() > 0) {
                            errorLayout.showSuccess();
                            // Example: a refresh sets page to 1, a reply with items moves it to 2,
                            // and the next load-more requests page 2. An empty reply leaves page
                            // unchanged, so a later load-more asks for the same page again.
                            page++;
                            // A null adapter means this is the first page after a refresh: the
                            // adapter is created, its listeners are attached and it is set on the
                            // list. Otherwise the items are appended with loadMore.
                            if (tOrderListAdapter == null) {
                                tOrderListAdapter = new TOrderListAdapter1(mContext, tOrderListBeen);
                                tOrderListAdapter.setOnLongClickListener(new TOrderListAdapter1.OnLongClickListener() {

                                    @Override
                                    public void onLongClick(TOrderListResult.ResultBean.TOrderItemBean tOrderItemBean, int pos) {
                                        // Records which row a later delete applies to.
                                        mDelPos = pos;
                                    }
                                });
                                tOrderListAdapter.setOnLookListener(new TOrderListAdapter1.OnLookListener() {

                                    @Override
                                    public void click(String orderId, String type) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", orderId);
                                        bundle.putString("type",type);
                                        startActivity(CouponListAct.class,bundle);

                                    }
                                });
                                orderList.setAdapter(tOrderListAdapter);
                            } else {
                                tOrderListAdapter.loadMore(tOrderListBeen);
                            }
                        } else {
                            // An empty page after earlier pages keeps the existing list on screen;
                            // the empty state appears only when nothing has been loaded since the
                            // last refresh.
                            if (tOrderListAdapter == null)
                                errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                case GET_GROUP_ORDERLIST_FAIL:
                    hideLoading();
                    springView.onFinishFreshAndLoad();
                    // Any failed list request shows the error state, even over rows that are
                    // already loaded.
                    errorLayout.showError();
                    break;
                case DEL_ORDER_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // The row is removed only when resultcode is "0" and an adapter exists.
                    if ("0".equals(rb.getResultcode())) {
                        if (tOrderListAdapter != null) {
                            tOrderListAdapter.delItem(mDelPos);
                            // When the delete empties the list, the parent fragment is asked to
                            // reload its order count. The cast requires the parent to be a
                            // TMainPageOrderFragment; any other parent throws a
                            // ClassCastException.
                            if (tOrderListAdapter.getmTOrderItemBeen() != null && tOrderListAdapter.getmTOrderItemBeen().size() == 0) {
                                ((TMainPageOrderFragment) getParentFragment()).getGroupOrderCount();
                            }
                        }
                    }
                    // The server's resultdesc is shown whether or not the delete succeeded.
                    toast(rb.getResultdesc());
                    break;
                case DEL_ORDER_FAIL:
                    hideLoading();
                    // Shown for a network error, a non-success HTTP status or an empty reply.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Clears the disposables before the base class tears the fragment down.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
