/*
 * Binds the two views of an InputHintListAdapter row holder, the name text and the type icon, by
 * looking each one up by id in the row view. unbind sets both fields back to null.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class InputHintListAdapter$MealGoodsListViewHolder_ViewBinding implements Unbinder {
  private InputHintListAdapter.MealGoodsListViewHolder target;

  @UiThread
  public InputHintListAdapter$MealGoodsListViewHolder_ViewBinding(
      InputHintListAdapter.MealGoodsListViewHolder target, View source) {
    this.target = target;

    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.type_iv, "field 'typeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputHintListAdapter.MealGoodsListViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsnameTv = null;
    target.typeIv = null;
  }
}
