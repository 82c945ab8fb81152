/*
 * Lets the user see a shop's position on an AMap map, move a single marker by tapping, and hand
 * the shop's coordinates to an installed third-party map app for navigation. The GroupAddressBean
 * from the launch bundle drives the flow: initMap centres on the shop coordinates if both are set,
 * otherwise on the stored base location, otherwise on a fixed fallback point. Map taps, location
 * fixes, reverse-geocode results and the address-picker result all go through addMarkersToMap and
 * write coordinates back into that one bean. The confirm button lists the installed map apps in an
 * action sheet and launches the chosen one.
 */
package com.valdavia.users.activitys.tuangou;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.zt.lib.util.ThirdMapUtil;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.beans.GroupAddressBean;
import com.valdavia.users.beans.SheetItemBean;
import com.valdavia.users.tools.ToastUtils;
import com.valdavia.users.tools.Tools;
import com.valdavia.users.ui.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupGoShopAct extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener{

    /**
     * Zoom level used for every camera move and animation in this screen.
     */
    private static final int ZOOM_LEAVEL = 18;

    /**
     * Alpha 180 of 255 keeps the accuracy-circle outline mostly opaque, while the fill's alpha of
     * 10 leaves it nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Kept from initParms so doBusiness can pass it to MapView.onCreate.
     */
    private Bundle savedInstanceState;

    AMap aMap;
    Marker marker;
    private GeocodeSearch geocoderSearch;
    MarkerOptions markerOption;
    private AMapLocationClient mlocationClient;
    private OnLocationChangedListener mListener;
    private AMapLocationClientOption mLocationOption;
    private GroupAddressBean baseAddressBean;
    /**
     * Last point picked by tap, long tap, location fix or address picker.
     */
    private LatLng chooseLatLng;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.my_location)
    ImageView myLocation;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.shop_address_tv)
    TextView shopAddressTv;


    /* 获取Bundle数据 */
    @Override
    public void initParms(Bundle bundle) {
        // A missing "addressBean" extra yields an empty bean, so later code can call the bean's
        // setters without a null check.
        savedInstanceState = bundle;
        if (bundle.getSerializable("addressBean") != null)
            baseAddressBean = (GroupAddressBean) bundle.getSerializable("addressBean");
        else
            baseAddressBean = new GroupAddressBean();
    }

    /* 加载界面布局 */
    @Override
    public int getLayout() {
        // Window features must be requested before any content view is set, so this runs here
        // rather than in initView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_go_shop;
    }

    /* 初始化组件 */
    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    /* 业务逻辑的实现 */
    @Override
    public void doBusiness(Context mContext) {
        // MapView must receive onCreate before getMap is called. The null check on aMap makes
        // setUpMap run only once.
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        sureBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        myLocation.setOnClickListener(this);
    }

    /* 控件的点击事件实现 */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv://返回
                finish();
                break;
            case R.id.sure_btn://确定
                nav2Shop();
                break;
            case R.id.my_location://我的位置
                // A network state of -1 is treated as offline; the bad-network toast is shown and
                // the map is not touched.
                if (Tools.getNetWorkState(mContext) == -1) {
                    toast(R.string.bad_network);
                    return;
                }
                // With no stored base location the tap does nothing.
                if (ContactUtils.getBaseLocation() == null) {
                    return;
                }
                LatLng latlng = new LatLng(ContactUtils.getBaseLocation().getLatitude(), ContactUtils.getBaseLocation().getLongitude());
                if (aMap != null) {
                    addMarkersToMap(latlng);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, ZOOM_LEAVEL));
                break;
        }
    }

    /**
     * 设置一些aMap的属性
     */
    private void setUpMap() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (baseAddressBean == null) {
            aMap.setLocationSource(this);
            aMap.setMyLocationEnabled(true);
            aMap.setLocationSource(this);
        } else {
            aMap.setMyLocationEnabled(false);
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        setupLocationStyle();
        initMap();
    }

    private void initMap() {
        LatLng latlng;
        // Shop mode needs both coordinates to be non-zero. For example, latitude 0 with longitude
        // 114.0 falls through to the base-location branch.
        if (baseAddressBean != null && baseAddressBean.getShopLatitude() != 0d && baseAddressBean.getShopLongitude() != 0d) {
            latlng = new LatLng(baseAddressBean.getShopLatitude(), baseAddressBean.getShopLongitude());
            if (aMap != null) {
                addMarkersToMap(latlng);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, ZOOM_LEAVEL));
            shopNameTv.setText(baseAddressBean.getShopName());
            shopAddressTv.setText(baseAddressBean.getShopAddress());
        } else {
            if (ContactUtils.getBaseLocation() != null) {
                latlng = new LatLng(ContactUtils.getBaseLocation().getLatitude(), ContactUtils.getBaseLocation().getLongitude());
                if (aMap != null) {
                    addMarkersToMap(latlng);
                }
                // In this branch the stored base location is recorded as the user's coordinates on
                // the bean, not as the shop's.
                baseAddressBean.setUserLatitude(ContactUtils.getBaseLocation().getLatitude());
                baseAddressBean.setUserLongitude(ContactUtils.getBaseLocation().getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, ZOOM_LEAVEL));
            } else {
                // Fixed fallback centre used when there are neither shop coordinates nor a stored
                // location. No marker is placed.
                latlng = new LatLng(22.543527, 114.057939);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, ZOOM_LEAVEL));
            }
        }
    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        // Replaces the default location dot with the app's icon and the stroke and fill colours
        // defined above.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when my-location is enabled. The client is built only when none
        // exists, so repeated activations do not start a second request.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // Only one fix is requested, and the newest available one. The SDK removes the request
            // itself after that fix.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any late fix. Nulling the client
        // lets the next activate build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only while the map is listening, and only when its error code is 0. Any
        // other code is just logged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEAVEL));
                // The device position replaces the marker and is also written into the bean's shop
                // coordinates, which nav2Shop later sends to the map app.
                addMarkersToMap(amapLocation);
                LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                chooseLatLng = latlng;
                baseAddressBean.setShopLatitude(amapLocation.getLatitude());
                baseAddressBean.setShopLongitude(amapLocation.getLongitude());
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("Err", errText);
            }
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(AMapLocation amapLocation) {
        LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        addMarkersToMap(latlng);
    }

    private void addMarkersToMap(LatLng latlng) {
        // Clearing every overlay first keeps at most one marker on the map. The marker field
        // always refers to the latest one.
        aMap.clear();
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.mj))
                .position(latlng)
                .draggable(true);
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Location is stopped on every pause. onDestroy therefore only has to release a client
        // that is still held.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 添加消息内容处理
     *
     * @return
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{null};
    }

    /**
     * 地图视图改变时的回调
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 地图视图改变结束后的回调
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap stores the point, replaces the marker, jumps the camera without animation, and
        // starts an asynchronous reverse geocode of the point.
        chooseLatLng = latLng;
        if (aMap != null) {
            aMap.clear();
            addMarkersToMap(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // Same steps as onMapClick, so a long press behaves exactly like a tap.
        chooseLatLng = latLng;
        if (aMap != null) {
            aMap.clear();
            addMarkersToMap(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);
    }

    /**
     * 位置逆向解析
     *
     * @param latLng
     */
    private void getGeocodeSearch(LatLng latLng) {
        // A new search object is built for each query, with this activity as its listener. The
        // result arrives in onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // 第一个参数表示一个Latlng，第二参数(单位：米)表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * 逆编码地址转换结果回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only code 1000 is processed. Any other code is shown as a toast of the bare number.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The marker is placed at the queried point, not at the returned address. The
                // formatted address is only checked for non-null and is never displayed.
                LatLng latlng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(),
                        result.getRegeocodeQuery().getPoint().getLongitude());
                marker.setPosition(latlng);
                // User coordinates are updated here. The shop coordinates used for navigation are
                // left unchanged.
                baseAddressBean.setUserLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                baseAddressBean.setUserLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
            }
        } else {
            ToastUtils.getInstance(this).showMessage(String.valueOf(rCode));
        }
    }

    /**
     * 地址转换结果回调
     *
     * @param geocodeResult
     * @param i
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result under request code 16 must carry an AddressItemBean extra named
            // "addressItemBean". Its coordinates become the user coordinates, the chosen point,
            // the marker and the camera centre.
            case 16:
                if (data != null) {
                    AddressItemBean addressItemBean = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    baseAddressBean.setUserLatitude(addressItemBean.getLatitude());
                    baseAddressBean.setUserLongitude(addressItemBean.getLongitude());
                    LatLng latlng = new LatLng(baseAddressBean.getUserLatitude(), baseAddressBean.getUserLongitude());
                    chooseLatLng = latlng;
                    if (aMap != null) {
                        aMap.clear();
                        addMarkersToMap(latlng);
                    }
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(chooseLatLng, ZOOM_LEAVEL));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields through
        // GroupGoShopAct_ViewBinding.
        ButterKnife.bind(this);
    }

    private void nav2Shop() {
        // A null or empty list of installed map apps ends the flow with a toast, and no sheet is
        // shown.
        List<PackageInfo> packageInfos = ThirdMapUtil.getZTMapList(this);
        if (packageInfos == null || packageInfos.size() == 0) {
            com.zt.lib.util.ToastUtils.getInstance(this).showMessage("抱歉！未找到可用地图APP");
            return;
        }
        final List<SheetItemBean> sheets = new ArrayList<>();
        SheetItemBean sheetItemBean;
        // One sheet entry is added per installed package, labelled by its known package name. Any
        // other package gets an empty label that matches no branch below, so tapping it does
        // nothing.
        for (PackageInfo packageInfo : packageInfos) {
            String packageName = "";
            if ("com.baidu.BaiduMap".equals(packageInfo.packageName)) {
                packageName = "百度地图";
            } else if ("com.autonavi.minimap".equals(packageInfo.packageName)) {
                packageName = "高德地图";
            } else if ("com.tencent.map".equals(packageInfo.packageName)) {
                packageName = "腾讯地图";
            }
            sheetItemBean = new SheetItemBean(packageName);
            sheets.add(sheetItemBean);
        }

        // The sheet's index is mapped with which - 1, so index 1 selects the first entry. The
        // chosen app receives the bean's shop coordinates and the address text currently shown.
        showActionSheet("", new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (baseAddressBean != null) {
                    if ("百度地图".equals(sheets.get(which - 1).getItemName())) {
                        ThirdMapUtil.goToBaiduMap(GroupGoShopAct.this, baseAddressBean.getShopLatitude(), baseAddressBean.getShopLongitude(), shopAddressTv.getText().toString());
                    } else if ("高德地图".equals(sheets.get(which - 1).getItemName())) {
                        ThirdMapUtil.goToGaodeMap(GroupGoShopAct.this, baseAddressBean.getShopLatitude(), baseAddressBean.getShopLongitude(), shopAddressTv.getText().toString());
                    } else if ("腾讯地图".equals(sheets.get(which - 1).getItemName())) {
                        ThirdMapUtil.goToTencentMap(GroupGoShopAct.this, baseAddressBean.getShopLatitude(), baseAddressBean.getShopLongitude(), shopAddressTv.getText().toString());
                    }
                }
            }
        }, sheets);
    }
}
