/*
 * Shows one order's details: it fetches the order by orderId, fills the shop, amount, address,
 * delivery, payment and goods rows, and builds a status header whose buttons depend on the order
 * status. Network calls go through OkHttpUtils, and their callbacks post what-coded messages that
 * mHandler turns into view updates or follow-up requests. The detail is fetched from onNewIntent,
 * from every onResume, on pull-to-refresh, from the two EventBus subscribers and after a close
 * request. For statuses 11, 12 and 13 the title bar gives way to a map, and a runnable on
 * timeHandler requests the rider location every 30 seconds to place shop, buyer and animated rider
 * markers. The activity forwards its own lifecycle callbacks to the MapView.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zt.lib.api.HostApiUtil;
import com.zt.lib.util.LogUtils;
import com.valdavia.users.R;
import com.valdavia.users.adapters.WOrderDetaiLGoodsListAdapter;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.OrderUpdateEvent;
import com.valdavia.users.beans.ResultBean;
import com.valdavia.users.beans.RunnerLocationResult;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.beans.WOrderDetailResult;
import com.valdavia.users.event.UpdateOrderDetail;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.DateUtil;
import com.valdavia.users.tools.DecimalUtil;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;
import com.valdavia.users.ui.ActionSheetDialog;
import com.valdavia.users.ui.CountTimerTextView;
import com.valdavia.users.ui.DefineErrorLayout;
import com.valdavia.users.ui.ItemDecoration;
import com.valdavia.users.ui.MapContainer;
import com.valdavia.users.ui.NoticeDialog;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fills in BaseActivity's hooks (initParms, getLayout, initView, doBusiness, widgetClick). Views
 * register this activity as their click listener, onClick defers to super.onClick, and the per-id
 * handling lives in widgetClick.
 */
