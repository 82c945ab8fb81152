/*
 * After-sale detail screen for one order: it loads the refund request from the read interface and
 * shows the shop, amounts, freight and goods. It also lets the user call customer service or
 * cancel the request. doBusiness starts queryAftersaleDetail, whose callback posts GET_SUCCESS or
 * GET_FAIL to mHandler, and handleMessage passes a valid result to setInfo. Confirming the cancel
 * dialog calls cancelRefund, whose reply comes back through CANCEL_REFUND_SUCCESS or
 * CANCEL_REFUNDL_FAIL. On a result code of "0", the screen closes. orderId is read once from the
 * launch bundle and sent with both requests.
 */
package com.valdavia.users.activitys;

import android.content.Context;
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
import com.valdavia.users.adapters.CommonAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.ShouhouDetailResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.ViewHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShouhouDetailAct extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate from shouhou_detail_layout.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.shoplogo_iv)
    ImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.tkje_et)
    TextView tkjeEt;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.cancel_shouhou_tv)
    TextView cancelShouhouTv;
    @BindView(R.id.sj_refundprice_tv)
    TextView sjRefundpriceTv;
    @BindView(R.id.sjtk_Ll)
    LinearLayout sjtkLl;
    @BindView(R.id.fergit_fg)
    View fergitFg;
    @BindView(R.id.feight_price_tv)
    TextView feightPriceTv;
    @BindView(R.id.feight_ll)
    LinearLayout feightLl;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;
    @BindView(R.id.refund_tip_tv)
    TextView refundTipTv;


    /**
     * Read once in initParms and sent as the orderId parameter of both the detail query and the
     * cancel request; it is null if the launch bundle has no such key.
     */
    private String orderId;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.shouhou_detail_layout;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        titleTv.setText("在线申请售后");

        // The right-hand icon is turned into a customer-service button, which widgetClick handles
        // under right_iv.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.ic_kf);
        rightIv.setOnClickListener(this);
        goodsRv.setLayoutManager(new LinearLayoutManager(this));
        cancelShouhouTv.setOnClickListener(this);

    }

    @Override
    public void doBusiness(Context mContext) {
        // The detail is requested once, when the screen starts; it is not reloaded on resume.
        queryAftersaleDetail();
    }

    /**
     * Fills the views from one detail bean; it runs only from handleMessage after a result code of
     * "0" and a non-null result.
     */
    private void setInfo(ShouhouDetailResult.ShouhouDetailBean shouHouBean) {
        Tools.loadImg(this, shouHouBean.getShopLogo(), shoplogoIv);
        shopnameTv.setText(shouHouBean.getShopName());

        // The refund amount is shown exactly as the server sends it, with no currency prefix,
        // unlike the order amount below.
        tkjeEt.setText(shouHouBean.getRefundAmount());
        priceTv.setText(getString(R.string.rmb_str) + shouHouBean.getOrderAmount());

        // Refund status picks the layout: "1" shows the cancel button and hides the actual-refund
        // row and tip, while "2" and "3" hide the cancel button and show the actual amount with a
        // different tip text. Any other status leaves these views as the layout set them.
        if (shouHouBean.getRefundStatus().equals("1")) {
            cancelShouhouTv.setVisibility(View.VISIBLE);
            sjtkLl.setVisibility(View.GONE);
            refundTipTv.setVisibility(View.GONE);
        } else if (shouHouBean.getRefundStatus().equals("2")) {
            cancelShouhouTv.setVisibility(View.GONE);
            sjtkLl.setVisibility(View.VISIBLE);
            refundTipTv.setVisibility(View.VISIBLE);
            refundTipTv.setText("您不符合条件，运营管理台拒绝售后");
            sjRefundpriceTv.setText(getString(R.string.rmb_str) + shouHouBean.getActualAmount());
        } else if (shouHouBean.getRefundStatus().equals("3")) {
            cancelShouhouTv.setVisibility(View.GONE);
            sjtkLl.setVisibility(View.VISIBLE);
            refundTipTv.setVisibility(View.VISIBLE);
            refundTipTv.setText("一个工作日内，退款金额会自动退回支付账户");
            sjRefundpriceTv.setText(getString(R.string.rmb_str) + shouHouBean.getActualAmount());
        }


        // Freight is hidden when it is empty or exactly "0", "0.0" or "0.00". For example, "12.00"
        // is shown with the currency prefix, while "0.000" would also be shown because only those
        // three strings match.
        if (TextUtils.isEmpty(shouHouBean.getFreight()) || TextUtils.equals("0", shouHouBean.getFreight()) || TextUtils.equals("0.0", shouHouBean.getFreight()) || TextUtils.equals("0.00", shouHouBean.getFreight())) {
            feightLl.setVisibility(View.GONE);
        } else {
            feightLl.setVisibility(View.VISIBLE);
            feightPriceTv.setText(getString(R.string.rmb_str) + shouHouBean.getFreight());
        }


        // Each goods row shows the name followed by the spec. For example, name Shirt with spec L
        // becomes Shirt-L, and an empty spec gives just Shirt. A null after-sale description
        // becomes an empty string.
        goodsRv.setAdapter(new CommonAdapter<ShouhouDetailResult.ShouhouDetailBean.ShouhouDetailGoodsBean>(mContext, R.layout.item_shouhou_detail_goods_layout, shouHouBean.getGoods()) {
            @Override
            public void convert(ViewHolder holder, ShouhouDetailResult.ShouhouDetailBean.ShouhouDetailGoodsBean goodsBean) {
                String spec;
                if (TextUtils.isEmpty(goodsBean.getSpec())) {
                    spec = "";
                } else {
                    spec = "-" + goodsBean.getSpec();
                }
                holder.setText(R.id.goods_name_tv, goodsBean.getGoodName() + spec);
                holder.setText(R.id.shouhou_reason_tv, goodsBean.getAftersaleDescription() == null ? "" : goodsBean.getAftersaleDescription());

            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                // The phone action runs only when ContactUtils.SERVICE_TEL is non-empty; otherwise
                // an error toast is shown.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    Tools.callPhone(ShouhouDetailAct.this, ContactUtils.SERVICE_TEL);
                } else {
                    toast("错误的客服电话");
                }
                break;
            case R.id.cancel_shouhou_tv:
                // Only the confirm button acts; cancelling just closes the dialog.
                showNoticeDialog("取消售后申请", "是否确认取消售后申请？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        cancelRefund();
                    }
                });

                break;
        }
    }

    /**
     * Four distinct message codes, two per request: one for a received body and one for a
     * transport or HTTP failure.
     */
    private static final int GET_SUCCESS = 0;
    private static final int GET_FAIL = 1;
    private static final int CANCEL_REFUND_SUCCESS = 2;
    private static final int CANCEL_REFUNDL_FAIL = 3;
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A body was received: result code "0" with a non-null result is shown. A "0" code
                // with no result is treated as a network error, and any other code shows the
                // server's description.
                case GET_SUCCESS:
                    hideLoading();
                    ShouhouDetailResult shouHouResult = (ShouhouDetailResult) msg.obj;
                    if ("0".equals(shouHouResult.getResultcode())) {
                        ShouhouDetailResult.ShouhouDetailBean shouhouDetailBean = shouHouResult.getResult();
                        if (shouhouDetailBean != null) {
                            setInfo(shouhouDetailBean);
                        } else {
                            toast(R.string.bad_network);
                        }
                    } else {
                        toast(shouHouResult.getResultdesc());
                    }
                    break;
                case GET_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

                // Despite its name, this code means only that a reply body was parsed; the screen
                // closes only when the result code is "0", and the server's description is shown
                // in both cases.
                case CANCEL_REFUND_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if ("0".equals(rb.getResultcode())) {
                        finish();
                    }
                    toast(rb.getResultdesc());
                    break;

                case CANCEL_REFUNDL_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        // Returns the one handler this screen owns, wrapped in an array for BaseActivity.
        return new Handler[]{mHandler};
    }

    /**
     * Posts orderId to the apporder queryAftersaleDetail method on the read interface; a failed
     * call, a non-2xx status or an empty body all become GET_FAIL.
     */
    private void queryAftersaleDetail() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "queryAftersaleDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_SUCCESS;
                        // The body is parsed here on the callback thread, and only the resulting
                        // object is handed to the handler.
                        msg.obj = JSON.parseObject(rv, ShouhouDetailResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate, so it looks up the views in whatever content view is
        // set by then.
        ButterKnife.bind(this);
    }

    /**
     * Sends the cancel to the order cancelOrder method on the write interface, with refundType
     * fixed to "2" alongside orderId. Its outcome reaches handleMessage as CANCEL_REFUND_SUCCESS
     * or CANCEL_REFUNDL_FAIL.
     */
    private void cancelRefund() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("refundType", "2");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", "cancelOrder", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CANCEL_REFUNDL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    // An empty body is treated like a transport failure, so the handler never
                    // receives a null ResultBean from this path.
                    if (!TextUtils.isEmpty(rv)) {
                        ResultBean rb = JSON.parseObject(rv, ResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = CANCEL_REFUND_SUCCESS;
                        msg.obj = rb;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(CANCEL_REFUNDL_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(CANCEL_REFUNDL_FAIL);
                }
            }
        });
    }
}
