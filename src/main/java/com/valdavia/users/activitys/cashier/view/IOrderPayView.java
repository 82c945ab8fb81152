/*
 * Adds callbacks for loading the payment signature and the remaining time, with their own loading
 * and failure states.
 */
package com.valdavia.users.activitys.cashier.view;

import com.valdavia.users.beans.RemainTimeResult;
import com.valdavia.users.beans.SignResult;

public interface IOrderPayView extends ICashierView {

    void onSignLoadSuccess(SignResult result);

    void onRemainTimeLoadSuccess(RemainTimeResult result);

    void showLoadingView();

    void hideLoadingView();

    void onLoadFailure(int errCode, String errMsg);
}
