/*
 * Binds RefundReasonDialog's reasonRv and sureTv by resource id, either from the window's decor
 * view or from a given root view, and fails if either view is missing or of another type. unbind
 * nulls both fields and throws if it is called a second time.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RefundReasonDialog_ViewBinding implements Unbinder {
  private RefundReasonDialog target;

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundReasonDialog_ViewBinding(RefundReasonDialog target, View source) {
    // RefundReasonDialog binds with its inflated view before setContentView, so it reaches this
    // constructor rather than the decor-view one.
    this.target = target;

    target.reasonRv = Utils.findRequiredViewAsType(source, R.id.reason_rv, "field 'reasonRv'", RecyclerView.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reasonRv = null;
    target.sureTv = null;
  }
}