public class WOrderDetailAct extends BaseActivity {
    @BindView(R.id.kf_iv)
    ImageView kfIv;
    @BindView(R.id.shoplogo_iv)
    RoundedImageView shoplogoIv;
    @BindView(R.id.shopname_tv)
    TextView shopnameTv;
    @BindView(R.id.contact_shop_tv)
    LinearLayout contactShopTv;
    @BindView(R.id.total_money_tv)
    TextView totalMoneyTv;
    @BindView(R.id.arrive_tv)
    TextView arriveTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.contact_user_tv)
    TextView contactUserTv;
    @BindView(R.id.address_title_tv)
    TextView addressTitleTv;
    @BindView(R.id.dispatch_type_tv)
    TextView dispatchTypeTv;
    @BindView(R.id.order_code_tv)
    TextView orderCodeTv;
    @BindView(R.id.order_time_tv)
    TextView orderTimeTv;
    @BindView(R.id.wgoods_rv)
    RecyclerView wgoodsRv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_il)
    View titleIl;
    @BindView(R.id.psy_mv)
    MapView psyMv;
    @BindView(R.id.map_back_iv)
    ImageView mapBackIv;
    @BindView(R.id.map_container)
    MapContainer mapContainer;
    @BindView(R.id.content_sv)
    NestedScrollView contentSv;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.payway_tv)
    TextView paywayTv;
    @BindView(R.id.payway_ll)
    LinearLayout paywayLl;
    @BindView(R.id.right_iv)
    ImageView btnkf;
    @BindView(R.id.refresh_sml)
    SmartRefreshLayout refreshSml;
    @BindView(R.id.shopinfo_ll)
    LinearLayout shopinfoLl;
    @BindView(R.id.distributor_tv)
    TextView distributorTv;
    @BindView(R.id.distributor_line)
    View distributorLine;
    @BindView(R.id.distributor_ll)
    LinearLayout distributorLl;
    LinearLayout dispathchinfoLl;
    @BindView(R.id.contact_dispatcher_tv)
    TextView contactDispatcherTv;
    @BindView(R.id.wstaus_ll)
    LinearLayout wstausLl;
    /**
     * Last non-empty rider id taken from a detail. Tapping the rider row passes it to
     * DistributorInfoAct, so an older value survives if a later detail has no rider.
     */
    private String riderId;
    /**
     * The order being shown. It is set from the launch bundle or from a new intent, and every
     * detail, location and close request sends it.
     */
    private String orderId;
    /**
     * Rider phone copied from each detail. contact_dispatcher_tv dials it only when it is
     * non-empty.
     */
    private String distributorTel;
    AMap aMap;
    /**
     * The buyer and shop markers are added once and then kept. The runner marker is removed and
     * added again on every location update.
     */
    private Marker mBuyerMarker;
    private Marker mRunnerMarker;
    private Marker mShopMarker;
    /**
     * Built on the first rider update with the animated icon frames. Later updates reuse it with a
     * new position and snippet.
     */
    private MarkerOptions mRunnerMarkerOptions;
    /**
     * Latest detail bean from a "0" reply. Most click handlers, the map click, customStatusView
     * and the polling runnable read it.
     */
    private WOrderDetailResult.WOrderDetailBean mOrderDetailBean;
    /**
     * Message what codes for mHandler. The OkHttp callbacks post them from their own threads.
     */
    private static final int GET_ORDER_DETAIL_SUCCESS = 0;
    private static final int GET_ORDER_DETAIL_FAIL = 1;
    private static final int GET_LATLNG_SUCCESS = 2;
    private static final int GET_LATLNG_FAIL = 3;
    private static final int CLOSE_ORDER_SUCCESS = 4;
    private static final int CLOSE_ORDER_FAIL = 5;
    private static final int REMIND_ORDER_SUCCESS = 6;
    private static final int REMIND_ORDER_FAIL = 7;
    /**
     * Order status codes as the server sends them. They are compared as strings with
     * getOrderStatus(), and setOrderDetail picks the header view and the map visibility from them.
     */
    private static final String ORDER_STATUS_DFK = "1";
    private static final String ORDER_STATUS_DFK_CANCEL = "9";
    private static final String ORDER_STATUS_SHOP_DJD = "2";
    private static final String ORDER_STATUS_WAIT_SHOP_SEND = "3";
    private static final String ORDER_STATUS_WAIT_PSY = "10";
    private static final String ORDER_STATUS_PSY_QUHUO = "11";
    private static final String ORDER_STATUS_PSY_START_PEISONG = "12";
    private static final String ORDER_STATUS_PSY_YIDAODIAN = "13";
    private static final String ORDER_STATUS_SEND = "4";
    private static final String ORDER_STATUS_COMPLETE = "5";
    private static final String ORDER_STATUS_REFUND_CANCEL = "6";
    private static final String ORDER_STATUS_USER_APPLY_REFUND = "7";
    private static final String ORDER_STATUS_USER_APPLY_CUSTOMER_SERVICE = "8";
    private static final String ORDER_STATUS_PSY_START_YITUIKUA = "14";
    private static final String ORDER_STATUS_PSY_JUJUETUIKUAN = "15";
    /**
     * Ten frames for the animated runner marker. The list is filled only while it is empty.
     */
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();
    /**
     * Used only to post the location-polling runnable. mHandler, by contrast, receives the network
     * results.
     */
    Handler timeHandler = new ZTHandler(this);
    /**
     * Polling interval in milliseconds: 30 * 1000 = 30000, so the rider location is requested
     * every 30 seconds.
     */
    private int TIME = 30 * 1000;
    /**
     * Add time from the last detail. cd_tv measures elapsed minutes from it.
     */
    private String orderAddTime = "";

    @Override
    public void initParms(Bundle parms) {
        // Reads the order id from the launch extras. getOrderDetailById sends it unchanged.
        orderId = parms.getString("orderId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_worder_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this activity for another order. The id is replaced and the detail is fetched at
        // once.
        orderId = intent.getExtras().getString("orderId");
        getOrderDetailById();
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
        // The right title icon serves as a service-phone button and is handled under right_iv in
        // widgetClick.
        btnkf.setVisibility(View.VISIBLE);
        btnkf.setImageResource(R.drawable.kefu);
        contactShopTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        kfIv.setOnClickListener(this);
        mapBackIv.setOnClickListener(this);
        contactDispatcherTv.setOnClickListener(this);
        distributorLl.setOnClickListener(this);
        // errorLayout switches contentSv between the loading, success, empty and error states that
        // getOrderDetailById and mHandler choose.
        errorLayout.bindView(contentSv);
        titleTv.setText(R.string.order_detail_str);
        mapContainer.setScrollView(contentSv);
        wgoodsRv.setLayoutManager(new LinearLayoutManager(this));
        wgoodsRv.addItemDecoration(new ItemDecoration(1, ContextCompat.getColor(this, R.color.transparent), Tools.dip2px(this, 16f)));
        // The AMap instance comes from the bound MapView and is fetched only once.
        if (aMap == null) {
            aMap = psyMv.getMap();
        }
        aMap.getUiSettings()
                .
                        setZoomControlsEnabled(false);
        // Any tap on the map opens DispatchLocationActivity with the order's id, logo, status and
        // service phone. mOrderDetailBean is already set by the time setOrderDetail makes the map
        // container visible.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", mOrderDetailBean.getOrderId());
                bundle.putString("shopLogo", mOrderDetailBean.getShopLogo());
                bundle.putString("orderStatus", mOrderDetailBean.getOrderStatus());
                bundle.putString("serviceTel", mOrderDetailBean.getServiceTel());


                startActivity(DispatchLocationActivity.class, bundle);
            }
        });
        aMap.getUiSettings().setLogoPosition(0);
        // One info-window view is inflated lazily and reused for every marker. render fills it
        // with the marker's snippet, parsed as HTML; addPsyMarker builds that snippet with font
        // colours.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(WOrderDetailAct.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            public void render(Marker marker, View view) {
                TextView tv = view.findViewById(R.id.infowindow_tv);
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Only pull-to-refresh is enabled. A pull refetches the detail, and mHandler finishes the
        // refresh animation on both success and failure.
        refreshSml.setEnableAutoLoadMore(false);
        refreshSml.setEnableLoadMore(false);
        refreshSml.setEnableRefresh(true);
        refreshSml.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getOrderDetailById();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * ButterKnife also binds shopinfo_ll to this method. setOrderDetail sets the same listener
     * once a detail exists.
     */
    @OnClick({R.id.shopinfo_ll})
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void widgetClick(View v) {
        // Many of these ids belong to the status header views built by the *StatusView methods,
        // which register this activity as their listener.
        switch (v.getId()) {
            case R.id.shopinfo_ll:
                // Uses the address chosen on the home tab, or else a bean built from the base
                // location's latitude and longitude. With neither, the tap does nothing.
                AddressItemBean addressItemBean = null;
                if (HomeMainTabAct.mChoosedAddressBean != null) {
                    addressItemBean = HomeMainTabAct.mChoosedAddressBean;
                } else {
                    if (ContactUtils.getBaseLocation() != null) {
                        addressItemBean = new AddressItemBean();
                        addressItemBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
                        addressItemBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
                    }
                }
                if (addressItemBean != null) {
                    Bundle bu = new Bundle();
                    bu.putString("shopId", mOrderDetailBean.getShopId());
                    bu.putSerializable("choosedAddress", addressItemBean);
                    startActivity(WShopAct.class, bu);
                }

                break;
            case R.id.apprise_tv:
                Bundle appriseBundle = new Bundle();
                appriseBundle.putString("shopId", mOrderDetailBean.getShopId());
                appriseBundle.putString("orderId", mOrderDetailBean.getOrderId());
                appriseBundle.putString("shopName", mOrderDetailBean.getShopName());
                appriseBundle.putString("shopLogo", mOrderDetailBean.getShopLogo());
                startActivity(NewWriteAppriceAct.class, appriseBundle);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.kf_iv:
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getServiceTel())) {
                    Tools.callPhone(this, mOrderDetailBean.getServiceTel());
                }
                break;
            case R.id.contact_shop_tv:
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getShopTel())) {
                    // The shop phone field may hold several numbers separated by commas, one sheet
                    // item each. The listener subtracts one from which, so items count from 1: for
                    // "111,222", tapping the first item gives which = 1 and dials "111".
                    final String[] tels = mOrderDetailBean.getShopTel().split(",");
                    final List<SheetItemBean> sheetItemBeen = new ArrayList<>();
                    for (String str : tels) {
                        sheetItemBeen.add(new SheetItemBean(str));
                    }
                    showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Tools.callPhone(WOrderDetailAct.this, sheetItemBeen.get(which - 1).getItemName());
                        }
                    }, sheetItemBeen);
                } else {
                    toast(R.string.no_shop_tel);
                }
                break;
            case R.id.right_iv:
                // Uses the global ContactUtils.SERVICE_TEL, not the order's serviceTel that kf_iv
                // dials.
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    final List<SheetItemBean> sheetItemBeen = new ArrayList<>();
                    sheetItemBeen.add(new SheetItemBean(ContactUtils.SERVICE_TEL));
                    showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Tools.callPhone(WOrderDetailAct.this, sheetItemBeen.get(which - 1).getItemName());
                        }
                    }, sheetItemBeen);
                } else {
                    toast(R.string.phone_error);
                }
                break;
            case R.id.map_back_iv:
                onBackPressed();
                break;
            case R.id.distributor_ll:
                Bundle bundle = new Bundle();
                bundle.putString("riderId", riderId);
                startActivity(DistributorInfoAct.class, bundle);
                break;
            case R.id.contact_dispatcher_tv:
                if (!TextUtils.isEmpty(distributorTel)) {
                    Tools.callPhone(WOrderDetailAct.this, distributorTel);
                }
                break;
            case R.id.status_tv:
                if (mOrderDetailBean != null) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(WOrderTrackAct.class, orderBundle);
                }
                break;
            case R.id.topay_tv:
                if (mOrderDetailBean != null) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(WOrderPayAct.class, orderBundle);
                }
                break;
            case R.id.rebuy_tv:
                if (mOrderDetailBean != null) {
                    Bundle biuBundle = new Bundle();
                    biuBundle.putString("shopId", mOrderDetailBean.getShopId());
                    startActivity(WShopAct.class, biuBundle);
                }
                break;
            case R.id.customer_service_tv:
                if (mOrderDetailBean != null) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("shopId", mOrderDetailBean.getShopId());
                    orderBundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(XuanZeShouhouAct.class, orderBundle);
                }
                break;
            case R.id.cancel_order_tv:
                if (mOrderDetailBean != null) {
                    // A status 1 order is closed in place after the dialog is confirmed. Any other
                    // status opens the refund form with the total amount as the refund amount,
                    // plus the shop phones and the current status.
                    if (ORDER_STATUS_DFK.equals(mOrderDetailBean.getOrderStatus())) {
                        showNoticeDialog("是否确定取消该订单", "取消该订单后，订单将关闭", new NoticeDialog.DialogBtnClickListener() {
                            @Override
                            public void cancelBtn() {
                            }

                            @Override
                            public void sureBtn() {
                                // Sends the activity's orderId field. CLOSE_ORDER_SUCCESS then
                                // refetches the detail so the header changes.
                                closeOrder(orderId);
                            }
                        });
                    } else {
                        Bundle orderBundle = new Bundle();
                        orderBundle.putString("orderId", mOrderDetailBean.getOrderId());
                        orderBundle.putString("refundAmount", mOrderDetailBean.getTotalAmount());
                        orderBundle.putString("shopTel", mOrderDetailBean.getShopTel());
                        orderBundle.putString("status", mOrderDetailBean.getOrderStatus());
                        startActivity(WApplyRefundAct.class, orderBundle);
                    }

                }

                break;
            case R.id.cd_tv:
                // TimeStampReduce turns orderAddTime into an integer count of minutes. Above 30
                // the shop numbers are offered just as at contact_shop_tv. For example, 45 opens
                // the sheet, while 20 or exactly 30 shows the mins_reminder toast.
                int mins = Integer.valueOf(DateUtil.TimeStampReduce(orderAddTime));
                if (mins > 30) {
                    if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getShopTel())) {
                        final String[] tels = mOrderDetailBean.getShopTel().split(",");
                        final List<SheetItemBean> sheetItemBeen = new ArrayList<>();
                        for (String str : tels) {
                            sheetItemBeen.add(new SheetItemBean(str));
                        }
                        showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Tools.callPhone(WOrderDetailAct.this, sheetItemBeen.get(which - 1).getItemName());
                            }
                        }, sheetItemBeen);
                    } else {
                        toast(R.string.no_shop_tel);
                    }
                } else {
                    toast(R.string.mins_reminder);
                }
                break;
            case R.id.lxpsy_tv:
                if (mOrderDetailBean != null && !TextUtils.isEmpty(mOrderDetailBean.getRiderTel())) {
                    Tools.callPhone(WOrderDetailAct.this, mOrderDetailBean.getRiderTel());
                }
                break;
            case R.id.lxkf_tv:
                if (!TextUtils.isEmpty(ContactUtils.SERVICE_TEL)) {
                    Tools.callPhone(WOrderDetailAct.this, ContactUtils.SERVICE_TEL);
                } else {
                    toast(R.string.phone_error);
                }
                break;
            case R.id.refund_detail_tv:
                if (mOrderDetailBean != null) {
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("orderId", mOrderDetailBean.getOrderId());
                    startActivity(WRefundDetailAct.class, orderBundle);
                }
                break;
            case R.id.shouhou_detail_tv:
                // IsAfterSale values -1 and 0 lead to two different detail screens, both keyed by
                // the activity's orderId. Any other value makes the tap do nothing.
                if ("-1".equals(mOrderDetailBean.getIsAfterSale())) {//正在申请售后
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("orderId", orderId);
                    startActivity(ShouhouDetailAct.class, orderBundle);
                } else if ("0".equals(mOrderDetailBean.getIsAfterSale())) {//申请过售后
                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("orderId", orderId);
                    startActivity(WZlfkDetailAct.class, orderBundle);
                }
                break;
        }
    }

    /**
     * Refetches whenever an UpdateOrderDetail event is posted. The activity registers in onCreate
     * and unregisters in onDestroy.
     */
    @Subscribe
    public void onUpdateOrder(UpdateOrderDetail event) {
        getOrderDetailById();
    }

    // 获取订单详情
    private void getOrderDetailById() {
        // Shows the loading state first. The reply arrives on an OkHttp thread and reaches the
        // views through mHandler.handleMessage.
        errorLayout.showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "appOrderDetail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    // A non-2xx reply and an IOException both end as GET_ORDER_DETAIL_FAIL. A 2xx
                    // body is parsed and sent whole, and the handler checks the result code.
                    String rv = response.body().string();
                    LogUtils.d("TaskResult：" + rv);
                    WOrderDetailResult wOrderDetailResult = JSON.parseObject(rv, WOrderDetailResult.class);
                    Message m = mHandler.obtainMessage();
                    m.what = GET_ORDER_DETAIL_SUCCESS;
                    m.obj = wOrderDetailResult;
                    m.sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(GET_ORDER_DETAIL_FAIL);
                }
            }
        });
    }

    // 设置订单详情
    private void setOrderDetail(WOrderDetailResult.WOrderDetailBean wOrderDetailBean) {
        // Stored first because customStatusView reads the dispatch mode from this field while the
        // header is built.
        mOrderDetailBean = wOrderDetailBean;
        // Clears the previous header, so each refresh shows a single status view, or none for a
        // status not listed below.
        wstausLl.removeAllViews();
        String arriveTime = "";
        if (TextUtils.isEmpty(wOrderDetailBean.getSelectTime())) {
            arriveTime = "";
        } else {
            arriveTime = wOrderDetailBean.getSelectTime();
        }
        // Drops the first two characters of a select time longer than two, so "XY12:30" becomes
        // "12:30". Values of two characters or fewer stay whole.
        if (!TextUtils.isEmpty(arriveTime) && arriveTime.length() > 2) {
            arriveTime = arriveTime.substring(2);
        }

        // Only IsFastest "1" yields a label. Empty, "0" or any other value leaves it empty, and
        // the arrival row then shows the untrimmed select time.
        String isFastest = "";
        if (TextUtils.isEmpty(wOrderDetailBean.getIsFastest())) {
            isFastest = "";
        } else if ("1".equals(wOrderDetailBean.getIsFastest())) {
            isFastest = "尽快送达";
        } else if ("0".equals(wOrderDetailBean.getIsFastest())) {
            isFastest = "";
        }
        boolean isToDay = false;
        // A missing IsToday counts as today, so the next-day label appears only when the server
        // sends a non-empty value other than "1".
        if (TextUtils.isEmpty(wOrderDetailBean.getIsToday()) || "1".equals(wOrderDetailBean.getIsToday())) {
            isToDay = true;
        }
        // For status 8 the rider row keeps whatever visibility it had. Otherwise it is shown only
        // when the detail names a rider.
        if (!ORDER_STATUS_USER_APPLY_CUSTOMER_SERVICE.equals(wOrderDetailBean.getOrderStatus())) {
            if (!TextUtils.isEmpty(wOrderDetailBean.getRiderId())) {
                distributorLine.setVisibility(View.VISIBLE);
                distributorLl.setVisibility(View.VISIBLE);
            } else {
                distributorLine.setVisibility(View.GONE);
                distributorLl.setVisibility(View.GONE);
            }
        }
        // At most one branch adds a header view. The three rider statuses also restart the
        // location polling.
        if (ORDER_STATUS_DFK.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(payingStatusView(wOrderDetailBean.getPayRemainTime()));
        } else if (ORDER_STATUS_SHOP_DJD.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(waitingStatusView(isToDay, arriveTime));// 待接单
        } else if (ORDER_STATUS_WAIT_SHOP_SEND.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToDay, arriveTime));// 已接单/等待配送
        } else if (ORDER_STATUS_SEND.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToDay, arriveTime));// 配送中
        } else if (ORDER_STATUS_WAIT_PSY.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToDay, arriveTime));// 待配送员接单
        } else if (ORDER_STATUS_PSY_QUHUO.equals(wOrderDetailBean.getOrderStatus())) {
            // Removing before posting keeps a single pending runnable however often the detail is
            // refreshed. The direct getRunnerLocation call draws the map at once instead of after
            // the first 30-second wait.
            timeHandler.removeCallbacks(runnable);
            timeHandler.postDelayed(runnable, TIME);
            getRunnerLocation(wOrderDetailBean.getOrderId());
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToDay, arriveTime));// 配送员去取货
        } else if (ORDER_STATUS_PSY_START_PEISONG.equals(wOrderDetailBean.getOrderStatus())) {
            timeHandler.removeCallbacks(runnable);
            timeHandler.postDelayed(runnable, TIME);
            getRunnerLocation(wOrderDetailBean.getOrderId());
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToDay, arriveTime));// 配送员开始配送
        } else if (ORDER_STATUS_PSY_YIDAODIAN.equals(wOrderDetailBean.getOrderStatus())) {
            timeHandler.removeCallbacks(runnable);
            timeHandler.postDelayed(runnable, TIME);
            getRunnerLocation(wOrderDetailBean.getOrderId());
            wstausLl.addView(customStatusView(wOrderDetailBean.getOrderStatus(), isToDay, arriveTime));// 配送员已到店
        } else if (ORDER_STATUS_COMPLETE.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(completeStatusView(wOrderDetailBean.getShopLogo(), !TextUtils.isEmpty(wOrderDetailBean.getIsEvaluate()) && "1".equals(wOrderDetailBean.getIsEvaluate()), wOrderDetailBean.getIsAfterSale()));// 完成订单
        } else if (ORDER_STATUS_REFUND_CANCEL.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), getString(R.string.cancel_order_str1), false));// 退款取消
        } else if (ORDER_STATUS_USER_APPLY_REFUND.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), getString(R.string.user_apply_refund_str), false));// 用户申请退款
        } else if (ORDER_STATUS_USER_APPLY_CUSTOMER_SERVICE.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), getString(R.string.user_apply_custome_service_str), true));// 用户申请客服审核中
        } else if (ORDER_STATUS_DFK_CANCEL.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(cancelStatusView(TextUtils.isEmpty(wOrderDetailBean.getRefundReason()) ? "订单已取消" : wOrderDetailBean.getRefundReason()));// 取消订单
        }
        // Second pass over the status. Rider statuses 11 to 13 swap the title bar for the map.
        // Statuses 14 and 15 add their refund header and leave title and map visibility as they
        // were. Every other status shows the title and hides the map.
        if (ORDER_STATUS_PSY_QUHUO.equals(wOrderDetailBean.getOrderStatus()) ||
                ORDER_STATUS_PSY_START_PEISONG.equals(wOrderDetailBean.getOrderStatus()) ||
                ORDER_STATUS_PSY_YIDAODIAN.equals(wOrderDetailBean.getOrderStatus())) {
            titleIl.setVisibility(View.GONE);
            mapContainer.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS_PSY_START_YITUIKUA.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), "已退款", false));// 用户申请订单已退款
        } else if (ORDER_STATUS_PSY_JUJUETUIKUAN.equals(wOrderDetailBean.getOrderStatus())) {
            wstausLl.addView(refundCancelView(wOrderDetailBean.getShopLogo(), "已完成(拒绝退款)", false));// 用户申请订单退款被拒绝
        } else {
            titleIl.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
        }
        // The shop row becomes clickable only here, after mOrderDetailBean holds the shop id its
        // click handler reads.
        shopinfoLl.setOnClickListener(this);
        Tools.loadRoundImg(this, wOrderDetailBean.getShopLogo(), shoplogoIv);
        String shopNameStr = wOrderDetailBean.getShopName();
        String totalMoneyStr = wOrderDetailBean.getTotalAmount();
        String arriveTimeStr = wOrderDetailBean.getSelectTime();
        String addressStr = wOrderDetailBean.getCneeAddress();
        String addresseeStr = wOrderDetailBean.getCneeName();
        String addressTelStr = wOrderDetailBean.getCneeTel();
        String orderCodeStr = wOrderDetailBean.getOrderCode();
        String orderTimeStr = wOrderDetailBean.getAddTime();
        // Kept for cd_tv, which computes elapsed minutes from it.
        orderAddTime = orderTimeStr;
        String payWayStr = wOrderDetailBean.getPayWay();
        distributorTel = wOrderDetailBean.getRiderTel();
        String riderNameStr = wOrderDetailBean.getRiderName();
        shopnameTv.setText(TextUtils.isEmpty(shopNameStr) ? "" : shopNameStr);
        // Total amount with the rmb_str prefix. An empty amount shows as 0.00.
        totalMoneyTv.setText(getString(R.string.rmb_str) + (TextUtils.isEmpty(totalMoneyStr) ? "0.00" : totalMoneyStr));
        // Without a fastest label the full select time is shown. With one, the text becomes
        // label(time), using the select time minus its first two characters, so a time of two
        // characters or fewer gives empty parentheses.
        if (TextUtils.isEmpty(isFastest)) {
            arriveTv.setText(TextUtils.isEmpty(arriveTimeStr) ? "" : arriveTimeStr);
        } else {
            String str = "";
            if (TextUtils.isEmpty(arriveTimeStr)) {
                str = "";
            } else {
                if (arriveTimeStr.length() > 2) {
                    str = arriveTimeStr.substring(2);
                }
            }
            arriveTv.setText(isFastest + "(" + str + ")");
        }
        addressTv.setText(TextUtils.isEmpty(addressStr) ? "" : addressStr);
        contactUserTv.setText((TextUtils.isEmpty(addresseeStr) ? "" : addresseeStr) + "  " + (TextUtils.isEmpty(addressTelStr) ? "" : addressTelStr));
        // Dispatch modes "1" and "2" map to ptwl_str and zxps_str. An empty or any other value
        // shows nothing.
        dispatchTypeTv.setText(TextUtils.isEmpty(wOrderDetailBean.getDispatchMode()) ? "" : "1".equals(wOrderDetailBean.getDispatchMode()) ? getString(R.string.ptwl_str) : "2".equals(
                wOrderDetailBean.getDispatchMode()) ? getString(R.string.zxps_str) : "");
        orderCodeTv.setText(TextUtils.isEmpty(orderCodeStr) ? "" : orderCodeStr);
        orderTimeTv.setText(TextUtils.isEmpty(orderTimeStr) ? "" : orderTimeStr);
        List<WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean> goodsBeen = wOrderDetailBean.getGoods();
        // Freight and box price are appended to the list from getGoods() as extra rows, each
        // priced at its fee, so they follow the real goods in the adapter. Each is skipped when it
        // is empty, "0.00" or "0".
        if (!TextUtils.isEmpty(wOrderDetailBean.getFreight()) && !TextUtils.equals("0.00", wOrderDetailBean.getFreight()) && !TextUtils.equals("0", wOrderDetailBean.getFreight())) {
            WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean wOrderGoodsBean = new WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean();
            wOrderGoodsBean.setGoodsName("配送费");
            wOrderGoodsBean.setPrice(wOrderDetailBean.getFreight());
            wOrderGoodsBean.setOriginalPrice(wOrderDetailBean.getFreight());
            goodsBeen.add(wOrderGoodsBean);
        }
        if (!TextUtils.isEmpty(wOrderDetailBean.getBoxPrice()) && !TextUtils.equals("0.00", wOrderDetailBean.getBoxPrice()) && !TextUtils.equals("0", wOrderDetailBean.getBoxPrice())) {
            WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean wOrderGoodsBean = new WOrderDetailResult.WOrderDetailBean.WOrderGoodsBean();
            wOrderGoodsBean.setGoodsName("打包盒");
            wOrderGoodsBean.setPrice(wOrderDetailBean.getBoxPrice());
            wOrderGoodsBean.setOriginalPrice(wOrderDetailBean.getBoxPrice());
            goodsBeen.add(wOrderGoodsBean);
        }

        final WOrderDetaiLGoodsListAdapter wOrderDetaiLGoodsListAdapter = new WOrderDetaiLGoodsListAdapter(this, goodsBeen,wOrderDetailBean.getActivities());
        // An empty pay way hides the row. "1" and "2" map to two names, and any other value shows
        // the row with empty text.
        if (TextUtils.isEmpty(payWayStr)) {
            paywayLl.setVisibility(View.GONE);
        } else {
            paywayLl.setVisibility(View.VISIBLE);
            paywayTv.setText("1".equals(payWayStr) ? "支付宝" : "2".equals(payWayStr) ? "微信" : "");
        }
        if (!TextUtils.isEmpty(riderNameStr)) {
            distributorTv.setText(riderNameStr);
        }
        // riderId is only overwritten with a non-empty value, so the rider row still opens the
        // previous rider if a refresh has none.
        if (!TextUtils.isEmpty(wOrderDetailBean.getRiderId())) {
            riderId = wOrderDetailBean.getRiderId();
        }
        // Looked up on the activity and given the raw select time, without the two-character trim
        // applied above.
        TextView exdeluvery_tv_selecttime = (TextView) findViewById(R.id.exdeluvery_tv_selecttime);
        exdeluvery_tv_selecttime.setText(wOrderDetailBean.getSelectTime());
        // The adapter receives the order's activities along with the goods and fee rows.
        wgoodsRv.setAdapter(wOrderDetaiLGoodsListAdapter);
    }

    /**
     * The cd_tv of the most recent custom header. customStatusView replaces it each time it runs.
     */
    TextView cdTv = null;

    /**
     * 等待付款状态view
     *
     * @param payRemainTime 订单支付剩余时间
     */
    private View payingStatusView(String payRemainTime) {
        // The remaining time is multiplied by 1000 before setTimes and split into minutes and
        // seconds in tick. An empty or non-numeric payRemainTime leaves times at 0 and starts no
        // countdown. For example, "125" sets 125000.
        View payingView = mInflater.inflate(R.layout.view_wstatushead_paying, null);
        TextView statusTv = (TextView) payingView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        TextView cancelOrderTv = (TextView) payingView.findViewById(R.id.cancel_order_tv);
        cancelOrderTv.setOnClickListener(this);
        final CountTimerTextView countTimerTextView = (CountTimerTextView) payingView.findViewById(R.id.topay_tv_times);
        payingView.findViewById(R.id.topay_tv).setOnClickListener(this);
        long times = 0;
        try {
            if (!TextUtils.isEmpty(payRemainTime)) {
                times = Long.parseLong(payRemainTime);
            }
        } catch (Exception e) {
        }
        if (times > 0) {
            countTimerTextView.setTimes(times * 1000);
            countTimerTextView.setCountDownListener(new CountTimerTextView.CountDownListener() {
                @Override
                public void tick(int mins, int seconds) {
                    // Pads each part to two digits, so 5 minutes 7 seconds shows as 05 and 07.
                    String secondsStr = seconds >= 10 ? String.valueOf(seconds) : "0" + seconds;
                    String minsStr = mins >= 10 ? String.valueOf(mins) : "0" + mins;
                    countTimerTextView.setText("（还剩" + minsStr + "分" + secondsStr + "秒）");
                }

                @Override
                public void stopTick() {
                    // When the countdown stops, the order is closed on the server, and
                    // CLOSE_ORDER_SUCCESS then refetches the detail.
                    closeOrder(orderId);
                }
            });
            countTimerTextView.start();
        }
        return payingView;
    }

    /**
     * 订单完成状态view
     *
     * @param shoplogo         店铺logo
     * @param isToApprise      是否可评论
     * @param isToCustomerStep 是否可申请客服
     */
    private View completeStatusView(String shoplogo, boolean isToApprise, String isToCustomerStep) {
        View completeView = mInflater.inflate(R.layout.view_wstatushead_complete, null);
        TextView statusTv = (TextView) completeView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        RoundedImageView logoIv = (RoundedImageView) completeView.findViewById(R.id.logo_iv);
        TextView customerServiceTv = (TextView) completeView.findViewById(R.id.customer_service_tv);
        TextView rebuyTv = (TextView) completeView.findViewById(R.id.rebuy_tv);
        TextView appriseTv = (TextView) completeView.findViewById(R.id.apprise_tv);
        appriseTv.setOnClickListener(this);
        rebuyTv.setOnClickListener(this);
        Tools.loadRoundImg(this, shoplogo, logoIv);
        // The caller passes true only when IsEvaluate is "1". isToCustomerStep is the raw
        // IsAfterSale value, and only "1" shows the customer service button and gives it a
        // listener.
        if (isToApprise) {
            appriseTv.setVisibility(View.VISIBLE);
        } else {
            appriseTv.setVisibility(View.GONE);
        }
        if ("1".equals(isToCustomerStep)) {
            customerServiceTv.setVisibility(View.VISIBLE);
            customerServiceTv.setOnClickListener(this);
        } else {
            customerServiceTv.setVisibility(View.GONE);
        }
        return completeView;
    }

    /**
     * 待接单状态view
     *
     * @param isToDay       是否是当天订单  true：是  false：次日订单
     * @param arriveTimeStr 预计送达时间
     */
    private View waitingStatusView(boolean isToDay, String arriveTimeStr) {
        View waitingView = mInflater.inflate(R.layout.view_wstatushead_waiting, null);
        TextView statusTv = (TextView) waitingView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        TextView tomorrowTv = (TextView) waitingView.findViewById(R.id.tomorrow_tv);
        TextView arriveTimeTv = (TextView) waitingView.findViewById(R.id.arrive_time_tv);
        TextView cancelOrderTv = (TextView) waitingView.findViewById(R.id.cancel_order_tv);
        // The next-day label is visible only when isToDay is false.
        if (isToDay) {
            tomorrowTv.setVisibility(View.GONE);
        } else {
            tomorrowTv.setVisibility(View.VISIBLE);
        }
        arriveTimeTv.setText(arriveTimeStr);
        cancelOrderTv.setOnClickListener(this);
        return waitingView;
    }

    /**
     * 用户取消订单状态view
     *
     * @param cancelDescStr 取消原因描述
     */
    private View cancelStatusView(String cancelDescStr) {
        View cancelStatusView = mInflater.inflate(R.layout.view_wstatushead_cancel, null);
        TextView statusTv = (TextView) cancelStatusView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        TextView cancelDescTv = (TextView) cancelStatusView.findViewById(R.id.cancel_desc_tv);
        TextView rebuyTv = (TextView) cancelStatusView.findViewById(R.id.rebuy_tv);
        rebuyTv.setOnClickListener(this);
        // The caller passes the refund reason, or a fixed fallback text when the reason is empty.
        cancelDescTv.setText(cancelDescStr);
        return cancelStatusView;
    }

    /**
     * 退款/售后状态view
     *
     * @param shoplogo 店铺logo
     */
    private View refundCancelView(String shoplogo, String statusStr, boolean canCustomerService) {
        View cancelStatusView = mInflater.inflate(R.layout.view_wstatushead_refundcancel, null);
        RoundedImageView logoIv = (RoundedImageView) cancelStatusView.findViewById(R.id.logo_iv);
        Tools.loadRoundImg(this, shoplogo, logoIv);
        TextView refundDetailTv = (TextView) cancelStatusView.findViewById(R.id.refund_detail_tv);
        refundDetailTv.setOnClickListener(this);
        TextView shouhouDetailTv = (TextView) cancelStatusView.findViewById(R.id.shouhou_detail_tv);
        shouhouDetailTv.setOnClickListener(this);
        TextView lxkfTv = (TextView) cancelStatusView.findViewById(R.id.lxkf_tv);
        lxkfTv.setOnClickListener(this);
        TextView statusTv = (TextView) cancelStatusView.findViewById(R.id.status_tv);
        statusTv.setOnClickListener(this);
        TextView rebuyTv = (TextView) cancelStatusView.findViewById(R.id.rebuy_tv);
        rebuyTv.setOnClickListener(this);
        statusTv.setText(statusStr);
        // The lxkf_tv button stays hidden in both cases. canCustomerService, which the caller sets
        // true only for status 8, swaps the refund detail button for the after-sale detail button.
        if (canCustomerService) {
            lxkfTv.setVisibility(View.GONE);
            refundDetailTv.setVisibility(View.GONE);
            shouhouDetailTv.setVisibility(View.VISIBLE);
        } else {
            lxkfTv.setVisibility(View.GONE);
            refundDetailTv.setVisibility(View.VISIBLE);
            shouhouDetailTv.setVisibility(View.GONE);
        }
        return cancelStatusView;
    }

    /**
     * 自定义状态view
     *
     * @param status        订单状态
     * @param isToDay       是否是当天订单  true：是  false：次日订单
     * @param arriveTimestr 预计送达时间
     */
    private View customStatusView(String status, boolean isToDay, String arriveTimestr) {
        View customeStatusView = mInflater.inflate(R.layout.view_wstatushead_custom, null);
        customeStatusView.setOnClickListener(this);
        TextView tomorrowTv = (TextView) customeStatusView.findViewById(R.id.tomorrow_tv);
        TextView arriveTimeTv = (TextView) customeStatusView.findViewById(R.id.arrive_time_tv);
        TextView statusTv = (TextView) customeStatusView.findViewById(R.id.status_tv);
        TextView lxpsyTv = (TextView) customeStatusView.findViewById(R.id.lxpsy_tv);
        lxpsyTv.setOnClickListener(this);
        statusTv.setOnClickListener(this);
        cdTv = (TextView) customeStatusView.findViewById(R.id.cd_tv);
        cdTv.setOnClickListener(this);
        TextView cancelOrderTv = (TextView) customeStatusView.findViewById(R.id.cancel_order_tv);
        TextView rebuyTv = (TextView) customeStatusView.findViewById(R.id.rebuy_tv);
        rebuyTv.setOnClickListener(this);
        cancelOrderTv.setOnClickListener(this);
        // For status 3 the text depends on the dispatch mode in mOrderDetailBean: "2" uses yjd_str
        // and any other mode uses waiting_send_str. Statuses 3 and 10 show cd_tv. Rider statuses
        // 11 to 13 hide it and show lxpsy_tv, which dials the rider phone. Only status 3 offers
        // rebuy, and all five show cancel.
        if (ORDER_STATUS_WAIT_SHOP_SEND.equals(status)) {
            if ("2".equals(mOrderDetailBean.getDispatchMode())) {
                statusTv.setText(R.string.yjd_str);
            } else if ("1".equals(mOrderDetailBean.getDispatchMode())) {
                statusTv.setText(R.string.waiting_send_str);
            } else {
                statusTv.setText(R.string.waiting_send_str);
            }
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.VISIBLE);
            lxpsyTv.setVisibility(View.GONE);
        } else if (ORDER_STATUS_WAIT_PSY.equals(status)) {
            statusTv.setText(R.string.waiting_runner_receive);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.VISIBLE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.GONE);
        } else if (ORDER_STATUS_PSY_QUHUO.equals(status)) {
            statusTv.setText(R.string.runner_gotoshop_str);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS_PSY_START_PEISONG.equals(status)) {
            statusTv.setText(R.string.start_ps);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.VISIBLE);
        } else if (ORDER_STATUS_PSY_YIDAODIAN.equals(status)) {
            statusTv.setText(R.string.ydd_str);
            cancelOrderTv.setVisibility(View.VISIBLE);
            cdTv.setVisibility(View.GONE);
            rebuyTv.setVisibility(View.GONE);
            lxpsyTv.setVisibility(View.VISIBLE);
        }
        arriveTimeTv.setText(arriveTimestr);
        if (isToDay) {
            tomorrowTv.setVisibility(View.GONE);
        } else {
            tomorrowTv.setVisibility(View.VISIBLE);
        }
        return customeStatusView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from the pay, refund or tracking screens started
        // here shows the current status.
        getOrderDetailById();
        psyMv.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers both EventBus subscribers; onDestroy unregisters them. psyMv is used after
        // super.onCreate, which must therefore have bound the views.
        EventBus.getDefault().register(this);
        // The MapView gets its lifecycle forwarded here, in onResume, onPause and
        // onSaveInstanceState, and in onDestroy.
        psyMv.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the 30-second location polling, so no runnable fires after destruction.
        timeHandler.removeCallbacks(runnable);
        psyMv.onDestroy();
        super.onDestroy();
    }

    /**
     * Handles every network result. A null refreshSml means the views are gone, so the message is
     * dropped.
     */
    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == refreshSml) {
                return;
            }
            switch (msg.what) {
                case GET_ORDER_DETAIL_SUCCESS:
                    refreshSml.finishLoadmore();
                    refreshSml.finishRefresh();
                    WOrderDetailResult wOrderDetailResult = (WOrderDetailResult) msg.obj;
                    // "0" with a result renders it. "0" without a result shows the error state.
                    // "0002" shows the empty state. Any other code shows the error state and
                    // toasts the server's description.
                    if ("0".equals(wOrderDetailResult.getResultcode())) {
                        mOrderDetailBean = wOrderDetailResult.getResult();
                        if (mOrderDetailBean != null) {
                            errorLayout.showSuccess();
                            setOrderDetail(mOrderDetailBean);
                        } else {
                            errorLayout.showError();
                        }
                    } else if ("0002".equals(wOrderDetailResult.getResultcode())) {
                        errorLayout.showEmpty();
                    } else {
                        errorLayout.showError();
                        toast(wOrderDetailResult.getResultdesc());
                    }
                    break;
                case GET_ORDER_DETAIL_FAIL:
                    errorLayout.showError();
                    refreshSml.finishLoadmore();
                    refreshSml.finishRefresh();
                    break;
                case GET_LATLNG_SUCCESS:
                    RunnerLocationResult runnerLocationResult = (RunnerLocationResult) msg.obj;
                    // Only a "0" reply with a result moves the markers. GET_LATLNG_FAIL is
                    // ignored, so the map keeps its last positions.
                    if ("0".equals(runnerLocationResult.getResultcode())) {
                        if (runnerLocationResult.getResult() != null) {
                            initMap(runnerLocationResult.getResult());
                        }
                    }
                    break;
                case GET_LATLNG_FAIL:
                    break;
                // Refetches the detail whatever the close reply said, since the ResultBean in the
                // message is not read.
                case CLOSE_ORDER_SUCCESS:
                    hideLoading();
                    getOrderDetailById();
                    break;
                case CLOSE_ORDER_FAIL:
                    hideLoading();
                    break;
                case REMIND_ORDER_SUCCESS:
                    hideLoading();
                    // Toasts the server's description for a reminder. A failed call shows
                    // bad_network instead.
                    ResultBean remindRb = (ResultBean) msg.obj;
                    toast(remindRb.getResultdesc());
                    break;
                case REMIND_ORDER_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    @Override
    protected Handler[] getHandlers() {
        // Returns mHandler as this activity's only handler for the base class.
        return new Handler[]{mHandler};
    }

    @Override
    protected void onPause() {
        super.onPause();
        psyMv.onPause();
    }

    /**
     * 在activity执行onSaveInstanceState时执行MapView.onSaveInstanceState(outState)，保存地图当前的状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        psyMv.onSaveInstanceState(outState);
    }

    private boolean isload = false;

    /**
     * Coordinates arrive as "longitude,latitude", so "116.40,39.90" becomes LatLng(39.90, 116.40).
     * A string without a comma is skipped. Shop and buyer markers are added once, and the rider
     * marker is redrawn on every call.
     */
    private void initMap(RunnerLocationResult.RunnerLocationBean runnerLocationBean) {
        if (runnerLocationBean.getShopCoordinate().contains(",")) {
            String shopLlArray[] = runnerLocationBean.getShopCoordinate().split(",");
            LatLng shopLatLng = new LatLng(Double.parseDouble(shopLlArray[1]), Double.parseDouble(shopLlArray[0]));
            if (mShopMarker == null) {
                // mShopMarker is assigned only when the logo load completes, so until then each
                // poll starts another load.
                addShopViewMarker(mOrderDetailBean.getShopLogo(), shopLatLng);
            }
        }
        if (runnerLocationBean.getUserCoordinate().contains(",")) {
            String buyerLlArray[] = runnerLocationBean.getUserCoordinate().split(",");
            LatLng buyerLatLng = new LatLng(Double.parseDouble(buyerLlArray[1]), Double.parseDouble(buyerLlArray[0]));
            if (mBuyerMarker == null) {
                // The buyer marker uses the mj drawable and, like the shop marker, is added only
                // once.
                mBuyerMarker = aMap.addMarker(initMarker(buyerLatLng, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
            }
            if (isload) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(buyerLatLng));
            }
        }
        if (runnerLocationBean.getRiderCoordinate().contains(",")) {
            String psyLlArray[] = runnerLocationBean.getRiderCoordinate().split(",");
            LatLng psyLatLng = new LatLng(Double.parseDouble(psyLlArray[1]), Double.parseDouble(psyLlArray[0]));
            // The rider marker is replaced on every poll, and the camera follows it.
            addPsyMarker(psyLatLng, runnerLocationBean.getDistance());
        }
    }

    /**
     * 向地图上添加商家marker
     *
     * @param shopLl LatLng
     */
    private void addShopViewMarker(final String logoPath, final LatLng shopLl) {
        // The marker view is inflated before the load. When the bitmap is ready it goes into the
        // view, and the whole view is rendered to a bitmap for the marker icon.
        final View view = View.inflate(this, R.layout.view_marker, null);
        final ImageView shoplogoIv = view.findViewById(R.id.shoplogo_iv);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        options.error(R.drawable.list_default_img);

        // Skips the Glide load once the activity is finishing or destroyed.
        if (this == null || isFinishing() || isDestroyed()) {
            return;
        }
        RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
        // The placeholder and error drawables apply to the options. The marker itself is added
        // only in onResourceReady.
        requestBuilder.load(Tools.getPngUrl(logoPath)).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                shoplogoIv.setImageBitmap(resource);
                mShopMarker = aMap.addMarker(initMarker(shopLl, Tools.convertViewToBitmap(view), false));
            }
        });
    }

    /**
     * With isShowInfoWindow, title and snippet are set to empty strings. Both callers in this
     * class pass false.
     */
    private MarkerOptions initMarker(LatLng latlng, Bitmap bmp, boolean isShowInfoWindow) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (isShowInfoWindow) {
            markerOption.title("").snippet("");
        }
        markerOption.draggable(false);//Marker不可拖动
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));
        return markerOption;
    }

    private void addPsyMarker(LatLng psyLl, String distance) {
        // Removes the previous rider marker first, so only one stays on the map.
        if (mRunnerMarker != null) {
            mRunnerMarker.remove();
        }
        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();
            // Frames are loaded only while the list is empty, so it never holds duplicates.
            if (mRunnerIconList.size() == 0) {
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy1));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy2));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy3));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy4));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy5));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy6));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy7));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy8));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy9));
                mRunnerIconList.add(BitmapDescriptorFactory.fromResource(R.drawable.psy10));
            }
            mRunnerMarkerOptions.draggable(false);
            mRunnerMarkerOptions.icons(mRunnerIconList);//设置多图,即连续帧
            mRunnerMarkerOptions.period(1);//多图显示间隔时间
        }
        mRunnerMarkerOptions.position(psyLl);
        String distanceStr = "";
        String distanceUnitStr = "";
        String distanceHtml = "";
        distanceStr = "0";
        distanceUnitStr = "m";
        // The distance is read as metres, and an empty value stays 0m. For example, 856.7
        // truncates to 856m, and exactly 1000 stays in metres. 2345 is divided by 1000 through
        // DecimalUtil with RoundingMode.UP at scale 1, giving 2.4km. Anything above 9900 shows
        // 9.9+km.
        if (!TextUtils.isEmpty(distance)) {
            if (Double.parseDouble(distance) > 1000) {// 设置单位是否使用KM
                if (Double.parseDouble(distance) / 1000 > 9.9) {
                    distanceStr = "9.9+";
                } else {
                    distanceStr = DecimalUtil.divideWithRoundingModeAndScale(distance, "1000", RoundingMode.UP, 1);
                }
                distanceUnitStr = "km";
            } else {
                distanceStr = String.valueOf((int) Double.parseDouble(distance));
                distanceUnitStr = "m";
            }
        }
        // Statuses 11 and 13 use one prefix and status 12 another. Any other status leaves the
        // snippet empty.
        if (ORDER_STATUS_PSY_QUHUO.equals(mOrderDetailBean.getOrderStatus()) || ORDER_STATUS_PSY_YIDAODIAN.equals(mOrderDetailBean.getOrderStatus())) {// 前往商家取货
            distanceHtml = "<font color='#999999'>距离商家</font>" + "<font color='#ff2422'>" + distanceStr + distanceUnitStr
                    + "</font>";
        } else if (ORDER_STATUS_PSY_START_PEISONG.equals(mOrderDetailBean.getOrderStatus())) {
            distanceHtml = "<font color='#999999'>离你</font>" + "<font color='#ff2422'>" +
                    distanceStr + distanceUnitStr + "</font>";
        }
        // The snippet feeds the info-window adapter's HTML rendering, and showInfoWindow displays
        // it without a tap.
        mRunnerMarkerOptions.title("").snippet(distanceHtml);

        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        if (mRunnerMarker != null) {
            mRunnerMarker.showInfoWindow();
        }

        // After every update the camera centres on the rider at zoom 18.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 18));
    }

    /**
     * Reposts itself before fetching, so an exception from the fetch, which is caught below, does
     * not end the 30-second cycle. onDestroy removes it.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                timeHandler.postDelayed(this, TIME);
                getRunnerLocation(mOrderDetailBean.getOrderId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Empty or non-2xx replies and IOExceptions send GET_LATLNG_FAIL. A body that fails to parse
     * is dropped without any message.
     */
    private void getRunnerLocation(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "getOrderDetailCoordinate", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message m = mHandler.obtainMessage();
                        m.what = GET_LATLNG_SUCCESS;
                        try {
                            RunnerLocationResult mResp = JSON.parseObject(rv, RunnerLocationResult.class);
                            m.obj = mResp;
                            m.sendToTarget();
                        } catch (Exception e) {
                        }
                    } else {
                        mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                }
            }
        });
    }

    /**
     * Shows the loader, which CLOSE_ORDER_SUCCESS or CLOSE_ORDER_FAIL hides. This call uses the
     * write interface URL, while the detail and location calls use the read one.
     */
    private void closeOrder(String orderId) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", "closeOrder", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    LogUtils.d("TaskResult：" + rv);
                    if (!TextUtils.isEmpty(rv)) {
                        Message m = mHandler.obtainMessage();
                        m.what = CLOSE_ORDER_SUCCESS;
                        m.obj = JSON.parseObject(rv, ResultBean.class);
                        m.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(CLOSE_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Same flow as closeOrder, on the write interface with the reminderOredr action but without
     * showing a loader. Replies end as REMIND_ORDER_SUCCESS or REMIND_ORDER_FAIL.
     */
    private void reminderOredr(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "order", "reminderOredr", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(REMIND_ORDER_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message m = mHandler.obtainMessage();
                        m.what = REMIND_ORDER_SUCCESS;
                        m.obj = JSON.parseObject(rv, ResultBean.class);
                        m.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(REMIND_ORDER_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(REMIND_ORDER_FAIL);
                }
            }
        });
    }

    /**
     * Main-thread subscriber for OrderUpdateEvent. It refetches the detail just as onUpdateOrder
     * does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrderEvent(OrderUpdateEvent event) {
        getOrderDetailById();
    }
}
