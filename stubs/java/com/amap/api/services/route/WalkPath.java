/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision): a 步行 path (straight line, see RouteSearch). */
package com.amap.api.services.route;

public class WalkPath extends Path {

    WalkPath(double distance, long duration) {
        super(distance, duration);
    }
}
