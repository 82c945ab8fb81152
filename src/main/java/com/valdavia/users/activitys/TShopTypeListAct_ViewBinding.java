/*
 * Connects TShopTypeListAct's view fields to views in its layout and detaches them again. Each
 * constructor looks up every field's view by id under a root view and assigns it to the activity.
 * unbind nulls the same fields and works only once: it clears its own target reference first, so a
 * second call throws.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class TShopTypeListAct_ViewBinding implements Unbinder {
  private TShopTypeListAct target;

  @UiThread
  public TShopTypeListAct_ViewBinding(TShopTypeListAct target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs; the lookup then covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TShopTypeListAct_ViewBinding(TShopTypeListAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is bound as a plain View with no class check, unlike the other fields.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TShopTypeListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat unbind reach the exception above.
    this.target = null;

    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.contentLayout = null;
  }
}
