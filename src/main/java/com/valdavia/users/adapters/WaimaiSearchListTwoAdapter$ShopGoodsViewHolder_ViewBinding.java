/*
 * Connects the views of a shop-and-goods row to the fields of
 * WaimaiSearchListTwoAdapter.ShopGoodsViewHolder, and disconnects them later. The constructor
 * looks up each field's view by id in source and casts it to the field's type. unbind sets the
 * same fields back to null, and it can succeed only once.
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

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class WaimaiSearchListTwoAdapter$ShopGoodsViewHolder_ViewBinding implements Unbinder {
  private WaimaiSearchListTwoAdapter.ShopGoodsViewHolder target;

  @UiThread
  public WaimaiSearchListTwoAdapter$ShopGoodsViewHolder_ViewBinding(WaimaiSearchListTwoAdapter.ShopGoodsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error if the id is missing or the view has a different
    // class; the quoted field name is used in that error message.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.shopDescTv = Utils.findRequiredViewAsType(source, R.id.shop_desc_tv, "field 'shopDescTv'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.goodsContentLl = Utils.findRequiredViewAsType(source, R.id.goods_content_ll, "field 'goodsContentLl'", ExpandableLinearLayout.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.expanableTv = Utils.findRequiredViewAsType(source, R.id.expanable_tv, "field 'expanableTv'", TextView.class);
    target.moreLl = Utils.findRequiredViewAsType(source, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaimaiSearchListTwoAdapter.ShopGoodsViewHolder target = this.target;
    // A second unbind throws. Clearing this.target first means the binding no longer points at the
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.roundedImageView = null;
    target.shopNameTv = null;
    target.distanceTv = null;
    target.shopDescTv = null;
    target.goodsLayout = null;
    target.goodsContentLl = null;
    target.arrowImg = null;
    target.expanableTv = null;
    target.moreLl = null;
  }
}
