/*
 * Binds OrdersFragment's top bar views, namely the container, back icon, title, title arrow,
 * unread mark and right icon, from its inflated layout. unbind releases them, and it can run only
 * once.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    // The field names here do not match the ids exactly, for example lin_Top for lin_top. The
    // quoted text names the field, not the id, so it must change if a field is renamed.
    target.lin_Top = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'lin_Top'", LinearLayout.class);
    target.back_Iv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'back_Iv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleArrowIv = Utils.findRequiredViewAsType(source, R.id.title_arrow_iv, "field 'titleArrowIv'", ImageView.class);
    target.noReadIv = Utils.findRequiredViewAsType(source, R.id.no_read_iv, "field 'noReadIv'", ImageView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lin_Top = null;
    target.back_Iv = null;
    target.titleTv = null;
    target.titleArrowIv = null;
    target.noReadIv = null;
    target.rightIv = null;
  }
}
