/*
 * Binds the views of one discount-activity row in the order detail list to its holder's fields,
 * and clears them on unbind. The constructor looks up the icon, description and discount amount
 * views by id, and unbind sets all three back to null.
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

public class WOrderDetaiLGoodsListAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  private WOrderDetaiLGoodsListAdapter.ActivityViewHolder target;

  @UiThread
  public WOrderDetaiLGoodsListAdapter$ActivityViewHolder_ViewBinding(WOrderDetaiLGoodsListAdapter.ActivityViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if activity_img is missing from the row layout or is not an
    // ImageView.
    target.activityImg = Utils.findRequiredViewAsType(source, R.id.activity_img, "field 'activityImg'", ImageView.class);
    target.activityDescTv = Utils.findRequiredViewAsType(source, R.id.activity_desc_tv, "field 'activityDescTv'", TextView.class);
    target.discountMoneryTv = Utils.findRequiredViewAsType(source, R.id.discount_monery_tv, "field 'discountMoneryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WOrderDetaiLGoodsListAdapter.ActivityViewHolder target = this.target;
    // unbind works only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityImg = null;
    target.activityDescTv = null;
    target.discountMoneryTv = null;
  }
}
