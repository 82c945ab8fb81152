/*
 * Connects a RefundDetailDialog's view fields to the views in its layout and later clears them.
 * The one-argument constructor searches the dialog window's decor view, and the two-argument one
 * searches any root view it is given. Each field is looked up by resource id, and the lookup fails
 * when the id is absent or the view is of another type. unbind may run only once: it drops the
 * stored dialog and nulls every bound field, and a second call throws.
 */
package com.valdavia.users.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class RefundDetailDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled in. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private RefundDetailDialog target;

  @UiThread
  public RefundDetailDialog_ViewBinding(RefundDetailDialog target) {
    // Searches the decor view, so the dialog's content view must already be set or every required
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailDialog_ViewBinding(RefundDetailDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is not under source or the view is not the stated class. The
    // quoted text names the field in that error message.
    target.tkjeTv = Utils.findRequiredViewAsType(source, R.id.tkje_tv, "field 'tkjeTv'", TextView.class);
    target.thzhTv = Utils.findRequiredViewAsType(source, R.id.thzh_tv, "field 'thzhTv'", TextView.class);
    target.shtgIv = Utils.findRequiredViewAsType(source, R.id.shtg_iv, "field 'shtgIv'", ImageView.class);
    target.shtgTv = Utils.findRequiredViewAsType(source, R.id.shtg_tv, "field 'shtgTv'", TextView.class);
    target.shtgDescTv = Utils.findRequiredViewAsType(source, R.id.shtg_desc_tv, "field 'shtgDescTv'", TextView.class);
    target.shtgTimeTv = Utils.findRequiredViewAsType(source, R.id.shtg_time_tv, "field 'shtgTimeTv'", TextView.class);
    target.shtgLl = Utils.findRequiredViewAsType(source, R.id.shtg_ll, "field 'shtgLl'", LinearLayout.class);
    target.tkcgTv = Utils.findRequiredViewAsType(source, R.id.tkcg_tv, "field 'tkcgTv'", TextView.class);
    target.tkcgDescTv = Utils.findRequiredViewAsType(source, R.id.tkcg_desc_tv, "field 'tkcgDescTv'", TextView.class);
    target.tkcgTimeTv = Utils.findRequiredViewAsType(source, R.id.tkcg_time_tv, "field 'tkcgTimeTv'", TextView.class);
    target.tkcgLl = Utils.findRequiredViewAsType(source, R.id.tkcg_ll, "field 'tkcgLl'", LinearLayout.class);
    target.slcgIv = Utils.findRequiredViewAsType(source, R.id.slcg_iv, "field 'slcgIv'", ImageView.class);
    target.slcgTv = Utils.findRequiredViewAsType(source, R.id.slcg_tv, "field 'slcgTv'", TextView.class);
    target.slcgDescTv = Utils.findRequiredViewAsType(source, R.id.slcg_desc_tv, "field 'slcgDescTv'", TextView.class);
    target.slcgTimeTv = Utils.findRequiredViewAsType(source, R.id.slcg_time_tv, "field 'slcgTimeTv'", TextView.class);
    target.tkcgIv = Utils.findRequiredViewAsType(source, R.id.tkcg_iv, "field 'tkcgIv'", ImageView.class);
    target.slcgLl = Utils.findRequiredViewAsType(source, R.id.slcg_ll, "field 'slcgLl'", LinearLayout.class);
    target.contactKfTv = Utils.findRequiredViewAsType(source, R.id.contact_kf_tv, "field 'contactKfTv'", TextView.class);
    target.dialogBtnFg = Utils.findRequiredViewAsType(source, R.id.dialog_btn_fg, "field 'dialogBtnFg'", ImageView.class);
    target.closeTv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'closeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundDetailDialog target = this.target;
    // A second unbind finds a null target here and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops referring to the dialog.
    this.target = null;

    // Nulls the same twenty fields set in the constructor, so the dialog no longer holds
    // references to its views.
    target.tkjeTv = null;
    target.thzhTv = null;
    target.shtgIv = null;
    target.shtgTv = null;
    target.shtgDescTv = null;
    target.shtgTimeTv = null;
    target.shtgLl = null;
    target.tkcgTv = null;
    target.tkcgDescTv = null;
    target.tkcgTimeTv = null;
    target.tkcgLl = null;
    target.slcgIv = null;
    target.slcgTv = null;
    target.slcgDescTv = null;
    target.slcgTimeTv = null;
    target.tkcgIv = null;
    target.slcgLl = null;
    target.contactKfTv = null;
    target.dialogBtnFg = null;
    target.closeTv = null;
  }
}
