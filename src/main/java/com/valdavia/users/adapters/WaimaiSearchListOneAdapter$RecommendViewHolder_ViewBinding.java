/*
 * Binds the one container layout of a recommendation row holder to a view under the row's root,
 * and releases it on unbind.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WaimaiSearchListOneAdapter$RecommendViewHolder_ViewBinding implements Unbinder {
  private WaimaiSearchListOneAdapter.RecommendViewHolder target;

  @UiThread
  public WaimaiSearchListOneAdapter$RecommendViewHolder_ViewBinding(
      WaimaiSearchListOneAdapter.RecommendViewHolder target, View source) {
    this.target = target;

    // The search covers only the source view's tree, and the library throws, naming this field, if
    // the view is missing or is not a LinearLayout.
    target.recommendLl = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommendLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaimaiSearchListOneAdapter.RecommendViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendLl = null;
  }
}
