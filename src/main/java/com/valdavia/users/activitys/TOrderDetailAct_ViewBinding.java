/*
 * Fills the view fields of TOrderDetailAct from its layout and clears them again. The two-argument
 * constructor looks up each view by resource id under a root view and casts it to the field's
 * type, then stores it straight into the activity's field. The one-argument form uses the window's
 * decor view as that root. unbind sets every field back to null and works only once per binding
 * object, because it also drops its own reference to the activity.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;

public class TOrderDetailAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set in the constructor and nulled in unbind, which is
   * how a repeated unbind is detected.
   */
  private TOrderDetailAct target;

  /**
   * Searches the activity's whole window, so the layout must already be set as content or the
   * required lookups below throw.
   */
  @UiThread
  public TOrderDetailAct_ViewBinding(TOrderDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is searched; the quoted field name in each call is
   * used in the exception message when a lookup fails.
   */
  @UiThread
  public TOrderDetailAct_ViewBinding(TOrderDetailAct target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view found is not of the
    // given class, so a layout change that drops or retypes any of these ids makes binding fail at
    // once.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.callPhone = Utils.findRequiredViewAsType(source, R.id.call_phone, "field 'callPhone'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.typeHeadLl = Utils.findRequiredViewAsType(source, R.id.type_head_ll, "field 'typeHeadLl'", LinearLayout.class);
    target.toPayBtn = Utils.findRequiredViewAsType(source, R.id.to_pay_btn, "field 'toPayBtn'", TextView.class);
    target.shopnameTv = Utils.findRequiredViewAsType(source, R.id.shopname_tv, "field 'shopnameTv'", TextView.class);
    target.shopaddressTv = Utils.findRequiredViewAsType(source, R.id.shopaddress_tv, "field 'shopaddressTv'", TextView.class);
    target.shopinfoLl = Utils.findRequiredViewAsType(source, R.id.shopinfo_ll, "field 'shopinfoLl'", LinearLayout.class);
    target.goodsDetailLl = Utils.findRequiredViewAsType(source, R.id.goods_detail_ll, "field 'goodsDetailLl'", LinearLayout.class);
    target.twxqLl = Utils.findRequiredViewAsType(source, R.id.twxq_ll, "field 'twxqLl'", LinearLayout.class);
    target.seeTwxqLl = Utils.findRequiredViewAsType(source, R.id.see_twxq_ll, "field 'seeTwxqLl'", LinearLayout.class);
    target.goodsinfoLl = Utils.findRequiredViewAsType(source, R.id.goodsinfo_ll, "field 'goodsinfoLl'", LinearLayout.class);
    target.orderCodeTv = Utils.findRequiredViewAsType(source, R.id.order_code_tv, "field 'orderCodeTv'", TextView.class);
    target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
    target.buyNumTv = Utils.findRequiredViewAsType(source, R.id.buy_num_tv, "field 'buyNumTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.orderDetailInfoLl = Utils.findRequiredViewAsType(source, R.id.order_detail_info_ll, "field 'orderDetailInfoLl'", LinearLayout.class);
    target.orderInfoLl = Utils.findRequiredViewAsType(source, R.id.order_info_ll, "field 'orderInfoLl'", LinearLayout.class);
    target.mainSv = Utils.findRequiredViewAsType(source, R.id.main_sv, "field 'mainSv'", NestedScrollView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.goodsnameTv = Utils.findRequiredViewAsType(source, R.id.goodsname_tv, "field 'goodsnameTv'", TextView.class);
    target.goodsdescTv = Utils.findRequiredViewAsType(source, R.id.goodsdesc_tv, "field 'goodsdescTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsOldPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_old_price_tv, "field 'goodsOldPriceTv'", TextView.class);
    // goodsDetailRv, ticketRv, goodsTuwenRv and buynoteRv are separate RecyclerViews, each needing
    // its own adapter in the activity.
    target.goodsDetailRv = Utils.findRequiredViewAsType(source, R.id.goods_detail_rv, "field 'goodsDetailRv'", RecyclerView.class);
    target.ticketRv = Utils.findRequiredViewAsType(source, R.id.ticket_rv, "field 'ticketRv'", RecyclerView.class);
    // RoundedImageView comes from a library rather than the platform; changing the layout's tag
    // requires changing the class given here.
    target.goodsIconIv = Utils.findRequiredViewAsType(source, R.id.goods_icon_iv, "field 'goodsIconIv'", RoundedImageView.class);
    target.goodsTuwenRv = Utils.findRequiredViewAsType(source, R.id.goods_tuwen_rv, "field 'goodsTuwenRv'", RecyclerView.class);
    target.tuwenInfoLl = Utils.findRequiredViewAsType(source, R.id.tuwenInfo_ll, "field 'tuwenInfoLl'", LinearLayout.class);
    // Bound without a type, so twFg is held as a plain View; its field name does not follow its id
    // twxq_line, so search by the id when editing the layout.
    target.twFg = Utils.findRequiredView(source, R.id.twxq_line, "field 'twFg'");
    target.buynoteRv = Utils.findRequiredViewAsType(source, R.id.buynote_rv, "field 'buynoteRv'", RecyclerView.class);
    target.buynoteLl = Utils.findRequiredViewAsType(source, R.id.buynote_ll, "field 'buynoteLl'", LinearLayout.class);
    target.apprise_Tv = Utils.findRequiredViewAsType(source, R.id.apprise_tv, "field 'apprise_Tv'", TextView.class);
    // The SmartRefreshLayout is bound like any other view; any refresh listeners are attached
    // elsewhere, not here.
    target.refreshSml = Utils.findRequiredViewAsType(source, R.id.refresh_sml, "field 'refreshSml'", SmartRefreshLayout.class);
  }

  /**
   * Copies the target to a local and nulls this.target before clearing the fields, so a second
   * call hits the guard instead of clearing twice; subclasses that override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    TOrderDetailAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity keeps
    // no view references after unbind; a field added to the constructor needs a matching line
    // below.
    target.backIv = null;
    target.callPhone = null;
    target.titleTv = null;
    target.typeHeadLl = null;
    target.toPayBtn = null;
    target.shopnameTv = null;
    target.shopaddressTv = null;
    target.shopinfoLl = null;
    target.goodsDetailLl = null;
    target.twxqLl = null;
    target.seeTwxqLl = null;
    target.goodsinfoLl = null;
    target.orderCodeTv = null;
    target.orderTimeTv = null;
    target.buyNumTv = null;
    target.totalPriceTv = null;
    target.orderDetailInfoLl = null;
    target.orderInfoLl = null;
    target.mainSv = null;
    target.errorLayout = null;
    target.goodsnameTv = null;
    target.goodsdescTv = null;
    target.goodsPriceTv = null;
    target.goodsOldPriceTv = null;
    target.goodsDetailRv = null;
    target.ticketRv = null;
    target.goodsIconIv = null;
    target.goodsTuwenRv = null;
    target.tuwenInfoLl = null;
    target.twFg = null;
    target.buynoteRv = null;
    target.buynoteLl = null;
    target.apprise_Tv = null;
    target.refreshSml = null;
  }
}
