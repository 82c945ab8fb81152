/*
 * Binds the five text views of one goods row in the order detail list to its holder's fields. The
 * constructor assigns the name, quantity, original price, discounted price and spec views by
 * resource id, and unbind nulls them and drops the target. That means the binding can be cleared
 * only once.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WOrderDetaiLGoodsListAdapter$WGoodsListViewHolder_ViewBinding implements Unbinder {
  private WOrderDetaiLGoodsListAdapter.WGoodsListViewHolder target;

  @UiThread
  public WOrderDetaiLGoodsListAdapter$WGoodsListViewHolder_ViewBinding(WOrderDetaiLGoodsListAdapter.WGoodsListViewHolder target,
      View source) {
    this.target = target;

    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    // The discounted price view must be a TextView with id goods_zhekou_price_tv, otherwise the
    // lookup throws IllegalStateException.
    target.goodsZheKouPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_zhekou_price_tv, "field 'goodsZheKouPriceTv'", TextView.class);
    target.goodsDescTv = Utils.findRequiredViewAsType(source, R.id.goods_desc_tv, "field 'goodsDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WOrderDetaiLGoodsListAdapter.WGoodsListViewHolder target = this.target;
    // Guards against a double unbind by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsNameTv = null;
    target.goodsNumTv = null;
    target.goodsPriceTv = null;
    target.goodsZheKouPriceTv = null;
    target.goodsDescTv = null;
  }
}
