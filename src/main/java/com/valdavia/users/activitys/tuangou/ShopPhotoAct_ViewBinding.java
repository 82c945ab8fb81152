/*
 * Copies four views (a back icon, a title text, a tab layout and a view pager) from a view tree
 * into the activity's fields at construction, and sets them back to null in unbind. Every lookup
 * runs once, in the constructor, and each binding can be unbound only once.
 */
package com.valdavia.users.activitys.tuangou;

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

public class ShopPhotoAct_ViewBinding implements Unbinder {
  private ShopPhotoAct target;

  @UiThread
  public ShopPhotoAct_ViewBinding(ShopPhotoAct target) {
    // With no explicit root, views are looked up from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopPhotoAct_ViewBinding(ShopPhotoAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.ordersVp = Utils.findRequiredViewAsType(source, R.id.orders_vp, "field 'ordersVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopPhotoAct target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.orderTab = null;
    target.ordersVp = null;
  }
}
