/*
 * Looks up each view that TuanGouRefundAct marks with @BindView under one root view, assigns it to
 * the activity's field, and attaches click listeners to the submit button and the product header.
 * Each lookup fails at once when its id is missing or has the wrong type. unbind reverses all of
 * this exactly once, setting the fields to null and detaching the two listeners.
 */
package com.valdavia.users.activitys.tuangou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class TuanGouRefundAct_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TuanGouRefundAct target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View tuangouRefundBtnCommitView;

  private View typeHeadLlView;

  @UiThread
  public TuanGouRefundAct_ViewBinding(TuanGouRefundAct target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuanGouRefundAct_ViewBinding(final TuanGouRefundAct target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the view is missing or
    // has the wrong class.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodsDescTv = Utils.findRequiredViewAsType(source, R.id.goodsdesc_tv, "field 'goodsDescTv'", TextView.class);
    target.goodspriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodspriceTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    target.refundMoneryTv = Utils.findRequiredViewAsType(source, R.id.refund_monery_tv, "field 'refundMoneryTv'", TextView.class);
    target.refundInfoLl = Utils.findRequiredViewAsType(source, R.id.refund_info_ll, "field 'refundInfoLl'", LinearLayout.class);
    target.refundReasonRv = Utils.findRequiredViewAsType(source, R.id.refund_reason_rv, "field 'refundReasonRv'", RecyclerView.class);
    target.moreReasonEt = Utils.findRequiredViewAsType(source, R.id.more_reason_et, "field 'moreReasonEt'", EditText.class);
    target.currentLengthTv = Utils.findRequiredViewAsType(source, R.id.current_length_tv, "field 'currentLengthTv'", TextView.class);
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.textNum = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'textNum'", TextView.class);
    // The submit button and the header both call target.onClick, which leads to the activity's
    // widgetClick switch on the view id.
    view = Utils.findRequiredView(source, R.id.tuangourefund_btn_commit, "method 'onClick'");
    tuangouRefundBtnCommitView = view;
    // The debouncing listener drops rapid repeat clicks, which helps against submitting a refund
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_head_ll, "method 'onClick'");
    typeHeadLlView = view;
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
    TuanGouRefundAct target = this.target;
    // A second unbind fails here instead of clearing fields that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.titleFg = null;
    target.goodsIconIv = null;
    target.goodsnameTv = null;
    target.goodsDescTv = null;
    target.goodspriceTv = null;
    target.goodsOldPriceTv = null;
    target.refundMoneryTv = null;
    target.refundInfoLl = null;
    target.refundReasonRv = null;
    target.moreReasonEt = null;
    target.currentLengthTv = null;
    target.mainSv = null;
    target.errorLayout = null;
    target.textNum = null;

    // Detaches the listeners so the views stop holding references to the activity through them.
    tuangouRefundBtnCommitView.setOnClickListener(null);
    tuangouRefundBtnCommitView = null;
    typeHeadLlView.setOnClickListener(null);
    typeHeadLlView = null;
  }
}
