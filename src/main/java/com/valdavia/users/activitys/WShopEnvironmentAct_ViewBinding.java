/*
 * Looks up each of the activity's bound view fields by id in a root view and assigns it; unbind
 * later sets the same fields back to null.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

/**
 * Holds a single activity; after unbind it refuses to clear that activity a second time.
 */
public class WShopEnvironmentAct_ViewBinding implements Unbinder {
  private WShopEnvironmentAct target;

  @UiThread
  public WShopEnvironmentAct_ViewBinding(WShopEnvironmentAct target) {
    // Searches the window's decor view, so ids anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WShopEnvironmentAct_ViewBinding(WShopEnvironmentAct target, View source) {
    // Kept so unbind can later reach the same activity and clear its fields.
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted field name appears in that error.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is a plain View, so the lookup needs no type cast.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.storePicsRv = Utils.findRequiredViewAsType(source, R.id.storePicsRv, "field 'storePicsRv'", RecyclerView.class);
    target.storePicsLayout = Utils.findRequiredViewAsType(source, R.id.storePicsLayout, "field 'storePicsLayout'", LinearLayout.class);
    target.kitchenPicsRv = Utils.findRequiredViewAsType(source, R.id.kitchenPicsRv, "field 'kitchenPicsRv'", RecyclerView.class);
    target.kitchenPicsLayout = Utils.findRequiredViewAsType(source, R.id.kitchenPicsLayout, "field 'kitchenPicsLayout'", LinearLayout.class);
    target.environmentPicsRv = Utils.findRequiredViewAsType(source, R.id.environmentPicsRv, "field 'environmentPicsRv'", RecyclerView.class);
    target.environmentPicsLayout = Utils.findRequiredViewAsType(source, R.id.environmentPicsLayout, "field 'environmentPicsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WShopEnvironmentAct target = this.target;
    // Nulling this.target below marks the binding as cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is set to null, so the activity no longer holds these views; code that touches
    // them after unbind gets null.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.storePicsRv = null;
    target.storePicsLayout = null;
    target.kitchenPicsRv = null;
    target.kitchenPicsLayout = null;
    target.environmentPicsRv = null;
    target.environmentPicsLayout = null;
  }
}
