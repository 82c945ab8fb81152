/*
 * Fills the @BindView fields of a TCommitOrderAct from a view tree and clears them again. The
 * one-argument constructor uses the activity window's decor view as that tree. The other
 * constructor looks up each id in source, where findRequiredViewAsType checks the view's type and
 * the quoted field name labels any error. unbind may run only once: it drops the target reference
 * first, so a second call throws IllegalStateException, and then it sets every bound field to
 * null.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class TCommitOrderAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are bound; it becomes null after unbind, which is how a repeat call is
   * detected.
   */
  private TCommitOrderAct target;

  @UiThread
  public TCommitOrderAct_ViewBinding(TCommitOrderAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TCommitOrderAct_ViewBinding(TCommitOrderAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // titleFg is declared as a plain View, so no type check is made for it.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodIcon = Utils.findRequiredViewAsType(source, R.id.good_icon, "field 'goodIcon'", RoundedImageView.class);
    target.mealNameTv = Utils.findRequiredViewAsType(source, R.id.meal_name_tv, "field 'mealNameTv'", TextView.class);
    target.mealDescTv = Utils.findRequiredViewAsType(source, R.id.meal_desc_tv, "field 'mealDescTv'", TextView.class);
    target.reduceIv = Utils.findRequiredViewAsType(source, R.id.reduce_iv, "field 'reduceIv'", ImageView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    target.addIv = Utils.findRequiredViewAsType(source, R.id.add_iv, "field 'addIv'", ImageView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.youhuiTv = Utils.findRequiredViewAsType(source, R.id.youhui_tv, "field 'youhuiTv'", TextView.class);
    target.payPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'payPriceTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.reduceIv1 = Utils.findRequiredViewAsType(source, R.id.reduce_iv1, "field 'reduceIv1'", ImageView.class);
    target.addIv1 = Utils.findRequiredViewAsType(source, R.id.add_iv1, "field 'addIv1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TCommitOrderAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.titleFg = null;
    target.goodIcon = null;
    target.mealNameTv = null;
    target.mealDescTv = null;
    target.reduceIv = null;
    target.buyNumTv = null;
    target.addIv = null;
    target.totalPriceTv = null;
    target.youhuiTv = null;
    target.payPriceTv = null;
    target.commitBtn = null;
    target.priceTv = null;
    target.oldPriceTv = null;
    target.reduceIv1 = null;
    target.addIv1 = null;
  }
}
