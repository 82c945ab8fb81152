/*
 * Looks up three views of the payment-success screen, a back image and two text views, assigns
 * them to the activity, and nulls them again in a single-use unbind.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WOrderPaySuccessAct_ViewBinding implements Unbinder {
  private WOrderPaySuccessAct target;

  @UiThread
  public WOrderPaySuccessAct_ViewBinding(WOrderPaySuccessAct target) {
    // Uses the window's decor view, so it must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WOrderPaySuccessAct_ViewBinding(WOrderPaySuccessAct target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ImageView, quoting the field name in the
    // message.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.checkorderTv = Utils.findRequiredViewAsType(source, R.id.checkorder_tv, "field 'checkorderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WOrderPaySuccessAct target = this.target;
    // Throws on a repeated unbind, once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.checkorderTv = null;
  }
}
