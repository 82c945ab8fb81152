/*
 * Runs a group-buy shop detail screen: each resume posts a shop-detail request and a review-list
 * request with OkHttpUtils, parses the JSON with fastjson and hands the parsed bean to mHandler,
 * whose handleMessage fills the views through setShopDetail or the review adapter. Taps arrive in
 * widgetClick and lead to navigation, a phone-number sheet, a popup menu, favoriting through
 * collectShop or a delivery-range check through isInRange. The methods share state: shopId from
 * initParms, isCollect, linkTelStr, tgId and the shop coordinates, which setShopDetail fills for
 * later clicks. doBusiness has to run before a detail response is handled, because it assigns
 * discount_content_ll and builds the popup's content view.
 */
package com.valdavia.users.activitys;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.db.BaseUserInfoManager;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tuangou.GroupGoShopAct;
import com.valdavia.users.activitys.tuangou.GroupPhotoSlideAct;
import com.valdavia.users.activitys.tuangou.OutRangeAct;
import com.valdavia.users.activitys.tuangou.RecommendAct;
import com.valdavia.users.activitys.tuangou.ShopPhotoAct;
import com.valdavia.users.adapters.AppriseRecyclerAdapter;
import com.valdavia.users.adapters.FullyGridLayoutManager;
import com.valdavia.users.adapters.ShopMealAdapter;
import com.valdavia.users.adapters.ShopServiceAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AppriseReturnBean;
import com.valdavia.users.beans.CashMealBean;
import com.valdavia.users.beans.DiscountBean;
import com.valdavia.users.beans.GroupAddressBean;
import com.valdavia.users.beans.LinkBean;
import com.valdavia.users.beans.RecommendBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.ServiceBean;
import com.valdavia.users.beans.ShopInfoBean;
import com.valdavia.users.beans.TShopDetailResultBean;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ShareUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ExpandLinearLayout;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 团购  -  商户详情
 */
