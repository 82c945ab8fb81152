/*
 * Shows an order's goods name, shop name, icon and total price, lets the user pick Alipay, Huabei
 * or WeChat, and starts the payment. initParms copies the bundle extras into fields, and
 * doBusiness fills the screen, registers the WeChat API and subscribes to EventBus. The confirm
 * button calls getSign, which posts a prePay request whose callback only sends messages to
 * mHandler. For Alipay and Huabei the handler runs the Alipay SDK on a new thread and gets the
 * result back as another message. For WeChat the result arrives later as a WxPayEvent. Both
 * success paths open TPaySuccessAct with the order id and flag and close this screen.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.PayResult;
import com.valdavia.users.beans.SignResult;
import com.valdavia.users.beans.WxPayEvent;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.DecimalUtil;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TPayOrderAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.meal_name_tv)
    TextView mealNameTv;
    @BindView(R.id.meal_desc_tv)
    TextView mealDescTv;


    @BindView(R.id.order_price)
    TextView orderPrice;
    @BindView(R.id.alipay_cb)
    RadioButton alipayCb;
    @BindView(R.id.huabei_cb)
    RadioButton huabeiCb;
    @BindView(R.id.weixin_cb)
    RadioButton weixinCb;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.paymethod_rg)
    RadioGroup paymethodRg;
    @BindView(R.id.good_icon)
    RoundedImageView goodIcon;

    /**
     * Order data copied from the launch bundle; any extra not present stays null.
     */
    private String mGoodsName;
    private String mOrderId;
    private String mShopName;
    private String mTotalPrice;
    private String mShopIcon;
    /**
     * Null unless the bundle carries a flag; it is passed on to TPaySuccessAct on success and,
     * when "1", changes the name label's text.
     */
    private String flag;

    @Override
    public void initParms(Bundle parms) {
        mOrderId = parms.getString("orderId");
        mShopName = parms.getString("shopName");
        mGoodsName = parms.getString("goodsName");
        mTotalPrice = parms.getString("totalPrice");
        mShopIcon=parms.getString("shopIcon");
        // flag is assigned only when the extra exists, so an absent extra leaves it at its default
        // null.
        if (parms.getString("flag")!=null){
            flag=parms.getString("flag");
        }

    }

    @Override
    public int getLayout() {
        return R.layout.act_pay_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.pay_order);
        backIv.setOnClickListener(this);
        setSheetStatusBar();
        paymethodRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            }
        });
        if ("1".equals(flag)){
            mealNameTv.setText(R.string.cheap_buy);
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // msgApi must exist and be registered before the handler's WeChat branch calls sendReq, so
        // doBusiness has to run before the confirm button can lead to a payment; the id here is
        // the same one later put in req.appId.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        sureBtn.setOnClickListener(this);
        setOrderInfo();
        // Registered here and unregistered in onDestroy; without this, WxPayEvent never reaches
        // onEventMainThread and the WeChat path gets no result.
        EventBus.getDefault().register(this);
        // The icon is loaded only when a name was passed, so goodIcon keeps its layout default
        // otherwise.
        if (!TextUtils.isEmpty(mShopIcon)) {
            Tools.loadImg(mContext, Tools.getPngUrl(mShopIcon), goodIcon);
        }

    }
    /**
     * Delivered on the main thread, where the toasts and the activity start must run. Code 0 shows
     * success and replaces this screen with TPaySuccessAct, -2 reports a cancel, -4 a failure, and
     * any other code is silently ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayEvent event) {
        int status = event.getCode();
        switch (status) {
            case 0:
                toast(R.string.pay_success_str1);
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderId);
                bundle.putString("flag", flag);
                startActivityFinishThis(TPaySuccessAct.class, bundle);
                break;
            case -2:
                toast(R.string.pay_cancel);
                break;
            case -4:
                toast(R.string.pay_success_fail);
                break;
        }
    }

    private void setOrderInfo() {
        mealNameTv.setText(mGoodsName);
        mealDescTv.setText(mShopName);
        // The same DecimalUtil result, with scale 2, is shown both on the price label and on the
        // confirm button after the sure_pay text and two spaces.
        orderPrice.setText(getString(R.string.rmb_str) + DecimalUtil.multiplyWithScale(mTotalPrice, String.valueOf(1), 2));
        sureBtn.setText(getString(R.string.sure_pay) + "  " + getString(R.string.rmb_str) + DecimalUtil.multiplyWithScale(mTotalPrice, String.valueOf(1), 2));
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
     * Created in doBusiness; read only by the WeChat branch of mHandler.
     */
    IWXAPI msgApi;

    /**
     * Shows the loading view and posts a pay/prePay request for this order; the loading view is
     * hidden by mHandler in both the success and the failure case.
     */
    private void getSign() {
        showLoading();
        Map<String, String> parms = new HashMap<>();
        parms.put("orderId", mOrderId);
        parms.put("orderType", "2");
        parms.put("openId", "openId");
        parms.put("userIp", "userIp");
        // Maps the checked radio button to payWay: Alipay gives "1", WeChat "2", Huabei "3", and
        // none checked falls back to "1". For example, with only weixinCb checked the first test
        // fails and the second gives "2".
        parms.put("payWay", alipayCb.isChecked() ? "1" : weixinCb.isChecked() ? "2" : huabeiCb.isChecked() ? "3" : "1");
        // The callback does not touch any views; it only reports to mHandler, which does all UI
        // work.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getCommonInterfaceCmdUrl(), "pay", "prePay", parms, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_SIGN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so the string is kept in rv for both the log
                    // and the parse.
                    String rv = response.body().string();
                    Log.i("test2", rv);
                    // Any failure, non-2xx status or empty body becomes GET_SIGN_FAIL; only a
                    // non-empty body is parsed into a SignResult and sent as GET_SIGN_SUCCESS.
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

    /**
     * The three message codes handled by mHandler; they must stay distinct because the handler
     * switches on msg.what.
     */
    private final static int GET_SIGN_SUCCESS = 0;
    private final static int SDK_PAY_FLAG = 2;
    private final static int GET_SIGN_FAIL = 1;

    /**
     * Central dispatcher for the sign reply, the sign failure and the Alipay result. The Alipay
     * worker thread also posts back to it, so all UI changes after a payment go through here.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_SIGN_SUCCESS:
                    hideLoading();
                    SignResult signResult = (SignResult) msg.obj;
                    // Only resultcode "0" continues to payment; any other code shows the server's
                    // resultdesc. A "0" reply with a null result just ends with the loading view
                    // hidden.
                    if ("0".equals(signResult.getResultcode())) {
                        if (signResult.getResult() != null) {
                            final SignResult.ResultBean signBean = signResult.getResult();
                            // Alipay and Huabei share one path: the server's sign string is handed
                            // to payV2, which blocks until the user finishes in the Alipay flow.
                            // That is why it runs on its own thread and posts the result map back
                            // as SDK_PAY_FLAG.
                            if (alipayCb.isChecked() || huabeiCb.isChecked()) {
                                final String sign = signBean.getSign();
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(TPayOrderAct.this);
                                        Map<String, String> result = alipay.payV2(sign, true);

                                        Message msg = mHandler.obtainMessage();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        msg.sendToTarget();
                                    }
                                };
                                // 必须异步调用
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (weixinCb.isChecked()) {
                                if (Tools.isWeixinAvilible(TPayOrderAct.this)) {
                                    // Each PayReq field is copied from the server's sign bean; the
                                    // result does not come back here but as a WxPayEvent through
                                    // EventBus.
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WX_APP_ID";
                                    req.partnerId = signBean.getPartnerId();
                                    req.prepayId = signBean.getPrepayId();
                                    req.nonceStr = signBean.getNonceStr();
                                    req.timeStamp = signBean.getTimeStamp();
                                    req.packageValue = signBean.getWxPackage();
                                    req.sign = signBean.getSign();
                                    req.extData = "app data"; // optional
                                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXAPI.registerApp将应用注册到微信
                                    msgApi.sendReq(req);
                                } else {
                                    toast("抱歉，你的手机上未安装微信客户端");
                                }
                            }
                        }
                    } else {
                        toast(signResult.getResultdesc());
                    }
                    break;
                case GET_SIGN_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                // Only resultStatus "9000" is treated as success and leads to TPaySuccessAct;
                // every other status shows a failure toast and closes this screen, so a retry
                // requires opening it again.
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        toast(R.string.pay_success_str1);
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", mOrderId);
                        bundle.putString("flag", flag);
                        startActivityFinishThis(TPaySuccessAct.class, bundle);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        toast(R.string.pay_success_fail);
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in doBusiness so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Handler[] getHandlers() {
        // Returns mHandler as the only handler belonging to this screen.
        return new Handler[]{mHandler};
    }
}
