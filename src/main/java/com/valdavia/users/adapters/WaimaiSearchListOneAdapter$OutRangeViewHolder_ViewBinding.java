/*
 * Fills the two view fields of an out-of-range row holder from its row view, and nulls them again
 * in unbind so the holder no longer references those views. The constructor stores the holder, and
 * that stored reference is what unbind checks and clears.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class WaimaiSearchListOneAdapter$OutRangeViewHolder_ViewBinding implements Unbinder {
  private WaimaiSearchListOneAdapter.OutRangeViewHolder target;

  @UiThread
  public WaimaiSearchListOneAdapter$OutRangeViewHolder_ViewBinding(
      WaimaiSearchListOneAdapter.OutRangeViewHolder target, View source) {
    this.target = target;

    target.outRangeImg = Utils.findRequiredViewAsType(source, R.id.out_range_img, "field 'outRangeImg'", RoundedImageView.class);
    target.outRangeDescTv = Utils.findRequiredViewAsType(source, R.id.out_range_desc_tv, "field 'outRangeDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaimaiSearchListOneAdapter.OutRangeViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outRangeImg = null;
    target.outRangeDescTv = null;
  }
}
