/*
 * Wires the dialog's view fields to views found by id under a root view, and clears them again in
 * unbind. Each Butter Knife Utils.findRequiredViewAsType lookup throws, naming the field, if the
 * id is missing or the view has another type. A binding can be unbound once.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class WGoodsDetailDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private WGoodsDetailDialog target;

  @UiThread
  public WGoodsDetailDialog_ViewBinding(WGoodsDetailDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WGoodsDetailDialog_ViewBinding(WGoodsDetailDialog target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", FrameLayout.class);
    target.goodsPicIv = Utils.findRequiredViewAsType(source, R.id.goods_pic_iv, "field 'goodsPicIv'", RoundedImageView.class);
    target.goodsDescTv = Utils.findRequiredViewAsType(source, R.id.goods_desc_tv, "field 'goodsDescTv'", TextView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSalesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales_tv, "field 'goodsSalesTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.addToShopcarTv = Utils.findRequiredViewAsType(source, R.id.add_to_shopcar_tv, "field 'addToShopcarTv'", TextView.class);
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.notInSaleTimeTv = Utils.findRequiredViewAsType(source, R.id.not_in_sale_time_tv, "field 'notInSaleTimeTv'", TextView.class);
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WGoodsDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding already counts as unbound
    // while the views are released.
    this.target = null;

    // Nulling the fields drops the dialog's references to the view hierarchy.
    target.background = null;
    target.goodsPicIv = null;
    target.goodsDescTv = null;
    target.goodsNameTv = null;
    target.goodsSalesTv = null;
    target.goodsPriceTv = null;
    target.goodsOldPriceTv = null;
    target.addToShopcarTv = null;
    target.goodsNumberLayout = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.notInSaleTimeTv = null;
    target.minusIv = null;
  }
}
