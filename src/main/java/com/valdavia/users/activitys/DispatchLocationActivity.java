/*
 * Shows a delivery order on an AMap 2D map and refreshes the rider's position every TIME
 * milliseconds. initParms reads the order id, shop logo, order status and service phone from the
 * extras, and initView takes the map from mMapView and installs a custom info window. doBusiness
 * then fetches the coordinates once and starts the polling runnable. Each OkHttp response is
 * parsed into a RunnerLocationResult and posted to mHandler, which passes a successful result to
 * initMap. initMap places the shop and buyer markers once and redraws the animated rider marker,
 * with its distance snippet, on every poll.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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
import com.zt.lib.api.HostApiUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.beans.RunnerLocationResult;
import com.valdavia.users.net.OkHttpUtils;
import com.valdavia.users.tools.DecimalUtil;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.tools.ZTHandler;

import java.io.IOException;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Description:配送地图管理
 */
public class DispatchLocationActivity extends BaseActivity {

    /**
     * Message codes that the network callback sends to mHandler; handleMessage only has a case for
     * the success code.
     */
    private static final int GET_LATLNG_SUCCESS = 0;
    private static final int GET_LATLNG_FAIL = 1;

    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.kf_iv)
    ImageView kfIv;
    /**
     * These stay null until their first placement. initMap uses null to mean "not yet added", so
     * each of these markers is added at most once.
     */
    private Marker mShopMarker, mBuyerMarker;
    private Marker mRunnerMarker;
    /**
     * The options object is built on the first poll and reused afterwards, so the ten icon frames
     * are loaded only once and only the position and snippet change.
     */
    private MarkerOptions mRunnerMarkerOptions;
    private String mShopLogo;
    private String mOrderId, mOrderStatus;

    private String mServiceTel;

    /**
     * Status "11" labels the distance as to the shop, while "12" and "13" label it as to the user.
     * Any other status leaves the snippet empty.
     */
    private static final String ORDER_STATUS_PSY_QUHUO = "11";
    private static final String ORDER_STATUS_PSY_START_PEISONG = "12";
    private static final String ORDER_STATUS_PSY_YIDAODIAN = "13";
    private ArrayList<BitmapDescriptor> mRunnerIconList = new ArrayList<>();

    @Override
    public void initParms(Bundle parms) {
        mOrderId = parms.getString("orderId");
        mShopLogo = parms.getString("shopLogo");
        mOrderStatus = parms.getString("orderStatus");
        mServiceTel = parms.getString("serviceTel");
    }

    @Override
    public int getLayout() {
        // Android only accepts requestWindowFeature before the content view is set, so this must
        // run before the layout returned here is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去掉信息栏
        return R.layout.act_dispatch_location;
    }

    /**
     * Set in initView. Every marker method dereferences it, so initView must run before the first
     * location result arrives.
     */
    AMap aMap;

    @Override
    public void initView(View view) {
        backIv.setOnClickListener(this);
        kfIv.setOnClickListener(this);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Because getInfoWindow returns a non-null view, AMap uses that whole view and does not
        // consult getInfoContents.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            View infoWindow = null;

            @Override
            public View getInfoWindow(Marker marker) {
                // A single view is inflated once and shared by every marker; render overwrites its
                // text with the snippet of the marker being shown.
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(DispatchLocationActivity.this).inflate(R.layout.dispatch_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            /**
             * 自定义infowinfow窗口
             */
            public void render(Marker marker, View view) {
                TextView tv = (TextView) view.findViewById(R.id.infowindow_tv);
                // The snippet holds font-tag HTML built in addPsyMarker, so it is converted before
                // display instead of being set as plain text.
                tv.setText(Tools.getHtmlStr(marker.getSnippet()));
            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        getRunnerLocation(mOrderId);
        // The first fetch runs immediately. The runnable then performs the next fetch TIME ms
        // later and reschedules itself each time.
        mHandler.postDelayed(runnable, TIME);
    }

    /**
     * 根据Marker。
     *
     * @param latlng               经纬度
     * @param bmp                  bitmap
     * @param isShowInfoWindow     是否弹出，默认先隐藏
     * @return
     */
    private MarkerOptions initMarker(LatLng latlng, Bitmap bmp, boolean isShowInfoWindow) {
        // When isShowInfoWindow is true, a fixed title and snippet are attached. Every caller in
        // this class passes false, so these markers carry only position, icon and the draggable
        // flag.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latlng);
        if (isShowInfoWindow) {
            markerOption.title("西安市").snippet("西安市：34.341568, 108.940174");
        }
        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(bmp));

        return markerOption;
    }

    /**
     * 更新商家位置
     *
     * @param shopUrl
     * @param shopLl
     */
    private void addShopViewMarker(String shopUrl, final LatLng shopLl) {
        // The logo is drawn into this inflated layout, and the layout is then rendered to a bitmap
        // to become the marker icon.
        View view = View.inflate(this, R.layout.view_marker, null);
        final RoundedImageView shoplogoIv = view.findViewById(R.id.shoplogo_iv);

        // Picture the options
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.list_default_img);
        options.error(R.drawable.list_default_img);
        // If mContext is null nothing is loaded and mShopMarker stays null, so the next poll's
        // initMap calls this method again.
        if (mContext != null) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
            // The load finishes asynchronously. Both callbacks add the marker, either with the
            // loaded logo or with the error drawable configured above, so the shop always gets a
            // marker once the load ends.
            requestBuilder.load(Tools.getPngUrl(shopUrl)).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shoplogoIv.setImageBitmap(resource);
                    mShopMarker = aMap.addMarker(initMarker(shopLl, Tools.convertViewToBitmap(view), false));

                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    shoplogoIv.setImageDrawable(errorDrawable);
                    mShopMarker = aMap.addMarker(initMarker(shopLl, Tools.convertViewToBitmap(view), false));
                }
            });
        }
    }

    /**
     * 更新配送员位置
     *
     * @param psyLl 配送员位置
     * @param distance 距离
     */
    private void addPsyMarker(LatLng psyLl, String distance) {
        //如果marker不为空，情况之前的marker
        if (mRunnerMarker != null) {
            // The previous rider marker is removed before a new one is added, so only one rider
            // marker stays on the map across polls.
            mRunnerMarker.remove();
        }

        if (mRunnerMarkerOptions == null) {
            mRunnerMarkerOptions = new MarkerOptions();
            if(mRunnerIconList.size()==0){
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
            // The ten psy frames are given as the icon list, so the rider marker is drawn as an
            // animated icon that cycles through them.
            mRunnerMarkerOptions.icons(mRunnerIconList);
            mRunnerMarkerOptions.period(1);
        }
        mRunnerMarkerOptions.position(psyLl);

        //添加文案
        String snippetHtml = "";
        String distanceStr="0";  //距离
        String unitName="m"; // 单位
        // The distance is a numeric string in metres. "850.7" is 1000 or less, so it is truncated
        // to "850" and shown as "850m". "12000" gives 12 km, which is above 9.9, so it shows
        // "9.9+km". "2345.6" is passed to DecimalUtil with RoundingMode.UP and scale 1 and shown
        // in km. Exactly "1000" stays "1000m". A null or empty value shows "0m", and a non-numeric
        // value throws NumberFormatException.
        if(!TextUtils.isEmpty(distance)){
            if(Double.parseDouble(distance)>1000){
                if(Double.parseDouble(distance)/1000>9.9){
                    distanceStr = "9.9+";
                }else{
                    distanceStr = DecimalUtil.divideWithRoundingModeAndScale(distance,"1000",RoundingMode.UP,1);
                }
                unitName = "km";
            }else{
                distanceStr = String.valueOf((int) Double.parseDouble(distance));
                unitName = "m";
            }
        }
        if (ORDER_STATUS_PSY_QUHUO.equals(mOrderStatus)) {
            snippetHtml = "<font color='#999999'>距离商家</font><font color='#ff2422'>"+distanceStr +unitName+"</font>";
        } else if (ORDER_STATUS_PSY_START_PEISONG.equals(mOrderStatus) || ORDER_STATUS_PSY_YIDAODIAN.equals(mOrderStatus)) {
            snippetHtml =  "<font color='#999999'>距离你</font><font color='#ff2422'>"+distanceStr +unitName+"</font>";
        }
        mRunnerMarkerOptions.title("").snippet(snippetHtml);

        // The marker is recreated on each poll, so its info window has to be reopened every time
        // for the distance to stay visible.
        mRunnerMarker = aMap.addMarker(mRunnerMarkerOptions);
        //初始化默认显示信息窗口
        mRunnerMarker.showInfoWindow();
        //将镜头移到配送员位置
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(psyLl, 20));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.kf_iv:
                // The call button does nothing when no service phone number was passed in the
                // extras.
                if (!TextUtils.isEmpty(mServiceTel)) {
                    Tools.callPhone(this, mServiceTel);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在super.onCreate(savedInstanceState);之后实例化
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each of these lifecycle overrides forwards the event to mMapView, so the map pauses,
        // resumes, saves state and releases with the activity.
        mMapView.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private Handler mHandler = new ZTHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_LATLNG_SUCCESS:
                    RunnerLocationResult runnerLocationResult = (RunnerLocationResult) msg.obj;
                    // The result is applied only when resultcode is "0" and it carries a result;
                    // otherwise it is dropped and the existing markers stay as they were.
                    if ("0".equals(runnerLocationResult.getResultcode()) && runnerLocationResult.getResult() != null) {
                        initMap(runnerLocationResult.getResult());
                    }
                    break;
            }
        }
    };

    private void getRunnerLocation(String orderId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // The callback does no view work itself. It only parses the response and hands it, or a
        // failure code, to mHandler, where initMap runs.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "apporder", "getOrderDetailCoordinate", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is read into rv before the emptiness
                    // check and the parse.
                    String rv = response.body().string();
                    if (!TextUtils.isEmpty(rv)) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = GET_LATLNG_SUCCESS;
                        // A malformed body throws inside parseObject in this callback, and no
                        // message is sent.
                        msg.obj = JSON.parseObject(rv, RunnerLocationResult.class);
                        msg.sendToTarget();
                    } else {
                        mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                    }
                } else {
                    mHandler.sendEmptyMessage(GET_LATLNG_FAIL);
                }
            }
        });
    }

    private void initMap(RunnerLocationResult.RunnerLocationBean runnerLocationBean) {
        LatLng shopLl;
        // Coordinates arrive as "longitude,latitude", so index 1 becomes the latitude. For
        // example, "116.40,39.90" becomes LatLng(39.90, 116.40). An empty value, or one without a
        // comma, skips this marker for this poll.
        if (!TextUtils.isEmpty(runnerLocationBean.getShopCoordinate()) && runnerLocationBean.getShopCoordinate().contains(",")) {
            String[] shopLlStrs = runnerLocationBean.getShopCoordinate().split(",");
            shopLl = new LatLng(Double.parseDouble(shopLlStrs[1]), Double.parseDouble(shopLlStrs[0]));
            if (mShopMarker == null) {
                addShopViewMarker(mShopLogo, shopLl);
            }
        }

        LatLng buyerLl;
        if (!TextUtils.isEmpty(runnerLocationBean.getUserCoordinate()) && runnerLocationBean.getUserCoordinate().contains(",")) {
            String[] buyerLlStrs = runnerLocationBean.getUserCoordinate().split(",");
            buyerLl = new LatLng(Double.parseDouble(buyerLlStrs[1]), Double.parseDouble(buyerLlStrs[0]));
            if (mBuyerMarker == null) {
                // The buyer icon is decoded from a drawable resource and placed only on the first
                // poll that carries a user coordinate.
                mBuyerMarker = aMap.addMarker(initMarker(buyerLl, BitmapFactory.decodeResource(getResources(), R.drawable.mj), false));
            }
        }

        LatLng runnerLl;
        if (!TextUtils.isEmpty(runnerLocationBean.getRiderCoordinate()) && runnerLocationBean.getRiderCoordinate().contains(",")) {
            String[] runnerLlStrs = runnerLocationBean.getRiderCoordinate().split(",");
            runnerLl = new LatLng(Double.parseDouble(runnerLlStrs[1]), Double.parseDouble(runnerLlStrs[0]));
            // Unlike the shop and buyer markers, the rider marker is redrawn on every poll with
            // the distance the server sends.
            addPsyMarker(runnerLl, runnerLocationBean.getDistance());
        }
    }

    private int TIME = 30000;  //获取配送员位置的频率，设置为30秒。
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The next run is scheduled before the fetch, so an exception thrown while
                // starting the request is caught and logged without stopping the polling.
                mHandler.postDelayed(this, TIME);
                getRunnerLocation(mOrderId);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

}
