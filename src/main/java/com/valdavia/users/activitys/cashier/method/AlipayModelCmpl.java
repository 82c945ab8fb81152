/*
 * Pays through the Alipay SDK. doPay checks the signed order string, runs the blocking payV2 call
 * on a new thread, and posts the result map to a handler on the main looper. That handler calls
 * analysisPayResult, so the view callbacks happen on the main thread, and the loading indicator
 * shown in doPay is hidden there.
 */
package com.valdavia.users.activitys.cashier.method;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.valdavia.users.R;
import com.valdavia.users.activitys.cashier.view.ICashierView;
import com.valdavia.users.beans.PayResult;
import com.valdavia.users.beans.SignResult;
import com.valdavia.users.tools.ZTHandler;

import java.util.Map;

public class AlipayModelCmpl extends IPayMode {

    public AlipayModelCmpl(Activity activity, ICashierView cashierView) {
        super(activity, cashierView);
    }

    @Override
    public void doPay(SignResult.ResultBean signBean) {
        // A null bean or an empty sign fails at once with code -1, and no thread is started.
        if (null==signBean || TextUtils.isEmpty(signBean.getSign())){
            cashierView.doPayFailure(-1,getActivity().getString(R.string.pay_success_fail));
            return;
        }
        final String sign = signBean.getSign();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 blocks until the Alipay flow ends, so it must stay on this worker thread.
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = payHandler.obtainMessage();
                msg.what = 1;
                msg.obj = result;
                msg.sendToTarget();
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        cashierView.showPayLoading();
    }


    @Override
    public void analysisPayResult(Object object) {
        cashierView.hidePayLoading();
        // The unchecked cast relies on the object being the map that the worker thread sent.
        PayResult payResult = new PayResult((Map<String, String>) object);
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultStatus, "9000")) {
            cashierView.doPaySuccess();
        } else {
            cashierView.doPayFailure(-1,getActivity().getString(R.string.pay_success_fail));
        }
    }




    /**
     * Field initializers run after the superclass constructor, so getActivity() is already set
     * when this handler is built.
     */
    private Handler payHandler = new ZTHandler(getActivity(),getActivity().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            analysisPayResult(msg.obj);
        }
    };
}
