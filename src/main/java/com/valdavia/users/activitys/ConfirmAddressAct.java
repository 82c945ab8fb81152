/*
 * Lets the user pick and confirm a delivery address on a 2D AMap map, keeping the choice in one
 * shared AddressItemBean. The starting point comes from the passed-in bean, or else a cached base
 * location, or else a fixed default point. A single location fix, a map tap, a reverse-geocode
 * reply or a result from SearchAddressAct can each overwrite the bean, the marker and the two text
 * views. The confirm button copies the detail text into the bean and returns it with result code
 * 9. initParms must run before doBusiness, because the map view is created from the bundle it
 * stores.
 */
package com.valdavia.users.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.valdavia.users.R;
import com.valdavia.users.base.BaseActivity;
import com.valdavia.users.base.ContactUtils;
import com.valdavia.users.beans.AddressItemBean;
import com.valdavia.users.tools.ToastUtils;

import java.util.List;

/**
 * 功能：确认地址
 */
public class ConfirmAddressAct extends BaseActivity implements LocationSource,
        AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Enabled only while the detail address text is non-empty; both isBtnEnable and
     * setSureBtnState set its look, and whichever runs last wins.
     */
    @BindView(R.id.sure_btn)
    Button sureBtn;
    @BindView(R.id.map)
    MapView mMapView;

    @BindView(R.id.location_address_tv)
    TextView locationAddressTv;
    @BindView(R.id.detail_address_et)
    TextView detailAddressEt;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    private LayoutInflater mInflater;
    @BindView(R.id.back_iv)
    ImageView backIv;


    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while this is
     * null, so a fix that arrives after onPause is dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Built lazily in activate and nulled in deactivate, so each activate after a pause creates a
     * fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Alpha 180 of 255 gives a mostly opaque blue border for the accuracy circle; the fill colour
     * uses alpha 10, so it is nearly transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Holds the bundle from initParms so doBusiness can pass it to mMapView.onCreate.
     */
    private Bundle savedInstanceState;
    AMap aMap;
    Marker marker;
    /**
     * 当前选择的位置对象
     */
    private AddressItemBean baseAddressBean;
    MarkerOptions markerOption;
    /**
     * Zoom level 18 is used for every camera move in this screen, so all chosen points are shown
     * at the same scale.
     */
    private static final int ZOOM_LEAVEL = 18;
    private LatLng chooseLatLng;
    private GeocodeSearch geocoderSearch;
    /**
     * Only refreshed when the confirm button is pressed.
     */
    private String detailAddressStr = "";
    /**
     * 是否保留传入的已有地址（定位结果不覆盖）
     */
    private boolean keepPassedAddress;
    @BindView(R.id.choose_address_layout)
    LinearLayout chooseAddressLayout;

    /**
     * Precondition: parms is non-null, since getSerializable is called on it directly.
     * keepPassedAddress is true only when both coordinates are non-zero; a bean at latitude 0 and
     * longitude 120 counts as having no location, so a later fix overwrites it.
     */
    @Override
    public void initParms(Bundle parms) {
        this.savedInstanceState = parms;
        if (parms.getSerializable("addressItemBean") != null) {
            baseAddressBean = (AddressItemBean) parms.getSerializable("addressItemBean");
            keepPassedAddress = baseAddressBean.getLatitude() != 0 && baseAddressBean.getLongitude() != 0;
        } else {
            baseAddressBean = new AddressItemBean();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_confirm_address;
    }

    @Override
    public void initView(View view) {
        setSheetStatusBar();
    }

    /**
     * mMapView.onCreate must run before getMap. The null check on aMap means setUpMap, and with it
     * initMap, runs once per instance.
     */
    @Override
    public void doBusiness(Context mContext) {
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
            setUpMap();
        }
        titleTv.setText(R.string.confirm_receive_address);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.ic_search);
        rightIv.setOnClickListener(this);
        //确认按钮
        sureBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(this);
        detailAddressEt.setOnClickListener(this);
        // The watcher is added after initMap has already filled the detail field, so that earlier
        // text fires no watcher; the explicit isBtnEnable call just after sets the button to match
        // it.
        initEditText();
        isBtnEnable();
    }

    /**
     * 详细地址输入框
     */
    private void initEditText() {
        detailAddressEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on programmatic setText as well, so every location fix, geocode reply or
                // search result re-evaluates the button.
                isBtnEnable();
            }
        });
    }

    /**
     * baseAddressBean is always assigned in initParms, so the outcome here depends on whether the
     * detail text is empty. The disabled look here uses the noclick background, while
     * setSureBtnState uses a different one.
     */
    private void isBtnEnable() {
        if (baseAddressBean != null && !TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            sureBtn.setTextColor(getResources().getColor(R.color.color_333333));
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            sureBtn.setTextColor(getResources().getColor(R.color.color_999999));
            sureBtn.setEnabled(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn://确认地址
                //把选择的地址传递到地址管理页面
                detailAddressStr = detailAddressEt.getText().toString();
                if (!TextUtils.isEmpty(detailAddressStr)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    baseAddressBean.setAddress(detailAddressStr);
                    bundle.putSerializable("addressItemBean", baseAddressBean);
                    intent.putExtras(bundle);
                    // Callers read the bean back under the key "addressItemBean" with result code
                    // 9.
                    setResult(9, intent);
                    finish();
                } else {
                    ToastUtils.getInstance(this).showMessage(R.string.detail_address_cannot_empty);
                }
                break;
            // Both the address row and the detail field open the search screen with request code
            // 16, passing the current bean; onActivityResult handles that code.
            case R.id.choose_address_layout:
            case R.id.detail_address_et:
                //选择地址列表
                Intent intent = new Intent(this, SearchAddressAct.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressItemBean", baseAddressBean);
                intent.putExtras(bundle);
                startActivityForResult(intent, 16);
                break;
            case R.id.back_iv:
                finish();
                break;
            // Same search launch as the address row, also with request code 16, so its result is
            // handled the same way.
            case R.id.right_iv:
                //搜索地址
                Intent intent1 = new Intent(this, SearchAddressAct.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("addressItemBean", baseAddressBean);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, 16);
                break;
            default:
                break;
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // setLocationSource(this) together with setMyLocationEnabled(true) lets the map drive
        // activate and deactivate on this class; initMap runs last so the listeners and style are
        // in place first.
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setLocationSource(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);// 设置地图中的缩放控件为不显示
        setupLocationStyle();//设置自定义定位蓝点
        initMap();
    }

    /**
     * Picks one of three starting points. With a bean at 31.2, 121.4, the first branch places the
     * marker there and fills both fields from the bean. With no bean coordinates but a cached base
     * location, that location is copied into the bean so confirm works without a fix. Otherwise
     * the camera goes to a fixed point with no marker, and the bean is left empty.
     */
    private void initMap() {
        if (null != baseAddressBean && baseAddressBean.getLatitude() != 0 && baseAddressBean.getLongitude() != 0) {
            LatLng temp = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
            locationAddressTv.setText(R.string.getting_location);
            if (null != aMap) {
                addMarkersToMap(temp);// 往地图上添加marker
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(temp, ZOOM_LEAVEL));
            locationAddressTv.setText(baseAddressBean.getLbsName());
            detailAddressEt.setText(baseAddressBean.getAddress());
        } else if (null != ContactUtils.getBaseLocation()) {
            LatLng temp = new LatLng(ContactUtils.getBaseLocation().getLatitude(), ContactUtils.getBaseLocation().getLongitude());
            if (null != aMap) {
                addMarkersToMap(temp);// 往地图上添加marker
            }
            // keepPassedAddress stays false in this branch, so a later successful fix in
            // onLocationChanged overwrites these copied values.
            baseAddressBean.setLbsName(ContactUtils.getBaseLocation().getPoiName());
            baseAddressBean.setAddress(ContactUtils.getBaseLocation().getAddress());
            baseAddressBean.setLatitude(ContactUtils.getBaseLocation().getLatitude());
            baseAddressBean.setLongitude(ContactUtils.getBaseLocation().getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(temp, ZOOM_LEAVEL));
            locationAddressTv.setText(ContactUtils.getBaseLocation().getPoiName());
            detailAddressEt.setText(ContactUtils.getBaseLocation().getAddress());
        } else {
            // This branch leaves the bean and the detail field untouched, so the confirm button
            // stays disabled until some address text arrives.
            LatLng latLng = new LatLng(22.543527, 114.057939);
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
            locationAddressTv.setText(R.string.clickto_choose_location);
        }
    }

    /**
     * 设置自定义定位蓝点
     */
    private void setupLocationStyle() {
        // The 2000 ms interval belongs to the map's location-dot style; the location client itself
        // is set up for single fixes in activate.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 连续定位间隔（毫秒）
        myLocationStyle.interval(2000);
        // 自定义定位蓝点图标
        myLocationStyle.
                myLocationIcon(BitmapDescriptorFactory.
                        fromResource(R.drawable.ic_location));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);

    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The fix is handed to the map's blue dot first, and only then does keepPassedAddress
        // return early, so a passed-in address keeps the dot but not its texts overwritten. An
        // error code of 0 is success; any other code only logs the code and message, leaving the
        // bean and views unchanged.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (keepPassedAddress) {
                    return;
                }
                // zoomTo changes only the zoom and does not recentre the camera on the fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEAVEL));
                addMarkersToMap(amapLocation);
                //添加定位
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                chooseLatLng = latLng;
                // The description fills both the house number and the name, and the POI name
                // becomes lbsName.
                baseAddressBean.setHouseNum(amapLocation.getDescription());
                baseAddressBean.setAddress(amapLocation.getAddress());
                baseAddressBean.setName(amapLocation.getDescription());
                baseAddressBean.setLatitude(amapLocation.getLatitude());
                baseAddressBean.setLongitude(amapLocation.getLongitude());
                baseAddressBean.setLbsName(amapLocation.getPoiName());
                locationAddressTv.setText(amapLocation.getDescription());
                detailAddressEt.setText(amapLocation.getAddress());
                // The watcher has already run isBtnEnable after the setText above; this call runs
                // last, so its background is the one shown.
                setSureBtnState();
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("Err", errText);
            }
        }
    }

    /**
     * 设置确定定位按钮状态
     */
    private void setSureBtnState() {
        //详细地址
        if (!TextUtils.isEmpty(detailAddressEt.getText().toString())) {
            sureBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            sureBtn.setTextColor(getResources().getColor(R.color.color_333333));
            sureBtn.setEnabled(true);
        } else {
            sureBtn.setBackgroundResource(R.drawable.shape_address_btn_bg);
            sureBtn.setTextColor(getResources().getColor(R.color.color_999999));
            sureBtn.setEnabled(false);
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap(AMapLocation amapLocation) {
        // Converts the fix into a LatLng and reuses the LatLng overload, so both paths draw the
        // same marker.
        LatLng latlng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
        addMarkersToMap(latlng);
    }

    /**
     * aMap.clear removes every overlay first, so at most one marker is on the map. The marker
     * field keeps the latest one for onRegeocodeSearched. Any exception is swallowed, which can
     * leave the map without a marker.
     */
    private void addMarkersToMap(LatLng latlng) {
        try {
            if (aMap != null) {
                aMap.clear();
                markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.mj)).position(latlng).draggable(true);
                marker = aMap.addMarker(markerOption);
                if (marker != null) {
                    marker.showInfoWindow();
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Single-shot mode with the latest fix means each startLocation call yields one fix. The
     * client is reused between calls, but startLocation runs on every activate.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //单次定位
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        mlocationClient.startLocation();
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is destroyed and nulled here so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 必须重写以下方法
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Pausing also stops and destroys the location client, so no fixes are delivered while the
        // screen is hidden.
        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The client is usually already null here, because onPause called deactivate.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    /**
     * Writes the camera position's string form into both fields; the detail field change also
     * re-runs isBtnEnable through the watcher.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        locationAddressTv.setText(cameraPosition.toString());
        detailAddressEt.setText(cameraPosition.toString());
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * The marker appears at once, and the label shows a placeholder until the reverse geocode
     * replies. The bean is only updated in onRegeocodeSearched, so confirming before that reply
     * returns the previous coordinates.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        chooseLatLng = latLng;
        locationAddressTv.setText(R.string.getting_location);
        if (null != aMap) {
            aMap.clear();
            addMarkersToMap(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);
    }

    /**
     * Behaves exactly like onMapClick, so a long press and a tap choose a point the same way.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        chooseLatLng = latLng;
        locationAddressTv.setText(R.string.getting_location);
        if (null != aMap) {
            aMap.clear();
            addMarkersToMap(latLng);
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_LEAVEL));
        getGeocodeSearch(latLng);
    }

    /**
     * 根据经纬度查询地址信息
     *
     * @param point
     */
    private void getGeocodeSearch(LatLng point) {
        // A new GeocodeSearch is created for every lookup. Overlapping taps each get their own
        // reply, and the last reply to arrive decides the fields.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        LatLonPoint latLonPoint = new LatLonPoint(point.latitude, point.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                "autonavi");
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only rCode 1000 is treated as success; any other code is shown to the user as its bare
        // number.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The coordinates come from the query point, not from a POI, so the marker and the
                // bean keep the exact tapped position.
                LatLng latLng = new LatLng(result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint().getLongitude());
                marker.setPosition(latLng);
                List<PoiItem> poiItems = result.getRegeocodeAddress().getPois();
                // The first POI is used when any exist: its title goes to the location label and
                // its snippet to the detail field. With no POIs, the formatted address fills both.
                if (poiItems.size() > 0) {
                    PoiItem poiItem = poiItems.get(0);//获得一个最近的地址
                    locationAddressTv.setText(poiItem.getTitle());
                    detailAddressEt.setText(poiItem.getSnippet());
                } else {
                    locationAddressTv.setText(result.getRegeocodeAddress().getFormatAddress());
                    detailAddressEt.setText(result.getRegeocodeAddress().getFormatAddress());
                }
                // Reading the values back from the views keeps the bean equal to what is shown.
                // For a POI titled "Gate A" with snippet "No. 5 Road", lbsName becomes "Gate A"
                // and address becomes "No. 5 Road".
                baseAddressBean.setLbsName(locationAddressTv.getText().toString());
                baseAddressBean.setAddress(detailAddressEt.getText().toString());
                baseAddressBean.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                baseAddressBean.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
            }
        } else {
            // rCode 是错误码而不是资源 id
            ToastUtils.getInstance(this).showMessage(String.valueOf(rCode));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * resultCode is not checked, so any return to request 16 that carries data is applied. The
     * returned bean's name, not its lbsName, becomes the label; its address and coordinates
     * replace the current ones.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16:
                if (null != data) {
                    AddressItemBean addressItemBean = (AddressItemBean) data.getExtras().getSerializable("addressItemBean");
                    baseAddressBean.setLbsName(addressItemBean.getName());
                    baseAddressBean.setAddress(addressItemBean.getAddress());
                    baseAddressBean.setLatitude(addressItemBean.getLatitude());
                    baseAddressBean.setLongitude(addressItemBean.getLongitude());
                    LatLng temp = new LatLng(baseAddressBean.getLatitude(), baseAddressBean.getLongitude());
                    chooseLatLng = temp;
                    if (null != aMap) {
                        aMap.clear();
                        addMarkersToMap(temp);
                    }
                    // The camera always moves to the returned point, and setSureBtnState then sets
                    // the button from the new detail text.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(chooseLatLng, ZOOM_LEAVEL));
                    locationAddressTv.setText(baseAddressBean.getLbsName());
                    detailAddressEt.setText(baseAddressBean.getAddress());
                    setSureBtnState();
                }
                break;
            default:
                break;
        }
    }

}
