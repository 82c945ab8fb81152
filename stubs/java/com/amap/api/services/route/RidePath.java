/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): a 骑行 path (straight line, see RouteSearch). */
package com.amap.api.services.route;

public class RidePath extends Path {

    RidePath(double distance, long duration) {
        super(distance, duration);
    }
}
