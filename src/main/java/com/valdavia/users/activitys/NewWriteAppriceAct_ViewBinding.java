/*
 * Binds each @BindView field of NewWriteAppriceAct to its view and clears those fields again. The
 * constructor looks up every field by resource id in a source view and casts it to the field's
 * declared type; a missing or mistyped view fails at once, with the field description string in
 * the error. unbind nulls the same fields and can succeed only once per binding.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class NewWriteAppriceAct_ViewBinding implements Unbinder {
  private NewWriteAppriceAct target;

  @UiThread
  public NewWriteAppriceAct_ViewBinding(NewWriteAppriceAct target) {
    // Uses the window's decor view as the source, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewWriteAppriceAct_ViewBinding(NewWriteAppriceAct target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    // Each lookup is required, so a layout without this id stops binding with an error naming the
    // field instead of leaving it null.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.appriseContentEt = Utils.findRequiredViewAsType(source, R.id.apprise_content_et, "field 'appriseContentEt'", EditText.class);
    target.currentLengthTv = Utils.findRequiredViewAsType(source, R.id.current_length_tv, "field 'currentLengthTv'", TextView.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
    target.dispatchPfRb = Utils.findRequiredViewAsType(source, R.id.dispatch_pf_rb, "field 'dispatchPfRb'", RatingBar.class);
    target.commitTv = Utils.findRequiredViewAsType(source, R.id.commit_tv, "field 'commitTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.goodsLl = Utils.findRequiredViewAsType(source, R.id.goods_ll, "field 'goodsLl'", LinearLayout.class);
    target.jifenTv = Utils.findRequiredViewAsType(source, R.id.jifen_tv, "field 'jifenTv'", TextView.class);
    target.goodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'goodsLayout'", LinearLayout.class);
    target.anonymousCheck = Utils.findRequiredViewAsType(source, R.id.anonymous_check, "field 'anonymousCheck'", CheckBox.class);
    target.etRiderComment = Utils.findRequiredViewAsType(source, R.id.newapprise_et_rider, "field 'etRiderComment'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWriteAppriceAct target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference drops the activity's hold on the views once unbind has run.
    target.titleTv = null;
    target.shoplogoIv = null;
    target.shopnameTv = null;
    target.appriseContentEt = null;
    target.currentLengthTv = null;
    target.appriseImgRv = null;
    target.imageLl = null;
    target.dispatchPfRb = null;
    target.commitTv = null;
    target.rightTv = null;
    target.goodsLl = null;
    target.jifenTv = null;
    target.goodsLayout = null;
    target.anonymousCheck = null;
    target.etRiderComment = null;
  }
}
