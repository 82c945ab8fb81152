/*
 * Runs the online payment screen for a takeaway order identified by the "orderId" extra. On start
 * it posts the order id to fetch the remaining pay time, shop name and total, then shows a
 * countdown. When that countdown ends, the pay button is disabled and a dialog closes the screen.
 * Tapping the pay button requests a prepay signature for the chosen method and hands it to an
 * Alipay- or WeChat-backed ICashierPresenter, whose ICashierView callbacks report the outcome.
 * Network callbacks never touch views directly: they post numbered messages to mHandler, and
 * WeChat results arrive separately through EventBus.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.cashier.method.AlipayModelCmpl;
import com.valdavia.users.activitys.cashier.method.WechatModelCmpl;
import com.valdavia.users.activitys.cashier.presenter.ICashierPresenter;
import com.valdavia.users.activitys.cashier.view.ICashierView;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.RemainTimeResult;
import com.valdavia.users.beans.SignResult;
import com.valdavia.users.beans.WxPayEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.CountTimerTextView;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WOrderPayAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView   backIv;
    @BindView(R.id.title_tv)
    TextView    titleTv;
    @BindView(R.id.lesstime_tv)
    CountTimerTextView lesstimeTv;
    @BindView(R.id.meal_name_tv)
    TextView    mealNameTv;
    @BindView(R.id.order_price)
    TextView    orderPrice;
    @BindView(R.id.alipay_cb)
    RadioButton alipayCb;
    @BindView(R.id.huabei_cb)
    RadioButton huabeiCb;
    @BindView(R.id.weixin_cb)
    RadioButton weixinCb;
    @BindView(R.id.paymethod_rg)
    RadioGroup  paymethodRg;
    @BindView(R.id.sure_btn)
    Button      sureBtn;

    /**
     * Order id from the caller, sent with both the remain-time and prepay requests; initParms
     * replaces it with the bundle's "orderId" value, which is null if the key is missing.
     */
    private String mOrderId = "";

    /**
     * Message codes for mHandler.what; each network callback sends one of these and handleMessage
     * switches on it, so the values must stay distinct.
     */
    private static final int GET_SIGN_SUCCESS = 0;
    private static final int GET_SIGN_FAIL = 1;
    private static final int GET_REMAIN_TIME_SUCCESS = 3;
    private static final int GET_REMAIN_TIME_FAIL = 4;
    /**
     * Assigned in initView on the main looper; getRemainTime and getSign post to it, so initView
     * has to run before either is called.
     */
    private Handler mHandler;
    /**
     * Rebuilt on each successful sign response from the payment option checked at that moment;
     * while it is still null, WeChat pay events are ignored.
     */
    private ICashierPresenter       cashierPresenter;
    /**
     * Receives the payment outcome from the presenter's model. On success it opens
     * WOrderPaySuccessAct with the same orderId and finishes this screen; on failure it only
     * toasts the description, so the user can try again.
     */
    private ICashierView            cashierView = new ICashierView() {
        @Override
        public void doPaySuccess() {
            toast(R.string.pay_success_str1);
            Bundle bundle = new Bundle();
            bundle.putString("orderId",mOrderId);
            startActivityFinishThis(WOrderPaySuccessAct.class,bundle);
        }

        @Override
        public void doPayFailure(int errCode, String errDesc) {
            toast(errDesc);
        }

        @Override
        public void showPayLoading() {

        }

        @Override
        public void hidePayLoading() {

        }
    };
    /**
     * Last loaded remain-time payload; its shop name and total feed the labels and the pay button
     * text.
     */
    private RemainTimeResult.RemainTimeBean remainTimeBean;

    @Override
    public void initParms(Bundle parms) {
        mOrderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_w_pay_order;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        backIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        titleTv.setText(R.string.pay_online_str);

        mHandler = new ZTHandler(this, getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // sureBtn is set to null when the view binding is cleared, so a reply arriving
                // after that is dropped instead of touching released views.
                if (sureBtn != null) {
                    switch (msg.what) {
                        // The button is re-enabled before the result code is checked, so every
                        // reply undoes the disabling done in getSign.
                        case GET_SIGN_SUCCESS:
                            sureBtn.setEnabled(true);
                            hideLoading();
                            SignResult signResult = (SignResult) msg.obj;
                            if ("0".equals(signResult.getResultcode())) {
                                if (signResult.getResult() != null) {
                                    SignResult.ResultBean signBean = signResult.getResult();
                                    // huabei shares the Alipay model, and the two are told apart
                                    // only by the payWay sent in getSign. If no option is checked,
                                    // an earlier presenter is reused, or the payment is skipped
                                    // when there is none.
                                    if (alipayCb.isChecked() || huabeiCb.isChecked()) {
                                        cashierPresenter = new ICashierPresenter(new AlipayModelCmpl(WOrderPayAct.this, cashierView));
                                    } else if (weixinCb.isChecked()) {
                                        cashierPresenter = new ICashierPresenter(new WechatModelCmpl(WOrderPayAct.this, cashierView));
                                    }
                                    if (cashierPresenter != null) {
                                        cashierPresenter.doPay(signBean);
                                    }
                                }
                            } else if("1003".equals(signResult.getResultcode())){
                                showNoticeDialog("店铺已暂停接单","商家已经暂停接单",new NoticeDialog.DialogBtnClickListener(){

                                    @Override
                                    public void cancelBtn() {

                                    }

                                    @Override
                                    public void sureBtn() {
                                        finish();
                                    }
                                });
                            } else {
                                toast(signResult.getResultdesc());
                            }
                            break;
                        // Transport failure, HTTP error or empty body: the button is re-enabled
                        // and a network toast is shown, and the screen stays open for a retry.
                        case GET_SIGN_FAIL:
                            sureBtn.setEnabled(true);
                            hideLoading();
                            toast(R.string.bad_network);
                            break;
                        case GET_REMAIN_TIME_SUCCESS:
                            hideLoading();
                            RemainTimeResult remainTimeResult = (RemainTimeResult) msg.obj;
                            if ("0".equals(remainTimeResult.getResultcode())) {
                                if (remainTimeResult.getResult() != null) {
                                    remainTimeBean = remainTimeResult.getResult();
                                    // The remaining time is parsed only when it is non-empty and
                                    // free of "E", so such a value leaves the timer unset rather
                                    // than making Long.parseLong throw. Seconds become
                                    // milliseconds; for example, "900" gives 900000.
                                    if (remainTimeBean != null && !TextUtils.isEmpty(remainTimeBean.getRemainPayTime()) && !remainTimeBean.getRemainPayTime().contains("E")) {
                                        lesstimeTv.setTimes(Long.parseLong(remainTimeBean.getRemainPayTime()) * 1000);
                                    }
                                    // tick pads each part to two digits, so minute 5 and second 7
                                    // display as "05:07". stopTick greys out and disables the
                                    // button, then shows a dialog whose confirm button finishes
                                    // the screen.
                                    lesstimeTv.setCountDownListener(new CountTimerTextView.CountDownListener() {
                                        @Override
                                        public void tick(int minute, int second) {
                                            String minuteStr;
                                            if (minute < 10) {
                                                minuteStr = "0" + minute;
                                            } else {
                                                minuteStr = String.valueOf(minute);
                                            }
                                            String s;
                                            if (second < 10) {
                                                s = "0" + second;
                                            } else {
                                                s = String.valueOf(second);
                                            }
                                            lesstimeTv.setText(minuteStr + ":" + s);
                                        }

                                        @Override
                                        public void stopTick() {
                                            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
                                            sureBtn.setEnabled(false);
                                            sureBtn.setText("订单超时");
                                            sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
                                            showTimeNoticeDialog("订单超时", "订单已超时，请重新提交订单", new NoticeDialog.DialogBtnClickListener() {
                                                @Override
                                                public void cancelBtn() {

                                                }

                                                @Override
                                                public void sureBtn() {
                                                    finish();
                                                }
                                            });
                                        }
                                    });
                                    lesstimeTv.start();
                                    mealNameTv.setText(remainTimeBean.getShopName() + "    外卖订单");
                                    orderPrice.setText(getString(R.string.rmb_str)+remainTimeBean.getTotalAmount());
                                    sureBtn.setText("确认支付 "+getString(R.string.rmb_str)+remainTimeBean.getTotalAmount());
                                }
                            } else {
                                toast(remainTimeResult.getResultdesc());
                            }
                            break;
                        // A failed load finishes the screen, whereas a non-"0" result code above
                        // only toasts and keeps it open.
                        case GET_REMAIN_TIME_FAIL:
                            hideLoading();
                            toast(R.string.bad_network);
                            finish();
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void doBusiness(Context mContext) {
        // The order details are requested here. A WeChat result can only be handled once a
        // presenter exists, which needs a later button tap.
        getRemainTime();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        if(cashierPresenter!=null) {
            cashierPresenter.analysisPayResult(event);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                getSign();
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Posts orderId to the apporder gotoPay read endpoint while a loading indicator shows. A
     * parsed RemainTimeResult reaches the handler as GET_REMAIN_TIME_SUCCESS; a transport error, a
     * non-2xx status or an empty body becomes GET_REMAIN_TIME_FAIL.
     */
    private void getRemainTime(){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "gotoPay", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_REMAIN_TIME_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read and parsed inside the callback, so the main-looper handler
                    // only receives a ready RemainTimeResult.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_REMAIN_TIME_SUCCESS;
                        msg.obj = JSON.parseObject(rv, RemainTimeResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_REMAIN_TIME_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_REMAIN_TIME_FAIL);
                }
            }
        });
    }

    /**
     * Requests a prepay signature for the order. If WeChat is checked but Tools reports it
     * unavailable, only a toast is shown and no request is sent. Otherwise the button stays
     * disabled until GET_SIGN_SUCCESS or GET_SIGN_FAIL arrives, which blocks a double submission.
     */
    private void getSign() {
        if(weixinCb.isChecked()&&!Tools.isWeixinAvilible(this)){
            toast("请先安装微信");
        }else{
            sureBtn.setEnabled(false);
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("orderId", mOrderId);
            params.put("orderType", "1");
            // payWay codes: Alipay "1", WeChat "2", huabei "3"; with nothing checked it falls back
            // to "1".
            params.put("payWay", alipayCb.isChecked() ? "1" : weixinCb.isChecked() ? "2" : huabeiCb.isChecked() ? "3" : "1");
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getCommonInterfaceCmdUrl(), "pay", "prePay", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(GET_SIGN_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String rv = response.body().string();
                        if (!TextUtils.isEmpty(rv)) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = GET_SIGN_SUCCESS;
                            msg.obj = JSON.parseObject(rv, SignResult.class);
                            msg.sendToTarget();
                        } else {
                            mHandler.sendEmptyMessage(GET_SIGN_FAIL);
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_SIGN_FAIL);
                    }
                }
            });

        }
    }

    /**
     * Switches the pay button between its timed-out look and its active look showing the total;
     * the active branch does nothing until remainTimeBean has been loaded.
     */
    private void setBtnstatus(boolean isOutTime) {
        if (isOutTime) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            sureBtn.setEnabled(false);
            sureBtn.setText("订单超时");
            sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        } else {
            if (remainTimeBean != null) {
                sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
                sureBtn.setEnabled(true);
                sureBtn.setText("确认支付 " + getString(R.string.rmb_str) + remainTimeBean.getTotalAmount());
                sureBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match the registration in doBusiness, so events stop
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseActivity through the hook it declares.
        return new Handler[]{mHandler};
    }

}
