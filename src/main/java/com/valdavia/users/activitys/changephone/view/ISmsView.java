/*
 * Callbacks a view implements for SMS code requests, each given the phone number that the request
 * concerned.
 */
package com.valdavia.users.activitys.changephone.view;

import com.zt.lib.base.MvpView;

public interface ISmsView extends MvpView {
    void onSmsSuccess(String phone);

    void onSmsFailed(String phone, String code, String msg);

    void onSmsShowLoading(String phone);

    void onSmsHideLoading(String phone);
}
