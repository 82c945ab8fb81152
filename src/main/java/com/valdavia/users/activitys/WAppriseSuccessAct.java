/*
 * Shows the result of a submitted evaluation and offers more orders to evaluate. initParms reads
 * the points earned, the message text and the shop logo from the launch bundle. doBusiness renders
 * them and then requests orders from the apporder/getFirstTwoEvaluateOrder read endpoint. The
 * OkHttp callback parses the reply and posts it to mHandler, whose handleMessage fills the
 * RecyclerView on success or only clears the loading state on failure. The rows' adapter can close
 * this screen through its finish listener.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.adapters.WOrderRecyclerListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.WOrderListResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @descripiton:评价成功
 */
public class WAppriseSuccessAct extends BaseActivity {
    /**
     * Message codes that the network callback sends to mHandler.
     */
    private static final int GET_ORDERLIST_SUCCESS = 0;
    private static final int GET_ORDERLIST_FAIL = 1;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.shoplogo_iv)
    ImageView shoplogoIv;
    @BindView(R.id.apprise_success_str)
    TextView appriseSuccessStr;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.orders_rv)
    RecyclerView ordersRv;
    @BindView(R.id.wait_apprise_orders_ll)
    LinearLayout waitAppriseOrdersLl;

    /**
     * Shown inside the red points text; initParms replaces this default with the bundle's "jifen"
     * value.
     */
    private String score = "0";
    private String showContent = "";
    private String shopLogo;
    private int starNum;


    /**
     * Receives the order list results from the OkHttp callback, so all view changes for the list
     * happen in handleMessage.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDERLIST_SUCCESS:
                    hideLoading();
                    WOrderListResult wOrderListResult = (WOrderListResult) msg.obj;
                    // Only resultcode "0" with a non-null result changes the order section; any
                    // other reply leaves its visibility as the layout set it.
                    if (wOrderListResult != null && "0".equals(wOrderListResult.getResultcode())) {
                        if (wOrderListResult.getResult() != null) {
                            waitAppriseOrdersLl.setVisibility(View.VISIBLE);
                            List<WOrderListResult.ResultBean.OrderListBean> orderListBeen = wOrderListResult.getResult().getList();
                            // A missing or empty list hides the section again right after it was
                            // shown, so the heading never appears without rows.
                            if (orderListBeen != null && orderListBeen.size() > 0) {
                                WOrderRecyclerListAdapter mWOrderRecyclerListAdapter = new WOrderRecyclerListAdapter(mContext, orderListBeen);
                                // The adapter calls finishActivity to close this screen; when it
                                // does so is decided inside WOrderRecyclerListAdapter.
                                mWOrderRecyclerListAdapter.setwFinishActivityListener(new WOrderRecyclerListAdapter.WFinishActivityListener() {
                                    @Override
                                    public void finishActivity() {
                                        finish();
                                    }
                                });
                                ordersRv.setAdapter(mWOrderRecyclerListAdapter);
                            } else {
                                waitAppriseOrdersLl.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                // A failed request only clears the loading state and leaves the order section as
                // it was.
                case GET_ORDERLIST_FAIL:
                    hideLoading();
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
        starNum = parms.getInt("starNum",0);
        shopLogo = parms.getString("shopLogo");
        score = parms.getString("jifen");
        showContent = parms.getString("showContent");
    }

    @Override
    public int getLayout() {
        return R.layout.act_apprise_success;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.apprise_complete_str);
        backIv.setVisibility(View.GONE);
        backTv.setText(R.string.finish);
        // Rows are stacked vertically, and with nested scrolling turned off the list does not take
        // part in nested scroll events itself.
        ordersRv.setLayoutManager(new LinearLayoutManager(mContext));
        ordersRv.setNestedScrollingEnabled(false);
        ordersRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_f2f2f2)
                , 1));
    }

    @Override
    public void doBusiness(Context mContext) {
        // With score "5" the red span reads 5 followed by the points label, between the two plain
        // phrases.
        String scoreHtml = "评价额外赠送的" + "<font color=#ff2422>" + score + "积分</font>" + "已飞到你身边";
        scoreTv.setText(Tools.getHtmlStr(scoreHtml));
        appriseSuccessStr.setText(showContent);
        Tools.loadImg(WAppriseSuccessAct.this, shopLogo, shoplogoIv);
        // The request starts only after the summary views are filled, so the result shows while
        // the list loads.
        getOrderList();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected Handler[] getHandlers() {
        // Exposes mHandler to BaseActivity.
        return new Handler[]{mHandler};
    }

    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        // type "1" is the only filter sent with the request.
        params.put("type", "1");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "apporder", "getFirstTwoEvaluateOrder", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // A response body can be read only once, so its text is kept in rv
                            // before parsing.
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                // fastjson maps the text onto WOrderListResult; handleMessage then
                                // checks resultcode and the list.
                                WOrderListResult wOrderListResult = JSON.parseObject(rv, WOrderListResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_ORDERLIST_SUCCESS;
                                msg.obj = wOrderListResult;
                                msg.sendToTarget();
                            } else {
                                // An empty body and a non-2xx status are reported the same way as
                                // a network failure.
                                mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_ORDERLIST_FAIL);
                        }
                    }
                });
    }
}
