/*
 * Refund application screen: it takes an order id and a refund amount from the launch bundle,
 * shows the amount, and lets the user pick a reason from a server-supplied list in a bottom dialog
 * and type optional details before posting the application. Network callbacks never touch views;
 * each one posts a Message to mHandler, which hides the loading indicator, shows a toast and
 * updates the screen. mReasonBean is the central piece of state: while it is null the commit
 * button stays disabled and commit is refused, and once it is set, pressing back asks before
 * discarding. The reason list is fetched only when the reason field is first tapped, then cached
 * in mReasonBeen so later taps open the dialog directly.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.RefundReasonResult;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;
import com.valdavia.users.ui.RefundReasonDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 退款申请页
 */
public class WZXTKRefundAct extends BaseActivity {

    /**
     * Message codes for mHandler: the first pair reports the reason-list fetch and the second pair
     * reports the refund application. handleMessage only compares them for equality.
     */
    private static final int GET_REASON_SUCCESS = 0x00;
    private static final int GET_REASON_FAIL = 0x01;
    private static final int APPLY_SUCCESS = 0x02;
    private static final int APPLY_FAIL = 0x03;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.refund_monery_tv)
    TextView refundMoneryTv;
    @BindView(R.id.refund_reason_et)
    EditText refundReasonEt;
    @BindView(R.id.refund_reason_detail_et)
    EditText refundReasonDetailEt;
    @BindView(R.id.reason_length_tv)
    TextView reasonLengthTv;
    @BindView(R.id.commit_btn)
    Button commitBtn;

    /**
     * Reason currently chosen in the dialog, or null until the user picks one; only the dialog
     * listener assigns it.
     */
    private RefundReasonResult.ResultBean.ReasonBean mReasonBean;
    /**
     * Amount string taken as-is from the bundle. It is displayed after the currency prefix and
     * sent unchanged as refundAmount.
     */
    private String mRefundAmount;
    private String mOrderId;

    /**
     * Reason list from the last successful fetch. It stays null until then, and once it is
     * non-empty no further fetch is made.
     */
    private List<RefundReasonResult.ResultBean.ReasonBean> mReasonBeen;
    /**
     * Created on first use and reused, so the chooser listener is registered only once.
     */
    private RefundReasonDialog mRefundReasonDialog;

    @Override
    public void initParms(Bundle parms) {
        // The caller must put both "orderId" and "refundAmount" into the bundle; the two values
        // are used later by doBusiness and commit.
        mOrderId = parms.getString("orderId");
        mRefundAmount = parms.getString("refundAmount");
    }

    @Override
    public int getLayout() {
        return R.layout.act_zxtk_refund;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.zxtk_str);

        backIv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        refundReasonEt.setOnClickListener(this);

        // No reason is chosen yet at this point, so this call leaves the commit button disabled.
        isBtnEnable();
    }

    @Override
    public void doBusiness(Context mContext) {
        // Prefix and amount are joined directly, for example the rmb_str prefix followed by
        // "25.00".
        refundMoneryTv.setText(getString(R.string.rmb_str)+mRefundAmount);

        refundReasonDetailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the full length of the detail text after every edit; typing "abc" displays
                // "3".
                reasonLengthTv.setText(String.valueOf(refundReasonDetailEt.getText().toString().length()));
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.commit_btn:
                // A second guard beside the disabled button: without a chosen reason, commit would
                // have no reason id to send.
                if (mReasonBean==null){
                    toast(R.string.commit_refund_error_str);
                }else {
                    commit();
                }
                break;
            case R.id.back_iv:
                // Asks for confirmation only when something would be lost, meaning a chosen reason
                // or non-empty detail text; otherwise the screen closes at once.
                if (mReasonBean!=null || !TextUtils.isEmpty(refundReasonDetailEt.getText().toString())){
                    showExitNoticeDialog();
                }else {
                    finish();
                }
                break;
            case R.id.refund_reason_et:
                // The cached list is reused when present; otherwise the fetch opens the dialog
                // itself once its result arrives in mHandler.
                if (mReasonBeen!=null && mReasonBeen.size()>0){
                    showReasonDialog(mReasonBeen);
                }else {
                    getRefundReasonStrs();
                }
                break;
        }
    }



    /**
     * Runs on the main thread and receives every network result as a Message, so views are updated
     * only from here. getHandlers returns it to the base class.
     */
    private Handler mHandler = new ZTHandler(this){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case APPLY_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    toast(rb.getResultdesc());
                    // A resultcode of "0" means the application was accepted. Any other code only
                    // shows the server's description and keeps the screen open so the user can
                    // retry.
                    if ("0".equals(rb.getResultcode())){
                        // Closes the preceding WApplyRefundAct as well, so that a successful
                        // refund does not return the user to that screen.
                        application.finishSingleActivityByClass(WApplyRefundAct.class);
                        finish();
                    }
                    break;
                case APPLY_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                case GET_REASON_SUCCESS:
                    hideLoading();
                    RefundReasonResult refundReasonResult = (RefundReasonResult) msg.obj;
                    if ("0".equals(refundReasonResult.getResultcode())){
                        // Caching the list here lets later taps on the reason field skip the
                        // network.
                        mReasonBeen = refundReasonResult.getResult().getList();
                        showReasonDialog(mReasonBeen);
                    }else {
                        toast(refundReasonResult.getResultdesc());
                    }
                    break;
                case GET_REASON_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Requires mReasonBean to be non-null, which widgetClick checks before calling. refundType is
     * always sent as the fixed value "1".
     */
    private void commit(){
        Map<String, String> params = new HashMap<>();
        params.put("orderId",mOrderId);
        params.put("refundType","1");
        params.put("refundAmount",mRefundAmount);
        params.put("refundReasonId",mReasonBean.getReasonId());
        params.put("description",refundReasonDetailEt.getText().toString());

        // Each APPLY_* branch in mHandler hides this indicator again, on both success and failure.
        showLoading();

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "order", "applyRefund", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(APPLY_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A transport failure, a non-2xx status and an empty body all become
                        // APPLY_FAIL; only a non-empty body is parsed into a ResultBean.
                        if (response.isSuccessful()){
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)){
                                ResultBean rb = JSON.parseObject(rv, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.obj = rb;
                                msg.what = APPLY_SUCCESS;
                                msg.sendToTarget();
                            }else {
                                mHandler.sendEmptyMessage(APPLY_FAIL);
                            }
                        }else {
                            mHandler.sendEmptyMessage(APPLY_FAIL);
                        }
                    }
                });
    }

    /**
     * The dialog is built and wired once and then only re-shown with the list that is passed in.
     */
    private void showReasonDialog(List<RefundReasonResult.ResultBean.ReasonBean> reasonBeen){
        if (mRefundReasonDialog==null){
            mRefundReasonDialog = new RefundReasonDialog(this,R.style.BottomDialog);
            mRefundReasonDialog.setChooseReasonListener(new RefundReasonDialog.ChooseReasonListener() {
                @Override
                public void chooseReasonResult(RefundReasonResult.ResultBean.ReasonBean reasonBean) {
                    // Stores the selection, enables the commit button, and copies the reason text
                    // into the read-only-style reason field.
                    mReasonBean = reasonBean;
                    isBtnEnable();
                    refundReasonEt.setText(mReasonBean.getContent());
                }
            });
        }
        mRefundReasonDialog.showThis(reasonBeen);
    }

    /**
     * Only the confirm button closes the screen; cancel leaves all input in place.
     */
    private void showExitNoticeDialog(){
        showNoticeDialog(getString(R.string.drop_edit_str), true, true, new NoticeDialog.DialogBtnClickListener() {
            @Override
            public void cancelBtn() {
                //取消则不做处理
            }

            @Override
            public void sureBtn() {
                finish();
            }
        });
    }

    /**
     * Sends fixed query values, orderType "1" and cType "2". The outcome reaches mHandler as
     * either GET_REASON_SUCCESS or GET_REASON_FAIL.
     */
    private void getRefundReasonStrs(){
        Map<String, String> params = new HashMap<>();
        params.put("orderType","1");
        params.put("cType","2");

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "readFeedback", "queryReasonList", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_REASON_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The failure mapping matches commit: a non-2xx status or an empty body
                        // both become GET_REASON_FAIL.
                        if (response.isSuccessful()){
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)){
                                RefundReasonResult refundReasonResult = JSON.parseObject(rv, RefundReasonResult.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = GET_REASON_SUCCESS;
                                msg.obj = refundReasonResult;
                                msg.sendToTarget();
                            }else {
                                mHandler.sendEmptyMessage(GET_REASON_FAIL);
                            }
                        }else {
                            mHandler.sendEmptyMessage(GET_REASON_FAIL);
                        }
                    }
                });

    }

    /**
     * Keeps the button state tied to mReasonBean: enabled only when a reason has been chosen.
     */
    private void isBtnEnable(){
        if (mReasonBean!=null){
            commitBtn.setEnabled(true);
        }else {
            commitBtn.setEnabled(false);
        }
    }
}
