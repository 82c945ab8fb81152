/*
 * Fills RecommendAct's nine annotated view fields by looking up each id under a root view, and
 * unbind sets them back to null. The one-argument constructor searches the activity window's decor
 * view. Each required lookup throws if its id is absent, so the layout must provide every one.
 */
package com.valdavia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class RecommendAct_ViewBinding implements Unbinder {
  private RecommendAct target;

  @UiThread
  public RecommendAct_ViewBinding(RecommendAct target) {
    // Delegates with the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendAct_ViewBinding(RecommendAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is a plain View, so it is looked up without a type check.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'recommendRv'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.refreshSv = Utils.findRequiredViewAsType(source, R.id.refresh_sv, "field 'refreshSv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendAct target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.recommendRv = null;
    target.errorLayout = null;
    target.refreshSv = null;
  }
}