public class TShopDetailAct extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.shop_pic_iv)
    ImageView shopPicIv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.shop_score_tv)
    TextView shopScoreTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.shop_call_iv)
    TextView shopCallIv;
    @BindView(R.id.shop_discount_tv)
    TextView shopDiscountTv;

    @BindView(R.id.cash_ll)
    LinearLayout cashLl;
    @BindView(R.id.cash_RecyclerView)
    RecyclerView cashRecyclerView;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    /**
     * Comma-joined contact numbers, rebuilt by setShopDetail from the link list and split again
     * when the call button is tapped; an empty value makes the tap show a no-phone toast.
     */
    private String linkTelStr = "";

    @BindView(R.id.taocan_list_ll)
    LinearLayout taocanLl;
    @BindView(R.id.pic_num_tv)
    TextView picNumTv;
    @BindView(R.id.business_time_tv)
    TextView businessTimeTv;

    /**
     * Shop key read in initParms and sent as the shopId parameter of every request, and forwarded
     * to each screen opened from here.
     */
    private String shopId;
    /**
     * Id of the first entry in the discount-check list, set only when that list is non-empty;
     * widgetClick passes it as "disId" when the discount row is tapped.
     */
    private String tgId;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.error_layout1)
    DefineErrorLayout errorLayout1;
    @BindView(R.id.view_all_ll)
    LinearLayout viewAllLl;
    @BindView(R.id.waimai_ll)
    LinearLayout waimaiLl;
    @BindView(R.id.ratingBarTop)
    RatingBar ratingBarTop;
    @BindView(R.id.ratingBarBottom)
    RatingBar ratingBarBottom;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl;
    @BindView(R.id.apprise_num_tv)
    TextView appriseNumTv;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.apprise_recyclerView)
    RecyclerView appriseRecyclerView;
    private AppriseRecyclerAdapter appriseRecyclerAdapter = null;
    /**
     * Replaced wholesale by the list from each successful review response, not appended to.
     */
    private ArrayList<UserAppriseBean> userAppriseBean = new ArrayList<>();
    /**
     * Set from the detail response; its size gives the photo-count label.
     */
    private List<ShopInfoBean> shopPics = new ArrayList<>();
    private ArrayList<String> urls = new ArrayList<>();
    @BindView(R.id.buy_discount_tv)
    TextView buyDiscountTv;
    @BindView(R.id.discount_content_ll)
    LinearLayout discountContentLl;
    @BindView(R.id.content_all)
    ScrollView contentAll;
    private List<CashMealBean> cashCouponList = new ArrayList<CashMealBean>();
    private List<CashMealBean> setMealList = new ArrayList<CashMealBean>();
    private List<ServiceBean> serviceList = new ArrayList<ServiceBean>();
    @BindView(R.id.service_recyclerView)
    RecyclerView serviceRecyclerView;
    @BindView(R.id.meal_RecyclerView)
    RecyclerView mealRecyclerView;
    @BindView(R.id.shop_act_ll)
    LinearLayout shopActLl;
    private List<String> icons = new ArrayList<>();
    /**
     * Popup menu content, inflated once by initOperateView and reused by showPopWindow.
     */
    private View customView;
    /**
     * Created lazily on the first showPopWindow call and kept for later toggles.
     */
    private PopupWindow popupwindow;
    private int appriseNum = 0; //评价总数
    @BindView(R.id.recommend_goods_ll)
    LinearLayout recommendGoodsLl;
    @BindView(R.id.recommend_more)
    LinearLayout recommendMore;
    @BindView(R.id.recommend_layout)
    LinearLayout recommendLayout;
    @BindView(R.id.youhui_ll)
    LinearLayout youhuiLl;
    /**
     * Message codes for mHandler.what; each network callback below sends one of these, and
     * handleMessage switches on them.
     */
    private static final int SHOP_DETAIL = 4;
    private static final int APPRISE_LIST = 3;
    private static final int COLLECT_SUCCESS = 1;
    private static final int COLLECT_FAIL = 2;
    private static final int APPRISE_ON_FAIL = 5;
    /**
     * Review count above which the view-all row appears, so a count of 9 keeps it hidden and 10
     * shows it.
     */
    private static final int APPRISE_NUM_MAX = 9;
    private static final int REQUEST_LOGIN = 6;
    private static final int CLICK_FAIL = 7;
    private static final int SHOP_IN_RANGE_SUCCESS = 8;
    private static final int SHOP_IN_RANGE_FAIL = 9;
    @BindView(R.id.activity_content_ll)
    ExpandLinearLayout activityContentLl;
    @BindView(R.id.more_fg)
    View moreFg;
    @BindView(R.id.arrow_img)
    ImageView arrowImg;
    @BindView(R.id.goods_num_tv)
    TextView goodsNumTv;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.iv_shop_pic_logo)
    RoundedImageView iv_shop_pic_logo;
    @BindView(R.id.tv_shop_remake)
    TextView tvShopRemake;
    private String shopLatitude;
    private String shopLongitude;
    private String shopName;
    private String shopAddress;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.icon_back_iv)
    ImageView iconBackIv;
    @BindView(R.id.icon_collect_iv)
    ImageView iconCollectIv;
    /**
     * Favorite state of the shop. The detail response seeds it, a successful COLLECT_SUCCESS reply
     * flips it, and collectShop reads it to choose between the add and delete requests.
     */
    private boolean isCollect = false; //是否收藏
    /**
     * Last successful detail bean, kept so the share action can read logo, name and address; null
     * until the first detail response arrives, which is why share checks it.
     */
    private TShopDetailResultBean baseDetailResultBean;
    private String serviceTel;
    @BindView(R.id.icon_operate_iv)
    ImageView iconOperateIv;
    @BindView(R.id.other_group_ll)
    LinearLayout otherGroupLl;
    @BindView(R.id.meal_tv)
    TextView mealTv;
    LinearLayout discount_content_ll;
    /**
     * OkHttp invokes its callbacks off the UI thread, so each callback posts a Message here and
     * all view changes happen inside handleMessage.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent by the detail request on transport failure or a non-2xx status; the
                // full-page error layout replaces the content.
                case 10001:  //网络异常
                    hideLoading();
                    toast(R.string.bad_network);
                    errorLayout.showError();
                    break;

                case SHOP_DETAIL:  //店铺详情
                    hideLoading();
                    TShopDetailResultBean detailResultBean = (TShopDetailResultBean) msg.obj;
                    // A result code of "0" counts as success; any other code shows the empty state
                    // plus the server's description.
                    if ("0".equals(detailResultBean.getResultcode())) {
                        errorLayout.showSuccess();
                        setShopDetail(detailResultBean);
                    } else {
                        errorLayout.showEmpty();
                        toast(detailResultBean.getResultdesc());
                    }

                    break;


                // One reply code covers both add and delete. The isCollect value at reply time
                // tells which request was sent, so on success the flag and both star icons flip:
                // true becomes false with the cancel toast, false becomes true with the success
                // toast.
                case COLLECT_SUCCESS:  //收藏
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    if (isCollect) {
                        if ("0".equals(rb.getResultcode())) {
                            isCollect = false;
                            collectIv.setBackgroundResource(R.drawable.sc);
                            iconCollectIv.setBackgroundResource(R.drawable.sc);
                            toast(R.string.collect_cancel);
                        } else {
                            toast(rb.getResultdesc());
                        }
                    } else {
                        if ("0".equals(rb.getResultcode())) {
                            isCollect = true;
                            collectIv.setBackgroundResource(R.drawable.sc_yes);
                            iconCollectIv.setBackgroundResource(R.drawable.sc_yes);
                            toast(R.string.collect_success);
                        } else {
                            toast(rb.getResultdesc());
                        }
                    }
                    break;
                // Shared by both favorite requests for transport or HTTP failure; isCollect is
                // left unchanged.
                case COLLECT_FAIL:  //收藏
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
                // Handles the review list reply. The score label and lower rating bar use the
                // server score, or 5.0 when that score is empty; the list is shown only when it
                // has entries.
                case APPRISE_LIST:  //评价列表
                    AppriseReturnBean resultBean = (AppriseReturnBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        userAppriseBean = resultBean.getResult().getList();
                        // The score string is parsed with Float.valueOf, so a non-numeric value
                        // would throw here on the UI thread.
                        if (!TextUtils.isEmpty(resultBean.getResult().getScore())) {
                            shopScoreTv.setText(resultBean.getResult().getScore());
                            ratingBarBottom.setRating(Float.valueOf(resultBean.getResult().getScore()));
                        } else {
                            shopScoreTv.setText("5.0");
                            ratingBarBottom.setRating(Float.valueOf("5.0"));
                        }
                        if (userAppriseBean.size() > 0) {
                            errorLayout1.showSuccess();
                            // A new adapter is created on each reply, so the list repaints fully
                            // after every resume.
                            appriseRecyclerAdapter = new AppriseRecyclerAdapter(TShopDetailAct.this, R.layout.item_user_apprise, userAppriseBean);
                            appriseRecyclerView.setAdapter(appriseRecyclerAdapter);
                            appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                }
                            });
                            // The count is the server's total, not the list size; with a total of
                            // 12, "12人评价" is shown and, since 12 > 9, the view-all row appears.
                            appriseNum = resultBean.getResult().getCount();
                            appriseNumTv.setText(appriseNum + "人评价");
                            //当评价条数大于评价最大条数时显示查看全部按钮
                            if (appriseNum > APPRISE_NUM_MAX) {
                                viewAllLl.setVisibility(View.VISIBLE);
                            } else {
                                viewAllLl.setVisibility(View.GONE);
                            }
                        } else {
                            errorLayout1.showEmpty();
                        }
                    } else {
                        errorLayout1.showError();
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // Any failed review request just shows the empty state in the review section, with
                // no toast.
                case APPRISE_ON_FAIL:
                    errorLayout1.showEmpty();
                    break;
                // Reply to isInRange. Code "0" opens WShopAct with shopId; any other code opens
                // OutRangeAct.
                case SHOP_IN_RANGE_SUCCESS:
                    ResultBean resultBean1 = (ResultBean) msg.obj;
                    if ("0".equals(resultBean1.getResultcode())) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("shopId", shopId);
                        startActivity(WShopAct.class, bundle1);
                    } else {
                        startActivity(OutRangeAct.class);
                    }
                    break;
            }

        }
    };

    /**
     * Copies the detail bean into every section of the page and stores the values later clicks
     * need. Each repeated section clears its container before adding rows, so a refresh on resume
     * does not duplicate them. A section whose list is null is left untouched.
     */
    private void setShopDetail(TShopDetailResultBean detailResultBean) {
        // Kept for the share menu, which can be tapped long after this call.
        baseDetailResultBean = detailResultBean;

        titleTv.setText(detailResultBean.getResult().getShopName());
        shopLatitude = detailResultBean.getResult().getShopLatitude();
        shopLongitude = detailResultBean.getResult().getShopLongitude();
        shopName = detailResultBean.getResult().getShopName();
        shopAddress = detailResultBean.getResult().getShopAddress();
        shopNameTv.setText(detailResultBean.getResult().getShopName());
        tvShopRemake.setText(detailResultBean.getResult().getSpecialDesc());

        Tools.loadRoundImg(this, Tools.getPngUrl(detailResultBean.getResult().getShopLogo()), iv_shop_pic_logo);
        shopAddressTv.setText(detailResultBean.getResult().getShopAddress());
        // Only the first discount entry's id is used; an empty or null list leaves tgId as it was.
        if (detailResultBean.getResult().getDiscountCheckList() != null && detailResultBean.getResult().getDiscountCheckList().size() != 0) {
            tgId = detailResultBean.getResult().getDiscountCheckList().get(0).getTgId();
        }


        // "1" shows the delivery row with the sold count; any other non-empty value hides it; an
        // empty or null value leaves the visibility as the layout set it.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getIsShow())) {
            if (detailResultBean.getResult().getIsShow().equals("1")) {
                waimaiLl.setVisibility(View.VISIBLE);
                saleNumTv.setText("已售" + detailResultBean.getResult().getOrderCount() + "单");
            } else {
                waimaiLl.setVisibility(View.GONE);
            }
        }

        // Price shows as "¥" + value + "/人", for example "¥35/人"; an empty value hides the label.
        if (detailResultBean.getResult().getAvgPrice() != null && !TextUtils.isEmpty(detailResultBean.getResult().getAvgPrice())) {
            priceTv.setText("¥" + detailResultBean.getResult().getAvgPrice() + "/人");
        } else {
            priceTv.setVisibility(View.GONE);
        }
        // The top bar falls back to 4.0 when the score is empty, while the review reply falls back
        // to 5.0 for the bottom bar.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getAvgShopScore())) {
            ratingBarTop.setRating(Float.parseFloat(detailResultBean.getResult().getAvgShopScore()));
        } else {
            ratingBarTop.setRating(Float.parseFloat("4.0"));
        }
        // serviceTel is stored here; the contact menu dials ContactUtils.SERVICE_TEL instead.
        serviceTel = detailResultBean.getResult().getServiceTel();
        shopPics = detailResultBean.getResult().getShopPics();
        icons = detailResultBean.getResult().getIcons();

        if (detailResultBean.getResult().getBusinessHourDesc() != null) {
            businessTimeTv.setText(detailResultBean.getResult().getBusinessHourDesc());
        } else {
            businessTimeTv.setVisibility(View.GONE);
        }


        // "0" means not favorited; any other non-empty value counts as favorited.
        if (detailResultBean.getResult().getIsCollect() != null && !TextUtils.isEmpty(detailResultBean.getResult().getIsCollect())) {
            if (detailResultBean.getResult().getIsCollect().equals("0")) {
                isCollect = false;
                collectIv.setBackgroundResource(R.drawable.sc);
                iconCollectIv.setBackgroundResource(R.drawable.sc);
            } else {
                isCollect = true;
                collectIv.setBackgroundResource(R.drawable.sc_yes);
                iconCollectIv.setBackgroundResource(R.drawable.sc_yes);
            }
        }

        // Services are laid out in a three-column grid manager so the list sizes inside the scroll
        // view.
        if (detailResultBean.getResult().getServiceList() != null) {
            serviceList = detailResultBean.getResult().getServiceList();
            if (serviceList.size() != 0) {
                // Nested scrolling is switched off so these lists scroll with the outer ScrollView
                // instead of on their own.
                cashRecyclerView.setHasFixedSize(true);
                cashRecyclerView.setNestedScrollingEnabled(false);

                serviceRecyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
                //设置Adapter
                ShopServiceAdapter serviceAdapter = new ShopServiceAdapter(this, serviceList);
                serviceRecyclerView.setAdapter(serviceAdapter);

            }


        }
        // Cash-coupon rows open TCashDetailAct. The click reads cashCouponList at the tapped
        // position, so the field must still hold the list this adapter was built from.
        if (detailResultBean.getResult().getCashCouponList() != null) {
            cashCouponList = detailResultBean.getResult().getCashCouponList();

            if (cashCouponList.size() != 0) {
                cashLl.setVisibility(View.VISIBLE);
                cashRecyclerView.setHasFixedSize(true);
                cashRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                cashRecyclerView.setNestedScrollingEnabled(false);
                // Called on every detail response with a non-empty coupon list, so each refresh
                // adds another decoration to this view.
                cashRecyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));
                final ShopMealAdapter shopMealAdapter = new ShopMealAdapter(this, cashCouponList, 0);
                cashRecyclerView.setAdapter(shopMealAdapter);
                // isCollect is read at tap time, not at bind time, so the detail screen gets the
                // current favorite state.
                shopMealAdapter.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        CashMealBean cashMealBean = cashCouponList.get(position);
                        Bundle bundle = new Bundle();
                        bundle.putString("tgId", cashMealBean.getTgId());
                        bundle.putString("type", cashMealBean.getType());
                        bundle.putString("name", cashMealBean.getGoodsName());
                        bundle.putBoolean("isCollect", isCollect);
                        bundle.putString("shopId", shopId);
                        startActivity(TCashDetailAct.class, bundle);
                    }
                });

            } else {
                cashLl.setVisibility(View.GONE);
            }


        }
        // Builds meal rows as plain inflated views in the expandable container rather than a
        // RecyclerView; each row opens TGoodDetailAct with the same keys as the coupon rows.
        if (detailResultBean.getResult().getSetmalList() != null) {
            setMealList = detailResultBean.getResult().getSetmalList();
            if (setMealList.size() != 0) {
                taocanLl.setVisibility(View.VISIBLE);

                // Expanding rotates the arrow from 0 to 180 degrees and hides the "more" bar;
                // collapsing rotates it back and shows the bar again.
                activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                    @Override
                    public void onStateChanged(boolean isExpanded) {
                        if (isExpanded) {
                            ObjectAnimator.ofFloat(arrowImg, "rotation", 0f, 180f).start();
                            moreLayout.setVisibility(View.GONE);
                        } else {
                            ObjectAnimator.ofFloat(arrowImg, "rotation", -180f, 0f).start();
                            moreLayout.setVisibility(View.VISIBLE);

                        }
                    }
                });

                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activityContentLl.toggle();// 切换展开、折叠状态
                    }
                });
                // Clears the rows from any earlier response before re-adding them.
                activityContentLl.removeAllViews();
                for (final CashMealBean goodInfoBean : setMealList) {
                    View shopItemView = mInflater.inflate(R.layout.item_group_meal, null);
                    RoundedImageView mealIcon = (RoundedImageView) shopItemView.findViewById(R.id.meal_icon);
                    TextView mealName = (TextView) shopItemView.findViewById(R.id.meal_name_tv);
                    TextView mealDesc = (TextView) shopItemView.findViewById(R.id.meal_desc_tv);
                    TextView price = (TextView) shopItemView.findViewById(R.id.price_tv);
                    TextView oldPrice = (TextView) shopItemView.findViewById(R.id.old_price_tv);
                    mealName.setText(goodInfoBean.getGoodsName());
                    price.setText(goodInfoBean.getPrice());
                    mealDesc.setText(goodInfoBean.getSpecialDesc());
                    // Old price is prefixed with "¥" and drawn with a strike-through; ANTI_ALIAS
                    // is set along with it because setFlags replaces the whole flag set.
                    oldPrice.setVisibility(View.VISIBLE);
                    oldPrice.setText("¥" + goodInfoBean.getOldPrice());
                    //设置中划线
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    Tools.loadImg(mContext, Tools.getPngUrl(goodInfoBean.getPic()), mealIcon);
                    shopItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putString("tgId", goodInfoBean.getTgId());
                            bundle.putString("type", goodInfoBean.getType());
                            bundle.putString("name", goodInfoBean.getGoodsName());
                            bundle.putBoolean("isCollect", isCollect);
                            bundle.putString("shopId", shopId);
                            startActivity(TGoodDetailAct.class, bundle);
                        }
                    });

                    activityContentLl.addItem(shopItemView);
                }


                // The "more" bar counts meals beyond the first three: with 5 meals it reads
                // "查看其它2个套餐"; with 3 or fewer it is hidden.
                if (setMealList.size() > 3) {
                    int num = setMealList.size() - 3;
                    moreLayout.setVisibility(View.VISIBLE);
                    goodsNumTv.setText("查看其它" + num + "个套餐");
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
            } else {
                taocanLl.setVisibility(View.GONE);
            }


        }

        // Both lists start empty and are replaced only when the response has them, so a response
        // with neither hides the whole discount block; discount_content_ll must already be set by
        // doBusiness.
        if (cashCouponList.size() == 0 && setMealList.size() == 0) {
            discount_content_ll.setVisibility(View.GONE);
        }

        // Adds one icon per entry into a cleared row; each is a square of dimen dp_15 with pixel
        // margins 10, 10, 20, 10.
        if (icons != null && icons.size() > 0) {
            shopActLl.setVisibility(View.VISIBLE);
            shopActLl.removeAllViews();
            for (int i = 0; i < icons.size(); i++) {
                String url = icons.get(i);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_15), getResources().getDimensionPixelSize(R.dimen.dp_15));
                lp.setMargins(10, 10, 20, 10);
                imageView.setLayoutParams(lp);
                // Empty or null URLs still get a blank ImageView, so the icon spacing stays the
                // same.
                if (url != null && !url.equals("")) {
                    Tools.loadImg(this, Tools.getPngUrl(icons.get(i)), imageView);
                }
                shopActLl.addView(imageView);
            }
        }
        // With pictures, the label reads, for example, "8张" and tapping the logo opens
        // ShopPhotoAct for this shop; with none, both are left as they were.
        if (shopPics.size() != 0) {
            picNumTv.setText(shopPics.size() + "张");

            shopPicIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            iv_shop_pic_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", shopId);
                    startActivity(ShopPhotoAct.class, bundle);
                }
            });


        }
        // The discount row shows the first entry's goods name, matching the tgId taken from that
        // same entry above.
        if (detailResultBean.getResult().getDiscountCheckList() != null) {
            if (detailResultBean.getResult().getDiscountCheckList().size() == 0) {
                youhuiLl.setVisibility(View.GONE);
            } else {

                youhuiLl.setVisibility(View.VISIBLE);
                DiscountBean bean = detailResultBean.getResult().getDiscountCheckList().get(0);
                buyDiscountTv.setText(bean.getGoodsName());
            }
        } else {
            youhuiLl.setVisibility(View.GONE);
        }

        // The list is used without a null check, so the response must always include it.
        final List<RecommendBean> recommendBeens = detailResultBean.getResult().getRecommendGoodsList();
        if (recommendBeens.size() != 0) {
            recommendLayout.removeAllViews();
            recommendGoodsLl.setVisibility(View.VISIBLE);
            for (int i = 0; i < recommendBeens.size(); i++) {
                // The index is captured so the slide screen opens at the tapped item.
                final int finalI = i;
                final RecommendBean recommendBean = recommendBeens.get(i);
                View itemView = mInflater.inflate(R.layout.item_recomment, null);
                RoundedImageView pic = (RoundedImageView) itemView.findViewById(R.id.shop_pic_iv);
                TextView name = (TextView) itemView.findViewById(R.id.name_tv);
                name.setText(recommendBean.getName());
                Tools.loadImg(mContext, recommendBean.getPic(), pic);


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle b = new Bundle();
                        b.putInt("position", finalI);
                        // The whole recommendation list is passed as a Serializable extra, so its
                        // concrete list type must be serializable.
                        b.putSerializable("urls", (Serializable) recommendBeens);
                        Intent intent = new Intent(TShopDetailAct.this, GroupPhotoSlideAct.class);
                        // NEW_TASK is added although the start comes from this Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
                recommendLayout.addView(itemView);
            }
        } else {
            recommendGoodsLl.setVisibility(View.GONE);
        }


        // Rebuilt from scratch each time: with two contacts A and B it becomes "A,B,", and
        // String.split drops the trailing empty piece, giving two numbers in the call sheet.
        linkTelStr = "";
        if (detailResultBean.getResult().getLinkList() != null) {
            List<LinkBean> links = detailResultBean.getResult().getLinkList();
            for (int i = 0; i < links.size(); i++) {
                linkTelStr = linkTelStr + links.get(i).getLinkmanTel() + ",";
            }

        }

    }

    /**
     * The caller must put "shopId" in the bundle; every request below sends it.
     */
    @Override
    public void initParms(Bundle parms) {
        shopId = parms.getString("shopId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_shop_detail;
    }

    /**
     * Only the status bar styling is set here; the views are wired in doBusiness.
     */
    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    /**
     * Requires API 23 because View.setOnScrollChangeListener, used below, exists only from that
     * level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void doBusiness(final Context mContext) {
        // Assigned by findViewById here because setShopDetail hides this layout when a response
        // has no coupons or meals.
        discount_content_ll = (LinearLayout) findViewById(R.id.discount_content_ll);
        // The top error layout wraps the whole scroll content and the second one wraps only the
        // review section, so a review failure leaves the rest of the page visible.
        errorLayout.bindView(contentAll);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        errorLayout1.bindView(contentLl);
        errorLayout1.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        cashLl = (LinearLayout) findViewById(R.id.cash_ll);
        taocanLl = (LinearLayout) findViewById(R.id.taocan_list_ll);
        // All these views use the Activity as their click listener; the taps are then sorted by
        // view id in widgetClick.
        backIv.setOnClickListener(this);
        iconBackIv.setOnClickListener(this);
        shopPicIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        iconCollectIv.setOnClickListener(this);
        operateIv.setOnClickListener(this);
        iconOperateIv.setOnClickListener(this);
        shopCallIv.setOnClickListener(this);

        viewAllLl.setOnClickListener(this);
        shopAddressTv.setOnClickListener(this);
        waimaiLl.setOnClickListener(this);
        // The other-group section is always hidden on this screen.
        otherGroupLl.setVisibility(View.GONE);
        youhuiLl.setOnClickListener(this);
        recommendMore.setOnClickListener(this);
        // Builds the popup content now so showPopWindow has a view to wrap.
        initOperateView();
        //评论
        appriseRecyclerView.setHasFixedSize(true);
        // The decoration is added once here, since this method is not re-run on resume.
        appriseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appriseRecyclerView.setNestedScrollingEnabled(false);
        appriseRecyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext, R.color.color_ededed), 1));

        // Once the page scrolls more than 200 px the compact title bar appears, so scrollY 201
        // shows it and 200 hides it.
        contentAll.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > 200) {
                    ll_title.setVisibility(View.VISIBLE);
                } else {
                    ll_title.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Both requests run on every resume, so coming back from login or a favorite change on a child
     * screen reloads the favorite state and reviews.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getShopDetail();
        getAppriseList();
    }

    /**
     * Posts shopId to the read interface and sends SHOP_DETAIL with the parsed bean, or 10001 on
     * failure; the loading indicator is hidden in either handler case.
     */
    private void getShopDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);

        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readShopT", "queryTShopDetails", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(10001);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only an IOException while reading the body is caught here; it is printed and no
                // message is sent, so the loading indicator stays up.
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        TShopDetailResultBean detailResultBean = JSON.parseObject(str, TShopDetailResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = SHOP_DETAIL;
                        msg.obj = detailResultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(10001);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Review request with listType "1"; it sends no loading indicator, so a failure only changes
     * the review section.
     */
    private void getAppriseList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("listType", "1");
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readShopT", "queryAppCommectsList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(APPRISE_ON_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String str = response.body().string();
                        AppriseReturnBean appriseReturnBean = JSON.parseObject(str, AppriseReturnBean.class);
                        Message msg = mHandler.obtainMessage();
                        msg.what = APPRISE_LIST;
                        msg.obj = appriseReturnBean;
                        mHandler.sendMessage(msg);
                    } else {

                        mHandler.sendEmptyMessage(APPRISE_ON_FAIL);

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //初始化操作界面
    private void initOperateView() {
        // The null check builds the menu once; every item first dismisses the popup if it is
        // showing.
        if (customView == null) {
            customView = getLayoutInflater().inflate(R.layout.shop_detail_menu, null, false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_tv);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Share is skipped until a detail response has been stored.
                    if (popupwindow != null && popupwindow.isShowing()) popupwindow.dismiss();
                    if (baseDetailResultBean != null) {
                        ShareUtils.getInstance(TShopDetailAct.this).shareWeb(
                                baseDetailResultBean.getResult().getShopLogo(), ContactUtils.getGroupShopUrl(shopId), baseDetailResultBean.getResult().getShopName(),
                                baseDetailResultBean.getResult().getShopAddress());
                    }
                }
            });
            TextView mainTab = (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) popupwindow.dismiss();
                    // Opens TMainTabAct and finishes this Activity.
                    startActivityFinishThis(TMainTabAct.class);
                }
            });
            TextView searchTv = (TextView) customView.findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) popupwindow.dismiss();
                    startActivity(TSearchAct.class);

                }
            });
            TextView contactTv = (TextView) customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) popupwindow.dismiss();
                    // Dials the app-wide service number held in ContactUtils, and only when it is
                    // non-empty.
                    if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                        Tools.callPhone(TShopDetailAct.this, ContactUtils.SERVICE_TEL);
                    }
                }
            });
        }
    }

    //判断商家是否在范围内
    private void isInRange() {
        // Checks whether the shop delivers to the user's last known location; with no location
        // stored it returns before any request and the tap does nothing.
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        if (ContactUtils.getBaseLocation() == null) {
            return;
        }
        params.put("longitude", String.valueOf(ContactUtils.getBaseLocation().getLongitude()));
        params.put("latitude", String.valueOf(ContactUtils.getBaseLocation().getLatitude()));
        // The reply arrives as SHOP_IN_RANGE_SUCCESS for any HTTP 2xx, and the result code inside
        // it decides which screen opens.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "home", "isInShopDispatchScope", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(SHOP_IN_RANGE_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Message msg = mHandler.obtainMessage();
                    ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                    msg.what = SHOP_IN_RANGE_SUCCESS;
                    msg.obj = rb;
                    msg.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(SHOP_IN_RANGE_FAIL);
                }
            }
        });
    }

    /**
     * Routes taps from every view that registered this Activity as its listener, keyed by view id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.view_all_ll://全部评价
                Bundle bundle = new Bundle();
                bundle.putString("shopId", shopId);
                // An empty tgId is sent along with shopId when opening the full review list.
                bundle.putString("tgId", "");
                startActivity(TAppriseListAct.class, bundle);
                break;
            case R.id.icon_back_iv:
            case R.id.back_iv:
                finish();
                break;
            case R.id.shop_address_tv:
                // User coordinates default to "0" when no location is stored, so navigation still
                // opens with 0,0 as the start point.
                String longitude = "0";
                String latitude = "0";
                if (ContactUtils.getBaseLocation() != null) {
                    longitude = String.valueOf(ContactUtils.getBaseLocation().getLongitude());
                    latitude = String.valueOf(ContactUtils.getBaseLocation().getLatitude());
                }
                // Navigation is skipped until the detail response has given the shop coordinates;
                // those strings are parsed with Double.valueOf.
                if (TextUtils.isEmpty(shopLatitude) || TextUtils.isEmpty(shopLongitude)) {
                    break;
                }
                GroupAddressBean groupAddressBean = new GroupAddressBean();

                groupAddressBean.setUserLatitude(Double.valueOf(latitude));
                groupAddressBean.setUserLongitude(Double.valueOf(longitude));
                groupAddressBean.setShopLatitude(Double.valueOf(shopLatitude));
                groupAddressBean.setShopLongitude(Double.valueOf(shopLongitude));
                groupAddressBean.setShopName(shopName);
                groupAddressBean.setShopAddress(shopAddress);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("addressBean", groupAddressBean);
                startActivity(GroupGoShopAct.class, bundle2);
                break;
            case R.id.recommend_more:
                Bundle bundle3 = new Bundle();
                bundle3.putString("shopId", shopId);
                startActivity(RecommendAct.class, bundle3);
                break;
            case R.id.youhui_ll:
                Intent intent = new Intent(this, DiscountCheckAct.class);
                // tgId is null here if no detail response with discounts has arrived yet.
                intent.putExtra("disId", tgId);
                intent.putExtra("shopName", shopName);
                startActivity(intent);
                break;
            case R.id.icon_collect_iv:
            case R.id.collect_iv:
                // Logged-in users toggle the favorite right away; others are sent to LoginAct with
                // REQUEST_LOGIN, and the next resume reloads the favorite state.
                if (BaseUserInfoManager.getInstance().isLogin()) {
                    collectShop();
                } else {
                    startActivityForResult(LoginAct.class, REQUEST_LOGIN);
                }
                break;
            case R.id.shop_call_iv:
                if (!TextUtils.isEmpty(linkTelStr)) {
                    // Each non-empty piece of the comma list becomes one sheet item that dials
                    // that number.
                    final String[] split = linkTelStr.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (final String s : split) {

                        asd.addSheetItem(s, R.color.color_34AEFF, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(TShopDetailAct.this, s);
                            }
                        });

                    }

                    asd.show();

                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.operate_iv:
                // The same popup is anchored under whichever menu icon was tapped, the one in the
                // main header or the one in the compact title bar.
                showPopWindow(operateIv);
                break;
            case R.id.icon_operate_iv:
                showPopWindow(iconOperateIv);
                break;
            // The delivery row starts the range check, whose reply opens the shop or the
            // out-of-range screen.
            case R.id.waimai_ll:
                isInRange();
                break;
        }
    }

    /**
     * Gives the base class the handler this screen posts to.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }


    /**
     * Toggles the menu: the first call creates the PopupWindow around customView, later calls show
     * it when hidden or dismiss it when shown.
     */
    private void showPopWindow(ImageView v) {
        if (popupwindow == null) {
            popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置外部可以点击
            popupwindow.setOutsideTouchable(true);
            // 获得焦点
            popupwindow.setFocusable(true);
            // With outside-touchable and focusable set, the background drawable lets a tap outside
            // the popup dismiss it.
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
        }

        if (!popupwindow.isShowing()) {
            // Dropped below the anchor and shifted 10 dp left and 5 dp up, both converted to
            // pixels by Tools.dip2px.
            popupwindow.showAsDropDown(v, -Tools.dip2px(this, 10), -Tools.dip2px(this, 5));
        } else {
            popupwindow.dismiss();
        }
    }

    /**
     * Sends add or delete to the write interface depending on isCollect; both replies go through
     * COLLECT_SUCCESS or COLLECT_FAIL, and the flag itself changes only when the handler sees code
     * "0".
     */
    private void collectShop() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // Sends shopType "2" with every favorite request from this screen.
        params.put("shopType", "2");

        if (!isCollect) {
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                    "collect", "addShopCollect", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(COLLECT_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                Message msg = mHandler.obtainMessage();
                                ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                                msg.what = COLLECT_SUCCESS;
                                msg.obj = rb;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(COLLECT_FAIL);
                            }
                        }
                    });
        } else {
            // Same parameters and message codes as the add branch; only the method name differs.
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(),
                    "collect", "delShopCollect", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(COLLECT_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()) {
                                Message msg = mHandler.obtainMessage();
                                ResultBean rb = JSON.parseObject(response.body().string(), ResultBean.class);
                                msg.what = COLLECT_SUCCESS;
                                msg.obj = rb;
                                msg.sendToTarget();
                            } else {
                                mHandler.sendEmptyMessage(COLLECT_FAIL);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field to this Activity's views after super.onCreate, so the bound
        // fields are usable only after this call.
        ButterKnife.bind(this);
    }
}
