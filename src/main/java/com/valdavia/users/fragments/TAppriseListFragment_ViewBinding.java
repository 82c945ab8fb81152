/*
 * Binds TAppriseListFragment's eight view fields to views under a root by id and wires reload_btn
 * to the fragment's onClick, and unbind undoes both. The lookups throw if a view is missing, and
 * the typed ones also throw if the view has another class. The reload view is kept in its own
 * field so unbind can still detach its listener after the target reference is dropped.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class TAppriseListFragment_ViewBinding implements Unbinder {
  private TAppriseListFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View reloadBtnView;

  @UiThread
  public TAppriseListFragment_ViewBinding(final TAppriseListFragment target, View source) {
    this.target = target;

    target.appriseRv = Utils.findRequiredViewAsType(source, R.id.apprise_rv, "field 'appriseRv'", RecyclerView.class);
    target.appriseErrorLayout = Utils.findRequiredViewAsType(source, R.id.apprise_error_layout, "field 'appriseErrorLayout'", DefineErrorLayout.class);
    target.waitAppriseRv = Utils.findRequiredViewAsType(source, R.id.wait_apprise_rv, "field 'waitAppriseRv'", RecyclerView.class);
    target.refreshSv = Utils.findRequiredViewAsType(source, R.id.refresh_sv, "field 'refreshSv'", SpringView.class);
    target.errorLayoutAll = Utils.findRequiredViewAsType(source, R.id.error_layout_all, "field 'errorLayoutAll'", DefineErrorLayout.class);
    target.contentChild = Utils.findRequiredViewAsType(source, R.id.content_child, "field 'contentChild'", LinearLayout.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", LinearLayout.class);
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reload_btn, "method 'onClick'");
    reloadBtnView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TAppriseListFragment target = this.target;
    // Unbinding twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appriseRv = null;
    target.appriseErrorLayout = null;
    target.waitAppriseRv = null;
    target.refreshSv = null;
    target.errorLayoutAll = null;
    target.contentChild = null;
    target.contentAll = null;
    target.recommendLl = null;

    // Clearing the listener stops the button from holding the fragment through the anonymous
    // listener.
    reloadBtnView.setOnClickListener(null);
    reloadBtnView = null;
  }
}
