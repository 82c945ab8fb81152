/*
 * Binds the four views of a MealDetailAdapter group row by id from the row view: a top divider,
 * the group title text, the nested goods RecyclerView and the divider under it. unbind clears each
 * field, and a second unbind throws because the target is already null.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class MealDetailAdapter$MealDetailViewHolder_ViewBinding implements Unbinder {
  private MealDetailAdapter.MealDetailViewHolder target;

  @UiThread
  public MealDetailAdapter$MealDetailViewHolder_ViewBinding(
      MealDetailAdapter.MealDetailViewHolder target, View source) {
    this.target = target;

    target.goodsLine = Utils.findRequiredView(source, R.id.goods_line, "field 'goodsLine'");
    target.mealGroupTv = Utils.findRequiredViewAsType(source, R.id.meal_group_tv, "field 'mealGroupTv'", TextView.class);
    // The nested list is cast to RecyclerView, so the goods_rv id must point at one.
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.goodsRvLine = Utils.findRequiredView(source, R.id.goods_rv_line, "field 'goodsRvLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MealDetailAdapter.MealDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsLine = null;
    target.mealGroupTv = null;
    target.goodsRv = null;
    target.goodsRvLine = null;
  }
}
