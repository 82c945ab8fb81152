/*
 * After-sale application detail screen: on start it loads the application for the given order id
 * and shows which of three causes was chosen, along with either a cancel button or a status
 * message. Cancelling asks for confirmation and then posts a status update using the oaId of the
 * loaded record; success closes the screen. Requests run asynchronously and report back through
 * mHandler, which owns all view changes and hides the loading indicator. The top-right icon dials
 * the customer-service number.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.ZlfkResultBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 售后申请详情
 */
public class WZlfkDetailAct extends BaseActivity {

    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.cause_rg)
    RadioGroup causeRg;
    @BindView(R.id.czyw_rb)
    RadioButton czywRb;
    @BindView(R.id.zbjy_rb)
    RadioButton zbjyRb;
    @BindView(R.id.swbz_rb)
    RadioButton swbzRb;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.status_tv)
    TextView statusTv;

    /**
     * Read from the launch bundle's "orderId" key; it is the only parameter the load request
     * sends.
     */
    private String orderId;
    /**
     * Holds the loaded application record. It is set only after a response with resultcode "0",
     * and cancelOrderAfter reads its oaId.
     */
    private ZlfkResultBean.ZlfkBean mZlfkBean;

    private static final int GET_SUCCESS= 0x00;
    private static final int GET_FAIL = 0x01;
    private static final int CANCEL_SUCCESS = 0x02;
    private static final int CANCEL_FAIL = 0x03;

    @Override
    public void initParms(Bundle parms) {
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_zxshtk_layout;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.zlfk_str);

        backIv.setOnClickListener(this);
        // Turns the generic right-hand title icon into the customer-service call button.
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.ic_kf);
        rightIv.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderAfter();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_iv:
                // TextUtils.isEmpty treats null and "" alike, so in both cases a toast is shown
                // instead of dialing.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)){
                    Tools.callPhone(this,ContactUtils.SERVICE_TEL);
                }else {
                    toast("错误的客服电话");
                }
                break;
            case R.id.cancel_btn:
                // Cancelling is confirmed first; the request is sent only from sureBtn.
                showNoticeDialog("取消申请售后", "确认取消？", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                        //取消则不操作
                    }

                    @Override
                    public void sureBtn() {
                        cancelOrderAfter();
                    }
                });
                break;
        }
    }

    private Handler mHandler = new ZTHandler(this){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_SUCCESS:
                    hideLoading();
                    ZlfkResultBean zlfkResultBean = (ZlfkResultBean) msg.obj;
                    if ("0".equals(zlfkResultBean.getResultcode())){
                        mZlfkBean = zlfkResultBean.getResult();
                        if (mZlfkBean!=null){
                            // The server's cause text is compared for exact equality with the
                            // three string resources. For example, a cause equal to reason_str2
                            // checks czywRb and removes the drawables from the other two buttons.
                            // A cause that matches none of the three leaves the group as it is.
                            if (mZlfkBean.getCause().equals(getString(R.string.reason_str1))){
                                causeRg.check(swbzRb.getId());
                                czywRb.setCompoundDrawables(null,null,null,null);
                                zbjyRb.setCompoundDrawables(null,null,null,null);
                            }else if (mZlfkBean.getCause().equals(getString(R.string.reason_str2))){
                                causeRg.check(czywRb.getId());
                                swbzRb.setCompoundDrawables(null,null,null,null);
                                zbjyRb.setCompoundDrawables(null,null,null,null);
                            }else if (mZlfkBean.getCause().equals(getString(R.string.reason_str3))){
                                causeRg.check(zbjyRb.getId());
                                czywRb.setCompoundDrawables(null,null,null,null);
                                swbzRb.setCompoundDrawables(null,null,null,null);
                            }

                            // Status "1" shows the cancel button. Any other status hides it and
                            // shows statusTv, which gets refusal text for "3" and approval text
                            // for "4"; other values keep the text statusTv already has.
                            if (mZlfkBean.getStatus().equals("1")){
                                cancelBtn.setVisibility(View.VISIBLE);
                                statusTv.setVisibility(View.GONE);
                            }else {
                                cancelBtn.setVisibility(View.GONE);
                                statusTv.setVisibility(View.VISIBLE);
                                if (mZlfkBean.getStatus().equals("3")){
                                    statusTv.setText("您不符合条件，运营管理台拒绝售后");
                                }else if (mZlfkBean.getStatus().equals("4")){
                                    statusTv.setText("运营管理台已核实情况，同意售后");
                                }
                            }
                        }
                    }else {
                        toast(zlfkResultBean.getResultdesc());
                    }
                    break;
                case GET_FAIL:
                    toast(R.string.bad_network);
                    hideLoading();
                    break;
                case CANCEL_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Both outcomes toast the server description, but only resultcode "0" closes
                    // the screen.
                    if ("0".equals(resultBean.getResultcode())){
                        toast(resultBean.getResultdesc());
                        finish();
                    }else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case CANCEL_FAIL:
                    toast(R.string.bad_network);
                    hideLoading();
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Called once from doBusiness. Its result arrives in mHandler as GET_SUCCESS carrying the
     * parsed bean, or as GET_FAIL.
     */
    private void getOrderAfter(){
        Map<String, String> params = new HashMap<>();
        params.put("orderId",orderId);

        showLoading();

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rorderafter", "queryUserOrderAfter", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status and an empty body are both reported the same way as a network
                // failure.
                if (response.isSuccessful()){
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)){
                        ZlfkResultBean rb = JSON.parseObject(rv, ZlfkResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.obj = rb;
                        msg.what = GET_SUCCESS;
                        msg.sendToTarget();
                    }else {
                        mHandler.sendEmptyMessage(GET_FAIL);
                    }
                }else {
                    mHandler.sendEmptyMessage(GET_FAIL);
                }
            }
        });
    }

    /**
     * Depends on mZlfkBean having been loaded, because the only parameter is its oaId.
     */
    private void cancelOrderAfter(){
        Map<String, String> params = new HashMap<>();
        params.put("oaId",mZlfkBean.getOaId());

        showLoading();

        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                "orderafter", "updateOrderAfterStatus", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(CANCEL_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The same mapping as the load request: only a non-empty successful body
                        // is parsed, and everything else becomes CANCEL_FAIL.
                        if (response.isSuccessful()){
                            String rv = response.body().string();
                            if (!TextUtils.isEmpty(rv)){
                                ResultBean rb = JSON.parseObject(rv, ResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.obj = rb;
                                msg.what = CANCEL_SUCCESS;
                                msg.sendToTarget();
                            }else {
                                mHandler.sendEmptyMessage(CANCEL_FAIL);
                            }
                        }else {
                            mHandler.sendEmptyMessage(CANCEL_FAIL);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
