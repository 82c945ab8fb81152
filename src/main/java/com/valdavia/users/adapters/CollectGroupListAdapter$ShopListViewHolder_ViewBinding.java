/*
 * Binds the views of one shop row into a CollectGroupListAdapter.ShopListViewHolder and later
 * clears them. The constructor looks up each required view by id in the row's source view and
 * writes it, cast to its declared type, into the holder's fields. unbind nulls the same twelve
 * fields and drops the held target. The constructor must run before unbind, and unbind works only
 * once per instance: a second call finds target null and throws.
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

/**
 * Provides unbinder for {@link CollectGroupListAdapter.ShopListViewHolder}
 */
public class CollectGroupListAdapter$ShopListViewHolder_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread. findRequiredViewAsType fails when an id is missing from source or the
     * view found is not of the given class, and the quoted field name is the label used in that
     * failure's message. Each result is assigned directly to the holder's package-visible field.
     */
    @UiThread
    public CollectGroupListAdapter$ShopListViewHolder_ViewBinding(CollectGroupListAdapter.ShopListViewHolder target,
                                                                  View source) {
        // Stored before any lookup so that unbind can later reach the holder whose fields it must
        // clear.
        this.target = target;

        target.roundedImageView
                = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'",
                RoundedImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'",
                TextView.class);
        target.scoreRb = Utils.findRequiredViewAsType(source, R.id.score_rb, "field 'scoreRb'",
                RatingBar.class);
        target.avgTv = Utils.findRequiredViewAsType(source, R.id.avg_tv, "field 'avgTv'",
                TextView.class);
        target.tradingAreaTv
                = Utils.findRequiredViewAsType(source, R.id.trading_area_tv, "field 'tradingAreaTv'",
                TextView.class);
        target.specialDescTv
                = Utils.findRequiredViewAsType(source, R.id.special_desc_tv, "field 'specialDescTv'",
                TextView.class);
        target.activityContentLl
                = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'",
                ExpandableLinearLayout.class);
        target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'",
                TextView.class);
        target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'",
                ImageView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'",
                LinearLayout.class);
        // moreFg is declared as a plain View, so findRequiredView is used and no type check or
        // cast is needed.
        target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local and nulls the field before clearing the views, so a
        // repeated call hits the null check and throws IllegalStateException instead of running
        // twice.
        CollectGroupListAdapter.ShopListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundedImageView = null;
        target.nameTv = null;
        target.scoreRb = null;
        target.avgTv = null;
        target.tradingAreaTv = null;
        target.specialDescTv = null;
        target.activityContentLl = null;
        target.goodsNumTv = null;
        target.arrowImg = null;
        target.moreLayout = null;
        target.moreFg = null;
        target.distanceTv = null;
    }

    /**
     * Holder being bound; non-null from construction until the first unbind call.
     */
    private CollectGroupListAdapter.ShopListViewHolder target;
}
