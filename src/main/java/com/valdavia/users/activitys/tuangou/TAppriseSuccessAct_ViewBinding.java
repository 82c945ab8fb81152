/*
 * Copies ten views into the activity's fields at construction: back and right icons, title, right
 * and back texts, a rounded logo image, a score text, a recycler list, a linear layout and a
 * message text. It sets them back to null in unbind. The two constructors differ only in the root
 * they search, and unbind works once per binding.
 */
package com.valdavia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;

public class TAppriseSuccessAct_ViewBinding implements Unbinder {
  private TAppriseSuccessAct target;

  @UiThread
  public TAppriseSuccessAct_ViewBinding(TAppriseSuccessAct target) {
    // The lookup root defaults to the window's decor view, which holds the whole activity layout
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TAppriseSuccessAct_ViewBinding(TAppriseSuccessAct target, View source) {
    // The target is kept only so that unbind can later null the same fields.
    this.target = target;

    // Each required lookup fails at bind time if the id is absent from the tree or the view is not
    // of the stated class, and the message names the field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.shoplogoIv = Utils.findRequiredViewAsType(source, R.id.shoplogo_iv, "field 'shoplogoIv'", RoundedImageView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.ordersRv = Utils.findRequiredViewAsType(source, R.id.orders_rv, "field 'ordersRv'", RecyclerView.class);
    target.waitAppriseOrdersLl = Utils.findRequiredViewAsType(source, R.id.wait_apprise_orders_ll, "field 'waitAppriseOrdersLl'", LinearLayout.class);
    target.appriseSuccessStr = Utils.findRequiredViewAsType(source, R.id.apprise_success_str, "field 'appriseSuccessStr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TAppriseSuccessAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so any later unbind reaches the exception above.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.rightIv = null;
    target.rightTv = null;
    target.backTv = null;
    target.shoplogoIv = null;
    target.scoreTv = null;
    target.ordersRv = null;
    target.waitAppriseOrdersLl = null;
    target.appriseSuccessStr = null;
  }
}
