/*
 * Binds the eight view fields of a coupon list row holder and later clears them. The constructor
 * looks up each required id in the row's source view and casts it to the widget class the field
 * expects. After that, unbind may run only once: it drops the target reference and then nulls
 * every field on the holder.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class CouponListAdapter$CouponListViewHolder_ViewBinding implements Unbinder {
  private CouponListAdapter.CouponListViewHolder target;

  @UiThread
  public CouponListAdapter$CouponListViewHolder_ViewBinding(CouponListAdapter.CouponListViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife raises an error that quotes the field description if this id is missing from the
    // source view or has another widget type, so every row layout must hold all eight ids.
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.couponIndexTv = Utils.findRequiredViewAsType(source, R.id.coupon_index_tv, "field 'couponIndexTv'", TextView.class);
    target.couponCodeTv = Utils.findRequiredViewAsType(source, R.id.coupon_code_tv, "field 'couponCodeTv'", TextView.class);
    target.vailateTimeTv = Utils.findRequiredViewAsType(source, R.id.vailate_time_tv, "field 'vailateTimeTv'", TextView.class);
    target.couponEwmIv = Utils.findRequiredViewAsType(source, R.id.coupon_ewm_iv, "field 'couponEwmIv'", ImageView.class);
    target.Lin_top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'Lin_top'", LinearLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAdapter.CouponListViewHolder target = this.target;
    // A second unbind fails here, because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsnameTv = null;
    target.shopnameTv = null;
    target.couponIndexTv = null;
    target.couponCodeTv = null;
    target.vailateTimeTv = null;
    target.couponEwmIv = null;
    target.Lin_top = null;
    target.detailLayout = null;
  }
}
