/*
 * Binds the single FrameLayout of RecommendShopListAdapter1.NoData from source by id and nulls it
 * again on unbind, which may run only once.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendShopListAdapter1$NoData_ViewBinding implements Unbinder {
  private RecommendShopListAdapter1.NoData target;

  @UiThread
  public RecommendShopListAdapter1$NoData_ViewBinding(RecommendShopListAdapter1.NoData target, View source) {
    this.target = target;

    target.ll_nodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'll_nodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopListAdapter1.NoData target = this.target;
    // Throws on a repeat call because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_nodata = null;
  }
}
