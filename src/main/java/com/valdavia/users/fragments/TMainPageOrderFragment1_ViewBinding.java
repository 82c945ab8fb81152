/*
 * Binds the six views of TMainPageOrderFragment1's layout into its fields and clears those fields
 * again on unbind.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valdavia.users.R;

public class TMainPageOrderFragment1_ViewBinding implements Unbinder {
  private TMainPageOrderFragment1 target;

  /**
   * Each lookup throws if source lacks the id or the view has a different type, so the layout must
   * contain all six views.
   */
  @UiThread
  public TMainPageOrderFragment1_ViewBinding(TMainPageOrderFragment1 target, View source) {
    this.target = target;

    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", CommonTabLayout.class);
    target.orderPager = Utils.findRequiredViewAsType(source, R.id.order_pager, "field 'orderPager'", ViewPager.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.right_Iv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'right_Iv'", ImageView.class);
    target.lin_Top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_Top'", LinearLayout.class);
    target.back_Iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_Iv'", ImageView.class);
  }

  /**
   * Works only once: the first call drops the target reference and nulls its view fields, and a
   * second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    TMainPageOrderFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTab = null;
    target.orderPager = null;
    target.titleTv = null;
    target.right_Iv = null;
    target.lin_Top = null;
    target.back_Iv = null;
  }
}
