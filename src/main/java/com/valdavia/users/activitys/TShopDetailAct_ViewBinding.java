/*
 * Connects the detail screen's view fields to the views in its layout and later clears them. The
 * constructor looks up each id in a source view, casts it to the field's declared type and stores
 * it directly in the activity's package-visible field. unbind() sets the same fields back to null
 * so the views can be released. The one-argument constructor uses the window's decor view as the
 * source, so it must run after the activity's content view is set. unbind() may be called only
 * once per instance.
 */
package com.valdavia.users.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valdavia.users.R;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ExpandLinearLayout;

/**
 * The binding work happens entirely in the constructor, so creating an instance is what fills the
 * fields. The caller keeps the instance only as an Unbinder to undo that work later.
 */
public class TShopDetailAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null and then uses that null as the
   * marker that unbinding has already happened.
   */
  private TShopDetailAct target;

  @UiThread
  public TShopDetailAct_ViewBinding(TShopDetailAct target) {
    // Delegates with the decor view, the root of the whole window, so every id in the activity's
    // layout can be found. If the content view has not been set yet, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TShopDetailAct_ViewBinding(TShopDetailAct target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id under source and throws IllegalStateException
    // naming the quoted field when the view is absent or not of the given class. So a layout
    // missing any one of these ids fails at bind time instead of leaving a null field for later.
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.iconBackIv = Utils.findRequiredViewAsType(source, R.id.icon_back_iv, "field 'iconBackIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.shopPicIv = Utils.findRequiredViewAsType(source, R.id.shop_pic_iv, "field 'shopPicIv'", ImageView.class);
    target.picNumTv = Utils.findRequiredViewAsType(source, R.id.pic_num_tv, "field 'picNumTv'", TextView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // Cast to TextView, so the view with this id must be a TextView or a subclass, whatever the
    // field name suggests, and the activity's field must accept a TextView.
    target.shopCallIv = Utils.findRequiredViewAsType(source, R.id.shop_call_iv, "field 'shopCallIv'", TextView.class);
    target.shopDiscountTv = Utils.findRequiredViewAsType(source, R.id.shop_discount_tv, "field 'shopDiscountTv'", TextView.class);
    target.cashTv = Utils.findRequiredViewAsType(source, R.id.cash_tv, "field 'cashTv'", TextView.class);
    target.cashRecyclerView = Utils.findRequiredViewAsType(source, R.id.cash_RecyclerView, "field 'cashRecyclerView'", RecyclerView.class);
    target.mealTv = Utils.findRequiredViewAsType(source, R.id.meal_tv, "field 'mealTv'", TextView.class);
    target.mealRecyclerView = Utils.findRequiredViewAsType(source, R.id.meal_RecyclerView, "field 'mealRecyclerView'", RecyclerView.class);
    target.businessTimeTv = Utils.findRequiredViewAsType(source, R.id.business_time_tv, "field 'businessTimeTv'", TextView.class);
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recyclerView, "field 'serviceRecyclerView'", RecyclerView.class);
    target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    target.iconCollectIv = Utils.findRequiredViewAsType(source, R.id.icon_collect_iv, "field 'iconCollectIv'", ImageView.class);
    target.operateIv = Utils.findRequiredViewAsType(source, R.id.operate_iv, "field 'operateIv'", ImageView.class);
    target.iconOperateIv = Utils.findRequiredViewAsType(source, R.id.icon_operate_iv, "field 'iconOperateIv'", ImageView.class);
    target.shopScoreTv = Utils.findRequiredViewAsType(source, R.id.shop_score_tv, "field 'shopScoreTv'", TextView.class);
    target.appriseRecyclerView = Utils.findRequiredViewAsType(source, R.id.apprise_recyclerView, "field 'appriseRecyclerView'", RecyclerView.class);
    target.shopActLl = Utils.findRequiredViewAsType(source, R.id.shop_act_ll, "field 'shopActLl'", LinearLayout.class);
    target.viewAllLl = Utils.findRequiredViewAsType(source, R.id.view_all_ll, "field 'viewAllLl'", LinearLayout.class);
    target.shopAddressTv = Utils.findRequiredViewAsType(source, R.id.shop_address_tv, "field 'shopAddressTv'", TextView.class);
    target.saleNumTv = Utils.findRequiredViewAsType(source, R.id.sale_num_tv, "field 'saleNumTv'", TextView.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", ScrollView.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
    // Two separate DefineErrorLayout views are bound here under distinct ids, and each needs its
    // own entry in the layout.
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", DefineErrorLayout.class);
    target.errorLayout1 = Utils.findRequiredViewAsType(source, R.id.error_layout1, "field 'errorLayout1'", DefineErrorLayout.class);
    target.appriseNumTv = Utils.findRequiredViewAsType(source, R.id.apprise_num_tv, "field 'appriseNumTv'", TextView.class);
    target.waimaiLl = Utils.findRequiredViewAsType(source, R.id.waimai_ll, "field 'waimaiLl'", LinearLayout.class);
    target.appriseLl = Utils.findRequiredViewAsType(source, R.id.apprise_ll, "field 'appriseLl'", LinearLayout.class);
    target.otherGroupLl = Utils.findRequiredViewAsType(source, R.id.other_group_ll, "field 'otherGroupLl'", LinearLayout.class);
    target.buyDiscountTv = Utils.findRequiredViewAsType(source, R.id.buy_discount_tv, "field 'buyDiscountTv'", TextView.class);
    target.youhuiLl = Utils.findRequiredViewAsType(source, R.id.youhui_ll, "field 'youhuiLl'", LinearLayout.class);
    target.cashLl = Utils.findRequiredViewAsType(source, R.id.cash_ll, "field 'cashLl'", LinearLayout.class);
    target.activityContentLl = Utils.findRequiredViewAsType(source, R.id.activity_content_ll, "field 'activityContentLl'", ExpandLinearLayout.class);
    // Uses findRequiredView with no class, so any kind of view with this id is accepted and the
    // field holds it as a plain View.
    target.moreFg = Utils.findRequiredView(source, R.id.more_fg, "field 'moreFg'");
    target.goodsNumTv = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'goodsNumTv'", TextView.class);
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.arrow_img, "field 'arrowImg'", ImageView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    target.taocanLl = Utils.findRequiredViewAsType(source, R.id.taocan_list_ll, "field 'taocanLl'", LinearLayout.class);
    target.discountContentLl = Utils.findRequiredViewAsType(source, R.id.discount_content_ll, "field 'discountContentLl'", LinearLayout.class);
    target.recommendLayout = Utils.findRequiredViewAsType(source, R.id.recommend_layout, "field 'recommendLayout'", LinearLayout.class);
    target.recommendMore = Utils.findRequiredViewAsType(source, R.id.recommend_more, "field 'recommendMore'", LinearLayout.class);
    target.recommendGoodsLl = Utils.findRequiredViewAsType(source, R.id.recommend_goods_ll, "field 'recommendGoodsLl'", LinearLayout.class);
    target.ratingBarTop = Utils.findRequiredViewAsType(source, R.id.ratingBarTop, "field 'ratingBarTop'", RatingBar.class);
    target.ratingBarBottom = Utils.findRequiredViewAsType(source, R.id.ratingBarBottom, "field 'ratingBarBottom'", RatingBar.class);
    target.tvShopRemake = Utils.findRequiredViewAsType(source, R.id.tv_shop_remake, "field 'tvShopRemake'", TextView.class);
    // Bound as the makeramen RoundedImageView, so the layout must declare that view type, or a
    // subclass, for this id.
    target.iv_shop_pic_logo = Utils.findRequiredViewAsType(source, R.id.iv_shop_pic_logo, "field 'iv_shop_pic_logo'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local before clearing it, so the null assignments below still reach
    // the activity after this.target is gone.
    TShopDetailAct target = this.target;
    // A second unbind() on the same binding throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the view tree. Any later use of
    // these fields in the activity sees null and throws NullPointerException.
    target.ll_title = null;
    target.backIv = null;
    target.iconBackIv = null;
    target.titleTv = null;
    target.shopPicIv = null;
    target.picNumTv = null;
    target.shopNameTv = null;
    target.priceTv = null;
    target.shopCallIv = null;
    target.shopDiscountTv = null;
    target.cashTv = null;
    target.cashRecyclerView = null;
    target.mealTv = null;
    target.mealRecyclerView = null;
    target.businessTimeTv = null;
    target.serviceRecyclerView = null;
    target.collectIv = null;
    target.iconCollectIv = null;
    target.operateIv = null;
    target.iconOperateIv = null;
    target.shopScoreTv = null;
    target.appriseRecyclerView = null;
    target.shopActLl = null;
    target.viewAllLl = null;
    target.shopAddressTv = null;
    target.saleNumTv = null;
    target.contentAll = null;
    target.contentLl = null;
    target.errorLayout = null;
    target.errorLayout1 = null;
    target.appriseNumTv = null;
    target.waimaiLl = null;
    target.appriseLl = null;
    target.otherGroupLl = null;
    target.buyDiscountTv = null;
    target.youhuiLl = null;
    target.cashLl = null;
    target.activityContentLl = null;
    target.moreFg = null;
    target.goodsNumTv = null;
    target.arrowImg = null;
    target.moreLayout = null;
    target.taocanLl = null;
    target.discountContentLl = null;
    target.recommendLayout = null;
    target.recommendMore = null;
    target.recommendGoodsLl = null;
    target.ratingBarTop = null;
    target.ratingBarBottom = null;
    target.tvShopRemake = null;
    target.iv_shop_pic_logo = null;
  }
}
