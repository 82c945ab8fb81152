/*
 * Binds the icon and name views directly onto a ShopServiceAdapter instance, not onto a view
 * holder, and clears both on unbind. Both lookups are required, so source must contain these ids
 * as an ImageView and a TextView.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class ShopServiceAdapter_ViewBinding implements Unbinder {
  private ShopServiceAdapter target;

  @UiThread
  public ShopServiceAdapter_ViewBinding(ShopServiceAdapter target, View source) {
    this.target = target;

    target.serviceIcon = Utils.findRequiredViewAsType(source, R.id.service_icon, "field 'serviceIcon'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopServiceAdapter target = this.target;
    // A repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.serviceIcon = null;
    target.nameTv = null;
  }
}
