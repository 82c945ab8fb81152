/*
 * Shows one group-buy order. onResume requests the order detail, mHandler receives the reply, and
 * setOrderDetail fills the views and chooses the bottom action from the order status. The status
 * starts from the launching bundle and is replaced by any non-empty status in a reply. widgetClick
 * reads that status and the stored mMealBean to decide what each tap opens. Coupon codes are
 * requested only after a detail reply with status "2". The refund detail is requested only when
 * the action button is tapped in status "3" or "4".
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.activitys.tuangou.GraphicDetailAct;
import com.valdavia.users.activitys.tuangou.TWriteAppriseAct;
import com.valdavia.users.activitys.tuangou.TuanGouRefundAct;
import com.valdavia.users.adapters.BuyNotesAdapter;
import com.valdavia.users.adapters.CouponListAdapter;
import com.valdavia.users.adapters.MealDetailAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.CouponListResult;
import com.valdavia.users.beans.GroupRefundDetailResult;
import com.valdavia.users.beans.MealOrderDetailResult;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.RefundDetailDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 团购(套餐)订单详情
 */
public class TOrderDetailAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.call_phone)
    ImageView callPhone;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.type_head_ll)
    LinearLayout typeHeadLl;
    @BindView(R.id.to_pay_btn)
    TextView toPayBtn;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.shopaddress_tv)
    TextView shopaddressTv;
    @BindView(R.id.shopinfo_ll)
    LinearLayout shopinfoLl;
    @BindView(R.id.goods_detail_ll)
    LinearLayout goodsDetailLl;
    @BindView(R.id.twxq_ll)
    LinearLayout twxqLl;
    @BindView(R.id.see_twxq_ll)
    LinearLayout seeTwxqLl;
    @BindView(R.id.goodsinfo_ll)
    LinearLayout goodsinfoLl;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.buy_num_tv)
    TextView buyNumTv;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.order_detail_info_ll)
    LinearLayout orderDetailInfoLl;
    @BindView(R.id.order_info_ll)
    LinearLayout orderInfoLl;
    @BindView(R.id.main_sv)
    NestedScrollView mainSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.goodsname_tv)
    TextView goodsnameTv;
    @BindView(R.id.goodsdesc_tv)
    TextView goodsdescTv;
    @BindView(R.id.goods_price_tv)
    TextView goodsPriceTv;
    @BindView(R.id.goods_old_price_tv)
    TextView goodsOldPriceTv;
    @BindView(R.id.goods_detail_rv)
    RecyclerView goodsDetailRv;
    @BindView(R.id.ticket_rv)
    RecyclerView ticketRv;
    @BindView(R.id.goods_icon_iv)
    RoundedImageView goodsIconIv;
    @BindView(R.id.goods_tuwen_rv)
    RecyclerView goodsTuwenRv;
    @BindView(R.id.tuwenInfo_ll)
    LinearLayout tuwenInfoLl;
    @BindView(R.id.twxq_line)
    View twFg;
    @BindView(R.id.buynote_rv)
    RecyclerView buynoteRv;
    @BindView(R.id.buynote_ll)
    LinearLayout buynoteLl;
    @BindView(R.id.apprise_tv)
    TextView apprise_Tv;
    @BindView(R.id.refresh_sml)
    SmartRefreshLayout refreshSml;

    /**
     * The six codes form success/fail pairs for the three requests. Each pair is handed to
     * OkHttpUtils.doPost, and mHandler switches on them, so all six values must stay distinct.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;
    private static final int GET_COUPON_CODE_SUCCESS = 2;
    private static final int GET_COUPON_CODE_FAIL = 3;
    private static final int GET_REFUND_DETAIL_SUCCESS = 4;
    private static final int GET_REFUND_DETAIL_FAIL = 5;

    /**
     * Compared as strings against status. In setOrderDetail, "1" shows pay, "2" shows refund
     * request, "3" and "4" show refund detail, "6" shows the appraise view, and "5" or any other
     * value hides the action button.
     */
    private static final String STATUS_WAIT_PAY = "1";
    private static final String STATUS_WAIT_USE = "2";
    private static final String STATUS_WAIT_REFUND = "3";
    private static final String STATUS_REFUNDED = "4";
    private static final String STATUS_USED_APPRISED = "5";
    private static final String STATUS_USED_NOAPPRISE = "6";
    /**
     * The type value "1" is sent by getOrderType. It also decides whether meal contents and the
     * graphic-detail block appear, and which goods screen type_head_ll opens.
     */
    private static final String TYPE_MEAL = "1";

    /**
     * Read from the bundle in initParms and sent with each of the three requests.
     */
    protected String orderId;
    /**
     * Can be null if the bundle lacks the key. A null status matches no constant, so
     * setOrderDetail would then hide the action button unless the reply supplies a status.
     */
    private String status;
    /**
     * Stays null until the first successful detail reply. Every click branch that needs order data
     * does nothing while it is null, and getOrderDetail uses it to choose between the full-page
     * loader and a quiet refresh.
     */
    private MealOrderDetailResult.MealBean mMealBean;

    @Override
    public void initParms(Bundle parms) {
        // The key is "Status" with a capital S, and the launcher must use exactly that spelling,
        // otherwise status is null.
        orderId = parms.getString("orderId");
        status = parms.getString("Status");
    }

    /**
     * 订单商品类型 1 套餐 2 代金券
     */
    protected String getOrderType() {
        // Sent as the "type" field of the detail request. Because the method is protected, a
        // subclass can send a different order type.
        return TYPE_MEAL;
    }

    @Override
    public int getLayout() {
        return R.layout.act_t_order_detail;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        titleTv.setText(R.string.order_detail_str);
        backIv.setOnClickListener(this);
        callPhone.setOnClickListener(this);
        typeHeadLl.setOnClickListener(this);
        toPayBtn.setOnClickListener(this);
        shopinfoLl.setOnClickListener(this);
        seeTwxqLl.setOnClickListener(this);
        apprise_Tv.setOnClickListener(this);
        errorLayout.bindView(mainSv);
        // The retry button on the error state sends the detail request again.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderDetail();
            }
        });
        goodsDetailRv.setLayoutManager(new LinearLayoutManager(this));
        goodsDetailRv.setNestedScrollingEnabled(false);
        ticketRv.setLayoutManager(new LinearLayoutManager(this));
        ticketRv.setNestedScrollingEnabled(false);
        buynoteRv.setLayoutManager(new LinearLayoutManager(this));
        buynoteRv.setNestedScrollingEnabled(false);
        goodsTuwenRv.setLayoutManager(new LinearLayoutManager(this));
        goodsTuwenRv.setNestedScrollingEnabled(false);
        // These four views start hidden. setOrderDetail later shows or hides toPayBtn and
        // apprise_Tv, but it never changes tuwenInfoLl or twFg, so those two stay hidden.
        tuwenInfoLl.setVisibility(View.GONE);
        twFg.setVisibility(View.GONE);
        toPayBtn.setVisibility(View.GONE);
        apprise_Tv.setVisibility(View.GONE);
        // Only pull-down refresh is enabled. It sends the detail request again, and mHandler ends
        // the refresh animation on both success and failure.
        refreshSml.setEnableAutoLoadMore(false);
        refreshSml.setEnableLoadMore(false);
        refreshSml.setEnableRefresh(true);
        refreshSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderDetail();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onResume() {
        // This also performs the first load, because doBusiness does nothing.
        super.onResume();
        //退款、支付、评价返回后刷新
        getOrderDetail();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.call_phone:
                // The shop phone field may hold several numbers separated by commas, and each one
                // becomes one sheet item. For example, "a,b" gives two items.
                if (mMealBean != null && !TextUtils.isEmpty(mMealBean.getShopTel())) {
                    final String[] tels = mMealBean.getShopTel().split(",");
                    final List<SheetItemBean> sheetItemBeen = new ArrayList<>();
                    for (String str : tels) {
                        sheetItemBeen.add(new SheetItemBean(str));
                    }
                    showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // The index is shifted by one: which = 1 dials element 0, and which =
                            // 2 dials element 1.
                            Tools.callPhone(TOrderDetailAct.this, sheetItemBeen.get(which - 1).getItemName());
                        }
                    }, sheetItemBeen);
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.type_head_ll:
                if (mMealBean != null) {
                    Bundle mealBundle = new Bundle();
                    mealBundle.putString("tgId", mMealBean.getGoodsId());
                    mealBundle.putString("type", mMealBean.getType());
                    mealBundle.putString("name", mMealBean.getGoodsName());
                    mealBundle.putString("shopId", mMealBean.getShopId());
                    // Type "1" opens TGoodDetailAct and any other type opens TCashDetailAct; both
                    // receive the same four bundle keys.
                    startActivity(TYPE_MEAL.equals(mMealBean.getType()) ? TGoodDetailAct.class : TCashDetailAct.class, mealBundle);
                }
                break;
            case R.id.shopinfo_ll:
                if (mMealBean != null) {
                    Bundle shopBundle = new Bundle();
                    shopBundle.putString("shopId", mMealBean.getShopId());
                    startActivity(TShopDetailAct.class, shopBundle);
                }
                break;
            case R.id.see_twxq_ll:
                if (mMealBean != null) {
                    Bundle twBundle = new Bundle();
                    twBundle.putString("tgId", mMealBean.getGoodsId());
                    startActivity(GraphicDetailAct.class, twBundle);
                }
                break;
            case R.id.apprise_tv:
                if (mMealBean != null) {
                    Bundle appriseBundle = new Bundle();
                    appriseBundle.putString("orderId", orderId);
                    appriseBundle.putString("shopName", mMealBean.getShopName());
                    appriseBundle.putString("shopLogo", mMealBean.getShopLogo());
                    startActivity(TWriteAppriseAct.class, appriseBundle);
                }
                break;
            case R.id.to_pay_btn:
                // Nothing happens before the detail has loaded, because every branch below reads
                // the bean.
                if (mMealBean == null) {
                    break;
                }
                // status is the value last set by setOrderDetail, so it matches the button text on
                // screen. Other statuses fall through with no action, and the button is hidden for
                // them anyway.
                if (STATUS_WAIT_PAY.equals(status)) {
                    Bundle payBundle = new Bundle();
                    payBundle.putString("orderId", orderId);
                    payBundle.putString("goodsName", mMealBean.getGoodsName());
                    payBundle.putString("shopName", mMealBean.getShopName());
                    payBundle.putString("totalPrice", mMealBean.getTotalAmount());
                    payBundle.putString("shopIcon", mMealBean.getGoodsPic());
                    payBundle.putString("flag", "0");
                    startActivity(TPayOrderAct.class, payBundle);
                } else if (STATUS_WAIT_USE.equals(status)) {
                    Bundle refundBundle = new Bundle();
                    // The whole bean is put into the bundle as a Parcelable under "meal_bean".
                    refundBundle.putParcelable("meal_bean", mMealBean);
                    startActivity(TuanGouRefundAct.class, refundBundle);
                } else if (STATUS_WAIT_REFUND.equals(status) || STATUS_REFUNDED.equals(status)) {
                    getRefundDetail();
                }
                break;
        }
    }

    // 获取订单详情
    private void getOrderDetail() {
        // The full-page loader appears only while no order has been shown; later refreshes keep
        // the current content on screen.
        if (mMealBean == null) {
            errorLayout.showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", getOrderType());
        // The reply reaches mHandler either as GET_ORDER_DETAIL_SUCCESS carrying a parsed
        // MealOrderDetailResult, or as GET_ORDER_DETAIL_FAIL.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder",
                "groupOrderDetail", params, mHandler, GET_ORDER_DETAIL_SUCCESS, GET_ORDER_DETAIL_FAIL, MealOrderDetailResult.class);
    }

    // 券码
    private void getCouponList() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder",
                "checkCouponCode", params, mHandler, GET_COUPON_CODE_SUCCESS, GET_COUPON_CODE_FAIL, CouponListResult.class);
    }

    // 退款详情
    private void getRefundDetail() {
        // This blocking loader is closed by hideLoading in both refund branches of mHandler.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // ticketId is sent only when the bean has a non-empty one; otherwise the request carries
        // orderId alone.
        if (mMealBean != null && !TextUtils.isEmpty(mMealBean.getTicketId())) {
            params.put("ticketId", mMealBean.getTicketId());
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "grouporder",
                "groupRefundDetail", params, mHandler, GET_REFUND_DETAIL_SUCCESS, GET_REFUND_DETAIL_FAIL, GroupRefundDetailResult.class);
    }

    // 设置订单详情
    private void setOrderDetail(MealOrderDetailResult.MealBean mealBean) {
        // Stored first so that click handlers and failure handling in mHandler see the newest
        // order.
        mMealBean = mealBean;
        // A missing or empty server status keeps the previous value, which at first is the one
        // from the launching bundle.
        if (!TextUtils.isEmpty(mealBean.getStatus())) {
            status = mealBean.getStatus();
        }
        //商品
        Tools.loadRoundImg(this, Tools.getPngUrl(mealBean.getGoodsPic()), goodsIconIv);
        goodsnameTv.setText(Tools.getNoEmptyStr(mealBean.getGoodsName(), ""));
        goodsdescTv.setText(Tools.getNoEmptyStr(mealBean.getSpecialDesc(), ""));
        // An empty price falls back to "0", so the view shows the currency string followed by 0.
        goodsPriceTv.setText(getString(R.string.rmb_str) + Tools.getNoEmptyStr(mealBean.getGoodsPrice(), "0"));
        if (TextUtils.isEmpty(mealBean.getGoodsOriginalPrice())) {
            goodsOldPriceTv.setVisibility(View.GONE);
        } else {
            goodsOldPriceTv.setVisibility(View.VISIBLE);
            goodsOldPriceTv.setText(getString(R.string.rmb_str) + mealBean.getGoodsOriginalPrice());
            // setFlags replaces the paint's flags with strike-through plus anti-alias, which draws
            // the original price crossed out.
            goodsOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        //商家
        shopnameTv.setText(Tools.getNoEmptyStr(mealBean.getShopName(), ""));
        shopaddressTv.setText(Tools.getNoEmptyStr(mealBean.getShopAddress(), ""));
        // The call icon is hidden when there is no shop phone; the toast in widgetClick covers the
        // same case.
        callPhone.setVisibility(TextUtils.isEmpty(mealBean.getShopTel()) ? View.GONE : View.VISIBLE);
        //套餐内容
        boolean isMeal = TYPE_MEAL.equals(mealBean.getType());
        // Meal contents appear only for type "1" with at least one entry. A meal whose list is
        // empty hides the section.
        if (isMeal && mealBean.getMealDescs() != null && mealBean.getMealDescs().size() > 0) {
            goodsDetailLl.setVisibility(View.VISIBLE);
            goodsDetailRv.setAdapter(new MealDetailAdapter(this, mealBean.getMealDescs()));
        } else {
            goodsDetailLl.setVisibility(View.GONE);
        }
        twxqLl.setVisibility(isMeal ? View.VISIBLE : View.GONE);
        // Reads the two visibilities set just above, and the outer block shows if either child
        // shows. For example, type "2" makes both goodsDetailLl and twxqLl GONE, so goodsinfoLl is
        // GONE.
        goodsinfoLl.setVisibility(goodsDetailLl.getVisibility() == View.VISIBLE || twxqLl.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
        //购买须知
        if (mealBean.getBuyNotes() != null && mealBean.getBuyNotes().size() > 0) {
            buynoteLl.setVisibility(View.VISIBLE);
            buynoteRv.setAdapter(new BuyNotesAdapter(this, mealBean.getBuyNotes()));
        } else {
            buynoteLl.setVisibility(View.GONE);
        }
        //订单信息
        orderCodeTv.setText(Tools.getNoEmptyStr(mealBean.getOrderCode(), ""));
        orderTimeTv.setText(Tools.getNoEmptyStr(mealBean.getAddTime(), ""));
        buyNumTv.setText(Tools.getNoEmptyStr(mealBean.getQuantity(), "0"));
        totalPriceTv.setText(getString(R.string.rmb_str) + Tools.getNoEmptyStr(mealBean.getTotalAmount(), "0.00"));
        //按订单状态显示操作
        apprise_Tv.setVisibility(View.GONE);
        toPayBtn.setVisibility(View.VISIBLE);
        if (STATUS_WAIT_PAY.equals(status)) {
            toPayBtn.setText("去支付");
        } else if (STATUS_WAIT_USE.equals(status)) {
            toPayBtn.setText("申请退款");
        } else if (STATUS_WAIT_REFUND.equals(status) || STATUS_REFUNDED.equals(status)) {
            toPayBtn.setText("退款详情");
        } else if (STATUS_USED_NOAPPRISE.equals(status)) {
            toPayBtn.setVisibility(View.GONE);
            apprise_Tv.setVisibility(View.VISIBLE);
        } else {
            toPayBtn.setVisibility(View.GONE);
        }
        // Coupons are fetched only for status "2", and that reply later shows or hides ticketRv.
        // Every other status hides ticketRv now.
        if (STATUS_WAIT_USE.equals(status)) {
            getCouponList();
        } else {
            ticketRv.setVisibility(View.GONE);
        }
    }

    private void showRefundDetail(GroupRefundDetailResult.GroupRefundDetailBean refundDetailBean) {
        // The refund reply's own service number is used when present, otherwise
        // ContactUtils.SERVICE_TEL. callPhone still checks for an empty number before dialing.
        final String serviceTel = !TextUtils.isEmpty(refundDetailBean.getServiceTel())
                ? refundDetailBean.getServiceTel() : ContactUtils.SERVICE_TEL;
        RefundDetailDialog refundDetailDialog = new RefundDetailDialog(this, R.style.CommonDialogStyle);
        refundDetailDialog.setGroupRefundDetail(refundDetailBean);
        refundDetailDialog.setCallPhoneListener(new RefundDetailDialog.CallPhoneListener() {
            @Override
            public void callPhone() {
                if (!TextUtils.isEmpty(serviceTel)) {
                    Tools.callPhone(TOrderDetailAct.this, serviceTel);
                } else {
                    toast(R.string.phone_error);
                }
            }
        });
        refundDetailDialog.show();
    }

    /**
     * All three requests report back here and are told apart by msg.what.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once refreshSml is null, every message is dropped without touching any view.
            if (null == refreshSml) {
                return;
            }
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    refreshSml.finishRefresh();
                    MealOrderDetailResult mealOrderDetailResult = (MealOrderDetailResult) msg.obj;
                    // Result code "0" with a result fills the screen, and "0" without one shows
                    // the error state. "0002" shows the empty state. Any other code shows the
                    // error state and toasts the server's description.
                    if ("0".equals(mealOrderDetailResult.getResultcode())) {
                        if (mealOrderDetailResult.getResult() != null) {
                            errorLayout.showSuccess();
                            setOrderDetail(mealOrderDetailResult.getResult());
                        } else {
                            errorLayout.showError();
                        }
                    } else if ("0002".equals(mealOrderDetailResult.getResultcode())) {
                        errorLayout.showEmpty();
                    } else {
                        errorLayout.showError();
                        toast(mealOrderDetailResult.getResultdesc());
                    }
                    break;
                case GET_ORDER_DETAIL_FAIL:
                    refreshSml.finishRefresh();
                    // A network failure replaces the page with the error state only when nothing
                    // has loaded yet. Otherwise the order already on screen stays, and a toast
                    // reports the failure.
                    if (mMealBean == null) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;
                case GET_COUPON_CODE_SUCCESS:
                    CouponListResult couponListResult = (CouponListResult) msg.obj;
                    List<CouponListResult.ResultBean.CouponBean> list = null;
                    // The list is taken only from a "0" reply that has a result. A null or empty
                    // list hides ticketRv, and so does a request failure.
                    if ("0".equals(couponListResult.getResultcode()) && couponListResult.getResult() != null) {
                        list = couponListResult.getResult().getList();
                    }
                    if (list != null && list.size() > 0) {
                        ticketRv.setVisibility(View.VISIBLE);
                        ticketRv.setAdapter(new CouponListAdapter(list));
                    } else {
                        ticketRv.setVisibility(View.GONE);
                    }
                    break;
                case GET_COUPON_CODE_FAIL:
                    ticketRv.setVisibility(View.GONE);
                    break;
                case GET_REFUND_DETAIL_SUCCESS:
                    hideLoading();
                    GroupRefundDetailResult refundDetailResult = (GroupRefundDetailResult) msg.obj;
                    // A code other than "0", or a missing result, toasts the server's description
                    // instead of opening the dialog.
                    if ("0".equals(refundDetailResult.getResultcode()) && refundDetailResult.getResult() != null) {
                        showRefundDetail(refundDetailResult.getResult());
                    } else {
                        toast(refundDetailResult.getResultdesc());
                    }
                    break;
                case GET_REFUND_DETAIL_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * mHandler is the only handler this screen uses, and this returns it to the base class.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
