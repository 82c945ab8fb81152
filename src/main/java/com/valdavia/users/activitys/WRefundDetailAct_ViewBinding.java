/*
 * Connects each annotated field of WRefundDetailAct to its view by id, and releases the fields
 * again. The constructor looks up every view under a source view, which is the window's decor view
 * by default, and casts it to the field's type. right_iv also gets a debounced listener that
 * forwards to the activity's onClick. unbind clears every field and that listener, and it may run
 * only once.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

/**
 * 申请退款详情
 */

public class WRefundDetailAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared.
   */
  private WRefundDetailAct target;

  /**
   * Kept only so unbind can remove the click listener from right_iv.
   */
  private View btnkfView;

  @UiThread
  public WRefundDetailAct_ViewBinding(WRefundDetailAct target) {
    // Searches the whole window, so the activity's content must already be in place when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WRefundDetailAct_ViewBinding(final WRefundDetailAct target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain every one of these ids.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentSv = Utils.findRequiredViewAsType(source, R.id.content_sv, "field 'contentSv'", ScrollView.class);
    target.refundMoneyTv = Utils.findRequiredViewAsType(source, R.id.refund_money_tv, "field 'refundMoneyTv'", TextView.class);
    target.refundLiyouTv = Utils.findRequiredViewAsType(source, R.id.refund_liyou_tv, "field 'refundLiyouTv'", TextView.class);
    target.refundShuomingTv = Utils.findRequiredViewAsType(source, R.id.refund_shuoming_tv, "field 'refundShuomingTv'", TextView.class);
    target.applyRefundTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_refund_time_tv, "field 'applyRefundTimeTv'", TextView.class);
    target.applyRefundTimeLl = Utils.findRequiredViewAsType(source, R.id.apply_refund_time_ll, "field 'applyRefundTimeLl'", LinearLayout.class);
    target.refuseTimeTv = Utils.findRequiredViewAsType(source, R.id.refuse_time_tv, "field 'refuseTimeTv'", TextView.class);
    target.refuseRefundLl = Utils.findRequiredViewAsType(source, R.id.refuse_refund_ll, "field 'refuseRefundLl'", LinearLayout.class);
    target.refuseLiyouTv = Utils.findRequiredViewAsType(source, R.id.refuse_liyou_tv, "field 'refuseLiyouTv'", TextView.class);
    target.refuseLiyouLl = Utils.findRequiredViewAsType(source, R.id.refuse_liyou_ll, "field 'refuseLiyouLl'", LinearLayout.class);
    target.contactShopTv = Utils.findRequiredViewAsType(source, R.id.contact_shop_tv, "field 'contactShopTv'", TextView.class);
    target.contactShopLl = Utils.findRequiredViewAsType(source, R.id.contact_shop_ll, "field 'contactShopLl'", LinearLayout.class);
    target.applyCancelRefundBtn = Utils.findRequiredViewAsType(source, R.id.apply_cancel_refund_btn, "field 'applyCancelRefundBtn'", Button.class);
    target.sureRefundTimeTv = Utils.findRequiredViewAsType(source, R.id.sure_refund_time_tv, "field 'sureRefundTimeTv'", TextView.class);
    target.sureRefundTimeLl = Utils.findRequiredViewAsType(source, R.id.sure_refund_time_ll, "field 'sureRefundTimeLl'", LinearLayout.class);
    target.refundTimeTv = Utils.findRequiredViewAsType(source, R.id.refund_time_tv, "field 'refundTimeTv'", TextView.class);
    target.cancelRefundBtn = Utils.findRequiredViewAsType(source, R.id.cancel_refund_btn, "field 'cancelRefundBtn'", Button.class);
    target.refundTimeLl = Utils.findRequiredViewAsType(source, R.id.refund_time_ll, "field 'refundTimeLl'", LinearLayout.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.tipReturnTv = Utils.findRequiredViewAsType(source, R.id.tip_return_tv, "field 'tipReturnTv'", TextView.class);
    target.tipAutoTv = Utils.findRequiredViewAsType(source, R.id.tip_auto_tv, "field 'tipAutoTv'", TextView.class);
    target.refundDetailLl = Utils.findRequiredViewAsType(source, R.id.refund_detail_ll, "field 'refundDetailLl'", LinearLayout.class);
    target.refundSuccessLl = Utils.findRequiredViewAsType(source, R.id.refund_success_ll, "field 'refundSuccessLl'", LinearLayout.class);
    View view;
    // right_iv is first looked up without a type, because the same view serves both the btnkf
    // field and the onClick method.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'btnkf' and method 'onClick'");
    target.btnkf = Utils.castView(view, R.id.right_iv, "field 'btnkf'", ImageView.class);
    btnkfView = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards a click to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WRefundDetailAct target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    // Nulls every bound field so the activity stops holding these views after unbind.
    target.backIv = null;
    target.titleTv = null;
    target.contentSv = null;
    target.refundMoneyTv = null;
    target.refundLiyouTv = null;
    target.refundShuomingTv = null;
    target.applyRefundTimeTv = null;
    target.applyRefundTimeLl = null;
    target.refuseTimeTv = null;
    target.refuseRefundLl = null;
    target.refuseLiyouTv = null;
    target.refuseLiyouLl = null;
    target.contactShopTv = null;
    target.contactShopLl = null;
    target.applyCancelRefundBtn = null;
    target.sureRefundTimeTv = null;
    target.sureRefundTimeLl = null;
    target.refundTimeTv = null;
    target.cancelRefundBtn = null;
    target.refundTimeLl = null;
    target.errorLayout = null;
    target.tipReturnTv = null;
    target.tipAutoTv = null;
    target.refundDetailLl = null;
    target.refundSuccessLl = null;
    target.btnkf = null;

    // The listener is removed through the stored view, because btnkf on the activity is already
    // null by this point.
    btnkfView.setOnClickListener(null);
    btnkfView = null;
  }
}
