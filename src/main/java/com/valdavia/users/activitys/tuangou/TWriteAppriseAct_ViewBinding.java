/*
 * Butter Knife binding for TWriteAppriseAct: the constructor looks up each of the twelve bound
 * views in a source view and assigns the matching field, failing if a required view is missing or
 * has the wrong type. unbind clears those fields and the target.
 */
package com.valdavia.users.activitys.tuangou;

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

import com.valdavia.users.R;

public class TWriteAppriseAct_ViewBinding implements Unbinder {
  private TWriteAppriseAct target;

  @UiThread
  public TWriteAppriseAct_ViewBinding(TWriteAppriseAct target) {
    // Searches the whole window's view tree, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TWriteAppriseAct_ViewBinding(TWriteAppriseAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.statusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'statusImg'", ImageView.class);
    target.rjEt = Utils.findRequiredViewAsType(source, R.id.rj_et, "field 'rjEt'", EditText.class);
    target.appriseContentEt = Utils.findRequiredViewAsType(source, R.id.apprise_content_et, "field 'appriseContentEt'", EditText.class);
    target.appriseImgRv = Utils.findRequiredViewAsType(source, R.id.apprise_img_rv, "field 'appriseImgRv'", RecyclerView.class);
    target.imageLl = Utils.findRequiredViewAsType(source, R.id.image_ll, "field 'imageLl'", LinearLayout.class);
    target.pfRb = Utils.findRequiredViewAsType(source, R.id.pf_rb, "field 'pfRb'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TWriteAppriseAct target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds its views.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.titleFg = null;
    target.statusImg = null;
    target.rjEt = null;
    target.appriseContentEt = null;
    target.appriseImgRv = null;
    target.imageLl = null;
    target.pfRb = null;
  }
}
