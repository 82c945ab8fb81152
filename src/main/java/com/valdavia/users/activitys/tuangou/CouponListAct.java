/*
 * Shows the coupon codes of one group-buy order and, when a coupon is tapped, loads that order's
 * detail and opens the goods detail screen. initParms stores the order id and type from the launch
 * bundle, and doBusiness starts the first coupon request. Both network requests post their outcome
 * to mHandler as a message instead of touching views inside the OkHttp callback. handleMessage
 * switches on the message code: coupon results fill the list or show the error layout.
 * Order-detail results either start TGoodDetailAct with goods id, name, shop id, order id and
 * type, or show a toast.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.TGoodDetailAct;
import com.valdavia.users.adapters.CouponListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.CouponListResult;
import com.valdavia.users.beans.MealOrderDetailResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * description: 优惠券列表
 */
public class CouponListAct extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.back_iv)
    ImageView backIv;

    @BindView(R.id.coupon_rv)
    RecyclerView couponRv;

    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    /**
     * Message codes shared by the two request callbacks and mHandler. The four values must stay
     * distinct, because handleMessage tells the outcomes apart only by msg.what.
     */
    private static final int GET_COUPON_CODE_SUCCESS = 0;
    private static final int GET_COUPON_CODE_FAIL = 1;
    private static final int GET_ORDER_DETAIL_SUCCESS = 10;
    private static final int GET_ORDER_DETAIL_FAIL = 11;
    /**
     * Set once in initParms and sent with both requests.
     */
    private String mOrderId;
    /**
     * Sent as "type" with the order-detail request and passed on to TGoodDetailAct. The default
     * "1" is replaced by whatever the launch bundle holds under "type".
     */
    private String type = "1";
    /**
     * Page sent with the coupon request; nothing in this class changes it from 1.
     */
    private int mPage = 1;

    @Override
    public void initParms(Bundle parms) {
        // Both values come from the launch bundle, which must be non-null here.
        mOrderId = parms.getString("orderId");
        type = parms.getString("type");
    }

    @Override
    public int getLayout() {
        return R.layout.act_coupon_list;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.coupon_value_str);
        backIv.setOnClickListener(this);
        errorLayout.bindView(couponRv);
        couponRv.setLayoutManager(new LinearLayoutManager(this));
        couponRv.setNestedScrollingEnabled(false);
        // The error layout's button repeats the same coupon request, which shows the loading state
        // again.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCouponList();
            }
        });
        Tools.setLight(this,255);
    }

    @Override
    public void doBusiness(Context mContext) {
        getCouponList();
    }

    /**
     * Posts orderId and page to the grouporder/checkCouponCode read endpoint. A network failure, a
     * non-2xx status or an empty body all become GET_COUPON_CODE_FAIL. Otherwise the body is
     * parsed into CouponListResult inside the callback and sent as msg.obj.
     */
    private void getCouponList() {
        // Shown before the request, so a retry from the error button also shows progress.
        errorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("page", String.valueOf(mPage));
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder", "checkCouponCode"
                , params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_COUPON_CODE_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // A response body can be read only once, so it is kept in rv for both
                            // the empty check and the parse.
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

    /**
     * Requests the order detail for the same order id plus type from grouporder/groupOrderDetail.
     * It uses the activity's own loading indicator rather than the error layout. It reports
     * through GET_ORDER_DETAIL_SUCCESS or GET_ORDER_DETAIL_FAIL in the same way getCouponList
     * does.
     */
    private void getMealOrderDetail() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        params.put("type", type);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder"
                , "groupOrderDetail", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)) {
                                MealOrderDetailResult mealOrderDetailResult = JSON.parseObject(rv, MealOrderDetailResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_ORDER_DETAIL_SUCCESS;
                                msg.obj = mealOrderDetailResult;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                            }
                        } else {
                            mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Runs the UI side of both requests. Each success branch casts msg.obj to the type its
     * callback put there.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    // Loading is hidden on both detail outcomes, so the indicator started by
                    // getMealOrderDetail is cleared whichever way the request ends.
                    hideLoading();
                    MealOrderDetailResult mealOrderDetailResult = (MealOrderDetailResult) msg.obj;
                    // A resultcode other than "0" only hides the loading, with no toast. A "0"
                    // code with a null result shows the load-failure toast instead.
                    if ("0".equals(mealOrderDetailResult.getResultcode())) {
                        if (mealOrderDetailResult.getResult() != null) {
                            Log.i("test2","type="+type);
                            Bundle bundle = new Bundle();
                            bundle.putString("orderId", mOrderId);
                            // The goods id is passed under the key "tgId".
                            bundle.putString("tgId", mealOrderDetailResult.getResult().getGoodsId());
                            bundle.putString("type", type);
                            bundle.putString("name", mealOrderDetailResult.getResult().getGoodsName());
                            bundle.putString("shopId", mealOrderDetailResult.getResult().getShopId());
                            startActivity(TGoodDetailAct.class, bundle);
                        } else {
                            ToastUtils.getInstance(CouponListAct.this).showMessage("券码信息加载失败");
                        }
                    }
                    break;
                case GET_ORDER_DETAIL_FAIL:
                    hideLoading();
                    ToastUtils.getInstance(CouponListAct.this).showMessage("券码信息加载失败");
                    break;
                case GET_COUPON_CODE_SUCCESS:
                    CouponListResult couponListResult = (CouponListResult) msg.obj;
                    // The error layout switches to success before the result code is checked. A
                    // non-"0" code or an empty list therefore leaves the list area showing no
                    // rows, or the previous adapter's rows, rather than an error.
                    errorLayout.showSuccess();
                    if ("0".equals(couponListResult.getResultcode())) {
                        List<CouponListResult.ResultBean.CouponBean> list =null;
                        if (couponListResult.getResult() !=null){
                             list = couponListResult.getResult().getList();
                        }
                        // Each non-empty response sets a fresh adapter. A null result or an empty
                        // list leaves the current adapter untouched.
                        if (list != null && list.size() > 0) {
                            CouponListAdapter mCouponListAdapter = new CouponListAdapter(list);
                            // The click callback carries no coupon data, so tapping any coupon
                            // fetches the same order detail for mOrderId.
                            mCouponListAdapter.setOnCouponClickListener(new CouponListAdapter.OnCouponClickListener() {
                                @Override
                                public void onclick() {
                                    CouponListAct.this.getMealOrderDetail();
                                }
                            });
                            couponRv.setAdapter(mCouponListAdapter);
                        }
                    }
                    break;
                case GET_COUPON_CODE_FAIL:
                    errorLayout.showError();
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
