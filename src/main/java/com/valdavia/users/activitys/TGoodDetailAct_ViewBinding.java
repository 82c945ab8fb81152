/*
 * Binds the views of the goods detail screen into fields of a TGoodDetailAct and later clears them
 * again. The two-argument constructor fills every field by looking up its resource id in a source
 * view. The one-argument constructor uses the activity window's decor view as that source. unbind
 * undoes the work by dropping its own reference to the activity and then setting the same fields
 * back to null, so the activity no longer holds those views. The only state kept is the target,
 * and it decides whether unbind may still run: a second call fails.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ExpandLinearLayout;
import com.valdavia.users.ui.HoveringScrollview;
import com.valdavia.users.R;

public class TGoodDetailAct_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and set to null by the first unbind call; that null is how a
   * repeated unbind is detected.
   */
  private TGoodDetailAct target;

  /**
   * Entry point for binding a whole activity: views are searched under the window's decor view, so
   * the activity's content view must already be set, or the required lookups below will not find
   * their ids and will throw.
   */
  @UiThread
  public TGoodDetailAct_ViewBinding(TGoodDetailAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled strictly in the order listed. The first id that is missing from source, or
   * whose view has the wrong class, throws at once, naming that field, so the constructor never
   * leaves some fields bound and others silently null.
   */
  @UiThread
  public TGoodDetailAct_ViewBinding(TGoodDetailAct target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message. The id decides which view is found,
    // and the class argument decides which type it is checked against.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // search01 and search02 are two separate lookups of two ids, even though both are
    // LinearLayouts with nearly the same name.
    target.search01 = Utils.findRequiredViewAsType(source, R.id.search01, "field 'search01'", LinearLayout.class);
    target.search02 = Utils.findRequiredViewAsType(source, R.id.search02, "field 'search02'", LinearLayout.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.goodPicIv = Utils.findRequiredViewAsType(source, R.id.good_pic_iv, "field 'goodPicIv'", ImageView.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.shopCallIv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shopCallIv'", ImageView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.oldPriceTv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'oldPriceTv'", TextView.class);
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
    // The field name rlayout is bound to a FrameLayout here, so the layout element with that id
    // must be a FrameLayout or a subclass of it.
    target.rlayout = Utils.findRequiredViewAsType(source, R.id.rlayout, "field 'rlayout'", FrameLayout.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.mealTv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'mealTv'", TextView.class);
    target.viewAllLl = Utils.findRequiredViewAsType(source, R.id.view_all_ll, "field 'viewAllLl'", LinearLayout.class);
    // errorLayout and errorLayout1 come from two different ids, so each can be moved or renamed in
    // the layout without affecting the other.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.errorLayout1 = Utils.findRequiredViewAsType(source, R.id.error_layout1, "field 'errorLayout1'", DefineErrorLayout.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", FrameLayout.class);
    target.appriseRecyclerView = Utils.findRequiredViewAsType(source, R.id.apprise_recyclerView, "field 'appriseRecyclerView'", RecyclerView.class);
    // cashDescRecyclerView is found by cash_recyclerView, while cashRecyclerView on the next line
    // is found by cash_RecyclerView. The two ids differ only in letter case, so a layout rename
    // must keep both of them distinct.
    target.cashDescRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_recyclerView, "field 'cashDescRecyclerView'", RecyclerView.class);
    target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_RecyclerView, "field 'cashRecyclerView'", RecyclerView.class);
    target.mealRecyclerView = Utils.findRequiredViewAsType(source, R.id.meal_RecyclerView, "field 'mealRecyclerView'", RecyclerView.class);
    target.cashLl = Utils.findRequiredViewAsType(source, R.id.cash_ll, "field 'cashLl'", LinearLayout.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // Three rating bars come from three ids: ratingBar, ratingBar1 and ratingBar2 (further down).
    // Each one is checked as a RatingBar.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", RatingBar.class);
    target.typeName = Utils.findRequiredViewAsType(source, R.id.type_name, "field 'typeName'", TextView.class);
    target.goodPic1Iv = Utils.findRequiredViewAsType(source, R.id.good_pic1_iv, "field 'goodPic1Iv'", ImageView.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", RatingBar.class);
    // appriseLine uses the untyped lookup, so any View with this id passes; moreFg at the end is
    // bound the same way.
    target.appriseLine = Utils.findRequiredView(source, R.id.apprise_line, "field 'appriseLine'");
    target.appriseNumTv = Utils.findRequiredViewAsType(source, R.id.apprise_num_tv, "field 'appriseNumTv'", TextView.class);
    target.priceTv1 = Utils.findRequiredViewAsType(source, R.id.price_tv1, "field 'priceTv1'", TextView.class);
    target.oldPriceTv1 = Utils.findRequiredViewAsType(source, R.id.old_price_tv1, "field 'oldPriceTv1'", TextView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", TextView.class);
    target.buyBtn1 = Utils.findRequiredViewAsType(source, R.id.buy_btn1, "field 'buyBtn1'", TextView.class);
    target.goodPicLl = Utils.findRequiredViewAsType(source, R.id.good_pic_ll, "field 'goodPicLl'", LinearLayout.class);
    target.goodPic2Iv = Utils.findRequiredViewAsType(source, R.id.good_pic2_iv, "field 'goodPic2Iv'", ImageView.class);
    target.taocanLl = Utils.findRequiredViewAsType(source, R.id.taocan_ll, "field 'taocanLl'", LinearLayout.class);
    target.taocanRecyclerView = Utils.findRequiredViewAsType(source, R.id.taocan_recyclerView, "field 'taocanRecyclerView'", RecyclerView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.discountContentLl = Utils.findRequiredViewAsType(source, R.id.discount_content_ll, "field 'discountContentLl'", LinearLayout.class);
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.taocanListLl = Utils.findRequiredViewAsType(source, R.id.taocan_list_ll, "field 'taocanListLl'", LinearLayout.class);
    // activityContentLl must be the app's ExpandLinearLayout, and hoveringScrollview further down
    // must be HoveringScrollview. A plain LinearLayout or ScrollView with the same id would fail
    // the type check.
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    // Here the field name otherGroup and the id other_group_ll differ, so a search by one name
    // will not turn up the other.
    target.otherGroup = Utils.findRequiredViewAsType(source, R.id.other_group_ll, "field 'otherGroup'", LinearLayout.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.hoveringLayout = Utils.findRequiredViewAsType(source, R.id.hoveringLayout, "field 'hoveringLayout'", LinearLayout.class);
    target.hoveringLayout1 = Utils.findRequiredViewAsType(source, R.id.hoveringLayout1, "field 'hoveringLayout1'", LinearLayout.class);
    target.hoveringScrollview = Utils.findRequiredViewAsType(source, R.id.hoveringScrollview, "field 'hoveringScrollview'", HoveringScrollview.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the instance field can be cleared before the view fields are
    // touched.
    TGoodDetailAct target = this.target;
    // A repeated call finds the target already null and throws, rather than doing nothing, so the
    // caller learns it unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above needs a matching line
    // in this list, or the activity keeps a reference to that view after unbind.
    target.backIv = null;
    target.titleTv = null;
    target.search01 = null;
    target.search02 = null;
    target.collectIv = null;
    target.shopNameTv = null;
    target.operateIv = null;
    target.goodPicIv = null;
    target.shopAddressTv = null;
    target.shopCallIv = null;
    target.saleNumTv = null;
    target.priceTv = null;
    target.oldPriceTv = null;
    target.goodNameTv = null;
    target.descTv = null;
    target.rlayout = null;
    target.cashTv = null;
    target.mealTv = null;
    target.viewAllLl = null;
    target.errorLayout = null;
    target.errorLayout1 = null;
    target.contentAll = null;
    target.appriseRecyclerView = null;
    target.cashDescRecyclerView = null;
    target.cashRecyclerView = null;
    target.mealRecyclerView = null;
    target.cashLl = null;
    target.appriseLl = null;
    target.contentLl = null;
    target.ratingBar = null;
    target.ratingBar1 = null;
    target.typeName = null;
    target.goodPic1Iv = null;
    target.shopScoreTv = null;
    target.ratingBar2 = null;
    target.appriseLine = null;
    target.appriseNumTv = null;
    target.priceTv1 = null;
    target.oldPriceTv1 = null;
    target.buyBtn = null;
    target.buyBtn1 = null;
    target.goodPicLl = null;
    target.goodPic2Iv = null;
    target.taocanLl = null;
    target.taocanRecyclerView = null;
    target.moreLayout = null;
    target.discountContentLl = null;
    target.goodsNumTv = null;
    target.taocanListLl = null;
    target.activityContentLl = null;
    target.otherGroup = null;
    target.arrowImg = null;
    target.hoveringLayout = null;
    target.hoveringLayout1 = null;
    target.hoveringScrollview = null;
    target.textView4 = null;
    target.moreFg = null;
  }
}
