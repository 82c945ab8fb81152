/*
 * Binds TAppriseListAct's title-bar parts, list, error layout and SpringView to views under a root
 * and releases them in unbind. The constructor must run after the layout is inflated, and unbind
 * can run only once.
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

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.R;

public class TAppriseListAct_ViewBinding implements Unbinder {
  private TAppriseListAct target;

  @UiThread
  public TAppriseListAct_ViewBinding(TAppriseListAct target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TAppriseListAct_ViewBinding(TAppriseListAct target, View source) {
    this.target = target;

    // The title bar binds both an image and a text view on each side, so the layout must contain
    // all four ids.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    // titleFg is looked up without a cast, so any View class is accepted for title_fg.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    // If spring_view is missing, construction aborts after all the other fields have already been
    // set.
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TAppriseListAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    // After this, the activity's fields are null, so its code must not touch them.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.recyclerView = null;
    target.errorLayout = null;
    target.springView = null;
  }
}
