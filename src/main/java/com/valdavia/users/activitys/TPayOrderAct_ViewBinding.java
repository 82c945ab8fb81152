/*
 * Fills the eleven view fields of TPayOrderAct from its layout by resource id and clears them
 * again. Each lookup throws if its id is missing or has the wrong class. unbind nulls the target
 * first, so a second call throws instead of clearing twice.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class TPayOrderAct_ViewBinding implements Unbinder {
  private TPayOrderAct target;

  /**
   * Searches the window's decor view, so the pay-order layout must already be set as content.
   */
  @UiThread
  public TPayOrderAct_ViewBinding(TPayOrderAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TPayOrderAct_ViewBinding(TPayOrderAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mealNameTv = Utils.findRequiredViewAsType(source, R.id.meal_name_tv, "field 'mealNameTv'", TextView.class);
    target.mealDescTv = Utils.findRequiredViewAsType(source, R.id.meal_desc_tv, "field 'mealDescTv'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    // These three radio buttons are the ones getSign and mHandler test with isChecked, so their
    // ids must match the payment options in the layout.
    target.alipayCb = Utils.findRequiredViewAsType(source, R.id.alipay_cb, "field 'alipayCb'", RadioButton.class);
    target.huabeiCb = Utils.findRequiredViewAsType(source, R.id.huabei_cb, "field 'huabeiCb'", RadioButton.class);
    target.weixinCb = Utils.findRequiredViewAsType(source, R.id.weixin_cb, "field 'weixinCb'", RadioButton.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.paymethodRg = Utils.findRequiredViewAsType(source, R.id.paymethod_rg, "field 'paymethodRg'", RadioGroup.class);
    target.goodIcon = Utils.findRequiredViewAsType(source, R.id.good_icon, "field 'goodIcon'", RoundedImageView.class);
  }

  /**
   * Subclasses that override must call this; every field bound above is nulled here, and a newly
   * bound field needs a matching line.
   */
  @Override
  @CallSuper
  public void unbind() {
    TPayOrderAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.mealNameTv = null;
    target.mealDescTv = null;
    target.orderPrice = null;
    target.alipayCb = null;
    target.huabeiCb = null;
    target.weixinCb = null;
    target.sureBtn = null;
    target.paymethodRg = null;
    target.goodIcon = null;
  }
}
