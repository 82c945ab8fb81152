/*
 * Connects the out-of-range row's holder to its views. The constructor finds the rounded logo
 * image and the description text under the source view and stores them in the holder. unbind drops
 * both references again.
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

public class WaimaiSearchListTwoAdapter$OutRangeViewHolder_ViewBinding implements Unbinder {
  private WaimaiSearchListTwoAdapter.OutRangeViewHolder target;

  @UiThread
  public WaimaiSearchListTwoAdapter$OutRangeViewHolder_ViewBinding(
      WaimaiSearchListTwoAdapter.OutRangeViewHolder target, View source) {
    this.target = target;
    target.outRangeImg = Utils.findRequiredViewAsType(source, R.id.out_range_img, "field 'outRangeImg'", RoundedImageView.class);
    target.outRangeDescTv = Utils.findRequiredViewAsType(source, R.id.out_range_desc_tv, "field 'outRangeDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaimaiSearchListTwoAdapter.OutRangeViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.outRangeImg = null;
    target.outRangeDescTv = null;
  }
}
