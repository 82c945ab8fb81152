/* Stand-in for the AMap search SDK (com.amap.api:search, kept out by decision): a 步行 route answer with one path. */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteResult extends RouteResult {

    private final RouteSearch.WalkRouteQuery query;
    private final List<WalkPath> paths = new ArrayList<>();

    WalkRouteResult(RouteSearch.WalkRouteQuery query, WalkPath path) {
        super(query.getFromAndTo());
        this.query = query;
        paths.add(path);
    }

    public RouteSearch.WalkRouteQuery getWalkQuery() {
        return query;
    }

    public List<WalkPath> getPaths() {
        return paths;
    }
}
