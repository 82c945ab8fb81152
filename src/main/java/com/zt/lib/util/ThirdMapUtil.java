/*
 * Lists which of three known map apps are installed and opens one with a route to a destination
 * through that app's URI scheme. Callers pass GCJ-02 coordinates; goToBaiduMap's URI declares
 * bd09ll coordinates, so it converts them first, while the other two use the input unchanged. Each
 * launch is pinned to the target package and shows a toast when that package cannot handle it.
 */
package com.zt.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 调起第三方地图APP导航(百度、高德、腾讯)，坐标为高德(GCJ-02)坐标
 */
public class ThirdMapUtil {

    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    public static final String GAODE_PACKAGE = "com.autonavi.minimap";
    public static final String TENCENT_PACKAGE = "com.tencent.map";

    /**
     * The order in which getZTMapList reports installed apps.
     */
    private static final String[] MAP_PACKAGES = {BAIDU_PACKAGE, GAODE_PACKAGE, TENCENT_PACKAGE};

    /**
     * 手机上已安装的地图APP
     */
    public static List<PackageInfo> getZTMapList(Context context) {
        List<PackageInfo> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (String pkg : MAP_PACKAGES) {
            try {
                // A package that is not installed throws NameNotFoundException and is left out, so
                // an empty list means none is installed.
                PackageInfo info = pm.getPackageInfo(pkg, 0);
                if (info != null) {
                    result.add(info);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return result;
    }

    public static void goToBaiduMap(Activity activity, double lat, double lng, String address) {
        double[] bd = gcj02ToBd09(lat, lng);
        // bd[0] is latitude and bd[1] longitude; the name is URL-encoded because it sits inside a
        // query value.
        String uri = "baidumap://map/direction?destination=latlng:" + bd[0] + "," + bd[1]
                + "|name:" + encode(address) + "&coord_type=bd09ll&mode=driving&src=" + activity.getPackageName();
        start(activity, uri, BAIDU_PACKAGE);
    }

    public static void goToGaodeMap(Activity activity, double lat, double lng, String address) {
        String uri = "amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                + "&dlat=" + lat + "&dlon=" + lng + "&dname=" + encode(address) + "&dev=0&t=0";
        start(activity, uri, GAODE_PACKAGE);
    }

    public static void goToTencentMap(Activity activity, double lat, double lng, String address) {
        String uri = "qqmap://map/routeplan?type=drive&from=&fromcoord=CurrentLocation&to=" + encode(address)
                + "&tocoord=" + lat + "," + lng + "&referer=" + activity.getPackageName();
        start(activity, uri, TENCENT_PACKAGE);
    }

    private static void start(Activity activity, String uri, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Pinning the package keeps another app that handles the same scheme from opening instead.
        intent.setPackage(pkg);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when the pinned app is missing or has no activity for the URI.
            ToastUtils.getInstance(activity).showMessage("未找到可用地图APP");
        }
    }

    private static String encode(String s) {
        // Null becomes empty, leaving the name parameter blank.
        if (s == null) {
            return "";
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * 高德(GCJ-02)坐标转百度(BD-09)坐标
     */
    private static double[] gcj02ToBd09(double lat, double lng) {
        // Returns {latitude, longitude}: the point's radius and angle are nudged, then fixed
        // offsets are added to the recomposed coordinates.
        double xPi = Math.PI * 3000.0 / 180.0;
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * xPi);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * xPi);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
