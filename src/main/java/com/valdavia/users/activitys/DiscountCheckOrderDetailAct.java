/*
 * Shows the detail of one discount-checkout order, identified by the orderId extra read in
 * initParms. doBusiness, the error layout's retry button and pull-to-refresh all call
 * getOrderDetail. It posts a groupOrderDetail request with type "3" and sends the reply to
 * mHandler as a success or fail message. mHandler picks the error layout state from the result
 * code and, on success, setOrderDetail fills the text views. The isLoaded flag is shared by these
 * methods and separates the first load from later refreshes, so a failed refresh keeps the shown
 * detail and only raises a toast.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.DiscountCheckOrderDeatilBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;

import java.util.HashMap;
import java.util.Map;


/**
 * 优惠买单订单详情
 */
public class DiscountCheckOrderDetailAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView back_Iv;
    @BindView(R.id.back_tv)
    TextView back_Tv;
    @BindView(R.id.title_tv)
    TextView title_Tv;
    @BindView(R.id.error_layout)
    DefineErrorLayout Error_layout;
    @BindView(R.id.lin_info)
    LinearLayout lin_Info;
    @BindView(R.id.tv_consumption_price)
    TextView Tv_consumption_price;
    @BindView(R.id.tv_payamount)
    TextView Tv_payamount;
    @BindView(R.id.tv_discountcontent)
    TextView Tv_discountcontent;
    @BindView(R.id.tv_ordercode)
    TextView Tv_ordercode;
    @BindView(R.id.tv_paytime)
    TextView Tv_paytime;
    @BindView(R.id.tv_goodsName)
    TextView Tv_goodsName;
    @BindView(R.id.refresh_sml)
    SmartRefreshLayout refreshSml;

    /**
     * Message what codes passed to doPost and matched in mHandler; they only need to differ from
     * each other.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;
    /**
     * groupOrderDetail 的优惠买单类型
     */
    private static final String TYPE_DISCOUNT_CHECK = "3";

    private String orderId;
    /**
     * Becomes true the first time setOrderDetail runs and is never reset. While it is false, a
     * load shows the full-screen loading state and a failure shows the error view.
     */
    private boolean isLoaded = false;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_discount_check_order_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        title_Tv.setText(R.string.order_detail_str);
        back_Tv.setVisibility(View.GONE);
        back_Iv.setOnClickListener(this);
        Error_layout.bindView(lin_Info);
        Error_layout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderDetail();
            }
        });
        // Only pull-to-refresh is enabled; the screen shows a single record, so load-more is
        // switched off.
        refreshSml.setEnableAutoLoadMore(false);
        refreshSml.setEnableLoadMore(false);
        refreshSml.setEnableRefresh(true);
        refreshSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderDetail();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderDetail();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    private void getOrderDetail() {
        // Skipped after the first successful load, so a refresh leaves the current detail on
        // screen instead of covering it with the loading view.
        if (!isLoaded) {
            Error_layout.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", TYPE_DISCOUNT_CHECK);
        // Runs asynchronously: a parsed DiscountCheckOrderDeatilBean comes back through mHandler
        // under GET_ORDER_DETAIL_SUCCESS, and a failure comes back under GET_ORDER_DETAIL_FAIL.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder",
                "groupOrderDetail", params, mHandler, GET_ORDER_DETAIL_SUCCESS, GET_ORDER_DETAIL_FAIL, DiscountCheckOrderDeatilBean.class);
    }

    private void setOrderDetail(DiscountCheckOrderDeatilBean.Result result) {
        isLoaded = true;
        String rmb = getString(R.string.rmb_str);
        // Uses the shop name when the goods name is empty, so the title line is filled whenever
        // either value is present.
        Tv_goodsName.setText(!TextUtils.isEmpty(result.goodsName) ? result.goodsName : Tools.getNoEmptyStr(result.shopName, ""));
        Tv_consumption_price.setText(rmb + Tools.getNoEmptyStr(result.originalPrice, "0.00"));
        Tv_payamount.setText(rmb + Tools.getNoEmptyStr(result.payAmount, "0.00"));
        // Example: discountContent "X" and discountAmount "5" give "X  -" plus the currency string
        // plus "5". With an empty content, the trim below removes the leading spaces, leaving "-"
        // plus the currency string plus "5".
        String discount = Tools.getNoEmptyStr(result.discountContent, "");
        if (!TextUtils.isEmpty(result.discountAmount)) {
            discount = discount + "  -" + rmb + result.discountAmount;
        }
        Tv_discountcontent.setText(discount.trim());
        Tv_ordercode.setText(Tools.getNoEmptyStr(result.orderCode, ""));
        Tv_paytime.setText(Tools.getNoEmptyStr(result.payTime, ""));
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early when the bound views are gone, so a reply that arrives after teardown
            // touches no view.
            if (null == refreshSml) {
                return;
            }
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    // Called in both branches so the pull-to-refresh spinner stops whether the
                    // request succeeded or not.
                    refreshSml.finishRefresh();
                    DiscountCheckOrderDeatilBean detailBean = (DiscountCheckOrderDeatilBean) msg.obj;
                    // Code "0" with a body shows the detail. Code "0" without a body, or any
                    // unknown code, shows the error view, and "0002" shows the empty view. Only
                    // unknown codes also toast the server's resultdesc.
                    if ("0".equals(detailBean.resultcode)) {
                        if (detailBean.result != null) {
                            Error_layout.showSuccess();
                            setOrderDetail(detailBean.result);
                        } else {
                            Error_layout.showError();
                        }
                    } else if ("0002".equals(detailBean.resultcode)) {
                        Error_layout.showEmpty();
                    } else {
                        Error_layout.showError();
                        toast(detailBean.resultdesc);
                    }
                    break;
                case GET_ORDER_DETAIL_FAIL:
                    refreshSml.finishRefresh();
                    // Once a detail has been shown, a network failure keeps it visible and just
                    // toasts. Before that, the error view offers the retry button wired in
                    // initView.
                    if (isLoaded) {
                        toast(R.string.bad_network);
                    } else {
                        Error_layout.showError();
                    }
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
