/*
 * Shows the screen after a group-buy order is paid, in one of two modes chosen by the "flag"
 * extra. In the "0" mode it fetches the order's coupon codes and lists them. In the other mode it
 * fetches the order detail and fills in the shop name, prices and order code. Each request runs
 * through OkHttpUtils with a callback on OkHttp's thread, which parses the body with fastjson and
 * posts a Message to mHandler, so all view updates happen in handleMessage. The detail result is
 * kept in discountBean, so the review button can pass the shop name on to TWriteAppriseAct.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tuangou.TWriteAppriseAct;
import com.valdavia.users.adapters.CouponListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.CouponListResult;
import com.valdavia.users.beans.DiscountResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TPaySuccessAct extends BaseActivity implements CouponListAdapter.OnCouponClickListener {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.recyclerView)
    RecyclerView couponRv;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.cash_ll)
    LinearLayout cashLl;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.pay_money_tv)
    TextView payMoneyTv;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.pay_info_ll)
    LinearLayout payInfoLl;
    /**
     * Sent with both requests and forwarded unchanged to the review screen.
     */
    private String mOrderId;
    /**
     * "0" selects coupon mode; null or any other value selects detail mode, because
     * "0".equals(flag) also tolerates null.
     */
    private String flag;
    /**
     * Stays null until a detail reply with resultcode "0" arrives, so it is always null in coupon
     * mode.
     */
    private DiscountResultBean.ResultBean discountBean = null;

    /**
     * Message codes shared by both request callbacks; both requests report every failure with
     * GET_COUPON_CODE_FAIL.
     */
    private static final int GET_COUPON_CODE_SUCCESS = 0;
    private static final int GET_COUPON_CODE_FAIL = 1;
    private static final int GET_DISCOUNT_SUCCESS = 2;
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_COUPON_CODE_SUCCESS:
                    CouponListResult couponListResult = (CouponListResult) msg.obj;
                    // Only resultcode "0" is treated as success; any other code is dropped without
                    // a message, and the list stays empty.
                    if("0".equals(couponListResult.getResultcode())){
                        List<CouponListResult.ResultBean.CouponBean> list = null;
                        if(couponListResult.getResult() != null){
                            list = couponListResult.getResult().getList();
                        }
                        // An adapter is attached only for a non-empty list, so an empty or missing
                        // list leaves the RecyclerView with no adapter and nothing shown.
                        if(list != null && list.size() > 0){
                            CouponListAdapter mCouponListAdapter = new CouponListAdapter(list);
                            couponRv.setAdapter(mCouponListAdapter);
                        }
                    }

                    break;
                case GET_COUPON_CODE_FAIL:
                    // The same network toast covers transport errors, non-2xx replies and empty
                    // bodies from either request.
                    toast(R.string.bad_network);
                    break;
                case GET_DISCOUNT_SUCCESS:
                    DiscountResultBean discountResultBean = (DiscountResultBean)msg.obj;
                    // Both checks are needed because setDiscountInfo dereferences result without a
                    // null check.
                    if("0".equals(discountResultBean.getResultcode()) && discountResultBean.getResult() != null){
                        setDiscountInfo(discountResultBean.getResult());
                    }
                    break;
            }
        }
    };

    /**
     * Stores the result for the review button first, then copies the server's strings into the
     * views as-is, with no number formatting.
     */
    private void setDiscountInfo(DiscountResultBean.ResultBean result) {
        discountBean = result;
        shopNameTv.setText(result.getShopName());
        totalMoneyTv.setText(result.getOriginalPrice());
        payMoneyTv.setText(result.getPayAmount());
        orderCodeTv.setText(result.getOrderCode());
    }

    @Override
    public void initParms(Bundle parms) {
        // getString returns null for a missing key, which then flows into the request params and
        // the flag check.
        mOrderId = parms.getString("orderId");
        flag = parms.getString("flag");
    }

    @Override
    public int getLayout() {
        return R.layout.act_pay_success;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        backIv.setOnClickListener(this);
        backIv.setImageResource(R.drawable.gb1);//设置图片
        appriseLl.setOnClickListener(this);
        titleTv.setText("订单");

        couponRv.setHasFixedSize(true);
        couponRv.setLayoutManager(new LinearLayoutManager(this));

        // Coupon mode shows cashLl and hides payInfoLl; detail mode does the reverse, so only one
        // of the panels is ever visible.
        if("0".equals(flag)){
            getCouponList();
            cashLl.setVisibility(View.VISIBLE);
            payInfoLl.setVisibility(View.GONE);
        } else {
            getDiscountInfo();
            cashLl.setVisibility(View.GONE);
            payInfoLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.apprise_ll:
                // The activity finishes before the review screen starts, so going back from the
                // review screen does not return here.
                finish();
                Bundle bundle = new Bundle();
                bundle.putString("orderId",mOrderId);
                // The shop name is null in coupon mode, or if the detail reply has not arrived or
                // failed.
                bundle.putString("shopName",discountBean != null ? discountBean.getShopName() : null);
                Intent intent = new Intent(mContext, TWriteAppriseAct.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Override
    public void onclick() {

    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    private void getDiscountInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("type", "3");
        // Asks the read endpoint for group order detail, passing "type" as "3" with the order id;
        // the reply is parsed as DiscountResultBean.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder", "groupOrderDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once; it is read here on OkHttp's thread, and
                    // parsing also happens here, before the result is handed to the handler.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_DISCOUNT_SUCCESS;
                        msg.obj = JSON.parseObject(rv, DiscountResultBean.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                }
            }
        });
    }

    private void getCouponList() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        // Uses the same endpoint and the same callback shape as getDiscountInfo, but calls
        // "checkCouponCode" and parses the reply as CouponListResult.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder", "checkCouponCode", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_COUPON_CODE_SUCCESS;
                        msg.obj = JSON.parseObject(rv, CouponListResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the views of this activity's content.
        ButterKnife.bind(this);
    }
}
