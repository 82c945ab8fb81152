/*
 * Shows the detail screen for one group-buy item and its shop. doBusiness wires the taps, sets
 * first visibility from the launch extras read in initParms, then sends two independent POST
 * requests, one for the item detail and one for reviews, that either may answer first. Their
 * callbacks put results in Messages to mHandler, and handleMessage fills the views, through
 * setGoodDetail for the detail. isCollect, commitOrderBean, linkTelStr and the shop coordinates
 * carry data from those replies to later taps such as collect, buy, call and map. The scroll
 * listener shows the floating buy bar once the inline buy button has scrolled up to the status
 * bar.
 */
package com.valdavia.users.activitys;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chaychan.library.ExpandableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tuangou.GraphicDetailAct;
import com.valdavia.users.activitys.tuangou.GroupGoShopAct;
import com.valdavia.users.adapters.AppriseRecyclerAdapter;
import com.valdavia.users.adapters.GoodCashAdapter;
import com.valdavia.users.adapters.GoodTaoCanAdapter;
import com.valdavia.users.adapters.ShopMealAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AppriseReturnBean;
import com.valdavia.users.beans.BuyTipBean;
import com.valdavia.users.beans.CashMealBean;
import com.valdavia.users.beans.GroupAddressBean;
import com.valdavia.users.beans.LinkBean;
import com.valdavia.users.beans.PicBean;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.TCommitOrderBean;
import com.valdavia.users.beans.TGoodDetailResultBean;
import com.valdavia.users.beans.TaoCanListbean;
import com.valdavia.users.beans.UserAppriseBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.ShareUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ExpandLinearLayout;
import com.valdavia.users.ui.HoveringScrollview;
import com.valdavia.users.ui.ItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 团购商品
 *
 */
