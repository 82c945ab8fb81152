/*
 * Connects WCollectListFragment to its layout. The constructor looks up the list, refresh
 * container, error layout and content container by id, casts each to its field type and stores it
 * on the fragment. unbind nulls those same fields, so the fragment stops holding the views.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class WCollectListFragment_ViewBinding implements Unbinder {
  private WCollectListFragment target;

  @UiThread
  public WCollectListFragment_ViewBinding(WCollectListFragment target, View source) {
    this.target = target;

    target.appriseRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'appriseRv'", RecyclerView.class);
    target.refreshSv = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'refreshSv'", SpringView.class);
    target.errorLayoutAll = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayoutAll'", DefineErrorLayout.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WCollectListFragment target = this.target;
    // A null target means unbind already ran; failing here stops a double unbind from passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appriseRv = null;
    target.refreshSv = null;
    target.errorLayoutAll = null;
    target.contentAll = null;
  }
}
