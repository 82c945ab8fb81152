/*
 * Gives a ShopCarListRecyclerAdapter.ShopCarItemHolder its seven row views and takes them away in
 * unbind: name, sku, price, the minus and add images, the count, and the count layout.
 * ShopCarItemHolder's constructor calls ButterKnife.bind, which reaches this constructor. The
 * holder's init then attaches click listeners to the add and minus images, so both must be bound
 * first.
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

public class ShopCarListRecyclerAdapter$ShopCarItemHolder_ViewBinding implements Unbinder {
  private ShopCarListRecyclerAdapter.ShopCarItemHolder target;

  @UiThread
  public ShopCarListRecyclerAdapter$ShopCarItemHolder_ViewBinding(
      ShopCarListRecyclerAdapter.ShopCarItemHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or wrong widget type throws IllegalStateException
    // here. That lets onBindViewHolder and the click listeners use the fields without null checks.
    target.shopcarItemGoodsName = Utils.findRequiredViewAsType(source, R.id.shopcar_item_goods_name, "field 'shopcarItemGoodsName'", TextView.class);
    target.shopcarGoodsSkuTv = Utils.findRequiredViewAsType(source, R.id.shopcar_goods_sku_tv, "field 'shopcarGoodsSkuTv'", TextView.class);
    target.shopcarItemPrice = Utils.findRequiredViewAsType(source, R.id.shopcar_item_price, "field 'shopcarItemPrice'", TextView.class);
    target.shopcarItemMinus = Utils.findRequiredViewAsType(source, R.id.shopcar_item_minus, "field 'shopcarItemMinus'", ImageView.class);
    target.shopcarItemNumber = Utils.findRequiredViewAsType(source, R.id.shopcar_item_number, "field 'shopcarItemNumber'", TextView.class);
    target.shopcarItemAdd = Utils.findRequiredViewAsType(source, R.id.shopcar_item_add, "field 'shopcarItemAdd'", ImageView.class);
    target.shopcarItemNumberLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_item_number_layout, "field 'shopcarItemNumberLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCarListRecyclerAdapter.ShopCarItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws above because this line already cleared target.
    this.target = null;

    target.shopcarItemGoodsName = null;
    target.shopcarGoodsSkuTv = null;
    target.shopcarItemPrice = null;
    target.shopcarItemMinus = null;
    target.shopcarItemNumber = null;
    target.shopcarItemAdd = null;
    target.shopcarItemNumberLayout = null;
  }
}
