/*
 * Binds the view fields of a goods row holder from an inflated row view and later releases them.
 * The constructor looks up each of the sixteen ids in the source view and writes the typed result
 * into the matching field of the target holder. unbind nulls those same fields again. The binding
 * keeps its own reference to the target, and that reference is how unbind detects that it already
 * ran.
 */
package com.valdavia.users.adapters;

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

public class ShopRightRecyclerAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. The constructor sets it and unbind clears it to
   * null, so a non-null value means the bindings are live.
   */
  private ShopRightRecyclerAdapter.ItemHolder target;

  /**
   * Must run on the UI thread with the row already inflated. Every id below must exist in source
   * with a compatible type, otherwise the lookup throws and the holder is left partly filled.
   */
  @UiThread
  public ShopRightRecyclerAdapter$ItemHolder_ViewBinding(ShopRightRecyclerAdapter.ItemHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the view is missing or
    // has another type.
    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsSkuTv = Utils.findRequiredViewAsType(source, R.id.goods_sku_tv, "field 'goodsSkuTv'", TextView.class);
    target.goodsSalesTv = Utils.findRequiredViewAsType(source, R.id.goods_sales_tv, "field 'goodsSalesTv'", TextView.class);
    target.goodsCommentTv = Utils.findRequiredViewAsType(source, R.id.goods_comment_tv, "field 'goodsCommentTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsDiscountInfoTv = Utils.findRequiredViewAsType(source, R.id.goods_discount_info_tv, "field 'goodsDiscountInfoTv'", TextView.class);
    target.minusIv = Utils.findRequiredViewAsType(source, R.id.minus_iv, "field 'minusIv'", ImageView.class);
    target.goodsNumberTv = Utils.findRequiredViewAsType(source, R.id.goods_number_tv, "field 'goodsNumberTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.chooseSpecTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_tv, "field 'chooseSpecTv'", TextView.class);
    target.goodsNumberLayout = Utils.findRequiredViewAsType(source, R.id.goods_number_layout, "field 'goodsNumberLayout'", LinearLayout.class);
    target.chooseSpecLayout = Utils.findRequiredViewAsType(source, R.id.choose_spec_layout, "field 'chooseSpecLayout'", FrameLayout.class);
    target.chooseSpecNumberTv = Utils.findRequiredViewAsType(source, R.id.choose_spec_number_tv, "field 'chooseSpecNumberTv'", TextView.class);
    target.notInSaleTimeTv = Utils.findRequiredViewAsType(source, R.id.not_in_sale_time_tv, "field 'notInSaleTimeTv'", TextView.class);
  }

  /**
   * A subclass that overrides this must call through to it, as the CallSuper mark requires, so
   * these fields are still released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopRightRecyclerAdapter.ItemHolder target = this.target;
    // A second unbind call throws here rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so from here on this binding cannot be used
    // again.
    this.target = null;

    target.goodsIconIv = null;
    target.goodsNameTv = null;
    target.goodsSkuTv = null;
    target.goodsSalesTv = null;
    target.goodsCommentTv = null;
    target.goodsOldPriceTv = null;
    target.goodsPriceTv = null;
    target.goodsDiscountInfoTv = null;
    target.minusIv = null;
    target.goodsNumberTv = null;
    target.addIv = null;
    target.chooseSpecTv = null;
    target.goodsNumberLayout = null;
    target.chooseSpecLayout = null;
    target.chooseSpecNumberTv = null;
    target.notInSaleTimeTv = null;
  }
}
