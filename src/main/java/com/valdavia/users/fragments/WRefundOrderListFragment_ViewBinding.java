/*
 * Binds the three view fields of WRefundOrderListFragment by finding each required view by id in
 * the given root and casting it, then clears them on unbind.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class WRefundOrderListFragment_ViewBinding implements Unbinder {
  private WRefundOrderListFragment target;

  @UiThread
  public WRefundOrderListFragment_ViewBinding(WRefundOrderListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted field
    // name appears in that error.
    target.ordersRv = Utils.findRequiredViewAsType(source, R.id.orders_rv, "field 'ordersRv'", RecyclerView.class);
    target.refreshSv = Utils.findRequiredViewAsType(source, R.id.refresh_sv, "field 'refreshSv'", SpringView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WRefundOrderListFragment target = this.target;
    // unbind can run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ordersRv = null;
    target.refreshSv = null;
    target.errorLayout = null;
  }
}
