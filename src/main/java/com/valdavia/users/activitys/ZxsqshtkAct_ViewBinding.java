/*
 * Binds and releases the fifteen view fields of ZxsqshtkAct. The constructors look each view up by
 * id under a root view and assign it to the activity's field. unbind sets every one of those
 * fields back to null and may run only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ZxsqshtkAct_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private ZxsqshtkAct target;

  @UiThread
  public ZxsqshtkAct_ViewBinding(ZxsqshtkAct target) {
    // Uses the activity window's decor view as the root, so views anywhere in the layout,
    // including the title bar, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxsqshtkAct_ViewBinding(ZxsqshtkAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // The two divider views are looked up as plain View, so only their presence is checked, not
    // their class.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", ImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.goodsRv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goodsRv'", RecyclerView.class);
    // Typed lookups fail at once if the id is absent or the view has a different class, and the
    // error names the field. A layout change that drops or retypes a view therefore shows up as
    // soon as binding runs.
    target.tkjeEt = Utils.findRequiredViewAsType(source, R.id.tkje_et, "field 'tkjeEt'", EditText.class);
    target.fergitFg = Utils.findRequiredView(source, R.id.fergit_fg, "field 'fergitFg'");
    target.feightPriceCb = Utils.findRequiredViewAsType(source, R.id.feight_price_cb, "field 'feightPriceCb'", CheckBox.class);
    target.feightLl = Utils.findRequiredViewAsType(source, R.id.feight_ll, "field 'feightLl'", LinearLayout.class);
    target.submitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'submitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxsqshtkAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second call throws instead of nulling the fields
    // again.
    this.target = null;

    // Every field set in the constructor is reset here, in the same order, so none of them keeps
    // pointing at a released view.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.shoplogoIv = null;
    target.shopnameTv = null;
    target.priceTv = null;
    target.goodsRv = null;
    target.tkjeEt = null;
    target.fergitFg = null;
    target.feightPriceCb = null;
    target.feightLl = null;
    target.submitTv = null;
  }
}
