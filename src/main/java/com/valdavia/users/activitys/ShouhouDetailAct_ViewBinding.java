/*
 * Connects a ShouhouDetailAct to the views of its layout and later disconnects it. Construction
 * looks up each id under the given root view and stores the result straight into the activity's
 * fields; unbind writes null back into the same fields. The two steps pair up: bind on the UI
 * thread once the layout exists, then unbind once, because a second unbind throws.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ShouhouDetailAct_ViewBinding implements Unbinder {
  private ShouhouDetailAct target;

  @UiThread
  public ShouhouDetailAct_ViewBinding(ShouhouDetailAct target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouhouDetailAct_ViewBinding(ShouhouDetailAct target, View source) {
    this.target = target;

    // Each lookup throws if the id has no view under source or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg and fergitFg are kept as plain View, so no class check is made for them.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", ImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // tkjeEt is checked as a TextView, so whatever the layout holds at tkje_et must be a TextView
    // or a subclass of it.
    target.tkjeEt = Utils.findRequiredViewAsType(source, R.id.tkje_et, "field 'tkjeEt'", TextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    target.fergitFg = Utils.findRequiredView(source, R.id.fergit_fg, "field 'fergitFg'");
    target.feightPriceTv = Utils.findRequiredViewAsType(source, R.id.feight_price_tv, "field 'feightPriceTv'", TextView.class);
    target.feightLl = Utils.findRequiredViewAsType(source, R.id.feight_ll, "field 'feightLl'", LinearLayout.class);
    target.cancelShouhouTv = Utils.findRequiredViewAsType(source, R.id.cancel_shouhou_tv, "field 'cancelShouhouTv'", TextView.class);
    target.sjRefundpriceTv = Utils.findRequiredViewAsType(source, R.id.sj_refundprice_tv, "field 'sjRefundpriceTv'", TextView.class);
    target.sjtkLl = Utils.findRequiredViewAsType(source, R.id.sjtk_Ll, "field 'sjtkLl'", LinearLayout.class);
    target.refundTipTv = Utils.findRequiredViewAsType(source, R.id.refund_tip_tv, "field 'refundTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouhouDetailAct target = this.target;
    // The target field doubles as the bound flag: null means unbind already ran, and a repeated
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding stops holding the activity even though
    // the views are still being released.
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.shoplogoIv = null;
    target.shopnameTv = null;
    target.priceTv = null;
    target.tkjeEt = null;
    target.goodsRv = null;
    target.fergitFg = null;
    target.feightPriceTv = null;
    target.feightLl = null;
    target.cancelShouhouTv = null;
    target.sjRefundpriceTv = null;
    target.sjtkLl = null;
    target.refundTipTv = null;
  }
}
