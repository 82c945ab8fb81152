/*
 * Binds the views of the pay-success screen into fields of a TPaySuccessAct and clears them again.
 * The constructor pair fills each field by id, searching either the window's decor view or a given
 * source view. unbind marks itself spent and then nulls the same fields, so it can run only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class TPaySuccessAct_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a later call finds it null and is rejected.
   */
  private TPaySuccessAct target;

  @UiThread
  public TPaySuccessAct_ViewBinding(TPaySuccessAct target) {
    // Searches the decor view, so the activity's content view must already be set, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TPaySuccessAct_ViewBinding(TPaySuccessAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // titleFg uses the untyped lookup, so any View with this id passes.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    // couponRv is bound to the generic id recyclerView rather than to an id named after coupons.
    // The layout must keep that exact id, or binding throws.
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'couponRv'", RecyclerView.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.cashLl = Utils.findRequiredViewAsType(source, R.id.cash_ll, "field 'cashLl'", LinearLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.pay_money_tv, "field 'payMoneyTv'", TextView.class);
    target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
    target.payInfoLl = Utils.findRequiredViewAsType(source, R.id.pay_info_ll, "field 'payInfoLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TPaySuccessAct target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor needs a line here, or the activity keeps that view
    // after unbind.
    target.backIv = null;
    target.titleFg = null;
    target.titleTv = null;
    target.rightTv = null;
    target.rightIv = null;
    target.couponRv = null;
    target.appriseLl = null;
    target.backTv = null;
    target.cashLl = null;
    target.shopNameTv = null;
    target.totalMoneyTv = null;
    target.payMoneyTv = null;
    target.orderCodeTv = null;
    target.payInfoLl = null;
  }
}
