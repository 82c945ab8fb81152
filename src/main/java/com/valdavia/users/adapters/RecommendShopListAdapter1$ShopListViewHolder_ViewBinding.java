/*
 * Connects the fourteen views of a shop row in RecommendShopListAdapter1.ShopListViewHolder. These
 * are the rounded image; text fields for name, cart count, service description, sales, rating,
 * distance, business state and activity count; a rating bar; an arrow image; and the layouts for
 * more, activity content and activity. Every lookup is required and cast to the declared type, so
 * a layout that lacks one of these ids or uses a different widget class fails at bind time. unbind
 * nulls every field and may be called once.
 */
package com.valdavia.users.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class RecommendShopListAdapter1$ShopListViewHolder_ViewBinding implements Unbinder {
  private RecommendShopListAdapter1.ShopListViewHolder target;

  @UiThread
  public RecommendShopListAdapter1$ShopListViewHolder_ViewBinding(RecommendShopListAdapter1.ShopListViewHolder target, View source) {
    this.target = target;

    // source is the row's root view, and all ids are searched beneath it.
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.shopcartNumTv = Utils.findRequiredViewAsType(source, R.id.shopcart_num_tv, "field 'shopcartNumTv'", TextView.class);
    target.serviceDescTv = Utils.findRequiredViewAsType(source, R.id.service_desc_tv, "field 'serviceDescTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
    target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'", RatingBar.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    target.businessStateTv = Utils.findRequiredViewAsType(source, R.id.business_state_tv, "field 'businessStateTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.activityNumTv = Utils.findRequiredViewAsType(source, R.id.activity_num_tv, "field 'activityNumTv'", TextView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    // activityContentLl is typed as the library's ExpandableLinearLayout, so the layout must use
    // that class for this id rather than a plain LinearLayout.
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandableLinearLayout.class);
    target.activityLl = Utils.findRequiredViewAsType(source, R.id.activity_ll, "field 'activityLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendShopListAdapter1.ShopListViewHolder target = this.target;
    // Failing here on a second call keeps unbind from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundedImageView = null;
    target.nameTv = null;
    target.shopcartNumTv = null;
    target.serviceDescTv = null;
    target.saleNumTv = null;
    target.ratingTv = null;
    target.scoreRb = null;
    target.distanceTv = null;
    target.businessStateTv = null;
    target.arrowImg = null;
    target.activityNumTv = null;
    target.moreLayout = null;
    target.activityContentLl = null;
    target.activityLl = null;
  }
}
