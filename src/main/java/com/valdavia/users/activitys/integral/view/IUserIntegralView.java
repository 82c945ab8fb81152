/*
 * Marker view interface for the integral screen, adding nothing to MvpView.
 */
package com.valdavia.users.activitys.integral.view;

import com.zt.lib.base.MvpView;

public interface IUserIntegralView extends MvpView {

}
