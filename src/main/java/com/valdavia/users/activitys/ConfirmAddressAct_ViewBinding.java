/*
 * Wires the eight view fields of ConfirmAddressAct to views looked up by id, and nulls them again
 * on unbind. The one-argument constructor searches the window's decor view. Each lookup throws an
 * exception naming the field when the id is missing or the view has another type.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.valdavia.users.R;

public class ConfirmAddressAct_ViewBinding implements Unbinder {
  private ConfirmAddressAct target;

  @UiThread
  public ConfirmAddressAct_ViewBinding(ConfirmAddressAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmAddressAct_ViewBinding(ConfirmAddressAct target, View source) {
    this.target = target;

    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.locationAddressTv = Utils.findRequiredViewAsType(source, R.id.location_address_tv, "field 'locationAddressTv'", TextView.class);
    target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.detail_address_et, "field 'detailAddressEt'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.chooseAddressLayout = Utils.findRequiredViewAsType(source, R.id.choose_address_layout, "field 'chooseAddressLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAddressAct target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, including the map view, from the activity.
    target.sureBtn = null;
    target.mMapView = null;
    target.locationAddressTv = null;
    target.detailAddressEt = null;
    target.titleTv = null;
    target.rightIv = null;
    target.backIv = null;
    target.chooseAddressLayout = null;
  }
}
