/*
 * Callbacks a pay mode uses to report loading, success and failure.
 */
package com.valdavia.users.activitys.cashier.view;

public interface ICashierView {

    void doPaySuccess();

    void doPayFailure(int errCode, String errMsg);

    void showPayLoading();

    void hidePayLoading();
}
