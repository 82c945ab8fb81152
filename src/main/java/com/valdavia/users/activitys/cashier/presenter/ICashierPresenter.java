/*
 * Forwards payment calls to the pay mode it was given, so the same presenter serves both Alipay
 * and WeChat. With a null pay mode, both calls do nothing.
 */
package com.valdavia.users.activitys.cashier.presenter;

import com.valdavia.users.activitys.cashier.method.IPayMode;
import com.valdavia.users.beans.SignResult;

public class ICashierPresenter {

    private IPayMode payMode;

    public ICashierPresenter(IPayMode payMode) {
        this.payMode = payMode;
    }

    public void doPay(SignResult.ResultBean signBean) {
        if (payMode!=null){
            payMode.doPay(signBean);
        }
    }

    public void analysisPayResult(Object object) {
        if (payMode!=null){
            payMode.analysisPayResult(object);
        }
    }
}
