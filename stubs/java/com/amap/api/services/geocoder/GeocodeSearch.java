/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here):
 * reverse geocoding over the stand-in place list (com.amap.api.services.core.Places). The address is the nearest
 * place's (its district, codes and address); the POIs are the places within the query radius, nearest first.
 * A point more than 50 km from every known place answers an empty address. GPS points are taken as they are (no
 * WGS-84 to GCJ-02 shift). The answer (rCode 1000) is delivered asynchronously on the main looper, as the SDK does. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** 高德坐标系 */
    public static final String AMAP = "autonavi";
    /** GPS 原生坐标系 */
    public static final String GPS = "gps";

    private static final int CODE_SUCCESS = 1000;
    private static final double KNOWN_AREA_METERS = 50000d;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        if (l == null || query == null || query.getPoint() == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Every request that gets this far succeeds with 1000 in this stub; the SDK
                // answers with error codes when a request fails, such as on a network failure.
                l.onRegeocodeSearched(new RegeocodeResult(query, reverse(query)), CODE_SUCCESS);
            }
        });
    }

    private static RegeocodeAddress reverse(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        RegeocodeAddress address = new RegeocodeAddress();
        Places.Place nearest = Places.nearest(point);
        if (nearest == null || Places.distance(point, nearest.point()) > KNOWN_AREA_METERS) {
            return address;
        }
        address.setProvince(nearest.province);
        address.setCity(nearest.city);
        address.setCityCode(nearest.cityCode);
        address.setDistrict(nearest.district);
        address.setAdCode(nearest.adCode);
        address.setFormatAddress(nearest.address);
        List<PoiItem> pois = new ArrayList<>();
        for (Places.Place p : Places.around(point, query.getRadius())) {
            pois.add(p.toPoiItem(point));
        }
        address.setPois(pois);
        return address;
    }
}
