/*
 * Connects AddressListAct's annotated view fields and its onClick method to the views under a
 * given root. The constructor finds each required view by id and casts it to the field's type,
 * then attaches a debouncing listener to the add button that forwards to target.onClick. unbind
 * clears those fields and the listener, and may run only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class AddressListAct_ViewBinding implements Unbinder {
  private AddressListAct target;

  private View view2131689689;

  @UiThread
  public AddressListAct_ViewBinding(AddressListAct target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListAct_ViewBinding(final AddressListAct target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted field name goes into
    // that error message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.addressListLayout = Utils.findRequiredViewAsType(source, R.id.address_list_layout, "field 'addressListLayout'", LinearLayout.class);
    target.outRangeAddressLayout = Utils.findRequiredViewAsType(source, R.id.out_range_address_layout, "field 'outRangeAddressLayout'", LinearLayout.class);
    target.addressSv = Utils.findRequiredViewAsType(source, R.id.address_sv, "field 'addressSv'", ScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.outRangeLayout = Utils.findRequiredViewAsType(source, R.id.out_range_layout, "field 'outRangeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_address_btn, "method 'onClick'");
    // Kept so unbind can detach the listener from this button.
    view2131689689 = view;
    // The debouncing listener drops rapid repeat taps, which limits how often AddAddressAct can be
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressListAct target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.addressListLayout = null;
    target.outRangeAddressLayout = null;
    target.addressSv = null;
    target.errorLayout = null;
    target.backTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.outRangeLayout = null;

    // Removing the listener stops the button from calling back into a released activity.
    view2131689689.setOnClickListener(null);
    view2131689689 = null;
  }
}
