/*
 * Base class for payment channels. It holds the activity and the cashier view, and declares doPay
 * to start a payment and analysisPayResult to turn a channel's result into view callbacks.
 */
package com.valdavia.users.activitys.cashier.method;

import android.app.Activity;

import com.valdavia.users.activitys.cashier.view.ICashierView;
import com.valdavia.users.beans.SignResult;

public abstract class IPayMode {

    private Activity activity;
    protected  ICashierView cashierView;

    public IPayMode(Activity activity,ICashierView cashierView) {
        this.activity = activity;
        this.cashierView = cashierView;
    }

    public Activity getActivity() {
        return activity;
    }

    public abstract void doPay(SignResult.ResultBean signBean);

    public abstract void analysisPayResult(Object object);
}
