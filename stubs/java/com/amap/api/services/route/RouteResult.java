/* Stand-in for the AMap search SDK (com.amap.api:search; AMap's servers can't be reached here): what every route answer has. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class RouteResult {

    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;

    RouteResult(RouteSearch.FromAndTo fromAndTo) {
        this.startPos = fromAndTo.getFrom();
        this.targetPos = fromAndTo.getTo();
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }
}
