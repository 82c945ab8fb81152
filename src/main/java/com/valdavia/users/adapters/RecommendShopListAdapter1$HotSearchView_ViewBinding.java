/*
 * Fills the six text fields of RecommendShopListAdapter1.HotSearchView, which sit in three top and
 * three bottom positions, from views found by id in source. Each lookup is required and typed, so
 * the layout must contain all six ids as TextViews. unbind clears the holder's fields and this
 * binder's own target reference.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendShopListAdapter1$HotSearchView_ViewBinding implements Unbinder {
  private RecommendShopListAdapter1.HotSearchView target;

  @UiThread
  public RecommendShopListAdapter1$HotSearchView_ViewBinding(RecommendShopListAdapter1.HotSearchView target, View source) {
    this.target = target;

    // Each id maps to one field, and the quoted string names that field in any failure message.
    target.leftTopTv = Utils.findRequiredViewAsType(source, R.id.left_top_tv, "field 'leftTopTv'", TextView.class);
    target.centerTopTv = Utils.findRequiredViewAsType(source, R.id.center_top_tv, "field 'centerTopTv'", TextView.class);
    target.rightTopTv = Utils.findRequiredViewAsType(source, R.id.right_top_tv, "field 'rightTopTv'", TextView.class);
    target.leftBottomTv = Utils.findRequiredViewAsType(source, R.id.left_bottom_tv, "field 'leftBottomTv'", TextView.class);
    target.centerBottomTv = Utils.findRequiredViewAsType(source, R.id.center_bottom_tv, "field 'centerBottomTv'", TextView.class);
    target.rightBottomTv = Utils.findRequiredViewAsType(source, R.id.right_bottom_tv, "field 'rightBottomTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopListAdapter1.HotSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTopTv = null;
    target.centerTopTv = null;
    target.rightTopTv = null;
    target.leftBottomTv = null;
    target.centerBottomTv = null;
    target.rightBottomTv = null;
  }
}
