/*
 * Connects WShopAct's view fields to views found by ID under a root view, and clears them again.
 * The constructor looks up each required view and casts it to the field's type, so a layout that
 * lacks any of these IDs fails as soon as binding runs. unbind may run only once; afterwards every
 * field it covers is null.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.ui.ExpandDiscountLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can release its view references.
 */
public class WShopAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private WShopAct target;

  /**
   * Searches the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  @UiThread
  public WShopAct_ViewBinding(WShopAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws IllegalStateException, naming the field from its description string,
   * when the ID is absent or the view is not of the given class.
   */
  @UiThread
  public WShopAct_ViewBinding(WShopAct target, View source) {
    this.target = target;

    // Field names mostly follow their IDs, so renaming a field or an ID means editing the matching
    // line here and in unbind.
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expand_layout, "field 'expandLayout'", ExpandDiscountLayout.class);
    target.headBgIv = Utils.findRequiredViewAsType(source, R.id.head_bg_iv, "field 'headBgIv'", ImageView.class);
    target.shopAvatarIv = Utils.findRequiredViewAsType(source, R.id.shop_avatar_iv, "field 'shopAvatarIv'", RoundedImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.shopAnnounceTv = Utils.findRequiredViewAsType(source, R.id.shop_announce_tv, "field 'shopAnnounceTv'", TextView.class);
    target.collectTv = Utils.findRequiredViewAsType(source, R.id.collect_tv, "field 'collectTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.shopTitleTv = Utils.findRequiredViewAsType(source, R.id.shop_title_tv, "field 'shopTitleTv'", TextView.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'shareIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
    target.contentPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'contentPager'", ViewPager.class);
    target.shopcarListClearTv = Utils.findRequiredViewAsType(source, R.id.shopcar_list_clear_tv, "field 'shopcarListClearTv'", TextView.class);
    target.shopcarListRv = Utils.findRequiredViewAsType(source, R.id.shopcar_list_rv, "field 'shopcarListRv'", RecyclerView.class);
    // This ID is written in camel case, unlike most of the others.
    target.shopcarListMaxLinearLayout = Utils.findRequiredViewAsType(source, R.id.shopcarListMaxLinearLayout, "field 'shopcarListMaxLinearLayout'", LinearLayout.class);
    target.shopcarListBackgroundLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_list_background_layout, "field 'shopcarListBackgroundLayout'", FrameLayout.class);
    target.shopcarJiesuanMoneyTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_money_tv, "field 'shopcarJiesuanMoneyTv'", TextView.class);
    target.shopcarJiesuanDispatchFeeTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_dispatch_fee_tv, "field 'shopcarJiesuanDispatchFeeTv'", TextView.class);
    // Each class argument must match the view's class in the layout; a mismatch fails here rather
    // than at first use.
    target.shopcarJiesuanTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_tv, "field 'shopcarJiesuanTv'", TextView.class);
    target.shopcarJiesuanMainLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_main_layout, "field 'shopcarJiesuanMainLayout'", LinearLayout.class);
    target.shopcarIconIv = Utils.findRequiredViewAsType(source, R.id.shopcar_icon_iv, "field 'shopcarIconIv'", ImageView.class);
    target.shopcarIconNumberTv = Utils.findRequiredViewAsType(source, R.id.shopcar_icon_number_tv, "field 'shopcarIconNumberTv'", TextView.class);
    target.shopcarIconLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_icon_layout, "field 'shopcarIconLayout'", FrameLayout.class);
    target.shopcarJiesuanClosedTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_closed_tv, "field 'shopcarJiesuanClosedTv'", TextView.class);
    target.shopcarJiesuanLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_layout, "field 'shopcarJiesuanLayout'", FrameLayout.class);
    target.shopcarJiesuanLeftMainLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_left_main_layout, "field 'shopcarJiesuanLeftMainLayout'", LinearLayout.class);
    target.discountTipTvOne = Utils.findRequiredViewAsType(source, R.id.discountTipTvOne, "field 'discountTipTvOne'", TextView.class);
    target.discountTipTvTwo = Utils.findRequiredViewAsType(source, R.id.discountTipTvTwo, "field 'discountTipTvTwo'", TextView.class);
    // This field is bound to the ID shopCartListLayout, which is spelled differently from the
    // field.
    target.shopcarListLayout = Utils.findRequiredViewAsType(source, R.id.shopCartListLayout, "field 'shopcarListLayout'", LinearLayout.class);
    target.shopcarJiesuanMoneyLayout = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_money_layout, "field 'shopcarJiesuanMoneyLayout'", LinearLayout.class);
    target.shopcarJiesuanMoneyNoDiscountTv = Utils.findRequiredViewAsType(source, R.id.shopcar_jiesuan_money_no_discount_tv, "field 'shopcarJiesuanMoneyNoDiscountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WShopAct target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so this binding no longer holds the activity.
    this.target = null;

    // Nulls each bound field so the activity keeps no references to views of a finished layout;
    // code that reads these fields after unbind gets null.
    target.expandLayout = null;
    target.headBgIv = null;
    target.shopAvatarIv = null;
    target.shopNameTv = null;
    target.shopAnnounceTv = null;
    target.collectTv = null;
    target.backIv = null;
    target.shopTitleTv = null;
    target.shareIv = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.tabLayout = null;
    target.appbarLayout = null;
    target.contentPager = null;
    target.shopcarListClearTv = null;
    target.shopcarListRv = null;
    target.shopcarListMaxLinearLayout = null;
    target.shopcarListBackgroundLayout = null;
    target.shopcarJiesuanMoneyTv = null;
    target.shopcarJiesuanDispatchFeeTv = null;
    target.shopcarJiesuanTv = null;
    target.shopcarJiesuanMainLayout = null;
    target.shopcarIconIv = null;
    target.shopcarIconNumberTv = null;
    target.shopcarIconLayout = null;
    target.shopcarJiesuanClosedTv = null;
    target.shopcarJiesuanLayout = null;
    target.shopcarJiesuanLeftMainLayout = null;
    target.discountTipTvOne = null;
    target.discountTipTvTwo = null;
    target.shopcarListLayout = null;
    target.shopcarJiesuanMoneyLayout = null;
    target.shopcarJiesuanMoneyNoDiscountTv = null;
  }
}
