/*
 * Starts an asynchronous riding-route search with the AMap search library; the route, and with it
 * the distance, arrives later through the listener passed in.
 */
package com.zt.lib.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

/**
 * 高德地图路线工具
 */
public class GoldMapUtils {

    /**
     * 计算骑行路线(距离在 onRideRouteSearched 回调中返回)
     */
    public static void catTrackDistanceCycling(Context context, LatLonPoint start, LatLonPoint end,
                                               RouteSearch.OnRouteSearchListener listener) {
        // A new search object per call, reporting only to the given listener.
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(listener);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        routeSearch.calculateRideRouteAsyn(query);
    }
}
