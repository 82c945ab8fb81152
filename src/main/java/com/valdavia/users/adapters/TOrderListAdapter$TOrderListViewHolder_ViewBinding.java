/*
 * Binds the order-row views of a TOrderListAdapter.TOrderListViewHolder to their layout views, and
 * later releases them. The constructor looks up every view by id under the given source view and
 * writes it into the holder's fields. unbind drops the holder reference and nulls those same
 * fields, and it may run only once for each binding.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class TOrderListAdapter$TOrderListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private TOrderListAdapter.TOrderListViewHolder target;

  @UiThread
  public TOrderListAdapter$TOrderListViewHolder_ViewBinding(TOrderListAdapter.TOrderListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
    target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
    target.topayTv = Utils.findRequiredViewAsType(source, R.id.topay_tv, "field 'topayTv'", TextView.class);
    target.checkcodeTv = Utils.findRequiredViewAsType(source, R.id.checkcode_tv, "field 'checkcodeTv'", TextView.class);
    target.appriseTv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'appriseTv'", TextView.class);
    // The control container is kept as a plain View, so no type check applies to it.
    target.controllLayout = Utils.findRequiredView(source, R.id.torderitem_controll_layout, "field 'controllLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TOrderListAdapter.TOrderListViewHolder target = this.target;
    // A second call to unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from referencing the row's views once it is unbound.
    target.goodsImg = null;
    target.shopnameTv = null;
    target.statusTv = null;
    target.goodsnameTv = null;
    target.goodsnumTv = null;
    target.totalMoneyTv = null;
    target.topayTv = null;
    target.checkcodeTv = null;
    target.appriseTv = null;
    target.controllLayout = null;
  }
}
