/*
 * Binds the views of DiscountCheckOrderDetailAct to its fields, and clears those fields again when
 * unbind is called. The constructors look up each view id under a root view and cast it to the
 * field's type. A view that is missing or of the wrong type makes the lookup fail at bind time, so
 * the layout must contain every id listed here. unbind must run at most once after binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class DiscountCheckOrderDetailAct_ViewBinding implements Unbinder {
  private DiscountCheckOrderDetailAct target;

  @UiThread
  public DiscountCheckOrderDetailAct_ViewBinding(DiscountCheckOrderDetailAct target) {
    // Without an explicit root, the lookup searches the whole activity window through its decor
    // view, so ids in any part of the window are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCheckOrderDetailAct_ViewBinding(DiscountCheckOrderDetailAct target, View source) {
    this.target = target;

    // Each lookup is required. The quoted string names the field only for the error message thrown
    // when the id is absent or has another view type.
    target.back_Iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_Iv'", ImageView.class);
    target.back_Tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_Tv'", TextView.class);
    target.title_Tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_Tv'", TextView.class);
    target.Error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'Error_layout'", DefineErrorLayout.class);
    target.lin_Info = Utils.findRequiredViewAsType(source, R.id.lin_info, "field 'lin_Info'", LinearLayout.class);
    target.Tv_consumption_price = Utils.findRequiredViewAsType(source, R.id.tv_consumption_price, "field 'Tv_consumption_price'", TextView.class);
    target.Tv_payamount = Utils.findRequiredViewAsType(source, R.id.tv_payamount, "field 'Tv_payamount'", TextView.class);
    target.Tv_discountcontent = Utils.findRequiredViewAsType(source, R.id.tv_discountcontent, "field 'Tv_discountcontent'", TextView.class);
    target.Tv_ordercode = Utils.findRequiredViewAsType(source, R.id.tv_ordercode, "field 'Tv_ordercode'", TextView.class);
    target.Tv_paytime = Utils.findRequiredViewAsType(source, R.id.tv_paytime, "field 'Tv_paytime'", TextView.class);
    target.Tv_goodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsName, "field 'Tv_goodsName'", TextView.class);
    target.refreshSml = Utils.findRequiredViewAsType(source, R.id.refresh_sml, "field 'refreshSml'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCheckOrderDetailAct target = this.target;
    // Clearing target before the fields are nulled means a second unbind sees null and throws,
    // instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_Iv = null;
    target.back_Tv = null;
    target.title_Tv = null;
    target.Error_layout = null;
    target.lin_Info = null;
    target.Tv_consumption_price = null;
    target.Tv_payamount = null;
    target.Tv_discountcontent = null;
    target.Tv_ordercode = null;
    target.Tv_paytime = null;
    target.Tv_goodsName = null;
    target.refreshSml = null;
  }
}
