/*
 * Binds the name, price and quantity TextViews of a MealGoodsListAdapter row by id from the row
 * view, and clears all three on unbind. Each lookup is required and cast to TextView, so the item
 * layout must hold all three ids as text views.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class MealGoodsListAdapter$MealGoodsListViewHolder_ViewBinding implements Unbinder {
  private MealGoodsListAdapter.MealGoodsListViewHolder target;

  @UiThread
  public MealGoodsListAdapter$MealGoodsListViewHolder_ViewBinding(
      MealGoodsListAdapter.MealGoodsListViewHolder target, View source) {
    this.target = target;

    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodspriceTv = Utils.findRequiredViewAsType(source, R.id.goodsprice_tv, "field 'goodspriceTv'", TextView.class);
    target.goodsnumTv = Utils.findRequiredViewAsType(source, R.id.goodsnum_tv, "field 'goodsnumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MealGoodsListAdapter.MealGoodsListViewHolder target = this.target;
    // Clearing twice throws, because the first unbind already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsnameTv = null;
    target.goodspriceTv = null;
    target.goodsnumTv = null;
  }
}
