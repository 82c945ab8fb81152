/*
 * Binds the single result list of SearchAddressFragment from its inflated view and clears it again
 * in unbind.
 */
package com.valdavia.users.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class SearchAddressFragment_ViewBinding implements Unbinder {
  private SearchAddressFragment target;

  @UiThread
  public SearchAddressFragment_ViewBinding(SearchAddressFragment target, View source) {
    this.target = target;

    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressFragment target = this.target;
    // target is nulled before the view field is, so only the first unbind does any work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultRv = null;
  }
}
