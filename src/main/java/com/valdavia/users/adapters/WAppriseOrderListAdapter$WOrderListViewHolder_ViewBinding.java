/*
 * Binds the views of one order row in the to-review order list to the fields of its view holder,
 * and clears them again later. The constructor looks up nine views in the row's layout by resource
 * id and assigns each one to the matching package-private holder field. unbind then sets those
 * fields back to null. The Unbinder it implements is meant to be called once after the
 * constructor, because the target reference is dropped on the first call.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class WAppriseOrderListAdapter$WOrderListViewHolder_ViewBinding implements Unbinder {
  private WAppriseOrderListAdapter.WOrderListViewHolder target;

  @UiThread
  public WAppriseOrderListAdapter$WOrderListViewHolder_ViewBinding(WAppriseOrderListAdapter.WOrderListViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is not in the row layout or
    // the view is not of the given class. The quoted field name is used in that error message.
    target.shopLogoIv = Utils.findRequiredViewAsType(source, R.id.shop_logo_iv, "field 'shopLogoIv'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.orderstatusTv = Utils.findRequiredViewAsType(source, R.id.orderstatus_tv, "field 'orderstatusTv'", TextView.class);
    target.ordertimeTv = Utils.findRequiredViewAsType(source, R.id.ordertime_tv, "field 'ordertimeTv'", TextView.class);
    target.ordercontentTv = Utils.findRequiredViewAsType(source, R.id.ordercontent_tv, "field 'ordercontentTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
    // The topayTv field is looked up as a LinearLayout, so the row layout must use a LinearLayout,
    // or a subclass of it, for topay_tv.
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", LinearLayout.class);
    target.rebuyTv = Utils.findRequiredViewAsType(source, R.id.rebuy_tv, "field 'rebuyTv'", TextView.class);
    target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WAppriseOrderListAdapter.WOrderListViewHolder target = this.target;
    // A second call to unbind finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopLogoIv = null;
    target.shopnameTv = null;
    target.orderstatusTv = null;
    target.ordertimeTv = null;
    target.ordercontentTv = null;
    target.moneyTv = null;
    target.topayTv = null;
    target.rebuyTv = null;
    target.appriseTv = null;
  }
}
