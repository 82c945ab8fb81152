/*
 * Assigns WOrderFragment's tab bar and pager from the source view by id, each lookup required and
 * type-checked. unbind later releases both references.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valdavia.users.R;

public class WOrderFragment_ViewBinding implements Unbinder {
  private WOrderFragment target;

  @UiThread
  public WOrderFragment_ViewBinding(WOrderFragment target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.ordersVp = Utils.findRequiredViewAsType(source, R.id.orders_vp, "field 'ordersVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WOrderFragment target = this.target;
    // The target is cleared before the fields, so any later unbind call hits this check and throws
    // instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTab = null;
    target.ordersVp = null;
  }
}
