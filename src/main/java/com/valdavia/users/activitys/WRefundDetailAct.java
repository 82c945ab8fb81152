/*
 * Shows the refund details of one order and lets the user withdraw the refund or phone for help.
 * The order id arrives through initParms, and doBusiness starts a POST for the details. Both
 * network calls hand their parsed results to mHandler as messages, so the views are changed from
 * the handler and not from OkHttp's callback thread. On a good reply the handler keeps the detail
 * bean, and setRefundDetailInfo fills the texts and chooses which sections show from the refund
 * status. Each of the two cancel buttons confirms in a dialog before cancelRefund posts the
 * matching write request, and a result code of "0" closes the screen.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.RefundDetailResult;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请退款详情
 */

public class    WRefundDetailAct  extends BaseActivity{


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_sv)
    ScrollView contentSv;
    @BindView(R.id.refund_money_tv)
    TextView refundMoneyTv;
    @BindView(R.id.refund_liyou_tv)
    TextView refundLiyouTv;
    @BindView(R.id.refund_shuoming_tv)
    TextView refundShuomingTv;
    @BindView(R.id.apply_refund_time_tv)
    TextView applyRefundTimeTv;
    @BindView(R.id.apply_refund_time_ll)
    LinearLayout applyRefundTimeLl;
    @BindView(R.id.refuse_time_tv)
    TextView refuseTimeTv;
    @BindView(R.id.refuse_refund_ll)
    LinearLayout refuseRefundLl;
    @BindView(R.id.refuse_liyou_tv)
    TextView refuseLiyouTv;
    @BindView(R.id.refuse_liyou_ll)
    LinearLayout refuseLiyouLl;
    @BindView(R.id.contact_shop_tv)
    TextView contactShopTv;
    @BindView(R.id.contact_shop_ll)
    LinearLayout contactShopLl;
    @BindView(R.id.apply_cancel_refund_btn)
    Button applyCancelRefundBtn;
    @BindView(R.id.sure_refund_time_tv)
    TextView sureRefundTimeTv;
    @BindView(R.id.sure_refund_time_ll)
    LinearLayout sureRefundTimeLl;
    @BindView(R.id.refund_time_tv)
    TextView refundTimeTv;
    @BindView(R.id.cancel_refund_btn)
    Button cancelRefundBtn;
    @BindView(R.id.refund_time_ll)
    LinearLayout refundTimeLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.tip_return_tv)
    TextView tipReturnTv;
    @BindView(R.id.tip_auto_tv)
    TextView tipAutoTv;
    @BindView(R.id.refund_detail_ll)
    LinearLayout refundDetailLl;
    @BindView(R.id.refund_success_ll)
    LinearLayout refundSuccessLl;

    @BindView(R.id.right_iv)
    ImageView btnkf;



    /**
     * Fills every text from the bean first, using an empty string for a missing value, and then
     * sets visibility by refund status. Both applyRefundTimeTv and refundTimeTv get getRefundTime,
     * because status 1 shows refundTimeLl while statuses 3, 4 and 5 show applyRefundTimeLl
     * instead.
     */
    private void setRefundDetailInfo(RefundDetailResult.RefundDetailBean result) {
        // A null or empty amount shows as "0.0" after the rmb_str text. An amount of "12.50" shows
        // as that text followed by 12.50.
        refundMoneyTv.setText(getString(R.string.rmb_str)+(TextUtils.isEmpty(result.getRefundAmount())?"0.0":result.getRefundAmount()));
        refundLiyouTv.setText(TextUtils.isEmpty(result.getRefundCause())?"":result.getRefundCause());
        // The description block is hidden, not left empty, when there is no description text.
        if(result.getRefundDesc()!=null && !TextUtils.isEmpty(result.getRefundDesc())) {
            refundDetailLl.setVisibility(View.VISIBLE);
            refundShuomingTv.setText(result.getRefundDesc());
        }else{

            refundDetailLl.setVisibility(View.GONE);
        }
        applyRefundTimeTv.setText(TextUtils.isEmpty(result.getRefundTime())?"":result.getRefundTime());
        refundTimeTv.setText(TextUtils.isEmpty(result.getRefundTime())?"":result.getRefundTime());
        refuseTimeTv.setText(TextUtils.isEmpty(result.getRefuseTime())?"":result.getRefuseTime());

        refuseLiyouTv.setText(TextUtils.isEmpty(result.getRefuseReason())?"":result.getRefuseReason());
        sureRefundTimeTv.setText(TextUtils.isEmpty(result.getRefundCmplTime())?"":result.getRefundCmplTime());
        // A status other than 1, 3, 4 or 5 matches no branch, so section visibility stays as the
        // layout or an earlier call left it.
        if("1".equals(result.getRefundStatus())){//1-审核中
            refundSuccessLl.setVisibility(View.GONE);

            // While the request is under review, only the refund time row shows. The refusal,
            // contact and completion rows stay hidden.
            refundTimeLl.setVisibility(View.VISIBLE);
            applyRefundTimeLl.setVisibility(View.GONE);
            refuseRefundLl.setVisibility(View.GONE);
            refuseLiyouLl.setVisibility(View.GONE);
            contactShopLl.setVisibility(View.GONE);

            applyCancelRefundBtn.setVisibility(View.GONE);
            sureRefundTimeLl.setVisibility(View.GONE);
            tipReturnTv.setVisibility(View.GONE);
        }else if("3".equals(result.getRefundStatus())){//3-退款处理中
            // Status 3 shows the success block, the applied time, the completion time and the
            // return tip.
            refundSuccessLl.setVisibility(View.VISIBLE);

            refundTimeLl.setVisibility(View.GONE);
            applyRefundTimeLl.setVisibility(View.VISIBLE);
            refuseRefundLl.setVisibility(View.GONE);
            refuseLiyouLl.setVisibility(View.GONE);
            contactShopLl.setVisibility(View.GONE);

            applyCancelRefundBtn.setVisibility(View.GONE);
            sureRefundTimeLl.setVisibility(View.VISIBLE);
            tipReturnTv.setVisibility(View.VISIBLE);

        }else if("4".equals(result.getRefundStatus())){//商户拒绝退款
            // Status 4 shows the refusal time and the refusal reason, but no completion time.
            refundSuccessLl.setVisibility(View.GONE);

            refundTimeLl.setVisibility(View.GONE);
            applyRefundTimeLl.setVisibility(View.VISIBLE);
            refuseRefundLl.setVisibility(View.VISIBLE);
            refuseLiyouLl.setVisibility(View.VISIBLE);
            contactShopLl.setVisibility(View.GONE);

            applyCancelRefundBtn.setVisibility(View.GONE);
            sureRefundTimeLl.setVisibility(View.GONE);
            tipReturnTv.setVisibility(View.GONE);

            // This layout is looked up by id and is not a bound field. No other branch hides it,
            // so once shown it stays visible.
            findViewById(R.id.refunddetails_refuse_layout).setVisibility(View.VISIBLE);

        }else if("5".equals(result.getRefundStatus())){//5-商户申请平台介入
            // Status 5 shows every row including the contact row, so the user can call the number
            // held in baseRefundDetailBean.
            refundSuccessLl.setVisibility(View.GONE);

            refundTimeLl.setVisibility(View.GONE);
            applyRefundTimeLl.setVisibility(View.VISIBLE);
            refuseRefundLl.setVisibility(View.VISIBLE);
            refuseLiyouLl.setVisibility(View.VISIBLE);
            contactShopLl.setVisibility(View.VISIBLE);

            applyCancelRefundBtn.setVisibility(View.GONE);
            sureRefundTimeLl.setVisibility(View.VISIBLE);
            tipReturnTv.setVisibility(View.VISIBLE);


        }
    }


    private String mOrderId;
    /**
     * These are the what codes for mHandler. The FAIL codes are sent as empty messages, and the
     * SUCCESS codes carry the parsed bean in obj.
     */
    private static final int GET_REFUND_DETAIL_SUCCESS =0;
    private static final int GET_REFUND_DETAIL_FAIL =1;
    private static final int CANCEL_REFUND_SUCCESS =2;
    private static final int CANCEL_REFUNDL_FAIL =3;

    private Handler mHandler = new ZTHandler(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A SUCCESS code only means that a non-empty body was parsed. The server's resultcode
            // still decides the outcome.
            switch (msg.what){
                case GET_REFUND_DETAIL_SUCCESS:
                    RefundDetailResult refundDetailResult = (RefundDetailResult) msg.obj;
                    // Details are shown only when resultcode is "0" and the result is non-null.
                    // Any other reply shows the error layout.
                    if("0".equals(refundDetailResult.getResultcode())) {
                        if(refundDetailResult.getResult()!=null) {
                            // Saved so the contact click can read the service phone later.
                            baseRefundDetailBean=refundDetailResult.getResult();
                            errorLayout.showSuccess();
                            setRefundDetailInfo(refundDetailResult.getResult());
                        }else{
                            errorLayout.showError();
                        }
                    }else{
                        errorLayout.showError();
                    }
                    break;
                case GET_REFUND_DETAIL_FAIL:
                    errorLayout.showError();
                    break;
                case CANCEL_REFUND_SUCCESS:
                    // The loading dialog opened by cancelRefund is closed on both outcomes.
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if("0".equals(rb.getResultcode())){
                        // The screen closes only on "0", but the server's description is toasted
                        // either way, so a refusal message still reaches the user.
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
    /**
     * Stays null until a detail reply with resultcode "0" and a non-null result arrives. The
     * contact click checks for that null.
     */
    private RefundDetailResult.RefundDetailBean baseRefundDetailBean;

    @Override
    public void initParms(Bundle parms) {
        // The order id is read once here and is sent as orderId in both the detail query and the
        // cancel request.
        mOrderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_refund_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();

        // contentSv is handed to errorLayout before the showLoading, showSuccess and showError
        // calls that the detail query and the handler make later.
        errorLayout.bindView(contentSv);
        titleTv.setText(R.string.refund_detail_str);

        btnkf.setVisibility(View.VISIBLE);
        btnkf.setImageResource(R.drawable.kefu);

        // These four views send their clicks to this activity, and widgetClick picks the action by
        // view id. right_iv is wired through the @OnClick binding instead.
        backIv.setOnClickListener(this);
        cancelRefundBtn.setOnClickListener(this);
        applyCancelRefundBtn.setOnClickListener(this);
        contactShopTv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {

        // The only place in this class where the detail query starts.
        getRefundDetailInfo();
    }

    @OnClick({R.id.right_iv})
    @Override
    public void onClick(View v) {
        // Passes the right_iv click on to the base class's onClick.
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.contact_shop_tv:
                // Dials only when details have loaded and carry a service phone. Before the first
                // good reply, or when the number is empty, a toast is shown instead.
                if(baseRefundDetailBean!=null && !TextUtils.isEmpty(baseRefundDetailBean.getServiceTel())) {
                    Tools.callPhone(this,baseRefundDetailBean.getServiceTel());
                }else{
                    toast(R.string.call_phone_error);
                }
                break;
            case R.id.apply_cancel_refund_btn://撤销申请售后
                // After the user confirms, cancelRefund(1) posts affirmRefuse.
                showAgreeNoticeDialog(getString(R.string.cancel_refund_str2), getString(R.string.cancel_refund_str3), new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        cancelRefund(1);
                    }
                });
                break;
            case R.id.cancel_refund_btn://取消退款
                // After the user confirms, cancelRefund(0) posts cancelOrder with refundType "1".
                showNoticeDialog(getString(R.string.cancel_refund_str), getString(R.string.cancel_refund_str1), new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {
                        cancelRefund(0);
                    }
                });
                break;
            case R.id.right_iv://客服
                Tools.callPhone(this, ContactUtils.SERVICE_TEL);
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        // mHandler is the single handler given to the base class.
        return new Handler[]{mHandler};
    }

    /**
     * 查询退款详细信息
     */
    private void getRefundDetailInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);

        // The loading state covers the content until the handler chooses success or error.
        errorLayout.showLoading();
        // Uses the read endpoint with the apporder module and the queryRefundDetail method. OkHttp
        // calls back off the main thread, so each outcome is forwarded to mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "queryRefundDetail", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_REFUND_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-successful status, an empty body and an I/O failure all end as
                // GET_REFUND_DETAIL_FAIL.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        RefundDetailResult refundDetailResult = JSON.parseObject(rv, RefundDetailResult.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_REFUND_DETAIL_SUCCESS;
                        msg.obj = refundDetailResult;
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_REFUND_DETAIL_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_REFUND_DETAIL_FAIL);
                }
            }
        });
    }

    /**
     * 取消/撤销退款
     * @param selectType
     *     0 取消退款
     *     1 撤销申请售后
     */
    private void cancelRefund(int selectType) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);

        showLoading();
        String method;
        // Any selectType other than 0 is treated like 1 and posts affirmRefuse.
        if(selectType==0){
            method = "cancelOrder";
        }else{
            method = "affirmRefuse";
        }
        // Only cancelOrder gets refundType. For example, selectType 0 sends orderId and refundType
        // "1", while selectType 1 sends orderId alone.
        if(method.equals("cancelOrder")){//申请退款参数
            params.put("refundType","1");
        }

        // Goes to the write endpoint under the order module, unlike the read query above.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", method, params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CANCEL_REFUNDL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every failure path sends CANCEL_REFUNDL_FAIL, which closes the loading dialog
                // and toasts the bad_network text.
                if (response.isSuccessful()) {
                    String rv = response.body().string();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields to this activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
