/*
 * Joins the SMS callbacks with XBaseView typed on String, which here carries the bound phone.
 */
package com.valdavia.users.activitys.changephone.view;

import com.zt.lib.base.XBaseView;

public interface IChangePhoneView extends ISmsView, XBaseView<String> {

}
