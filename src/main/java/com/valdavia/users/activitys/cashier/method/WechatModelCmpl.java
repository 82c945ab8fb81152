/*
 * Pays through the WeChat SDK. The constructor creates and registers the API client, and doPay
 * fills a PayReq from the server's signed fields and sends it to WeChat. The result arrives later
 * as an object passed to analysisPayResult. Unlike the Alipay mode, nothing here waits for the
 * result, so the caller must deliver it.
 */
package com.valdavia.users.activitys.cashier.method;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdavia.users.R;
import com.valdavia.users.activitys.cashier.view.ICashierView;
import com.valdavia.users.beans.SignResult;
import com.valdavia.users.beans.WxPayEvent;

public class WechatModelCmpl extends IPayMode {


    public WechatModelCmpl(Activity activity, ICashierView cashierView) {
        super(activity, cashierView);
        msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void doPay(SignResult.ResultBean signBean) {
        // Only a null bean is rejected here; empty fields are sent to WeChat as they are.
        if (null==signBean){
            cashierView.doPayFailure(-1,getActivity().getString(R.string.pay_success_fail));
            return;
        }
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = signBean.getPartnerId();
        req.prepayId = signBean.getPrepayId();
        req.nonceStr = signBean.getNonceStr();
        req.timeStamp = signBean.getTimeStamp();
        req.packageValue = signBean.getWxPackage();
        req.sign = signBean.getSign();
        req.extData = "app data";
        // sendReq only hands the request to WeChat, so the loading indicator stays up until
        // analysisPayResult hides it.
        msgApi.sendReq(req);
        cashierView.showPayLoading();
    }

    @Override
    public void analysisPayResult(Object object) {
        cashierView.hidePayLoading();
        if (object instanceof WxPayEvent){
            WxPayEvent result = (WxPayEvent) object;
            int code = result.getCode();
            // Code 0 is success and -2 is cancel. Every other code reports a failure with errCode
            // -2, and any object that is not a WxPayEvent reports -1.
            switch (code) {
                // user cancelled
                case -2:
                    cashierView.doPayFailure(-2,getActivity().getString(R.string.pay_cancel));
                    break;
                // paid
                case 0:
                    cashierView.doPaySuccess();
                    break;
                default:
                    cashierView.doPayFailure(-2,getActivity().getString(R.string.pay_success_fail));
                    break;
            }
        }else {
            cashierView.doPayFailure(-1,getActivity().getString(R.string.pay_success_fail));
        }
    }

    private IWXAPI msgApi;
}
