/*
 * Presenter for the integral screen, adding no behavior to MvpPresenter.
 */
package com.valdavia.users.activitys.integral.presenter;

import com.zt.lib.base.MvpPresenter;
import com.valdavia.users.activitys.integral.view.IUserIntegralView;

public class UserIntegralPresenter extends MvpPresenter<IUserIntegralView> {
}
