/*
 * Fills eight view fields of the review-success screen from the layout: images, text views, an
 * orders list and a linear layout. unbind clears the same eight fields. The binding holds the
 * activity only between construction and the first unbind. A second unbind throws.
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

public class WAppriseSuccessAct_ViewBinding implements Unbinder {
  private WAppriseSuccessAct target;

  @UiThread
  public WAppriseSuccessAct_ViewBinding(WAppriseSuccessAct target) {
    // The one-argument form searches the whole window through its decor view, so the content
    // layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WAppriseSuccessAct_ViewBinding(WAppriseSuccessAct target, View source) {
    this.target = target;

    // Each call fails with IllegalStateException, naming the quoted field, if the id is absent or
    // the view cannot be cast to the given class.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", ImageView.class);
    target.appriseSuccessStr = Utils.findRequiredViewAsType(source, R.id.apprise_success_str, "field 'appriseSuccessStr'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    // Typed as RecyclerView, so the layout element must be a RecyclerView or a subclass of it.
    target.ordersRv = Utils.findRequiredViewAsType(source, R.id.orders_rv, "field 'ordersRv'", RecyclerView.class);
    target.waitAppriseOrdersLl = Utils.findRequiredViewAsType(source, R.id.wait_apprise_orders_ll, "field 'waitAppriseOrdersLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WAppriseSuccessAct target = this.target;
    // A null target means unbind already ran; throwing here stops a double release from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared so the binding keeps no reference to the activity.
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.shoplogoIv = null;
    target.appriseSuccessStr = null;
    target.scoreTv = null;
    target.ordersRv = null;
    target.waitAppriseOrdersLl = null;
  }
}
