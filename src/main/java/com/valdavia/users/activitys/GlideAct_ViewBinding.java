/*
 * Binds the guide pager, the guidePointLl container and the start button into GlideAct fields by
 * id. unbind nulls them and throws if it runs twice.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class GlideAct_ViewBinding implements Unbinder {
  private GlideAct target;

  @UiThread
  public GlideAct_ViewBinding(GlideAct target) {
    // Uses the decor view as the root, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GlideAct_ViewBinding(GlideAct target, View source) {
    this.target = target;

    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    target.guidePointLl = Utils.findRequiredViewAsType(source, R.id.guide_point_ll, "field 'guidePointLl'", LinearLayout.class);
    target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlideAct target = this.target;
    // target is cleared before the fields, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideVp = null;
    target.guidePointLl = null;
    target.startBtn = null;
  }
}
