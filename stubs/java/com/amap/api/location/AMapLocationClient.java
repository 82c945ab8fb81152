/* Stand-in for the AMap location SDK (com.amap.api:location; no device position can be had here): the location client.
 * The device position comes from a setting, JVM system properties read at each answer:
 *   amap.location.lat / amap.location.lng   position (GCJ-02), default 29.5630 / 106.5516
 *   amap.location.province / .city / .district   default 重庆市 / 重庆市 / 渝中区
 *   amap.location.adCode / .cityCode         default 500103 / 023
 *   amap.location.address / .poiName         default 重庆市渝中区人民路173号 / 重庆市人民大礼堂
 *   amap.location.errorCode                  default 0; any other value makes every answer a failure with that
 *                                            code (12 = 缺少定位权限, 4 = 网络异常), as a device without a fix would.
 * startLocation() answers asynchronously on the main looper: once when the option says so, otherwise every
 * option interval until stopLocation(). setLocationListener replaces the client's listener (the app shares one client
 * among screens through LocationUtils, each setting its own listener before it starts). */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AMapLocationClient {

    public static final String PROP_LAT = "amap.location.lat";
    public static final String PROP_LNG = "amap.location.lng";
    public static final String PROP_PROVINCE = "amap.location.province";
    public static final String PROP_CITY = "amap.location.city";
    public static final String PROP_DISTRICT = "amap.location.district";
    public static final String PROP_AD_CODE = "amap.location.adCode";
    public static final String PROP_CITY_CODE = "amap.location.cityCode";
    public static final String PROP_ADDRESS = "amap.location.address";
    public static final String PROP_POI_NAME = "amap.location.poiName";
    public static final String PROP_ERROR_CODE = "amap.location.errorCode";

    static final double DEFAULT_LAT = 29.5630;
    static final double DEFAULT_LNG = 106.5516;
    private static final String DEFAULT_PROVINCE = "重庆市";
    private static final String DEFAULT_CITY = "重庆市";
    private static final String DEFAULT_DISTRICT = "渝中区";
    private static final String DEFAULT_AD_CODE = "500103";
    private static final String DEFAULT_CITY_CODE = "023";
    private static final String DEFAULT_ADDRESS = "重庆市渝中区人民路173号";
    private static final String DEFAULT_POI_NAME = "重庆市人民大礼堂";
    private static final String DEFAULT_STREET = "人民路";
    private static final String DEFAULT_STREET_NUM = "173号";
    private static final String DEFAULT_AOI_NAME = "人民广场";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) {
                return;
            }
            AMapLocationClientOption current = option;
            if (current.isOnceLocation()) {
                started = false;
            }
            if (listener != null) {
                listener.onLocationChanged(readDeviceLocation(current.isNeedAddress()));
            }
            if (started && !current.isOnceLocation()) {
                mainHandler.postDelayed(this, current.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context参数不能为null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.copy();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener参数不能为null");
        }
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) {
            return;
        }
        started = true;
        mainHandler.removeCallbacks(answer);
        mainHandler.post(answer);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(answer);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
        destroyed = true;
    }

    /** 读取设备位置（系统属性），见文件头说明 */
    static AMapLocation readDeviceLocation(boolean needAddress) {
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        int errorCode = intProp(PROP_ERROR_CODE, AMapLocation.LOCATION_SUCCESS);
        if (errorCode != AMapLocation.LOCATION_SUCCESS) {
            location.setErrorCode(errorCode);
            location.setErrorInfo(errorInfo(errorCode));
            location.setLocationDetail(errorInfo(errorCode) + " #" + errorCode);
            location.setLocationType(0);
            return location;
        }
        double lat = doubleProp(PROP_LAT, DEFAULT_LAT);
        double lng = doubleProp(PROP_LNG, DEFAULT_LNG);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30f);
        location.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        location.setErrorInfo("success");
        location.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        if (needAddress) {
            String address = System.getProperty(PROP_ADDRESS);
            String poiName = System.getProperty(PROP_POI_NAME);
            location.setCountry("中国");
            location.setProvince(System.getProperty(PROP_PROVINCE, DEFAULT_PROVINCE));
            location.setCity(System.getProperty(PROP_CITY, DEFAULT_CITY));
            location.setDistrict(System.getProperty(PROP_DISTRICT, DEFAULT_DISTRICT));
            location.setAdCode(System.getProperty(PROP_AD_CODE, DEFAULT_AD_CODE));
            location.setCityCode(System.getProperty(PROP_CITY_CODE, DEFAULT_CITY_CODE));
            location.setAddress(address != null ? address : DEFAULT_ADDRESS);
            location.setPoiName(poiName != null ? poiName : DEFAULT_POI_NAME);
            if (address == null) {
                location.setStreet(DEFAULT_STREET);
                location.setStreetNum(DEFAULT_STREET_NUM);
            }
            if (poiName == null) {
                location.setAoiName(DEFAULT_AOI_NAME);
            }
            if (!TextUtils.isEmpty(location.getPoiName())) {
                location.setDescription("在" + location.getPoiName() + "附近");
            }
        }
        return location;
    }

    private static String errorInfo(int errorCode) {
        switch (errorCode) {
            case AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION:
                return "缺少定位权限";
            case 4:
                return "网络异常";
            default:
                return "定位失败";
        }
    }

    private static double doubleProp(String key, double def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static int intProp(String key, int def) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
