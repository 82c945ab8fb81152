/*
 * Fills and clears the view fields of XuanZeShouhouAct by looking each one up by id under a root
 * view. The constructors run the lookups, and unbind reverses them and may run only once.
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

public class XuanZeShouhouAct_ViewBinding implements Unbinder {
  private XuanZeShouhouAct target;

  @UiThread
  public XuanZeShouhouAct_ViewBinding(XuanZeShouhouAct target) {
    // Uses the activity window's decor view as the root, so an id anywhere in the layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XuanZeShouhouAct_ViewBinding(XuanZeShouhouAct target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent or the view is not of the given class, and the
    // error names the field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // The divider is looked up as a plain View, so only its presence is checked, not its class.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.shouhouSpzlLl = Utils.findRequiredViewAsType(source, R.id.shouhou_spzl_ll, "field 'shouhouSpzlLl'", LinearLayout.class);
    target.shouhouSqtkLl = Utils.findRequiredViewAsType(source, R.id.shouhou_sqtk_ll, "field 'shouhouSqtkLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XuanZeShouhouAct target = this.target;
    // Clearing target first means a second unbind finds null and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.shouhouSpzlLl = null;
    target.shouhouSqtkLl = null;
  }
}
