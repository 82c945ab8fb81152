/*
 * Connects each annotated view field of WWriteAppriceAct to its view in the layout by id, and
 * clears them again in unbind. The lookups happen at once in the constructor, so it must run after
 * the layout is set. After unbind, the activity's view fields are null until they are bound again.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class WWriteAppriceAct_ViewBinding implements Unbinder {
  private WWriteAppriceAct target;

  /**
   * Searches the whole window, starting from the decor view, so any view in the activity's layout
   * can be found.
   */
  @UiThread
  public WWriteAppriceAct_ViewBinding(WWriteAppriceAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is missing under source or the view
   * has another type.
   */
  @UiThread
  public WWriteAppriceAct_ViewBinding(WWriteAppriceAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shopPfRb = Utils.findRequiredViewAsType(source, R.id.shop_pf_rb, "field 'shopPfRb'", RatingBar.class);
    target.appriseContentEt = Utils.findRequiredViewAsType(source, R.id.apprise_content_et, "field 'appriseContentEt'", EditText.class);
    target.currentLengthTv = Utils.findRequiredViewAsType(source, R.id.current_length_tv, "field 'currentLengthTv'", TextView.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
    target.dispatchPfRb = Utils.findRequiredViewAsType(source, R.id.dispatch_pf_rb, "field 'dispatchPfRb'", RatingBar.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WWriteAppriceAct target = this.target;
    // A second call throws instead of clearing twice; target is cleared first, so the binding
    // counts as unbound before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.shoplogoIv = null;
    target.shopnameTv = null;
    target.shopPfRb = null;
    target.appriseContentEt = null;
    target.currentLengthTv = null;
    target.appriseImgRv = null;
    target.imageLl = null;
    target.dispatchPfRb = null;
    target.commitTv = null;
    target.rightTv = null;
  }
}
