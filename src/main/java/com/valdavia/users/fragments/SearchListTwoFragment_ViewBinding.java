/*
 * Connects SearchListTwoFragment's two view fields to the views in an inflated layout, and clears
 * them again. The constructor looks up each id in the source view and assigns it, failing if the
 * view is missing or of another type. unbind nulls the fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.valdavia.users.R;

public class SearchListTwoFragment_ViewBinding implements Unbinder {
  private SearchListTwoFragment target;

  @UiThread
  public SearchListTwoFragment_ViewBinding(SearchListTwoFragment target, View source) {
    this.target = target;

    target.searchRv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'searchRv'", RecyclerView.class);
    target.refreshSv = Utils.findRequiredViewAsType(source, R.id.refresh_sv, "field 'refreshSv'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchListTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRv = null;
    target.refreshSv = null;
  }
}
