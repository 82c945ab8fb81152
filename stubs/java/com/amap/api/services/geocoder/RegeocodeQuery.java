/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): a reverse geocoding query. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private LatLonPoint point;
    private float radius;
    private String latLonType;

    /**
     * @param point      坐标
     * @param radius     周边 POI 的范围（米）
     * @param latLonType GeocodeSearch.AMAP 或 GeocodeSearch.GPS
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }

    public String getLatLonType() {
        return latLonType;
    }
}
