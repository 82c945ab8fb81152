/*
 * Wires the seven annotated views of AddressListFragment to their layout ids and clears them
 * again. The constructor finds each id under the given root view through Butter Knife's Utils and
 * casts it to the field's type, failing with an exception if a view is missing. unbind nulls every
 * field and the stored target, so a second call throws IllegalStateException. The fragment may use
 * these fields only between binding and unbind.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  @UiThread
  public AddressListFragment_ViewBinding(AddressListFragment target, View source) {
    this.target = target;

    target.currentLocLl = Utils.findRequiredViewAsType(source, R.id.current_loc_ll, "field 'currentLocLl'", LinearLayout.class);
    target.myAddressRv = Utils.findRequiredViewAsType(source, R.id.my_address_rv, "field 'myAddressRv'", RecyclerView.class);
    target.myAddresslistLl = Utils.findRequiredViewAsType(source, R.id.my_addresslist_ll, "field 'myAddresslistLl'", LinearLayout.class);
    target.nearAddressRv = Utils.findRequiredViewAsType(source, R.id.near_address_rv, "field 'nearAddressRv'", RecyclerView.class);
    target.nearAddresslistLl = Utils.findRequiredViewAsType(source, R.id.near_addresslist_ll, "field 'nearAddresslistLl'", LinearLayout.class);
    target.currentLocTv = Utils.findRequiredViewAsType(source, R.id.current_loc_tv, "field 'currentLocTv'", TextView.class);
    target.restartLocTv = Utils.findRequiredViewAsType(source, R.id.restart_loc_tv, "field 'restartLocTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields marks this binding as used, so a repeated unbind fails
    // at the null check above.
    this.target = null;

    target.currentLocLl = null;
    target.myAddressRv = null;
    target.myAddresslistLl = null;
    target.nearAddressRv = null;
    target.nearAddresslistLl = null;
    target.currentLocTv = null;
    target.restartLocTv = null;
  }
}
