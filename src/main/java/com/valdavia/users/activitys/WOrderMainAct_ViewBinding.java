/*
 * Binds the order screen's back image, back text, title, title view, tab layout and view pager
 * from the layout into the activity, and clears all six in unbind. A binding can be unbound only
 * once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valdavia.users.R;

public class WOrderMainAct_ViewBinding implements Unbinder {
  private WOrderMainAct target;

  @UiThread
  public WOrderMainAct_ViewBinding(WOrderMainAct target) {
    // Delegates with the decor view as root, which needs the activity's content view set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WOrderMainAct_ViewBinding(WOrderMainAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // Fetched as a plain View with no cast, so any view class at this id satisfies the lookup.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    // The tab layout and the pager are separate fields. Keeping them in sync is left to the
    // activity.
    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.ordersVp = Utils.findRequiredViewAsType(source, R.id.orders_vp, "field 'ordersVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WOrderMainAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call throws because the first one nulled target.
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.titleFg = null;
    target.orderTab = null;
    target.ordersVp = null;
  }
}