public class TGoodDetailAct extends BaseActivity implements HoveringScrollview.ScrollViewListener{
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search01)
    LinearLayout search01;
    @BindView(R.id.search02)
    LinearLayout search02;
    @BindView(R.id.collect_iv)
    ImageView collectIv;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.operate_iv)
    ImageView operateIv;
    @BindView(R.id.good_pic_iv)
    ImageView goodPicIv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;
    @BindView(R.id.shop_call_iv)
    ImageView shopCallIv;
    @BindView(R.id.sale_num_tv)
    TextView saleNumTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.old_price_tv)
    TextView oldPriceTv;
    @BindView(R.id.good_name_tv)
    TextView goodNameTv;
    @BindView(R.id.desc_tv)
    TextView descTv;
    @BindView(R.id.rlayout)
    FrameLayout rlayout;
    @BindView(R.id.cash_tv)
    TextView cashTv;
    @BindView(R.id.meal_tv)
    TextView mealTv;
    @BindView(R.id.view_all_ll)
    LinearLayout viewAllLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.error_layout1)
    DefineErrorLayout errorLayout1;
    @BindView(R.id.content_all)
    FrameLayout contentAll;

    /**
     * 团购商家商品详情查询(里面包含店铺信息)
     */
    private static final int Good_DETAIL = 4;
    @BindView(R.id.apprise_recyclerView)
    RecyclerView appriseRecyclerView;
    @BindView(R.id.cash_recyclerView)
    RecyclerView cashDescRecyclerView;
    @BindView(R.id.cash_RecyclerView)
    RecyclerView cashRecyclerView;
    @BindView(R.id.meal_RecyclerView)
    RecyclerView mealRecyclerView;

    @BindView(R.id.cash_ll)
    LinearLayout cashLl;
    @BindView(R.id.apprise_ll)
    LinearLayout appriseLl;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.ratingBar1)
    RatingBar ratingBar1;

    /**
     * Item id from the launch extras; sent with the detail and review requests and passed on to
     * the picture detail and full review screens.
     */
    private String tgId;
    private String shopId;

    /**
     * Starts as "1" but initParms overwrites it with the launch extra; "1" shows the package
     * section over the cash section at startup and sets the buy-notes title in setGoodDetail.
     */
    private String type = "1";
    /**
     * Shop name, address and coordinates from the detail reply, kept as strings until the address
     * is tapped and they are packed for the route screen.
     */
    private String shopName;
    private String shopAddress;
    private String shopLatitude;
    private String shopLongitude;


    /**
     * Whether the shop counts as collected: seeded from the launch extra, overwritten by the
     * detail reply, and flipped only in the handler after a collect reply with result code "0".
     * collectShop reads it to pick add or delete, and meal rows pass it on when they reopen this
     * screen.
     */
    private boolean isCollect;


    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.good_pic1_iv)
    ImageView goodPic1Iv;

    @BindView(R.id.shop_score_tv)
    TextView shopScoreTv;
    @BindView(R.id.ratingBar2)
    RatingBar ratingBar2;
    @BindView(R.id.apprise_line)
    View appriseLine;
    @BindView(R.id.apprise_num_tv)
    TextView appriseNumTv;
    @BindView(R.id.price_tv1)
    TextView priceTv1;
    @BindView(R.id.old_price_tv1)
    TextView oldPriceTv1;
    @BindView(R.id.buy_btn)
    TextView buyBtn;
    @BindView(R.id.buy_btn1)
    TextView buyBtn1;
    @BindView(R.id.good_pic_ll)
    LinearLayout goodPicLl;
    @BindView(R.id.good_pic2_iv)
    ImageView goodPic2Iv;
    @BindView(R.id.taocan_ll)
    LinearLayout taocanLl;
    @BindView(R.id.taocan_recyclerView)
    RecyclerView taocanRecyclerView;
    private static final int APPRISE_NUM_MAX = 9;// 评论默认显示数量


    private PopupWindow popupwindow;
    @BindView(R.id.more_layout)
    LinearLayout moreLayout;
    @BindView(R.id.discount_content_ll)
    LinearLayout discountContentLl;
    @BindView(R.id.goods_num_tv)
    TextView goodsNumTv;
    @BindView(R.id.taocan_list_ll)
    LinearLayout taocanListLl;
    @BindView(R.id.activity_content_ll)
    ExpandLinearLayout activityContentLl;
    @BindView(R.id.other_group_ll)
    LinearLayout otherGroup;
    @BindView(R.id.arrow_img)
    ImageView arrowImg;
    /**
     * Not bound by annotation; doBusiness looks it up by id so setGoodDetail can hide the whole
     * discount block when both the cash and meal lists are empty.
     */
    LinearLayout  discount_content_ll;
    @BindView(R.id.hoveringLayout)
    LinearLayout hoveringLayout;
    @BindView(R.id.hoveringLayout1)
    LinearLayout hoveringLayout1;
    @BindView(R.id.hoveringScrollview)
    HoveringScrollview hoveringScrollview;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.more_fg)
    View moreFg;


    /**
     * Replaced by the reply's cash list in setGoodDetail; the cash item click reads rows from it
     * by adapter position, so it must be the same list the adapter was built with.
     */
    private List<CashMealBean> cashCouponList = new ArrayList<>();
    /**
     * Replaced by the reply's meal list; each entry becomes one hand-inflated row in
     * activityContentLl.
     */
    private List<CashMealBean> setMealList = new ArrayList<>();
    private List<TaoCanListbean> gList = new ArrayList<>();
    private List<BuyTipBean> bList = new ArrayList<>();
    /**
     * Picture urls split from the reply's comma-separated picture string; only the first entry is
     * ever loaded.
     */
    private List<String> gPic = new ArrayList<>();

    private AppriseRecyclerAdapter appriseRecyclerAdapter=null;


    /**
     * Reviews of the most recent reply; the adapter is rebuilt around it each time.
     */
    private ArrayList<UserAppriseBean> userAppriseBean = new ArrayList<UserAppriseBean>();

    /**
     * Order data for the buy buttons. It is filled in setGoodDetail, so a buy tap before the
     * detail arrives sends a bean that still holds only its default values.
     */
    private TCommitOrderBean commitOrderBean=new TCommitOrderBean();

    /**
     * Popup menu content, inflated once by initOperateView and reused for every PopupWindow show.
     */
    private View customView;

    /**
     * Last detail reply that reached setGoodDetail; sharing does nothing while it is null.
     */
    private TGoodDetailResultBean baseGoodDetailResultBean;
    /**
     * Total review count reported by the server, not the size of the returned page.
     */
    private int appriseNum = 0;
    /**
     * Contact numbers joined with a trailing comma, rebuilt on each detail reply; for example
     * numbers 111 and 222 give "111,222,", and split(",") drops the trailing empty piece so the
     * call sheet lists two entries.
     */
    private String linkTelStr="";
    private String serviceTel;
    /**
     * Message codes used by mHandler; the detail request also uses the literal 10001 for its
     * failure.
     */
    private static final int COLLECT_SUCCESS = 1;// 收藏成功
    private static final int COLLECT_FAIL = 2;// 收藏失败
    private static final int APPRISE_LIST = 3;
    private static final int APPRISE_ON_FAIL = 5;
    private static final int CLICK_SUCCESS = 6;
    private static final int CLICK_FAIL = 7;

    /**
     * Network callbacks pass results here as Messages, and every view change driven by a reply
     * happens in handleMessage. One code, COLLECT_SUCCESS, carries both add and delete replies, so
     * the toast and icon depend on isCollect at the moment the reply is handled.
     */
    private Handler mHandler = new ZTHandler(this) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COLLECT_SUCCESS:
                    hideLoading();
                    ResultBean rb = (ResultBean) msg.obj;
                    // isCollect still holds the state from before the request, so true here means
                    // this reply answers an uncollect call.
                    if (isCollect) {
                        if ("0".equals(rb.getResultcode())) {
                            isCollect = false;
                            collectIv.setBackgroundResource(R.drawable.sc);
                            toast(R.string.collect_cancel);
                        } else {
                            toast(rb.getResultdesc());
                        }
                    } else {
                        if ("0".equals(rb.getResultcode())) {
                            isCollect = true;
                            collectIv.setBackgroundResource(R.drawable.sc_yes);
                            toast(R.string.collect_success);
                        } else {
                            toast(rb.getResultdesc());
                        }
                    }
                    break;
                // Sent on a transport failure or a non-2xx reply from either collect request.
                case COLLECT_FAIL:
                    hideLoading();
                    toast(getString(R.string.bad_network));
                    break;
                // No hideLoading here, because only getGoodsDetail and collectShop show the
                // loading indicator.
                case APPRISE_LIST:
                    AppriseReturnBean resultBean = (AppriseReturnBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {

                        userAppriseBean = resultBean.getResult().getList();

                        // An empty score falls back to 4.0 on both the text and the stars.
                        if(!TextUtils.isEmpty(resultBean.getResult().getScore())){
                            shopScoreTv.setText(resultBean.getResult().getScore());
                            ratingBar2.setRating(Float.valueOf(resultBean.getResult().getScore()));
                        }else{
                            shopScoreTv.setText("4.0");
                            ratingBar2.setRating(Float.valueOf("4.0"));
                        }

                        // An empty list shows the empty state of the review area instead of the
                        // list.
                        if (userAppriseBean.size() > 0) {
                            errorLayout1.showSuccess();
                            appriseLl.setVisibility(View.VISIBLE);
                            // The "view all" row appears only when the server count is above
                            // APPRISE_NUM_MAX; for example a count of 12 shows it, and a count of
                            // 9 hides it.
                            appriseNum = resultBean.getResult().getCount();
                            appriseNumTv.setText(appriseNum+"人评价");
                            if (appriseNum > APPRISE_NUM_MAX) {
                                viewAllLl.setVisibility(View.VISIBLE);
                            } else {
                                viewAllLl.setVisibility(View.GONE);
                            }

                            // A fresh adapter is built on every reply instead of updating the old
                            // one.
                            appriseRecyclerAdapter = new AppriseRecyclerAdapter(TGoodDetailAct.this, R.layout.item_user_apprise, userAppriseBean);
                            // 设置条目点击事件
                            appriseRecyclerView.setAdapter(appriseRecyclerAdapter);
                            appriseRecyclerAdapter.setOnItemClickListener(new AppriseRecyclerAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                }
                            });
                        } else {
                            errorLayout1.showEmpty();
                        }
                    } else {
                        errorLayout1.showError();
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // A result code of "0" fills the page; any other code shows the empty state with
                // the server's message.
                case Good_DETAIL:
                    hideLoading();
                    TGoodDetailResultBean detailResultBean = (TGoodDetailResultBean) msg.obj;
                    if ("0".equals(detailResultBean.getResultcode())) {
                        errorLayout.showSuccess();
                        setGoodDetail(detailResultBean);
                    } else {
                        errorLayout.showEmpty();
                        toast(detailResultBean.getResultdesc());
                    }
                    break;
                // A failed review request shows the empty state, not the error state.
                case APPRISE_ON_FAIL:
                    errorLayout1.showEmpty();
                    break;
                // Failure of the detail request, whether a transport error or a non-2xx reply;
                // only the outer error layout reacts.
                case 10001:
                    hideLoading();
                    errorLayout.showError();
                    break;
            }
        }
    };

    /**
     * Fills the page from a successful detail reply, reached only through the Good_DETAIL case
     * with code "0". It stores the reply and shop fields, writes header text, ratings and the
     * order bean, then builds the cash list, the meal rows, buy notes, package contents and
     * pictures, and finally rebuilds the contact number string for the call sheet.
     */
    @SuppressLint("SetTextI18n")
    private void setGoodDetail(final TGoodDetailResultBean detailResultBean) {
        baseGoodDetailResultBean = detailResultBean;
        shopLatitude = detailResultBean.getResult().getShopLatitude();
        shopLongitude = detailResultBean.getResult().getShopLongitude();
        shopName = detailResultBean.getResult().getShopName();
        shopAddress = detailResultBean.getResult().getAddress();

        Tools.loadImg(this, detailResultBean.getResult().getPic(), goodPicIv);
        shopAddressTv.setText(detailResultBean.getResult().getAddress());
        // Sales show only when the value is non-empty, not "0" and at least 10; "25" shows
        // "已售25单", while "7" hides the label.
        if (!TextUtils.isEmpty(detailResultBean.getResult().getSale())
                && !"0".equals(detailResultBean.getResult().getSale())&&Integer.parseInt(detailResultBean.getResult().getSale())>=10) {
            saleNumTv.setVisibility(View.VISIBLE);
            saleNumTv.setText("已售" + detailResultBean.getResult().getSale() + "单");
        } else {
            saleNumTv.setVisibility(View.GONE);
        }

        priceTv.setText(detailResultBean.getResult().getPrice());
        priceTv1.setText(detailResultBean.getResult().getPrice());
        goodNameTv.setText(detailResultBean.getResult().getGoodsName());
        descTv.setText(detailResultBean.getResult().getSpecialDesc());
        shopNameTv.setText(detailResultBean.getResult().getShopName());

        // Both header rating bars use the reply score, or 4.0 when it is empty.
        if(!TextUtils.isEmpty(detailResultBean.getResult().getScore())){
            ratingBar.setRating(Float.valueOf(detailResultBean.getResult().getScore()));
            ratingBar1.setRating(Float.valueOf(detailResultBean.getResult().getScore()));
        }else{
            ratingBar.setRating(Float.valueOf("4.0"));
            ratingBar1.setRating(Float.valueOf("4.0"));
        }

        // Snapshot of the item for TCommitOrderAct; the buy buttons send this bean as it stands at
        // tap time.
        commitOrderBean.setShopName(detailResultBean.getResult().getShopName());
        commitOrderBean.setGoodName(detailResultBean.getResult().getGoodsName());
        commitOrderBean.setGoodDesc(detailResultBean.getResult().getSpecialDesc());
        commitOrderBean.setPrice(detailResultBean.getResult().getPrice());
        commitOrderBean.setOldPrice(detailResultBean.getResult().getOldPrice());
        commitOrderBean.setPic(detailResultBean.getResult().getPic());
        commitOrderBean.setTgId(detailResultBean.getResult().getTgId());
        commitOrderBean.setType(detailResultBean.getResult().getType());


        // The original price is written only when present; otherwise the layout's own text stays.
        if(detailResultBean.getResult().getOldPrice()!=null){
            oldPriceTv.setText("原价¥"+detailResultBean.getResult().getOldPrice());
            oldPriceTv1.setText("原价¥"+detailResultBean.getResult().getOldPrice());
        }

        serviceTel = detailResultBean.getResult().getPhone();

        cashCouponList = detailResultBean.getResult().getCList();
        setMealList = detailResultBean.getResult().getTList();

        // The server value overrides the launch extra: only "1" means collected, and empty or any
        // other value means not collected.
        if(!TextUtils.isEmpty(detailResultBean.getResult().getIsCollect())){
            if (detailResultBean.getResult().getIsCollect().equals("1")){
                collectIv.setBackgroundResource(R.drawable.sc_yes);
                isCollect=true;
            }else{
                collectIv.setBackgroundResource(R.drawable.sc);
                isCollect=false;
            }
        }else{
            collectIv.setBackgroundResource(R.drawable.sc);
            isCollect=false;
        }

        // For example "a.png,b.png" loads a.png into both picture views. The Plist block below
        // runs later and, when present, replaces these images and the section's visibility.
        if(detailResultBean.getResult().getGPic()!=null&&!TextUtils.isEmpty(detailResultBean.getResult().getGPic())){
            gPic = Arrays.asList(detailResultBean.getResult().getGPic().split(","));
            if(gPic!=null&&gPic.size()>0){
                goodPicLl.setVisibility(View.VISIBLE);
                Tools.loadImg(this, gPic.get(0), goodPic1Iv);
                Tools.loadImg(this, gPic.get(0), goodPic2Iv);
            }else{
                goodPicLl.setVisibility(View.GONE);
            }
        }

        // Each cash item click opens TCashDetailAct with that item's id, type and name plus the
        // shop id, then closes this screen.
        if (cashCouponList.size() != 0) {
            cashLl.setVisibility(View.VISIBLE);
            cashRecyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext,R.color.color_ededed),1));

            ShopMealAdapter shopMealAdapter1 = new ShopMealAdapter(TGoodDetailAct.this, cashCouponList,0);
            cashRecyclerView.setAdapter(shopMealAdapter1);
            shopMealAdapter1.setOnItemClickListener(new ShopMealAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CashMealBean cashMealBean = cashCouponList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("tgId", cashMealBean.getTgId());
                    bundle.putString("type", cashMealBean.getType());
                    bundle.putString("name", cashMealBean.getGoodsName());
                    bundle.putString("shopId", shopId);
                    startActivity(TCashDetailAct.class, bundle);
                    finish();
                }
            });
        } else {
            cashLl.setVisibility(View.GONE);
        }

        // Meals are shown as inflated rows inside the expandable layout, not through a
        // RecyclerView, so the expand and collapse behaviour applies to them.
        if (setMealList.size() != 0) {
            taocanListLl.setVisibility(View.VISIBLE);

            // When expanded, the arrow turns from 0 to 180 degrees and the "more" row hides; when
            // collapsed, it turns back and the row shows again.
            activityContentLl.setOnStateChangeListener(new ExpandableLinearLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(boolean isExpanded) {
                    if (isExpanded){
                        // "rotation"动画要顺时针旋转，所以是从0度到180度
                        ObjectAnimator.ofFloat(arrowImg, "rotation",0, 180).start();
                        moreLayout.setVisibility(View.GONE);
                    }else {
                        ObjectAnimator.ofFloat(arrowImg, "rotation", -180,0).start();
                        moreLayout.setVisibility(View.VISIBLE);
                    }
                }
            });


            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activityContentLl.toggle();
                }
            });


            // Cleared first so a second detail reply does not append a second copy of every row.
            activityContentLl.removeAllViews();

            for (final CashMealBean goodInfoBean : setMealList) {


                // Inflated with no parent; addItem attaches it afterwards.
                View shopItemView = mInflater.inflate(
                        R.layout.item_group_meal, null);
                RoundedImageView mealIcon = (RoundedImageView) shopItemView.findViewById(R.id.meal_icon);
                TextView mealName = (TextView) shopItemView.findViewById(R.id.meal_name_tv);
                TextView mealDesc = (TextView) shopItemView.findViewById(R.id.meal_desc_tv);
                TextView price = (TextView) shopItemView.findViewById(R.id.price_tv);
                TextView oldPrice = (TextView) shopItemView.findViewById(R.id.old_price_tv);

                mealName.setText(goodInfoBean.getGoodsName());
                price.setText(goodInfoBean.getPrice());
                mealDesc.setText(goodInfoBean.getSpecialDesc());
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText("¥"+goodInfoBean.getOldPrice());
                // setFlags replaces the paint's flags with strike-through plus anti-aliasing,
                // which crosses out the old price.
                oldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG |Paint. ANTI_ALIAS_FLAG);

                Tools.loadImg(mContext,
                        Tools.getPngUrl(goodInfoBean.getPic()),mealIcon);


                // Tapping a meal opens this same screen for that meal, passing the current
                // isCollect so the icon starts right, and finishes this instance.
                shopItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tgId", goodInfoBean.getTgId());
                        bundle.putString("type", goodInfoBean.getType());
                        bundle.putString("name", goodInfoBean.getGoodsName());
                        bundle.putBoolean("isCollect", isCollect);
                        bundle.putString("shopId", shopId);
                        startActivityFinishThis(TGoodDetailAct.class, bundle);
                    }
                });

                activityContentLl.addItem(shopItemView);

            }

            // With more than three meals the "more" row shows the count of the rest; for example 5
            // meals give "查看其它2个套餐".
            if(setMealList.size()>3){
                int viewNum = setMealList.size()-3;

                moreLayout.setVisibility(View.VISIBLE);
                goodsNumTv.setText("查看其它"+viewNum+"个套餐");
            }else{
                moreLayout.setVisibility(View.GONE);
            }


            } else {
                taocanListLl.setVisibility(View.GONE);
            }



        // Hides the whole discount block only when both the meal and cash lists are empty.
        if (setMealList.size() == 0 && cashCouponList.size() == 0) {
            discount_content_ll.setVisibility(View.GONE);
        }


        // Buy notes; a null list leaves the section untouched, and the title is set only when type
        // is "1".
        if(detailResultBean.getResult().getBList()!=null){
            bList =detailResultBean.getResult().getBList();
            if (bList.size() != 0) {
                if(type.equals("1")){
                    typeName.setText(R.string.buynotes_str);
                }
                GoodCashAdapter goodCashAdapter= new GoodCashAdapter(this,bList);
                cashDescRecyclerView.setAdapter(goodCashAdapter);
            }
        }

        // Package contents; a non-null but empty list hides the section, while null leaves the
        // visibility set in doBusiness.
        if(detailResultBean.getResult().getGList()!=null){
            gList =detailResultBean.getResult().getGList();
            if (gList.size() != 0) {
                taocanLl.setVisibility(View.VISIBLE);
                taocanRecyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(mContext,R.color.color_ededed),1));
                GoodTaoCanAdapter goodTaocanAdapter= new GoodTaoCanAdapter(this,gList);
                taocanRecyclerView.setAdapter(goodTaocanAdapter);
            }else{
                taocanLl.setVisibility(View.GONE);
            }
        }


        // Picture list from the reply overrides the images loaded from the comma-separated string:
        // the first picture goes to the first view and the second, if any, to the second view. An
        // empty list hides the section.
        if(detailResultBean.getResult().getPlist() !=null){
            List<PicBean>  pics = detailResultBean.getResult().getPlist();
            if(pics.size()!=0){
                goodPicLl.setVisibility(View.VISIBLE);
                Tools.loadImg(mContext,pics.get(0).getPic(),goodPic1Iv);
                if(pics.size()>1){
                    Tools.loadImg(mContext,pics.get(1).getPic(),goodPic2Iv);
                }
            }else{
                goodPicLl.setVisibility(View.GONE);
            }
        }


        // Reset before rebuilding so a reload does not add the same numbers twice.
        linkTelStr="";
        if(detailResultBean.getResult().getLinkList()!=null){
            List<LinkBean>  links = detailResultBean.getResult().getLinkList();
            for(int i=0;i<links.size();i++){
                linkTelStr += links.get(i).getLinkmanTel()+",";
            }
        }
    }


    /**
     * Reads the launch extras; tgId, shopId and type must be set here before doBusiness sends
     * requests that include them.
     */
    @Override
    public void initParms(Bundle parms) {
        tgId = parms.getString("tgId");
        type = parms.getString("type");
        isCollect = parms.getBoolean("isCollect");
        shopId = parms.getString("shopId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_good_detail;
    }

    /**
     * Each list gets a vertical layout and has nested scrolling turned off, so scrolling is left
     * to the outer HoveringScrollview; the review list also gets a one-pixel divider.
     */
    @Override
    public void initView(View view) {

        setSheetStatusBar();

        cashDescRecyclerView.setHasFixedSize(true);
        cashDescRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cashDescRecyclerView.setNestedScrollingEnabled(false);

        mealRecyclerView.setHasFixedSize(true);
        mealRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mealRecyclerView.setNestedScrollingEnabled(false);

        cashRecyclerView.setHasFixedSize(true);
        cashRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        cashRecyclerView.setNestedScrollingEnabled(false);

        appriseRecyclerView.setHasFixedSize(true);
        appriseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        appriseRecyclerView.setNestedScrollingEnabled(false);
        appriseRecyclerView.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(this, R.color.color_e0e0e0), 1));

        taocanRecyclerView.setHasFixedSize(true);
        taocanRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taocanRecyclerView.setNestedScrollingEnabled(false);

    }

    /**
     * Registers this activity as the click handler for the tappable views, binds the error layouts
     * to the areas they cover, sets first visibility from the extras, builds the menu view and
     * then starts both requests.
     */
    @Override
    public void doBusiness(Context mContext) {
        viewAllLl.setOnClickListener(this);
        otherGroup.setVisibility(View.VISIBLE);
        discount_content_ll=(LinearLayout) this.findViewById(R.id.discount_content_ll);

        // The outer error layout covers the whole content for detail failures, and the inner one
        // covers only the review area.
        errorLayout.bindView(contentAll);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        errorLayout1.bindView(contentLl);
        errorLayout1.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        titleTv.setText(R.string.tao_can_detail);


        // Lets onScrollChanged show or hide the floating buy bar.
        hoveringScrollview.setScrollViewListener(this);


        backIv.setOnClickListener(this);
        collectIv.setOnClickListener(this);
        operateIv.setOnClickListener(this);
        shopCallIv.setOnClickListener(this);
        cashTv.setOnClickListener(this);
        mealTv.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        buyBtn1.setOnClickListener(this);

        shopAddressTv.setOnClickListener(this);
        shopNameTv.setOnClickListener(this);
        goodPicLl.setOnClickListener(this);




        // First visibility from the launch type, set before any data arrives; setGoodDetail may
        // change both sections later.
        if ("1".equals(type)) {
            taocanLl.setVisibility(View.VISIBLE);
            cashLl.setVisibility(View.GONE);
        } else {
            taocanLl.setVisibility(View.GONE);
            cashLl.setVisibility(View.VISIBLE);
        }

        // Icon from the launch extra until the detail reply sets its own value.
        if (isCollect) {
            collectIv.setBackgroundResource(R.drawable.sc_yes);
        } else {
            collectIv.setBackgroundResource(R.drawable.sc);
        }
        // The menu view must exist before showPopWindow can wrap it in a PopupWindow.
        initOperateView();
        getGoodsDetail();
        getAppriseList();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取商品详细信息
     */
    private void getGoodsDetail() {
        // Posts shopId, tgId and type to the read endpoint and shows the loading indicator. A 2xx
        // body is parsed with fastjson and passed on as Good_DETAIL, and a failure or non-2xx
        // reply sends 10001. An IOException while reading the body is caught and printed.
        final HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("tgId", tgId);
        params.put("type", type);
        showLoading();
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "rtgoods",
                "queryUserTGoods", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(10001);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String str = response.body().string();
                                TGoodDetailResultBean detailResultBean = JSON.parseObject(str, TGoodDetailResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                msg.what = Good_DETAIL;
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
     * 获取评价列表
     */
    private void getAppriseList() {
        // Requests the review list with listType "1" for this shop and item. A 2xx body is passed
        // on as APPRISE_LIST, and a failure or non-2xx reply sends APPRISE_ON_FAIL.
        final HashMap<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("listType", "1");
        params.put("tgId", tgId);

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

    /**
     * Inflates the popup menu once, guarded by the null check, and attaches handlers for share,
     * home, search and customer service.
     */
    private void initOperateView() {
        if (customView == null) {
            customView = getLayoutInflater().inflate(
                    R.layout.shop_detail_menu, null, false);
            TextView share_text = (TextView) customView.findViewById(R.id.share_tv);
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the menu before acting, so it is not left showing over the share or
                    // dial screen.
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                    // Sharing needs the loaded detail, so a tap before the reply arrives does
                    // nothing.
                    if (baseGoodDetailResultBean == null) {
                        return;
                    }
                    // Passes the item picture, the group-shop URL built from shopId, the shop
                    // name, and the goods name joined with its description by a space.
                    ShareUtils.getInstance(TGoodDetailAct.this).shareWeb(
                            baseGoodDetailResultBean.getResult().getPic(),
                            ContactUtils.getGroupShopUrl(shopId),
                            baseGoodDetailResultBean.getResult().getShopName(),
                            baseGoodDetailResultBean.getResult().getGoodsName()+" "+baseGoodDetailResultBean.getResult().getSpecialDesc());
                }
            });
            TextView mainTab = (TextView) customView.findViewById(R.id.main_tab_tv);
            mainTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityFinishThis(TMainTabAct.class);
                }
            });
            TextView searchTv = (TextView) customView.findViewById(R.id.search_tv);
            searchTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(TSearchAct.class);
                }
            });
            TextView contactTv = (TextView) customView.findViewById(R.id.contact_tv);
            contactTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }

                    // Dials only when the shared service number is non-empty.
                    if(!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                        Tools.callPhone(TGoodDetailAct.this, ContactUtils.SERVICE_TEL);
                    }
                }
            });
        }
    }

    /**
     * Handles taps on the views registered in doBusiness, keyed by view id.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.good_pic_ll:
                Bundle bundle4 = new Bundle();
                bundle4.putString("tgId", tgId);
                startActivity(GraphicDetailAct.class,bundle4);
                break;
            case R.id.view_all_ll:
                Bundle bundle2 = new Bundle();
                bundle2.putString("shopId", shopId);
                bundle2.putString("tgId", tgId);
                startActivity(TAppriseListAct.class, bundle2);
                break;
            // Both buy buttons send the same order bean with goodsType "1" and open the order
            // screen through startActivityIfLogined.
            case R.id.buy_btn1:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("commitBean", commitOrderBean);
                bundle1.putString("goodsType", "1");
                startActivityIfLogined(TCommitOrderAct.class, bundle1);
                break;
            case R.id.back_iv:
                finish();
                break;
            // Tapping the shop name closes this screen, like the back icon does.
            case R.id.shop_name_tv:
                finish();
                break;
            case R.id.shop_address_tv:
                // The route screen opens only when the user's location is known and both shop
                // coordinates are present; otherwise the tap does nothing. The user's coordinates
                // go through String and back to Double, and the shop ones are parsed from the
                // stored strings.
                if(ContactUtils.getBaseLocation()!=null && !TextUtils.isEmpty(shopLatitude) && !TextUtils.isEmpty(shopLongitude)) {
                    String longitude = String.valueOf(ContactUtils.getBaseLocation().getLongitude());
                    String latitude = String.valueOf(ContactUtils.getBaseLocation().getLatitude());
                    GroupAddressBean groupAddressBean = new GroupAddressBean();
                    groupAddressBean.setUserLatitude(Double.valueOf(latitude));
                    groupAddressBean.setUserLongitude(Double.valueOf(longitude));
                    groupAddressBean.setShopLatitude(Double.valueOf(shopLatitude));
                    groupAddressBean.setShopLongitude(Double.valueOf(shopLongitude));
                    groupAddressBean.setShopName(shopName);
                    groupAddressBean.setShopAddress(shopAddress);
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("addressBean", groupAddressBean);
                    startActivity(GroupGoShopAct.class, bundle3);
                }
                break;
            // Both tabs open a new copy of this screen with the same extras, without finishing
            // this one.
            case R.id.cash_tv:
                startActivity(TGoodDetailAct.class, getIntent().getExtras());
                break;
            case R.id.meal_tv:
                startActivity(TGoodDetailAct.class, getIntent().getExtras());
                break;
            case R.id.collect_iv:
                collectShop();
                break;
            case R.id.buy_btn:
                Bundle bundle = new Bundle();
                bundle.putSerializable("commitBean", commitOrderBean);
                bundle.putString("goodsType", "1");
                startActivityIfLogined(TCommitOrderAct.class, bundle);
                break;
            case R.id.shop_call_iv:
                // Shows one action-sheet entry per stored number, and each entry dials its own
                // number; with no numbers a toast is shown instead.
                if(!TextUtils.isEmpty(linkTelStr)){
                    String[] split = linkTelStr.split(",");
                    ActionSheetDialog asd = new ActionSheetDialog(mContext);
                    for (final String s : split) {
                        asd.addSheetItem(s, R.color.color_34AEFF,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        Tools.callPhone(TGoodDetailAct.this,s);
                                    }
                                });
                    }

                    asd.show();
                }else{
                    toast(R.string.no_shop_tel);
                }

                break;
            case R.id.operate_iv:
                showPopWindow(operateIv);
                break;
        }
    }

    /**
     * Gives the base class access to mHandler.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }


    /**
     * Creates the PopupWindow around customView on first use, focusable and outside-touchable with
     * a transparent background so that a tap outside closes it. It drops 75dp left of and 10dp
     * above the anchor's lower edge, and a second tap on the anchor while it shows dismisses it.
     */
    private void showPopWindow(ImageView v) {
        if (popupwindow == null) {
            popupwindow = new PopupWindow(customView,
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupwindow.setOutsideTouchable(true);
            popupwindow.setFocusable(true);
            popupwindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.transparent));
        }
        if (!popupwindow.isShowing()) {
            popupwindow.showAsDropDown(v, -Tools.dip2px(this, 75),
                    -Tools.dip2px(this, 10));
        } else {
            popupwindow.dismiss();
        }
    }


    /**
     * 收藏:店铺收藏
     */
    private void collectShop() {

        // Adds or removes the shop collect, with shopType "2", depending on isCollect. Both paths
        // report through COLLECT_SUCCESS or COLLECT_FAIL, and isCollect itself changes only in the
        // handler after a "0" result.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("shopType", "2");

        if (!isCollect) {
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "collect", "addShopCollect", params,
                    new Callback() {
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
        }else {
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "collect", "delShopCollect", params,
                    new Callback() {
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
        ButterKnife.bind(this);

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Runs on every scroll: it reads the inline buy button's position on screen, and once the
     * button's top is at or above the bottom of the status bar, the floating buy bar shows. For
     * example, with a 72px status bar, a top of 60 shows the bar and a top of 300 hides it.
     */
    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        int[] location = new int[2];
        buyBtn.getLocationOnScreen(location);
        int i= location[0];//x轴

        int j= location[1];//y轴

        int h= getStatusBarHeight();

        if(j<=h){
            hoveringLayout1.setVisibility(View.VISIBLE);
        }else{
            hoveringLayout1.setVisibility(View.GONE);
        }
    }

    //获取状态栏高度
    private int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimen by name; if it is not found the result
        // stays 0, so the floating bar shows only once the button's top reaches the screen top.
        int result = 0;
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
