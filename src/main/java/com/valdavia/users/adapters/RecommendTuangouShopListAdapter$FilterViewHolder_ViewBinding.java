/*
 * Binds the six views a RecommendTuangouShopListAdapter.FilterViewHolder needs from its item view,
 * and clears them again. The constructor fills the holder's fields once, and unbind nulls them;
 * unbind may run only once per binding.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RecommendTuangouShopListAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected.
   */
  private RecommendTuangouShopListAdapter.FilterViewHolder target;

  @UiThread
  public RecommendTuangouShopListAdapter$FilterViewHolder_ViewBinding(
      RecommendTuangouShopListAdapter.FilterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // absent from source or the view has another type. A layout change therefore fails here rather
    // than later.
    target.titleQbflTv = Utils.findRequiredViewAsType(source, R.id.title_qbfl_tv, "field 'titleQbflTv'", TextView.class);
    target.qbflIv = Utils.findRequiredViewAsType(source, R.id.qbfl_iv, "field 'qbflIv'", ImageView.class);
    target.titleZnpxTv = Utils.findRequiredViewAsType(source, R.id.title_znpx_tv, "field 'titleZnpxTv'", TextView.class);
    target.znpxIv = Utils.findRequiredViewAsType(source, R.id.znpx_iv, "field 'znpxIv'", ImageView.class);
    target.titleSxTv = Utils.findRequiredViewAsType(source, R.id.title_sx_tv, "field 'titleSxTv'", TextView.class);
    target.sxIv = Utils.findRequiredViewAsType(source, R.id.sx_iv, "field 'sxIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTuangouShopListAdapter.FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleQbflTv = null;
    target.qbflIv = null;
    target.titleZnpxTv = null;
    target.znpxIv = null;
    target.titleSxTv = null;
    target.sxIv = null;
  }
}
