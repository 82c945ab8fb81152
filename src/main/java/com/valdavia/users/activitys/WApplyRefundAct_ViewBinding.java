/*
 * Finds the refund screen's back image, title, right-hand image and two linear layouts by id and
 * assigns them to the activity. unbind nulls those same five fields and refuses a second call.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WApplyRefundAct_ViewBinding implements Unbinder {
  private WApplyRefundAct target;

  @UiThread
  public WApplyRefundAct_ViewBinding(WApplyRefundAct target) {
    // Searches from the window's decor view, which only works once the activity has set its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WApplyRefundAct_ViewBinding(WApplyRefundAct target, View source) {
    this.target = target;

    // Required lookups: a missing id or a view that is not this class throws, naming the quoted
    // field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.lxsjLl = Utils.findRequiredViewAsType(source, R.id.lxsj_ll, "field 'lxsjLl'", LinearLayout.class);
    target.sqtkLl = Utils.findRequiredViewAsType(source, R.id.sqtk_ll, "field 'sqtkLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WApplyRefundAct target = this.target;
    // Throws on a repeated unbind because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.lxsjLl = null;
    target.sqtkLl = null;
  }
}
