/*
 * Binds the coupon list screen's title, back image, coupon list and error layout to the activity,
 * and clears all four in unbind. A second unbind throws.
 */
package com.valdavia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class CouponListAct_ViewBinding implements Unbinder {
  private CouponListAct target;

  @UiThread
  public CouponListAct_ViewBinding(CouponListAct target) {
    // Uses the window's decor view as the root, so the content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListAct_ViewBinding(CouponListAct target, View source) {
    this.target = target;

    // Each call throws IllegalStateException with the quoted field name if the id is missing or
    // the view has another class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.couponRv = Utils.findRequiredViewAsType(source, R.id.coupon_rv, "field 'couponRv'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListAct target = this.target;
    // A repeated unbind hits this check because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.backIv = null;
    target.couponRv = null;
    target.errorLayout = null;
  }
}
