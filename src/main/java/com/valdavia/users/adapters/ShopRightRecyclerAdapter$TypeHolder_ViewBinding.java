/*
 * Looks up the goods type TextView of ShopRightRecyclerAdapter.TypeHolder in source by id, failing
 * if it is missing or not a TextView, and nulls that field on unbind.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ShopRightRecyclerAdapter$TypeHolder_ViewBinding implements Unbinder {
  private ShopRightRecyclerAdapter.TypeHolder target;

  @UiThread
  public ShopRightRecyclerAdapter$TypeHolder_ViewBinding(ShopRightRecyclerAdapter.TypeHolder target, View source) {
    this.target = target;

    target.goodsTypeTv = Utils.findRequiredViewAsType(source, R.id.goods_type_tv, "field 'goodsTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopRightRecyclerAdapter.TypeHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsTypeTv = null;
  }
}
