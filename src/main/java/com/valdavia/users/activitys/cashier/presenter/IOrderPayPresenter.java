/*
 * Order-payment presenter that reuses the cashier forwarding of doPay and analysisPayResult for
 * its pay mode.
 */
package com.valdavia.users.activitys.cashier.presenter;

import com.valdavia.users.activitys.cashier.method.IPayMode;

public class IOrderPayPresenter extends ICashierPresenter {


    public IOrderPayPresenter(IPayMode payMode) {
        super(payMode);
    }

    public void requestSign(){

    }

    public void requestRemainTime(){

    }

}
