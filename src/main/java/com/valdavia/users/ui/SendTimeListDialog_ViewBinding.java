/*
 * Binds SendTimeListDialog's day list and time list by resource id, and fails if either view is
 * missing or is not a RecyclerView. unbind nulls both fields and throws if it is called a second
 * time.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SendTimeListDialog_ViewBinding implements Unbinder {
  private SendTimeListDialog target;

  @UiThread
  public SendTimeListDialog_ViewBinding(SendTimeListDialog target) {
    // SendTimeListDialog calls ButterKnife.bind(this) after setContentView, so both lists are
    // already under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendTimeListDialog_ViewBinding(SendTimeListDialog target, View source) {
    this.target = target;

    target.dayList = Utils.findRequiredViewAsType(source, R.id.day_list, "field 'dayList'", RecyclerView.class);
    target.timeList = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'timeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendTimeListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayList = null;
    target.timeList = null;
  }
}
