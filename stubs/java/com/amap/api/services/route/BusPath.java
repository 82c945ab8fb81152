/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision): a 公交 path (straight line, see RouteSearch). */
package com.amap.api.services.route;

public class BusPath extends Path {

    BusPath(double distance, long duration) {
        super(distance, duration);
    }
}
