/*
 * Looks up the tracking screen's back image, title, right-hand text, list and error layout by id,
 * and assigns each to the activity field of the same name. unbind nulls all five and works only
 * once.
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

import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class WOrderTrackAct_ViewBinding implements Unbinder {
  private WOrderTrackAct target;

  @UiThread
  public WOrderTrackAct_ViewBinding(WOrderTrackAct target) {
    // Roots the search at the decor view, so the content view must be set first or a lookup
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WOrderTrackAct_ViewBinding(WOrderTrackAct target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a view of the wrong class ends in
    // IllegalStateException naming the quoted field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.trackRv = Utils.findRequiredViewAsType(source, R.id.track_rv, "field 'trackRv'", RecyclerView.class);
    // The layout element must be a DefineErrorLayout or a subclass, or the cast check fails.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WOrderTrackAct target = this.target;
    // A null target means the bindings were already cleared, and a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightTv = null;
    target.trackRv = null;
    target.errorLayout = null;
  }
}
