/*
 * Binds TOrdersFragment's error layout, spring view and order list from its inflated view, then
 * releases them in unbind. The binding holds the fragment only until unbind clears target.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class TOrdersFragment_ViewBinding implements Unbinder {
  private TOrdersFragment target;

  @UiThread
  public TOrdersFragment_ViewBinding(TOrdersFragment target, View source) {
    this.target = target;

    // Each required lookup searches under source. A missing id or a wrong view type raises an
    // exception that names the quoted field.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TOrdersFragment target = this.target;
    // The state check comes first, so a repeated call throws before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorLayout = null;
    target.springView = null;
    target.orderList = null;
  }
}
