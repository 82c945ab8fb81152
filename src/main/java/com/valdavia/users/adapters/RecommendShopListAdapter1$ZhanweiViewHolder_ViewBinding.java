/*
 * Binds the single LinearLayout of RecommendShopListAdapter1.ZhanweiViewHolder, found by id in
 * source, and throws if it is absent or of another type; unbind releases it and may only run once.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendShopListAdapter1$ZhanweiViewHolder_ViewBinding implements Unbinder {
  private RecommendShopListAdapter1.ZhanweiViewHolder target;

  @UiThread
  public RecommendShopListAdapter1$ZhanweiViewHolder_ViewBinding(RecommendShopListAdapter1.ZhanweiViewHolder target, View source) {
    this.target = target;

    target.zhanweiLl = Utils.findRequiredViewAsType(source, R.id.zhanwei_ll, "field 'zhanweiLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopListAdapter1.ZhanweiViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field keeps any repeated call failing at the check above.
    this.target = null;

    target.zhanweiLl = null;
  }
}
