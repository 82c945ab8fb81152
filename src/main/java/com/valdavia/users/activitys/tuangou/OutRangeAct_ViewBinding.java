/*
 * Fills OutRangeAct's annotated view fields by looking up each id under a root view, and unbind
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * root. findRequiredViewAsType throws if a view is absent or of the wrong type, so the layout must
 * contain all seven ids.
 */
package com.valdavia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class OutRangeAct_ViewBinding implements Unbinder {
  private OutRangeAct target;

  @UiThread
  public OutRangeAct_ViewBinding(OutRangeAct target) {
    // Delegates with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutRangeAct_ViewBinding(OutRangeAct target, View source) {
    this.target = target;

    target.currentAddressTv = Utils.findRequiredViewAsType(source, R.id.current_address_tv, "field 'currentAddressTv'", TextView.class);
    target.changeAddressTv = Utils.findRequiredViewAsType(source, R.id.change_address_tv, "field 'changeAddressTv'", TextView.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", Button.class);
    target.viewMoreTv = Utils.findRequiredViewAsType(source, R.id.view_more_tv, "field 'viewMoreTv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutRangeAct target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentAddressTv = null;
    target.changeAddressTv = null;
    target.shopRv = null;
    target.errorLayout = null;
    target.backIv = null;
    target.viewMain = null;
    target.viewMoreTv = null;
  }
}
