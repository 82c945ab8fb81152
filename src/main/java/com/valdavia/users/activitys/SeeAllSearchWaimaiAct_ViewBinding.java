/*
 * Finds each view that SeeAllSearchWaimaiAct marks with @BindView under the given root and assigns
 * it to that field; unbind nulls them again. Given only the activity, the window's decor view is
 * the root.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SeeAllSearchWaimaiAct_ViewBinding implements Unbinder {
  private SeeAllSearchWaimaiAct target;

  @UiThread
  public SeeAllSearchWaimaiAct_ViewBinding(SeeAllSearchWaimaiAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeAllSearchWaimaiAct_ViewBinding(SeeAllSearchWaimaiAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is declared as a plain View, so it is looked up without a type check; the other
    // fields are checked against their declared class.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.mainRv, "field 'mainRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeAllSearchWaimaiAct target = this.target;
    // Bindings can be cleared once. target is nulled before the views, so a second unbind throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.mainRv = null;
  }
}
