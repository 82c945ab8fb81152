/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision): a 驾车 path (straight line, see RouteSearch). */
package com.amap.api.services.route;

public class DrivePath extends Path {

    DrivePath(double distance, long duration) {
        super(distance, duration);
    }
}
