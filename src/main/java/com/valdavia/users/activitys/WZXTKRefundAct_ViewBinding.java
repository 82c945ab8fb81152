/*
 * View binding for WZXTKRefundAct: the constructor looks up each required view by id and assigns
 * it to the matching activity field, and unbind clears those fields again. Lookups fail fast if a
 * view is missing or has the wrong type, and the field name in each message identifies which one.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class WZXTKRefundAct_ViewBinding implements Unbinder {
  private WZXTKRefundAct target;

  @UiThread
  public WZXTKRefundAct_ViewBinding(WZXTKRefundAct target) {
    // With no source view given, lookups search the activity window's decor view, which covers the
    // whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WZXTKRefundAct_ViewBinding(WZXTKRefundAct target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.refundMoneryTv = Utils.findRequiredViewAsType(source, R.id.refund_monery_tv, "field 'refundMoneryTv'", TextView.class);
    target.refundReasonEt = Utils.findRequiredViewAsType(source, R.id.refund_reason_et, "field 'refundReasonEt'", EditText.class);
    target.refundReasonDetailEt = Utils.findRequiredViewAsType(source, R.id.refund_reason_detail_et, "field 'refundReasonDetailEt'", EditText.class);
    target.reasonLengthTv = Utils.findRequiredViewAsType(source, R.id.reason_length_tv, "field 'reasonLengthTv'", TextView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WZXTKRefundAct target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.refundMoneryTv = null;
    target.refundReasonEt = null;
    target.refundReasonDetailEt = null;
    target.reasonLengthTv = null;
    target.commitBtn = null;
  }
}
