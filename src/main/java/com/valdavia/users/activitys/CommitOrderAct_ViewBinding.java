/*
 * Connects the views of the CommitOrderAct screen to that activity's fields. These cover the title
 * bar, delivery address, time choice, goods and activity lists, price lines, remarks and pay text.
 * The two-argument constructor does every lookup against one root view. unbind releases them all
 * and leaves the activity with null fields.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.R;

public class CommitOrderAct_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and its being null is how unbind knows the bindings
   * were already cleared.
   */
  private CommitOrderAct target;

  @UiThread
  public CommitOrderAct_ViewBinding(CommitOrderAct target) {
    // Passing the decor view lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommitOrderAct_ViewBinding(CommitOrderAct target, View source) {
    this.target = target;

    // Every required lookup throws if its id is missing from the root or the view cannot be cast
    // to the requested class. A layout change that drops or retypes one of these ids therefore
    // fails here instead of later at first use.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'backTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // This is the only lookup without a class argument, so titleFg stays a plain View.
    target.titleFg = Utils.findRequiredView(source, R.id.title_fg, "field 'titleFg'");
    target.chooseAddressBt = Utils.findRequiredViewAsType(source, R.id.choose_address_bt, "field 'chooseAddressBt'", Button.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.telTv = Utils.findRequiredViewAsType(source, R.id.tel_tv, "field 'telTv'", TextView.class);
    target.addressMainLayout = Utils.findRequiredViewAsType(source, R.id.address_main_layout, "field 'addressMainLayout'", LinearLayout.class);
    target.chooseTimeLayout = Utils.findRequiredViewAsType(source, R.id.choose_time_layout, "field 'chooseTimeLayout'", FrameLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    // goodsListRv and activityListRv are both RecyclerViews, and no adapter or layout manager is
    // set on them here.
    target.goodsListRv = Utils.findRequiredViewAsType(source, R.id.goods_list_rv, "field 'goodsListRv'", RecyclerView.class);
    target.xiaojiPriceTv = Utils.findRequiredViewAsType(source, R.id.xiaoji_price_tv, "field 'xiaojiPriceTv'", TextView.class);
    target.remarksTv = Utils.findRequiredViewAsType(source, R.id.remarks_tv, "field 'remarksTv'", TextView.class);
    target.remarksLayout = Utils.findRequiredViewAsType(source, R.id.remarks_layout, "field 'remarksLayout'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tipsTv'", TextView.class);
    target.totalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.youhuiInfoTv = Utils.findRequiredViewAsType(source, R.id.youhui_info_tv, "field 'youhuiInfoTv'", TextView.class);
    target.payTv = Utils.findRequiredViewAsType(source, R.id.pay_tv, "field 'payTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.dayTimeTv = Utils.findRequiredViewAsType(source, R.id.day_time_tv, "field 'dayTimeTv'", TextView.class);
    target.detailTimeInfo = Utils.findRequiredViewAsType(source, R.id.detail_time_info, "field 'detailTimeInfo'", TextView.class);
    target.foodPackPrice = Utils.findRequiredViewAsType(source, R.id.food_pack_price, "field 'foodPackPrice'", TextView.class);
    target.foodPackLayout = Utils.findRequiredViewAsType(source, R.id.food_pack_layout, "field 'foodPackLayout'", FrameLayout.class);
    target.freightPrice = Utils.findRequiredViewAsType(source, R.id.freight_price, "field 'freightPrice'", TextView.class);
    target.freightLayout = Utils.findRequiredViewAsType(source, R.id.freight_layout, "field 'freightLayout'", FrameLayout.class);
    target.activityListRv = Utils.findRequiredViewAsType(source, R.id.activity_list_rv, "field 'activityListRv'", RecyclerView.class);
    // The resource ids scrollView and addressHeaderLayout are camel case, unlike the snake-case
    // ids above, and must match the layout exactly.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.addressHeaderLayout = Utils.findRequiredViewAsType(source, R.id.addressHeaderLayout, "field 'addressHeaderLayout'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are nulled.
    CommitOrderAct target = this.target;
    // A second unbind ends up here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, one for one. A binding added above needs a
    // matching line here, or the activity keeps that view after unbind.
    target.backIv = null;
    target.backTv = null;
    target.titleTv = null;
    target.titleFg = null;
    target.chooseAddressBt = null;
    target.nameTv = null;
    target.telTv = null;
    target.addressMainLayout = null;
    target.chooseTimeLayout = null;
    target.shopNameTv = null;
    target.goodsListRv = null;
    target.xiaojiPriceTv = null;
    target.remarksTv = null;
    target.remarksLayout = null;
    target.tipsTv = null;
    target.totalPriceTv = null;
    target.youhuiInfoTv = null;
    target.payTv = null;
    target.addressTv = null;
    target.dayTimeTv = null;
    target.detailTimeInfo = null;
    target.foodPackPrice = null;
    target.foodPackLayout = null;
    target.freightPrice = null;
    target.freightLayout = null;
    target.activityListRv = null;
    target.scrollView = null;
    target.addressHeaderLayout = null;
  }
}
