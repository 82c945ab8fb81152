/*
 * Looks up the map view and two image views by id in the activity's view tree and stores them in
 * the matching DispatchLocationActivity fields; unbind clears those fields again.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.valdavia.users.R;

public class DispatchLocationActivity_ViewBinding implements Unbinder {
  private DispatchLocationActivity target;

  @UiThread
  public DispatchLocationActivity_ViewBinding(DispatchLocationActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have its
    // content view set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DispatchLocationActivity_ViewBinding(DispatchLocationActivity target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.kfIv = Utils.findRequiredViewAsType(source, R.id.kf_iv, "field 'kfIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DispatchLocationActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.backIv = null;
    target.kfIv = null;
  }
}
